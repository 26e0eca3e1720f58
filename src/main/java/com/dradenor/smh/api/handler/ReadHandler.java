/*
 * Forwards a ReadHistory response or a failure to one ReadListener, casting the generic response
 * and handler. Both paths are no-ops while no listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.ReadHistory;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ReadHandler extends HandlerBase {

	private static final long serialVersionUID = 5476738900523030207L;
	/**
	 * Null until setReadListener is called.
	 */
	private ReadListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			// Any response type other than ReadHistory makes this cast throw ClassCastException.
			listener.OnReadSuccess((ReadHistory)responseData, (ReadHandler)callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.OnReadFailure((ReadHandler)callBackHandler);
		}
	}

	public void setReadListener(ReadListener listener){
		this.listener = listener;
	}
	
	public interface ReadListener {
		void OnReadSuccess(ReadHistory data, ReadHandler callBackHandler);

		void OnReadFailure(ReadHandler callBackHandler);
	}
}

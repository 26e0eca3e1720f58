/*
 * Relays a ReadHistory result or a failure to one OnReadHistoryListener. onGetJson narrows the
 * response and handler by cast, and each callback skips delivery when no listener has been set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.ReadHistory;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ReadHistoryHandler extends HandlerBase {
	
	private static final long serialVersionUID = -890951960091741364L;
	private OnReadHistoryListener listener;
	
	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase callBackHandler) {
		if (listener != null) {
			// ReadHandler also delivers the ReadHistory response type; here the handler argument
			// must be a ReadHistoryHandler, or the cast throws.
			listener.onReadHistorySuccess((ReadHistory)responseData, (ReadHistoryHandler)callBackHandler);
		}
	}
	
	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onReadHistoryFailure((ReadHistoryHandler)callBackHandler);
		}
	}
	
	public void setReadHistoryListener(OnReadHistoryListener listener){
		this.listener = listener;
	}
	
	public interface OnReadHistoryListener{
		void onReadHistorySuccess(ReadHistory result, ReadHistoryHandler callBackHandler);
		void onReadHistoryFailure(ReadHistoryHandler callBackHandler);
	}
}

/*
 * Routes a DataNanSheng response or a failure to one OnNanShengRequestListener set through
 * setNanShengListener. Both callbacks check the listener for null first, so results are silently
 * dropped while none is registered.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataNanSheng;
import com.dradenor.smh.api.model.WodfanResponseData;

public class NanShengHandler extends HandlerBase {

	private static final long serialVersionUID = -4673295892470218693L;

	private OnNanShengRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			// Both casts assume the response is DataNanSheng and the handler is a NanShengHandler;
			// otherwise ClassCastException is thrown.
			listener.onNanShengRequestFinish((DataNanSheng) responseData,
					(NanShengHandler) callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onNanShengRequestFailure((NanShengHandler) callBackHandler);
		}
	}

	public void setNanShengListener(OnNanShengRequestListener listener) {
		this.listener = listener;
	}

	public interface OnNanShengRequestListener {
		void onNanShengRequestFinish(DataNanSheng result,
				NanShengHandler callBackHandler);

		void onNanShengRequestFailure(NanShengHandler callBackHandler);
	}

}

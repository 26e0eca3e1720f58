/*
 * Passes a DataRecentRead result or a failure to one OnRecentReadHandlerListener, casting the
 * generic response and handler types. Both callbacks are ignored until setGetResultListener
 * supplies a listener.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataRecentRead;
import com.dradenor.smh.api.model.WodfanResponseData;

public class RecentReadHandler extends HandlerBase {

	private OnRecentReadHandlerListener listener;
	
	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			// Throws ClassCastException if the response is not DataRecentRead or the handler is
			// another HandlerBase subclass.
			listener.onGetResultRequestFinish((DataRecentRead)responseData, (RecentReadHandler)callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onGetResultRequestFailure((RecentReadHandler)callBackHandler);
		}
	}
	
	public void setGetResultListener(OnRecentReadHandlerListener listener){
		this.listener = listener;
	}
	
	public interface OnRecentReadHandlerListener{
		void onGetResultRequestFinish(DataRecentRead result, RecentReadHandler callBackHandler);
		void onGetResultRequestFailure(RecentReadHandler callBackHandler);
	}
}

/*
 * Forwards HandlerBase callbacks to an OnbangdingHandlerListener. A successful response is cast to
 * DataBangding and the handler to bangdingHandler, and failures go to onGetResultRequestFailure.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataBangding;
import com.dradenor.smh.api.model.WodfanResponseData;

public class bangdingHandler extends HandlerBase {
	
	public interface OnbangdingHandlerListener{
		public void onGetResultRequestFinish(DataBangding result, bangdingHandler handler);
		public void onGetResultRequestFailure(bangdingHandler handler);
	}
	
	private OnbangdingHandlerListener listener;

	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			// A response of another type makes this cast throw ClassCastException, and without a
			// listener the result is dropped.
			listener.onGetResultRequestFinish((DataBangding)result, (bangdingHandler)handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.onGetResultRequestFailure((bangdingHandler)handler);
		}
	}
	
	public void setGetResultListener(OnbangdingHandlerListener l){
		listener = l;
	}

}

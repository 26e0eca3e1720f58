/*
 * Forwards HandlerBase callbacks to one OnHandlerListener. A successful response is cast to
 * MessageCount and the handler to UnreadMessageHandler, and failures go to
 * onGetResultRequestFailure.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.MessageCount;
import com.dradenor.smh.api.model.WodfanResponseData;

public class UnreadMessageHandler extends HandlerBase {
	
	public interface OnHandlerListener{
		public void onGetResultRequestFinish(MessageCount result, UnreadMessageHandler handler);
		public void onGetResultRequestFailure(UnreadMessageHandler handler);
	}
	
	private OnHandlerListener listener;

	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			listener.onGetResultRequestFinish((MessageCount)result, (UnreadMessageHandler)handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.onGetResultRequestFailure((UnreadMessageHandler)handler);
		}
	}
	
	/**
	 * A single listener is held, so this replaces any earlier one, and setting null makes both
	 * callbacks do nothing.
	 */
	public void setGetResultListener(OnHandlerListener l){
		listener = l;
	}
}

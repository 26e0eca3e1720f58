/*
 * Forwards HandlerBase callbacks to an OnXiaoxiReadHandlerListener. A successful response is cast
 * to DataXiaoxiRead and the handler to XiaoxiReadHandler, and failures go to
 * onGetResultRequestFailure.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataXiaoxiRead;
import com.dradenor.smh.api.model.WodfanResponseData;

public class XiaoxiReadHandler extends HandlerBase {
	
	public interface OnXiaoxiReadHandlerListener{
		public void onGetResultRequestFinish(DataXiaoxiRead result, XiaoxiReadHandler handler);
		public void onGetResultRequestFailure(XiaoxiReadHandler handler);
	}
	
	private OnXiaoxiReadHandlerListener listener;

	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			listener.onGetResultRequestFinish((DataXiaoxiRead)result, (XiaoxiReadHandler)handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.onGetResultRequestFailure((XiaoxiReadHandler)handler);
		}
	}
	
	/**
	 * Only the latest listener is kept, and null makes both callbacks return without effect.
	 */
	public void setGetResultListener(OnXiaoxiReadHandlerListener l){
		listener = l;
	}

}

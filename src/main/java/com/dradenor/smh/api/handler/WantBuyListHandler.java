/*
 * Forwards HandlerBase outcomes to an OnWantBuyListRequestListener. Successful responses are cast
 * to DataWantBuyList and the handler to WantBuyListHandler, while failures pass the handler on as
 * given.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataWantBuyList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class WantBuyListHandler extends HandlerBase {
	
	private static final long serialVersionUID = 4402046635290076286L;
	
	public interface OnWantBuyListRequestListener {
		void onWantBuyListRequestFinish(DataWantBuyList result,WantBuyListHandler handler);
		/**
		 * The failure callback takes a plain HandlerBase, so onFailure forwards the handler uncast
		 * and that path cannot throw ClassCastException. A listener must cast it itself to reach
		 * WantBuyListHandler members.
		 */
		void onWantBuyListRequestFailure(HandlerBase handler);
	}
	
	private OnWantBuyListRequestListener listener;
	
	@Override
	public void onFailure(HandlerBase handler) {
		if(listener != null){
			listener.onWantBuyListRequestFailure(handler);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			listener.onWantBuyListRequestFinish((DataWantBuyList)result, (WantBuyListHandler)handler);
		}
	}

	public void setWantBuyListListener(
			OnWantBuyListRequestListener onwantbuylistrequestlistener) {
		listener =  onwantbuylistrequestlistener;
	}
}

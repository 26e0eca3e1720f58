/*
 * Routes a channel book-list reply, cast to ChannelBookList, to one ChannelBookListListener on
 * success, and sends only the handler on failure. Neither callback fires while no listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.ChannelBookList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ChannelBookListHandler extends HandlerBase {

	private static final long serialVersionUID = -442025666489258718L;
	
	/**
	 * Both methods carry the handler, so one listener can serve several channel requests.
	 */
	public static interface ChannelBookListListener{
		
		public void OnChannelBookListSuccess(ChannelBookList list,ChannelBookListHandler handler);
		public void OnChannelBookListFailure(ChannelBookListHandler handler);
	}

	private ChannelBookListListener listener;
	@Override
	public void onFailure(HandlerBase handlerbase) {
		if(listener != null){
			listener.OnChannelBookListFailure((ChannelBookListHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handlerbase) {
		if(listener != null){
			// The cast throws ClassCastException unless the reply is a ChannelBookList; null is
			// forwarded as null.
			listener.OnChannelBookListSuccess((ChannelBookList)data, (ChannelBookListHandler)handlerbase);
		}
	}
	
	public void setChannelBookListListener(ChannelBookListListener ls){
		// Replaces the current listener; null turns off both callbacks.
		listener = ls;
	}
}

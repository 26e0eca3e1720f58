/*
 * Forwards a child-list reply, cast to ChildListData, to one ChildListListener on success, and
 * passes only the handler on failure. Both calls are skipped while the listener is null.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.ChildListData;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ChildListHandler extends HandlerBase {

	private static final long serialVersionUID = -8383842767116421746L;
	public static interface ChildListListener{
		
		public void onChildListListenerSuccess(ChildListData data,ChildListHandler handler);
		public void onChildListListenerFailure(ChildListHandler handler);
	}
	/**
	 * The field is public, so any class can read or replace the listener directly, not only
	 * through setOnListener.
	 */
	public   ChildListListener listener;
	
	@Override
	public void onFailure(HandlerBase handlerbase) {
		if(listener != null){
			listener.onChildListListenerFailure((ChildListHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handlerbase) {
		if(listener != null){
			// Data of another type makes this cast throw ClassCastException; null data reaches the
			// listener as null.
			listener.onChildListListenerSuccess((ChildListData)data, (ChildListHandler)handlerbase);
		}
	}
	
	public void setOnListener(ChildListListener ls){
		// Replaces whatever listener was assigned before.
		this.listener = ls;
	}
	
}

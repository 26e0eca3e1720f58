/*
 * Delivers a book chapter-list reply, cast to BookchapterList, to one BookchapterListListener
 * through getChaterListSuccess, or signals a failure through getChaterListFailure with the
 * handler. Both calls are skipped when no listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.BookchapterList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class BookchapterListHandler extends HandlerBase {

	private static final long serialVersionUID = 8933786813674825063L;
	
	/**
	 * Success carries the typed list, and failure carries only the handler that made the request.
	 */
	public static interface BookchapterListListener{
		
		public void getChaterListSuccess(BookchapterList list,BookchapterListHandler handler);
		public void getChaterListFailure(BookchapterListHandler handler);
	}

	private BookchapterListListener listener;
	@Override
	public void onFailure(HandlerBase handlerbase) {
		if(listener != null){
			listener.getChaterListFailure((BookchapterListHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handlerbase) {
	
		if(listener != null){
			// The reply must be a BookchapterList; otherwise the cast throws ClassCastException
			// before the listener runs.
			listener.getChaterListSuccess((BookchapterList)data, (BookchapterListHandler)handlerbase);
		}
		
	}

	public void setBookchapterListListener(BookchapterListListener ls){
		
		// Replaces any listener already set.
		listener = ls;
	}
}

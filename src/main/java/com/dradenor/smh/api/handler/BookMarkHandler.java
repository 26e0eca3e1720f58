/*
 * Forwards a bookmark request's outcome to one OnBookMarkHandlerListener. A reply is cast to
 * DataBookMark, and a failure sends only the handler. Both are dropped while no listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataBookMark;
import com.dradenor.smh.api.model.WodfanResponseData;

public class BookMarkHandler extends HandlerBase {


	/**
	 * One listener receives either the typed bookmark data or a failure notice, each with the
	 * handler that produced it.
	 */
	public static interface OnBookMarkHandlerListener {
		void onGetResultRequestFinish(DataBookMark data, BookMarkHandler handler);
		void onGetResultRequestFailure(BookMarkHandler handler);
	}
	private OnBookMarkHandlerListener listener; 

	@Override
	public void onFailure(HandlerBase handlerbase) {
		if (listener != null) {
			listener.onGetResultRequestFailure((BookMarkHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data,HandlerBase handlerbase) {
		if (listener != null) {
			// The cast throws ClassCastException unless the data is a DataBookMark; null passes
			// through.
			listener.onGetResultRequestFinish((DataBookMark)data, (BookMarkHandler)handlerbase);
		}
	}

	public void setGetResultListener(
			OnBookMarkHandlerListener requestlistener) {
		// Keeps one listener; each call replaces the last.
		listener = requestlistener;
	}
}

/*
 * Forwards a bookshelf request's outcome to one OnBookShelfHandlerListener. onGetJson casts the
 * reply to DataBookshelf, and onFailure passes just the handler. Neither call does anything while
 * no listener is assigned.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataBookshelf;
import com.dradenor.smh.api.model.WodfanResponseData;

public class BookShelfHandler extends HandlerBase {


	/**
	 * Both callbacks include the handler, so one listener can match replies to requests.
	 */
	public static interface OnBookShelfHandlerListener {
		void onGetResultRequestFinish(DataBookshelf data, BookShelfHandler handler);
		void onGetResultRequestFailure(BookShelfHandler handler);
	}
	private OnBookShelfHandlerListener listener; 

	@Override
	public void onFailure(HandlerBase handlerbase) {
		if (listener != null) {
			listener.onGetResultRequestFailure((BookShelfHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data,HandlerBase handlerbase) {
		if (listener != null) {
			// Data of any other model type makes this cast throw ClassCastException.
			listener.onGetResultRequestFinish((DataBookshelf)data, (BookShelfHandler)handlerbase);
		}
	}

	public void setGetResultListener(
			OnBookShelfHandlerListener requestlistener) {
		// Overwrites the stored listener; null silences it.
		listener = requestlistener;
	}
}

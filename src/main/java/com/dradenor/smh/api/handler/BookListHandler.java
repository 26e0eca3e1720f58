/*
 * Passes a book-list reply, cast to DataBookList, to one OnBookListRequestListener. It has no
 * failure path: onFailure is empty, and the listener interface has no failure method.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataBookList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class BookListHandler extends HandlerBase {

	private static final long serialVersionUID = -2855614063622059237L;

	/**
	 * The only callback is for a finished request, so a failed request leaves the listener without
	 * any notice.
	 */
	public static interface OnBookListRequestListener {
		void onBookListRequestFinish(DataBookList data, BookListHandler handler);
	}

	private OnBookListRequestListener listener;

	@Override
	public void onFailure(HandlerBase handlerbase) {

	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handlerbase) {
		if (listener != null) {
			// A reply of another type makes this cast throw ClassCastException.
			listener.onBookListRequestFinish((DataBookList) data,
					(BookListHandler) handlerbase);
		}
	}

	public void setBookListListener(
			OnBookListRequestListener onconfigrequestlistener) {
		// Replaces the previous listener; null stops notifications.
		listener = onconfigrequestlistener;
	}

}

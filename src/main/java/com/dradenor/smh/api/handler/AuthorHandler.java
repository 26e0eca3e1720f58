/*
 * Forwards an author-book request's outcome to one OnAuthorHandlerListener. The reply from
 * onGetJson is cast to DataAuthorBook, and a failure sends only the handler. No listener means no
 * callback.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataAuthorBook;
import com.dradenor.smh.api.model.WodfanResponseData;

public class AuthorHandler extends HandlerBase {

	/**
	 * The same listener sees success or failure, each paired with the handler that produced it.
	 */
	public static interface OnAuthorHandlerListener {
		void onGetResultRequestFinish(DataAuthorBook data, AuthorHandler handler);
		void onGetResultRequestFailure(AuthorHandler handler);
	}
	private OnAuthorHandlerListener listener; 

	@Override
	public void onFailure(HandlerBase handlerbase) {
		if (listener != null) {
			listener.onGetResultRequestFailure((AuthorHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data,HandlerBase handlerbase) {
		if (listener != null) {
			// The cast throws ClassCastException if the reply is not a DataAuthorBook; null data
			// reaches the listener as null.
			listener.onGetResultRequestFinish((DataAuthorBook)data, (AuthorHandler)handlerbase);
		}
	}

	public void setGetResultListener(
			OnAuthorHandlerListener requestlistener) {
		// Overwrites the single listener slot.
		listener = requestlistener;
	}
}

/*
 * Tells one listener whether a request succeeded, without passing on any data. onGetJson ignores
 * its data argument and reads the error code from this handler's own stored response. A null code
 * calls the finish callback, and any other code calls the error callback. onFailure is empty, so
 * the listener hears nothing from it.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponseData;

public class AsyncPreviousColloectionHandler extends HandlerBase {

	private static final long serialVersionUID = -2447594850328728635L;

	public static interface OnAsyncPreviousColloectionRequestListener {
		void onAsyncPreviousColloectionRequestFinish(AsyncPreviousColloectionHandler handler);

		void onAsyncPreviousColloectionRequestError(AsyncPreviousColloectionHandler handler);
	}
	private OnAsyncPreviousColloectionRequestListener listener;

	@Override
	public void onFailure(HandlerBase handlerbase) {

	}

	@Override
	public void onGetJson(WodfanResponseData data,HandlerBase handlerbase) {
		// getResponse() must return a non-null object here, or getErrorCode throws
		// NullPointerException before the listener check.
		if (this.getResponse().getErrorCode() == null && listener != null) {
			listener.onAsyncPreviousColloectionRequestFinish((AsyncPreviousColloectionHandler)handlerbase);
		}else if (this.getResponse().getErrorCode() != null && listener != null) {
			listener.onAsyncPreviousColloectionRequestError((AsyncPreviousColloectionHandler)handlerbase);
		}
	}

	public void setListener(
			OnAsyncPreviousColloectionRequestListener listener) {
		// Assigning null stops both callbacks.
		this.listener = listener;
	}
}

/*
 * Reports a password-change outcome to one OnChangePasswordResultRequestListener. A reply from
 * onGetJson is cast to DataChangePassword and handed on. A call to onFailure sends only the
 * handler. If no listener has been set, the outcome is lost, so callers should set one before the
 * request runs.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataChangePassword;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ChangePasswordHandler extends HandlerBase {

	private static final long serialVersionUID = -6084021964164160842L;

	/**
	 * The finish callback gets typed data, and the failure callback gets only the handler.
	 */
	public static interface OnChangePasswordResultRequestListener {
		void onChangePasswordResultRequestFinish(DataChangePassword data, ChangePasswordHandler handler);
		void onChangePasswordResultRequestFailure(ChangePasswordHandler handler);
	}
	private OnChangePasswordResultRequestListener listener;

	@Override
	public void onFailure(HandlerBase handlerbase) {
		if (listener != null) {
			// No data accompanies a failure; the listener has only the handler to inspect.
			listener.onChangePasswordResultRequestFailure((ChangePasswordHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data,HandlerBase handlerbase) {
		if (listener != null) {
			// Any reply that is not a DataChangePassword makes this cast throw ClassCastException.
			listener.onChangePasswordResultRequestFinish((DataChangePassword)data, (ChangePasswordHandler)handlerbase);
		}
	}

	public void setChangePasswordListener(
			OnChangePasswordResultRequestListener mlistener) {
		// The last listener set is the only one notified.
		listener = mlistener;
	}
}

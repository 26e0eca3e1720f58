/*
 * Passes the result of an account-info request to one registered OnAccountInfoListerner. A reply
 * given to onGetJson is cast to AccountInfo and forwarded. A failure is reported with only the
 * handler. If no listener is set, both outcomes are dropped without notice.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.AccountInfo;
import com.dradenor.smh.api.model.WodfanResponseData;

public class AccountInfoHandler extends HandlerBase{


	private static final long serialVersionUID = 1L;

	/**
	 * Each callback also receives the handler, so one listener shared by several requests can tell
	 * which one finished.
	 */
	public static interface OnAccountInfoListerner {
		void onGetResultRequestFinish(AccountInfo data, AccountInfoHandler handler);
		void onGetResultRequestFailure(AccountInfoHandler handler);
	}
	private OnAccountInfoListerner listener;

	@Override
	public void onFailure(HandlerBase handlerbase) {
		if (listener != null) {
			listener.onGetResultRequestFailure((AccountInfoHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data,HandlerBase handlerbase) {
		if (listener != null) {
			// The data must be an AccountInfo; any other WodfanResponseData subtype makes this
			// cast throw ClassCastException, while null data passes through as null.
			listener.onGetResultRequestFinish((AccountInfo)data, (AccountInfoHandler)handlerbase);
		}
	}

	public void setListener(
			OnAccountInfoListerner accountListener) {
		// Replaces any earlier listener; passing null silences every later callback.
		listener = accountListener;
	}


}

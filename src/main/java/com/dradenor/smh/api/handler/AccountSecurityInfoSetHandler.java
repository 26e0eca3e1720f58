/*
 * Reports the outcome of an account-security change to one OnAccountModifyResultRequestListener.
 * onGetJson casts the reply to AccountSecurityInfo and hands it on with the handler, and onFailure
 * passes only the handler. While the listener field is null, both calls do nothing.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.AccountSecurityInfo;
import com.dradenor.smh.api.model.WodfanResponseData;

public class AccountSecurityInfoSetHandler extends HandlerBase {

	private static final long serialVersionUID = 6531433114755626138L;

	/**
	 * The finish callback gets the typed reply, and the failure callback gets only the handler,
	 * which still holds whatever response state HandlerBase keeps.
	 */
	public static interface OnAccountModifyResultRequestListener {
		void onAccountModifyResultRequestFinish(AccountSecurityInfo data, AccountSecurityInfoSetHandler handler);
		void onAccountModifyResultRequestFailure(AccountSecurityInfoSetHandler handler);
	}
	private OnAccountModifyResultRequestListener listener;

	@Override
	public void onFailure(HandlerBase handlerbase) {
		if (listener != null) {
			listener.onAccountModifyResultRequestFailure((AccountSecurityInfoSetHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data,HandlerBase handlerbase) {
		if (listener != null) {
			// If a reply of another model type arrives, the cast throws ClassCastException before
			// the listener is reached.
			listener.onAccountModifyResultRequestFinish((AccountSecurityInfo)data, (AccountSecurityInfoSetHandler)handlerbase);
		}
	}

	public void setAccountMofifyListener(
			OnAccountModifyResultRequestListener mlistener) {
		// The last listener set wins; only one is kept.
		listener = mlistener;
	}
}

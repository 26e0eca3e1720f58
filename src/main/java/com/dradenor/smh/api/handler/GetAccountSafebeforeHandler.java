/*
 * Reports the result of the account-security lookup to an optional listener: HandlerBase's failure
 * path calls onGetAccountBeforeResultRequestFailure, and parsed success data, cast to
 * DataAcountSafeBefore, goes to onGetAccountBeforeResultRequestFinish.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataAcountSafeBefore;
import com.dradenor.smh.api.model.WodfanResponseData;

public class GetAccountSafebeforeHandler extends HandlerBase {

	private static final long serialVersionUID = 7938697284151330561L;
	private OnGetAccountBeforeResultRequestListener listener;

	@Override
	public void onFailure(HandlerBase handler) {
		// The handler argument is cast back to this subclass so the listener gets the concrete
		// type with its request settings.
		if (listener != null)
			listener.onGetAccountBeforeResultRequestFailure((GetAccountSafebeforeHandler) handler);
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		// Reached only when HandlerBase parsed a response whose data is non-null, so the listener
		// never sees a null data object.
		if (listener != null)
			listener.onGetAccountBeforeResultRequestFinish((DataAcountSafeBefore) data,
					(GetAccountSafebeforeHandler) handler);
	}

	/**
	 * Replaces any earlier listener, because only one is held.
	 */
	public void setAccountBeforeResultListener(
			OnGetAccountBeforeResultRequestListener mlistener) {
		listener = mlistener;
	}

	public interface OnGetAccountBeforeResultRequestListener {
		void onGetAccountBeforeResultRequestFailure(GetAccountSafebeforeHandler handler);

		void onGetAccountBeforeResultRequestFinish(
				DataAcountSafeBefore mDataModifyPwdBefore,
				GetAccountSafebeforeHandler handler);
	}
}

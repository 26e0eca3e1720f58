/*
 * Passes a DataMyBuy result or a failure to a single OnMyBuyHandlerListener, narrowing the generic
 * response and handler types with casts. Without a listener, both callbacks do nothing.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataMyBuy;
import com.dradenor.smh.api.model.WodfanResponseData;

public class MyBuyHandler extends HandlerBase {

	private static final long serialVersionUID = 1L;

	/**
	 * Replaced by each setGetResultListener call.
	 */
	private OnMyBuyHandlerListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			// A response of any type other than DataMyBuy makes this cast throw
			// ClassCastException.
			listener.onGetResultRequestFinish((DataMyBuy) responseData,
					(MyBuyHandler) callBackHandler);
		}

	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onGetResultRequestFailure((MyBuyHandler) callBackHandler);
		}
	}

	public void setGetResultListener(OnMyBuyHandlerListener listener) {
		this.listener = listener;
	}

	public interface OnMyBuyHandlerListener {
		void onGetResultRequestFinish(DataMyBuy result,
				MyBuyHandler callBackHandler);

		void onGetResultRequestFailure(MyBuyHandler callBackHandler);
	}

}

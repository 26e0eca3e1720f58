/*
 * Forwards the outcome of a delete request to a MyBuyBookDeleteListener. Success hands over the
 * response as MyBuyBookDeleteData together with this handler type, and failure hands over only the
 * handler. Callbacks that arrive before setMyBuyBookDeleteListener is called are dropped, since
 * each path checks for null.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.MyBuyBookDeleteData;
import com.dradenor.smh.api.model.WodfanResponseData;

public class MyBuyBookDeleteHandler extends HandlerBase {

	private static final long serialVersionUID = 2602567852764573944L;
	/**
	 * Holds one listener; setting a new one replaces it.
	 */
	private MyBuyBookDeleteListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onMyBuyBookDeleteSuccess(
					(MyBuyBookDeleteData) responseData,
					(MyBuyBookDeleteHandler) callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onMyBuyBookDeleteFailure((MyBuyBookDeleteHandler) callBackHandler);
		}
	}

	public void setMyBuyBookDeleteListener(MyBuyBookDeleteListener listener) {
		this.listener = listener;
	}

	public interface MyBuyBookDeleteListener {
		void onMyBuyBookDeleteSuccess(MyBuyBookDeleteData data,
				MyBuyBookDeleteHandler callBackHandler);

		void onMyBuyBookDeleteFailure(MyBuyBookDeleteHandler callBackHandler);
	}
}

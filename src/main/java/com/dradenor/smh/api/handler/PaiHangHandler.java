/*
 * Delivers a list response or a failure to one OnPaiHangRequestListener. onGetJson narrows the
 * generic WodfanResponseData to WodfanResponseDataList, and onFailure passes only the handler;
 * each skips the call when no listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.api.model.WodfanResponseDataList;

public class PaiHangHandler extends HandlerBase {

	private static final long serialVersionUID = -4673295892470218693L;
	/**
	 * Single listener; setPaiHangListener replaces it, and setting null stops further callbacks.
	 */
	private OnPaiHangRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onPaiHangRequestFinish(
					(WodfanResponseDataList) responseData,
					(PaiHangHandler) callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onPaiHangRequestFailure((PaiHangHandler) callBackHandler);
		}
	}

	public void setPaiHangListener(OnPaiHangRequestListener listener) {
		this.listener = listener;
	}

	public interface OnPaiHangRequestListener {
		void onPaiHangRequestFinish(WodfanResponseDataList result,
				PaiHangHandler callBackHandler);

		void onPaiHangRequestFailure(PaiHangHandler callBackHandler);
	}

}

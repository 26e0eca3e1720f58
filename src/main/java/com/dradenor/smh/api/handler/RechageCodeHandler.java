/*
 * Forwards a RechargeCode response or a failure to one OnRechageCodeListener set through
 * setGetCodeListener. Each callback checks for a listener first and casts the generic types.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.RechargeCode;
import com.dradenor.smh.api.model.WodfanResponseData;

public class RechageCodeHandler extends HandlerBase {

	private static final long serialVersionUID = -8065568064041035761L;
	/**
	 * Declared without an access modifier, so other classes in this package can read or replace it
	 * directly, not only through setGetCodeListener.
	 */
	OnRechageCodeListener listener;

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.OnRechageCodeFailure((RechageCodeHandler)callBackHandler);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			listener.OnRechageCodeSuccess((RechargeCode)responseData, (RechageCodeHandler)callBackHandler);
		}
	}
	
	public void setGetCodeListener(OnRechageCodeListener listener){
		this.listener = listener;
	}
	
	public interface OnRechageCodeListener{
		void OnRechageCodeSuccess(RechargeCode data, RechageCodeHandler callBackHandler);
		void OnRechageCodeFailure(RechageCodeHandler callBackHandler);
	}
}

/*
 * Relays the outcome of a recharge request to one OnRechargeListener. Success narrows the response
 * to RechargeAccountItem, the same type OrderQueryHandler delivers, and failure passes only the
 * handler. Both are skipped when no listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.RechargeAccountItem;
import com.dradenor.smh.api.model.WodfanResponseData;

public class RechargeHandler extends HandlerBase {

	private static final long serialVersionUID = 5368873229243520012L;
	private OnRechargeListener listener;

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onRechargeFailure((RechargeHandler)callBackHandler);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			// A response that is not a RechargeAccountItem, or a handler of another type, makes
			// this line throw ClassCastException.
			listener.onRechargeSuccess((RechargeAccountItem)responseData, (RechargeHandler)callBackHandler);
		}
	}
	
	
	public void setOnRechargeListener(OnRechargeListener listener){
		this.listener = listener;
	}
	
	  public interface OnRechargeListener {
	        void onRechargeSuccess(RechargeAccountItem data, RechargeHandler callBackHandler);
	        void onRechargeFailure(RechargeHandler callBackHandler);
	    }


}

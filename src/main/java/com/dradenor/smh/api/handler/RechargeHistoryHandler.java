/*
 * Delivers a RechargeList result or a failure to one OnRechargeHistoryListener, casting the
 * generic response and handler types. Neither callback reaches anything until setListener is
 * called.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.RechargeList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class RechargeHistoryHandler extends HandlerBase {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds one listener; setListener replaces it, and null turns both callbacks into no-ops.
	 */
	private OnRechargeHistoryListener listener;
	
	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase callBackHandler) {
		if (listener != null) {
			// Throws ClassCastException if the response is not a RechargeList.
			listener.onRechargeHistoryFinish((RechargeList)responseData, (RechargeHistoryHandler)callBackHandler);
		}
	}
	
	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onRechargeHistoryFailure((RechargeHistoryHandler)callBackHandler);
		}
	}
	
	public void setListener(OnRechargeHistoryListener listener){
		this.listener = listener;
	}
	
	public interface OnRechargeHistoryListener{
		void onRechargeHistoryFinish(RechargeList result, RechargeHistoryHandler callBackHandler);
		void onRechargeHistoryFailure(RechargeHistoryHandler callBackHandler);
	}
}

/*
 * Passes a RechargeData response or a failure to one OnRechargeInfoListener registered by
 * setOnRechargeInfoListener. Each path checks the listener for null first, so callbacks arriving
 * before registration are dropped.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.RechargeData;
import com.dradenor.smh.api.model.WodfanResponseData;

public class RechargeInfoHandler extends HandlerBase {

	private static final long serialVersionUID = -4455744830051675750L;
	private OnRechargeInfoListener listener;

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.OnRechargeInfoFailure((RechargeInfoHandler)callBackHandler);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			// Both casts assume a RechargeData response and a RechargeInfoHandler; any other type
			// throws ClassCastException before the listener runs.
			listener.OnRechargeInfoSuccess((RechargeData)responseData, (RechargeInfoHandler)callBackHandler);
		}
	}
	
	public void setOnRechargeInfoListener(OnRechargeInfoListener listener){
		this.listener = listener;
	}
	
	 public interface OnRechargeInfoListener {
	        void OnRechargeInfoSuccess(RechargeData data, RechargeInfoHandler callBackHandler);
	        void OnRechargeInfoFailure(RechargeInfoHandler callBackHandler);
	    }


}

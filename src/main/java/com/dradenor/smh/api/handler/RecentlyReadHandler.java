/*
 * Delivers the outcome of a recently-read request to one OnRecentlyReadListener. Success casts the
 * response to RecentlyReadData, failure passes only the handler, and both do nothing while no
 * listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.RecentlyReadData;
import com.dradenor.smh.api.model.WodfanResponseData;

public class RecentlyReadHandler extends HandlerBase {

	private static final long serialVersionUID = 2039118377839580056L;
	/**
	 * One listener at a time; setOnRecentlyReadListener overwrites it, and passing null silences
	 * both callbacks.
	 */
	private OnRecentlyReadListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			listener.OnRecentlyReadSuccess((RecentlyReadData)responseData, (RecentlyReadHandler)callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.OnRecentlyReadFailure((RecentlyReadHandler)callBackHandler);
		}
	}
	
	public void setOnRecentlyReadListener(OnRecentlyReadListener listener){
		this.listener = listener;
	}
	
	public interface OnRecentlyReadListener{
		void OnRecentlyReadSuccess(RecentlyReadData data, RecentlyReadHandler callBackHandler);
		void OnRecentlyReadFailure(RecentlyReadHandler callBackHandler);
	}
}

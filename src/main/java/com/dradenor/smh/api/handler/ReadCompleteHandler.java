/*
 * Casts a successful response to DataReadComplete and forwards it, with the handler, to one
 * OnReadCompleteRequestListener. The interface has only this finish callback, and nothing is
 * called before a listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataReadComplete;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ReadCompleteHandler extends HandlerBase {

	private static final long serialVersionUID = -3307623510118782578L;
	
	/**
	 * Replaced, not added to, by each setReadCompleteListener call.
	 */
	private OnReadCompleteRequestListener listener;
	
	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if(listener != null){
			listener.onReadCompleteRequestFinish((DataReadComplete)responseData, (ReadCompleteHandler)callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		
	}
	
	public void setReadCompleteListener(OnReadCompleteRequestListener listener){
		this.listener = listener;
	}

	public interface OnReadCompleteRequestListener{
		void onReadCompleteRequestFinish(DataReadComplete result, ReadCompleteHandler callBackHandler);
	}

}

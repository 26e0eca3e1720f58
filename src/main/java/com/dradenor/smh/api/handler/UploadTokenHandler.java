/*
 * Passes successful HandlerBase responses to an OnUploadTokenRequestListener after casting them to
 * DataUploadToken and the handler to UploadTokenHandler. The listener interface declares only a
 * finish callback.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataUploadToken;
import com.dradenor.smh.api.model.WodfanResponseData;

public class UploadTokenHandler extends HandlerBase {

	private static final long serialVersionUID = 1568494862911462017L;
	
	public interface OnUploadTokenRequestListener {
		void onUploadTokenRequestFinish(DataUploadToken result,UploadTokenHandler handler);
	}
	
	private OnUploadTokenRequestListener listener;


	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			// A response of another type throws ClassCastException here, and without a listener
			// the token result is dropped.
			listener.onUploadTokenRequestFinish((DataUploadToken)result, (UploadTokenHandler)handler);
		}
	}


	@Override
	public void onFailure(HandlerBase handler) {
		
	}
	
	public void setUploadTokenListener(OnUploadTokenRequestListener onuploadtokenrequestlistener) {
		listener = onuploadtokenrequestlistener;
	}

}

/*
 * Converts HandlerBase callbacks into calls on an OnVersionUpdateResultRequestListener. A response
 * is cast to DataVersionUpdate and handed to the finish method, and a failure goes to the failure
 * method, each with the handler cast to VersionUpdateHandler.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataVersionUpdate;
import com.dradenor.smh.api.model.WodfanResponseData;

public class VersionUpdateHandler extends HandlerBase {

	private static final long serialVersionUID = 366794510982565133L;

	public interface OnVersionUpdateResultRequestListener {
		void onVersionUpdateResultRequestFinish(DataVersionUpdate data,VersionUpdateHandler handler);
		void onVersionUpdateResultRequestFailure(VersionUpdateHandler handler);
	}
	
	private OnVersionUpdateResultRequestListener listener;
	
	
	@Override
	public void onFailure(HandlerBase handler) {
		if(listener != null){
			listener.onVersionUpdateResultRequestFailure((VersionUpdateHandler)handler);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			// The cast throws ClassCastException on any other response type. A null result is
			// forwarded as null, so the listener receives null data.
			listener.onVersionUpdateResultRequestFinish((DataVersionUpdate)result, (VersionUpdateHandler)handler);
		}
	}
	
	public void setVersionUpdateListener(
			OnVersionUpdateResultRequestListener listener) {
		this.listener = listener;
	}

}

/*
 * Both callbacks do nothing until setShuChengInfoListener supplies a listener, and a second call
 * replaces the first. Success casts the data to DataShuCheng; failure hands back the handler so
 * the listener can tell which request failed.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataShuCheng;
import com.dradenor.smh.api.model.WodfanResponseData;

/**
 * Passes DataShuCheng results and failures to the listener.
 */
public class ShuChengInfoHandler extends HandlerBase{

	private static final long serialVersionUID = -2482115554871921288L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		if (listener != null) {
			listener.onShuChengInfoRequestFinish((DataShuCheng) data, (ShuChengInfoHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.onShuChengInfoRequestFailed((ShuChengInfoHandler) handler);
		}
	}

	private OnShuChengInfoRequestListener listener;
	public void setShuChengInfoListener(OnShuChengInfoRequestListener onconfigrequestlistener) {
		listener = onconfigrequestlistener;
	}
	public interface OnShuChengInfoRequestListener{
		public void onShuChengInfoRequestFinish(DataShuCheng data,ShuChengInfoHandler handler);
		/**
		 * The failure method is named onShuChengInfoRequestFailed, unlike the Finish naming of the
		 * success callback, so implementers must override both names exactly as written.
		 */
		public void onShuChengInfoRequestFailed(ShuChengInfoHandler mhandler);
	}
	
}

/*
 * Forwards a parsed DataEmptyMessage to onGetResultRequestFinish, and failures to
 * onGetResultRequestFailure, on the listener set by setGetResultListener.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataEmptyMessage;
import com.dradenor.smh.api.model.WodfanResponseData;

public class EmptyMessageHandler extends HandlerBase {

	private static final long serialVersionUID = -4726380620478771700L;

	public interface OnEmptyMessageHandlerListener {
		void onGetResultRequestFinish(DataEmptyMessage responseData, EmptyMessageHandler handler);

		void onGetResultRequestFailure(EmptyMessageHandler handler);
	}
	
	private OnEmptyMessageHandlerListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		// The error code is not examined, so the finish callback fires for every parsed response
		// while a listener is set.
		if (null != listener) {
			listener.onGetResultRequestFinish((DataEmptyMessage) responseData, (EmptyMessageHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (null != listener) {
			listener.onGetResultRequestFailure((EmptyMessageHandler) handler);
		}
	}

	public void setGetResultListener(OnEmptyMessageHandlerListener listener) {
		this.listener = listener;
	}
}

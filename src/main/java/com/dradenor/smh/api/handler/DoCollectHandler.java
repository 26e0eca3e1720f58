/*
 * Splits a parsed collect response by the error code from getResponse(): a null code sends the
 * DataResultCollect to onDoCollectRequestFinish, and any other code goes to
 * onDoCollectRequestError. onFailure is empty, so failed requests reach neither callback.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataResultCollect;
import com.dradenor.smh.api.model.WodfanResponseData;

public class DoCollectHandler extends HandlerBase {

	private static final long serialVersionUID = 515023305942968111L;

	public interface OnDoCollectRequestListener {
		void onDoCollectRequestFinish(DataResultCollect responseData, DoCollectHandler handler);
		void onDoCollectRequestError(DoCollectHandler handler);
	}

	private OnDoCollectRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		// Both branches also require a listener. With none set, the error code is read but neither
		// callback runs.
		if (getResponse().getErrorCode() == null && null != listener) {
			listener.onDoCollectRequestFinish((DataResultCollect) responseData, (DoCollectHandler) handler);
		} else if(getResponse().getErrorCode() != null && listener != null){
			listener.onDoCollectRequestError((DoCollectHandler)handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
	}

	public void setListener(OnDoCollectRequestListener listener) {
		this.listener = listener;
	}
}

/*
 * Splits a parsed DataResultDeleteCollect by the error code from getResponse(): a null code goes
 * to onDoDeleteCollectRequestFinish and a non-null code to onDoDeleteCollectRequestError. Both
 * callbacks receive the parsed data, so the error path can still inspect it.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataResultDeleteCollect;
import com.dradenor.smh.api.model.WodfanResponseData;

public class DoDeleteCollectHandler extends HandlerBase {

	private static final long serialVersionUID = -7736298730726137582L;

	public interface OnDoDeleteCollectRequestListener {
		void onDoDeleteCollectRequestFinish(DataResultDeleteCollect responseData, DoDeleteCollectHandler handler);
		/**
		 * Receives the same parsed object as the finish callback, cast from the response even when
		 * an error code is present.
		 */
		void onDoDeleteCollectRequestError(DataResultDeleteCollect responseData, DoDeleteCollectHandler handler);

	}

	private OnDoDeleteCollectRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (getResponse().getErrorCode() == null && null != listener) {
			listener.onDoDeleteCollectRequestFinish((DataResultDeleteCollect) responseData, (DoDeleteCollectHandler) handler);
		} else if(getResponse().getErrorCode() != null && listener != null){
			listener.onDoDeleteCollectRequestError((DataResultDeleteCollect) responseData, (DoDeleteCollectHandler) handler);
		}
	}

	/**
	 * Empty, so a failure reported here calls neither listener method.
	 */
	@Override
	public void onFailure(HandlerBase handler) {
	}

	public void setListener(OnDoDeleteCollectRequestListener listener) {
		this.listener = listener;
	}
}

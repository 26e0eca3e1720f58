/*
 * Checks the error code from getResponse() once a DataResultDeletePost is parsed. No code means
 * onDoDeletePostRequestFinish receives the data. Any code means ApiUtil.dealWithErrorAndErrorCode
 * gets the code and error, and onDoDeletePostRequestError is called afterwards. Nothing is
 * reported from onFailure.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.model.DataResultDeletePost;
import com.dradenor.smh.api.model.WodfanResponseData;

/**
 * 删帖子
 */
public class DoDeletePostHandler extends HandlerBase {
	
	private static final long serialVersionUID = -1943169642095519048L;

	public interface OnDoDeletePostRequestListener {
		void onDoDeletePostRequestFinish(DataResultDeletePost responseData, DoDeletePostHandler handler);

		void onDoDeletePostRequestError(DoDeletePostHandler handler);
	}

	private OnDoDeletePostRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (getResponse().getErrorCode() == null && null != listener) {
			listener.onDoDeletePostRequestFinish((DataResultDeletePost) responseData, (DoDeletePostHandler) handler);
		} else if(getResponse().getErrorCode() != null && listener != null){
			// Only reached when a listener is set, so without one the error is not passed to
			// ApiUtil either.
			ApiUtil.dealWithErrorAndErrorCode(getResponse().getErrorCode(),getResponse().getError());
			listener.onDoDeletePostRequestError((DoDeletePostHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
	}

	public void setListener(OnDoDeletePostRequestListener listener) {
		this.listener = listener;
	}
}

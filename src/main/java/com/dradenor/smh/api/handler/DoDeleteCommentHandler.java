/*
 * Dispatches the parsed DataResultDeleteComment on its error code. With no code, the data goes to
 * onDoDeleteCommentRequestFinish. With a code, ApiUtil.dealWithErrorAndErrorCode receives the code
 * and error, and then onDoDeleteCommentRequestError is called without data. Failed requests are
 * dropped, because onFailure is empty.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.model.DataResultDeleteComment;
import com.dradenor.smh.api.model.WodfanResponseData;

/**
 * 删除评论
 */
public class DoDeleteCommentHandler extends HandlerBase {

	private static final long serialVersionUID = 8332187095474411842L;

	public interface OnDoDeleteCommentRequestListener {
		void onDoDeleteCommentRequestFinish(DataResultDeleteComment responseData, DoDeleteCommentHandler handler);

		void onDoDeleteCommentRequestError(DoDeleteCommentHandler handler);
	}

	private OnDoDeleteCommentRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (getResponse().getErrorCode() == null && null != listener) {
			listener.onDoDeleteCommentRequestFinish((DataResultDeleteComment) responseData, (DoDeleteCommentHandler) handler);
		} else if(getResponse().getErrorCode() != null && listener != null){
			ApiUtil.dealWithErrorAndErrorCode(getResponse().getErrorCode(),getResponse().getError());
			listener.onDoDeleteCommentRequestError((DoDeleteCommentHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
	}

	public void setListener(OnDoDeleteCommentRequestListener listener) {
		this.listener = listener;
	}

}

/*
 * Reports the outcome of a request without passing on its data. A null error code from
 * getResponse() calls onDoCommentRequestFinish, and any code calls onDoCommentRequestError.
 * Request failures also go to onDoCommentRequestError, so that callback covers both error codes
 * and failed requests.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponseData;

public class DoCommentHandler extends HandlerBase {

	private static final long serialVersionUID = 3286480308666798386L;

	public interface OnDoCommentRequestListener {
		void onDoCommentRequestFinish(DoCommentHandler handler);

		void onDoCommentRequestError(DoCommentHandler handler);
	}

	private OnDoCommentRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (getResponse().getErrorCode() == null && null != listener) {
			// No response data is passed; the listener only learns that the call finished without
			// an error code.
			listener.onDoCommentRequestFinish((DoCommentHandler) handler);
		} else {
			if (getResponse().getErrorCode() != null && null != listener) {
			 listener.onDoCommentRequestError((DoCommentHandler) handler);
			 }
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		 if (null != listener) {
		 listener.onDoCommentRequestError((DoCommentHandler) handler);
		 }
	}

	public void setListener(OnDoCommentRequestListener listener) {
		this.listener = listener;
	}
}

/*
 * Passes a parsed comment list, as a WodfanResponseDataList, to an OnCommentListRequestListener,
 * and signals failures through onCommentListRequestFailure.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.api.model.WodfanResponseDataList;

/**
 * 评论列表
 */
public class CommentListHandler extends HandlerBase {

	private static final long serialVersionUID = -2615919086734582650L;

	private OnCommentListRequestListener listener;

	public interface OnCommentListRequestListener {
		void onCommentListRequestFinish(WodfanResponseDataList responseData, CommentListHandler handler);

		/**
		 * Takes a PaiHangHandler rather than a CommentListHandler, and the only call to it in this
		 * class passes null.
		 */
		void onCommentListRequestFailure(PaiHangHandler handler);
	}

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (null != listener) {
			listener.onCommentListRequestFinish((WodfanResponseDataList) responseData, (CommentListHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (null != listener) {
			// Passes null instead of the handler, so implementations of
			// onCommentListRequestFailure must not dereference their argument.
			listener.onCommentListRequestFailure(null);
		}
	}

	public void setListener(OnCommentListRequestListener listener) {
		this.listener = listener;
	}
}

/*
 * Reports the outcome of a request whose data the listener never receives. A null error code from
 * getResponse() calls onDoFeedbackRequestFinish. A non-null code goes to
 * ApiUtil.dealWithErrorAndErrorCode and then to onDoFeedbackRequestError. onFailure is empty, so a
 * failed request produces no callback.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.model.WodfanResponseData;

public class DoFeedbackHandler extends HandlerBase {

	private static final long serialVersionUID = 3286480308666798386L;

	public interface OnDoFeedbackRequestListener {
		void onDoFeedbackRequestFinish(DoFeedbackHandler handler);

		void onDoFeedbackRequestError(DoFeedbackHandler handler);
	}

	private OnDoFeedbackRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (getResponse().getErrorCode() == null && null != listener) {
			listener.onDoFeedbackRequestFinish((DoFeedbackHandler) handler);
		} else if (getResponse().getErrorCode() != null && listener != null) {
			ApiUtil.dealWithErrorAndErrorCode(getResponse().getErrorCode(), getResponse().getError());
			listener.onDoFeedbackRequestError((DoFeedbackHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
	}

	public void setListener(OnDoFeedbackRequestListener listener) {
		this.listener = listener;
	}

}

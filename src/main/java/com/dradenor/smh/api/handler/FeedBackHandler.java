/*
 * Relays the result of a feedback request to one optional listener: HandlerBase calls onFailure on
 * a failed request and onGetJson with parsed data on success, and each call is forwarded only when
 * a listener has been set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataFeedBack;
import com.dradenor.smh.api.model.WodfanResponseData;

public class FeedBackHandler extends HandlerBase {
	private static final long serialVersionUID = -4661812909059064153L;
	private OnFeedBackHandlerListener listener;

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null)
			listener.onGetResultRequestFailure((FeedBackHandler) handler);
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		// The data is cast to DataFeedBack, so a response parsed into any other type throws
		// ClassCastException here instead of reaching the listener.
		if (listener != null)
			listener.onGetResultRequestFinish((DataFeedBack) data,
					(FeedBackHandler) handler);
	}

	public void setGetResultListener(
            OnFeedBackHandlerListener requestlistener) {
		listener = requestlistener;
	}

	public interface OnFeedBackHandlerListener {
		void onGetResultRequestFailure(FeedBackHandler handler);

		void onGetResultRequestFinish(DataFeedBack dataFeedBack,
                                      FeedBackHandler handler);
	}

}

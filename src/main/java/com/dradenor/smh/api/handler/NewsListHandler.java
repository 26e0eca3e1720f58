/*
 * Delivers the outcome of a news-list request to one OnNewsListRequestListener. Success casts the
 * response to DataNewsList, failure passes only the handler, and both are no-ops until
 * setNewsListListener supplies a listener.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataNewsList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class NewsListHandler extends HandlerBase {

	private static final long serialVersionUID = -4673295892470218693L;

	/**
	 * Null until set; a second setNewsListListener call replaces the first listener rather than
	 * adding to it.
	 */
	private OnNewsListRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onNewsListRequestFinish((DataNewsList) responseData,
					(NewsListHandler) callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onNewsListRequestFailure((NewsListHandler) callBackHandler);
		}
	}

	public void setNewsListListener(OnNewsListRequestListener listener) {
		this.listener = listener;
	}

	public interface OnNewsListRequestListener {
		void onNewsListRequestFinish(DataNewsList result,
				NewsListHandler callBackHandler);

		void onNewsListRequestFailure(NewsListHandler callBackHandler);
	}

}

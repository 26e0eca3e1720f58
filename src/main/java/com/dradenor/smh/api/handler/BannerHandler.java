/*
 * Delivers banner list replies to one listener along two paths. onGetJson forwards to
 * onBannerRequestFinish, and onGetJsonFromNative forwards to onBannerRequestFinishFromLocalCache,
 * so the listener can tell the two sources apart. Both paths cast the data to
 * WodfanResponseDataList. The listener has no failure callback, and onFailure is empty.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.api.model.WodfanResponseDataList;

public class BannerHandler extends HandlerBase {

	/**
	 * There is no failure method, so a caller that waits for one of these two calls gets nothing
	 * when a request fails.
	 */
	public static interface OnBannerRequestListener {
		void onBannerRequestFinish(WodfanResponseDataList data, BannerHandler handler);
		
		void onBannerRequestFinishFromLocalCache(WodfanResponseDataList data, BannerHandler handler);
	}

	private static final long serialVersionUID = 5483825353083788370L;
	private OnBannerRequestListener listener;


	@Override
	public void onFailure(HandlerBase handlerbase) {

	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handlerbase) {
		if (listener != null) {
			// A reply that is not a WodfanResponseDataList makes this cast throw
			// ClassCastException.
			listener.onBannerRequestFinish((WodfanResponseDataList)data, (BannerHandler)handlerbase);
		}
	}
	
	/**
	 * Overrides a HandlerBase hook; it applies the same cast and null-listener check as onGetJson
	 * but calls the cache-specific callback.
	 */
	@Override
	public void onGetJsonFromNative(WodfanResponseData data, HandlerBase handlerbase) {
		if (listener != null) {
			listener.onBannerRequestFinishFromLocalCache((WodfanResponseDataList)data, (BannerHandler)handlerbase);
		}
	}


	public void setListener(OnBannerRequestListener onbannerrequestlistener) {
		listener = onbannerrequestlistener;
	}

}

/*
 * Forwards a single-chapter purchase result, cast to DataBuyOneChapter, to one listener, or
 * reports failure with the handler. Its nested listener type shares the simple name
 * OnBuyRecordsHandlerListener with the one in BuyRecordsHandler but is a separate type.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataBuyOneChapter;
import com.dradenor.smh.api.model.WodfanResponseData;

public class BuyOneChapterHandler extends HandlerBase {

	/**
	 * Code that uses both handlers must qualify this interface with BuyOneChapterHandler to avoid
	 * a clash with BuyRecordsHandler's interface of the same name.
	 */
	public static interface OnBuyRecordsHandlerListener {
		void onGetResultRequestFinish(DataBuyOneChapter data, BuyOneChapterHandler handler);
		void onGetResultRequestFailure(BuyOneChapterHandler handler);
	}
	private OnBuyRecordsHandlerListener listener; 

	@Override
	public void onFailure(HandlerBase handlerbase) {
		if (listener != null) {
			listener.onGetResultRequestFailure((BuyOneChapterHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data,HandlerBase handlerbase) {
		if (listener != null) {
			// A reply that is not a DataBuyOneChapter makes the cast throw ClassCastException.
			listener.onGetResultRequestFinish((DataBuyOneChapter)data, (BuyOneChapterHandler)handlerbase);
		}
	}

	public void setGetResultListener(
			OnBuyRecordsHandlerListener requestlistener) {
		// Replaces the single listener.
		listener = requestlistener;
	}


}

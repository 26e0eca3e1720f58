/*
 * Passes a purchase-records reply, cast to DataBuyRecords, to one OnBuyRecordsHandlerListener, or
 * reports failure with only the handler. While the listener is null, both outcomes are dropped.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataBuyRecords;
import com.dradenor.smh.api.model.WodfanResponseData;

public class BuyRecordsHandler extends HandlerBase {

	/**
	 * This interface is nested in BuyRecordsHandler and is distinct from the same-named interface
	 * nested in BuyOneChapterHandler.
	 */
	public static interface OnBuyRecordsHandlerListener {
		void onGetResultRequestFinish(DataBuyRecords data, BuyRecordsHandler handler);
		void onGetResultRequestFailure(BuyRecordsHandler handler);
	}
	private OnBuyRecordsHandlerListener listener; 

	@Override
	public void onFailure(HandlerBase handlerbase) {
		if (listener != null) {
			listener.onGetResultRequestFailure((BuyRecordsHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data,HandlerBase handlerbase) {
		if (listener != null) {
			// The data must be DataBuyRecords, or the cast throws ClassCastException.
			listener.onGetResultRequestFinish((DataBuyRecords)data, (BuyRecordsHandler)handlerbase);
		}
	}

	public void setGetResultListener(
			OnBuyRecordsHandlerListener requestlistener) {
		// Overwrites the listener field; null disables callbacks.
		listener = requestlistener;
	}
}

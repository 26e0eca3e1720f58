/*
 * Delivers a result cast to DataRecycleBooks to its listener on success and signals failure with
 * the handler alone.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataRecycleBooks;
import com.dradenor.smh.api.model.WodfanResponseData;

public class RecycleHandler extends HandlerBase {

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		if (listener != null) {
			listener.onGetResultRequestFinish((DataRecycleBooks) data, (RecycleHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.onGetResultRequestFailure((RecycleHandler)handler);
		}
	}

	/**
	 * Only one listener is held; a later setGetResultListener call replaces it, and null disables
	 * both callbacks.
	 */
	private OnRecycleHandlerListener listener;
	public void setGetResultListener(OnRecycleHandlerListener requestlistener) {
		listener = requestlistener;
	}
	public interface OnRecycleHandlerListener{
		public void onGetResultRequestFinish(DataRecycleBooks data,RecycleHandler handler);
		public void onGetResultRequestFailure(RecycleHandler handler);
	}
	
}

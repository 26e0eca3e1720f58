/*
 * Forwards the result of a batch purchase to one onBatchBuyListener. A reply is cast to
 * BatchBuyItem and passed to onBatchBuySuccess, and a failure calls onBatchBuyFailure with the
 * handler. Both are skipped while no listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.BatchBuyItem;
import com.dradenor.smh.api.model.WodfanResponseData;

public class BatchBuyHandler extends HandlerBase {

	private static final long serialVersionUID = 3895726874197249147L;
	/**
	 * 	批量购买接口回调
	 */
	public static interface onBatchBuyListener{
		
		/**
		 * Gets the purchase result together with the handler that ran the request.
		 */
		public void onBatchBuySuccess(BatchBuyItem item,BatchBuyHandler handler);
		public void onBatchBuyFailure(BatchBuyHandler handler);
	}

	private onBatchBuyListener listener;

	@Override
	public void onFailure(HandlerBase handlerbase) {
		if(listener != null){
			listener.onBatchBuyFailure((BatchBuyHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handlerbase) {
		if(listener != null){
			// A reply that is not a BatchBuyItem makes this cast throw ClassCastException; null
			// data is forwarded as null.
			listener.onBatchBuySuccess((BatchBuyItem)data,(BatchBuyHandler)handlerbase);
		}
	}

	public void setonBatchBuyListener(onBatchBuyListener ls){
		// Only one listener is held; a later call replaces it.
		this.listener = ls;
	}
}

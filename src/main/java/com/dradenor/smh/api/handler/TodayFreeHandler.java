/*
 * Relays HandlerBase results to one onTodayFreeListener. Successful responses are cast to
 * TodayFreeItems and the handler to TodayFreeHandler, and failures reach onGetDataFailure.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.TodayFreeItems;
import com.dradenor.smh.api.model.WodfanResponseData;

public class TodayFreeHandler extends HandlerBase {

	private static final long serialVersionUID = 371373278788575333L;

	private onTodayFreeListener listener;
	
	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			listener.onGetDataSuccess((TodayFreeItems)result, (TodayFreeHandler)handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.onGetDataFailure((TodayFreeHandler)handler);
		}
	}
	
	/**
	 * A later call overwrites the earlier listener, and passing null detaches it, after which both
	 * callbacks return without effect.
	 */
	public void setonTodayFreeListener(onTodayFreeListener ls){
		listener = ls;
	}

	public interface onTodayFreeListener{
		void onGetDataSuccess(TodayFreeItems data,TodayFreeHandler handler);
		void onGetDataFailure(TodayFreeHandler handler);
	}
}

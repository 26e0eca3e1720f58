/*
 * Delivers a statistic check response as a DataStringList to a listener that has a single finish
 * callback. Failures are dropped because onFailure is empty.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataStringList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class StatisticCheckHandler extends HandlerBase {
	private static final long serialVersionUID = -8260186209002140463L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase mhandler) {
		if (listener != null) {
			// The cast runs only when a listener is set; in that case, a response that is not a
			// DataStringList throws ClassCastException here.
			listener.onStatisticCheckRequestFinish((DataStringList) data, (StatisticCheckHandler) mhandler);
		}
	}

	@Override
	public void onFailure(HandlerBase mhandler) {
	}
	private OnStatisticCheckRequestListener listener;
	public void setListener(OnStatisticCheckRequestListener onstatisticcheckrequestlistener) {
		listener = onstatisticcheckrequestlistener;
	}
	public interface OnStatisticCheckRequestListener{
		public void onStatisticCheckRequestFinish(DataStringList dataStringList,StatisticCheckHandler mhandler);
	}
}

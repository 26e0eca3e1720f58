/*
 * Forwards a response cast to DataStringList, together with the handler, to its listener. It
 * matches StatisticCheckHandler but has its own listener interface, so one class must implement
 * both interfaces to register with both handlers.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataStringList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class StatisticHandler extends HandlerBase {
	private static final long serialVersionUID = 8817568881885223424L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase mhandler) {
		if (listener != null) {
			listener.onStatisticRequestFinish((DataStringList) data, (StatisticHandler) mhandler);
		}
	}

	@Override
	public void onFailure(HandlerBase mhandler) {
	}
	private OnStatisticRequestListener listener;
	public void setListener(OnStatisticRequestListener onstatisticrequestlistener) {
		listener = onstatisticrequestlistener;
	}
	public interface OnStatisticRequestListener{
		public void onStatisticRequestFinish(DataStringList dataStringList,StatisticHandler mhandler);
	}
	
}

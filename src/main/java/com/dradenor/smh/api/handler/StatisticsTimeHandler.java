/*
 * Reports whether a statistics time request succeeded: success casts the data to NoDataObject and
 * passes it with the handler, and failure passes only the handler.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.NoDataObject;
import com.dradenor.smh.api.model.WodfanResponseData;

/**
 * 描述: 统计时长接口
 */
public class StatisticsTimeHandler extends HandlerBase {
	private static final long serialVersionUID = -1166645304655006639L;

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.OnStatisticsTimeFailure((StatisticsTimeHandler) handler);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		if (listener != null) {
			listener.OnStatisticsTimeSuccess((NoDataObject)data, (StatisticsTimeHandler) handler);
		}
	}
	
	/**
	 * Set through setStatisticsTimeListener; while this is null or unset, both callbacks do
	 * nothing.
	 */
	private StatisticsTimeListener listener;
	public void setStatisticsTimeListener(StatisticsTimeListener ls) {
		listener = ls;
	}
	public interface StatisticsTimeListener { 
		public void OnStatisticsTimeSuccess(NoDataObject data, StatisticsTimeHandler hand); 
		public void OnStatisticsTimeFailure(StatisticsTimeHandler hand);
	}

}

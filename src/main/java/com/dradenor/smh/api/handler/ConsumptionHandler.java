/*
 * Reports the outcome of a request that parses into a ConsumptionList: success goes to
 * OnConsumptionSuccess and failure to OnConsumptionFailure. Both are methods of the
 * ConsumptionListener set by setOnListener.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.ConsumptionList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ConsumptionHandler extends HandlerBase{

	private static final long serialVersionUID = -2858082261098326417L;
	
	public interface ConsumptionListener{
		void OnConsumptionSuccess(ConsumptionList consumptionList, ConsumptionHandler hanlder);
		void OnConsumptionFailure(ConsumptionHandler hanlder);
	}
	
	/**
	 * Null until setOnListener runs. Each callback checks it first, so results that arrive earlier
	 * are dropped.
	 */
	private ConsumptionListener listener;
	
	
	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if(listener != null){
			// responseData must be a ConsumptionList or null, or the cast throws
			// ClassCastException.
			listener.OnConsumptionSuccess((ConsumptionList)responseData, (ConsumptionHandler)handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if(listener != null){
			listener.OnConsumptionFailure((ConsumptionHandler)handler);
		}
	}
	
	public void setOnListener(ConsumptionListener cl){
		listener = cl;
	}

}

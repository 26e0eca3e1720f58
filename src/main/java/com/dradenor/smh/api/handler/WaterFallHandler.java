/*
 * Splits HandlerBase results into three listener calls: one for a response arriving through
 * onGetJson, one for a response arriving through onGetJsonFromNative, and one for a failure. Both
 * result paths cast to DataWaterFall and WaterFallHandler, so a listener tells the two sources
 * apart only by which method is called.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataWaterFall;
import com.dradenor.smh.api.model.WodfanResponseData;

public class WaterFallHandler extends HandlerBase{
	
	private static final long serialVersionUID = 2426948051875036209L;
	
	private OnWaterFallRequestListener listener;
	
	@Override
	public void onFailure(HandlerBase handler) {
		if(listener != null){
			listener.onWaterFallRequestFailure(handler);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			listener.onWaterFallRequestFinish((DataWaterFall)result, (WaterFallHandler)handler);
		}
	}
	
	/**
	 * Sends results arriving through this path to the separate FromLocalCache listener method
	 * rather than the normal finish method. The same casts and null-listener check apply.
	 */
	@Override
	public void onGetJsonFromNative(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			listener.onWaterFallRequestFinishFromLocalCache((DataWaterFall)result, (WaterFallHandler)handler);
		}
	}
	
	public void setWaterFallListener(OnWaterFallRequestListener onwaterfallrequestlistener) {
		listener = onwaterfallrequestlistener;
	}

	public interface OnWaterFallRequestListener {
		void onWaterFallRequestFinish(DataWaterFall result,WaterFallHandler handler);
		void onWaterFallRequestFinishFromLocalCache(DataWaterFall result, WaterFallHandler handler);
		/**
		 * Failure receives a plain HandlerBase, which onFailure passes on without a cast.
		 */
		void onWaterFallRequestFailure(HandlerBase handler);
	}
}

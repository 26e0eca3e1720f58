/*
 * Forwards a UV request's result to one BrushUVListener. The reply is cast to UVData on success,
 * and only the handler is passed on failure. With no listener, nothing is delivered.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.UVData;
import com.dradenor.smh.api.model.WodfanResponseData;

public class BrushUVHandler extends HandlerBase {

	private static final long serialVersionUID = 3823111165834404828L;
	
	/**
	 * Each callback also receives the handler, so a shared listener can tell requests apart.
	 */
	public static interface BrushUVListener{
		
		public void onBrushUVSuccess(UVData data,BrushUVHandler handler);
		public void onBrushUVFailure(BrushUVHandler handler);
	}

	private BrushUVListener listener;
	@Override
	public void onFailure(HandlerBase handlerbase) {
		if(listener != null){
			listener.onBrushUVFailure((BrushUVHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handlerbase) {
		if(listener != null){
			// The cast throws ClassCastException if the reply is not UVData.
			listener.onBrushUVSuccess((UVData)data, (BrushUVHandler)handlerbase);
		}
	}
	
	public void setBrushUVListener(BrushUVListener ls){
		// One listener at a time; a new call replaces the old one.
		listener = ls;
	}
	

}

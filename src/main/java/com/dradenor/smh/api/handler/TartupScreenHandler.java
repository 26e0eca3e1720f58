/*
 * Forwards HandlerBase callbacks to a single OnTartupScreenListener. A response is cast to
 * TartupScreenData and passed to OnTartupScreenSuccess, and a failure goes to
 * OnTartupScreenFailure; each call passes the handler cast to TartupScreenHandler.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.TartupScreenData;
import com.dradenor.smh.api.model.WodfanResponseData;

public class TartupScreenHandler extends HandlerBase {
	
	private static final long serialVersionUID = 4978338786166557097L;
	
	public interface OnTartupScreenListener{
		void OnTartupScreenSuccess(TartupScreenData data, TartupScreenHandler handler);
		void OnTartupScreenFailure(TartupScreenHandler handler);
	}
	
	private OnTartupScreenListener listener;
	
	public void setTartupScreenListener(OnTartupScreenListener ls){
		listener = ls;
	}
	
	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			// A response of any other WodfanResponseData subtype makes this cast throw
			// ClassCastException, while a null result passes through as null.
			listener.OnTartupScreenSuccess((TartupScreenData)result, (TartupScreenHandler)handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.OnTartupScreenFailure((TartupScreenHandler)handler);
		}
	}
}

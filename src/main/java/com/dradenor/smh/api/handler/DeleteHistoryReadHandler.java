/*
 * Reports the result of a request whose parsed response is a DeleteHistoryRead. Parsed data goes
 * to DeleteHistoryReadSuccess and failures to DeleteHistoryReadFailure, each on the listener set
 * by setDeleteHistoryReadListener.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DeleteHistoryRead;
import com.dradenor.smh.api.model.WodfanResponseData;

public class DeleteHistoryReadHandler extends HandlerBase{

	private static final long serialVersionUID = 7086806448881596112L;

	private DeleteHistoryReadListener listener;
	
	public interface DeleteHistoryReadListener{
		void DeleteHistoryReadSuccess(DeleteHistoryRead data, DeleteHistoryReadHandler handler);
		void DeleteHistoryReadFailure(DeleteHistoryReadHandler handler);
	}
	
	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if(listener != null){
			// The error code from getResponse() is not consulted here, so every parsed response
			// goes to the success callback.
			listener.DeleteHistoryReadSuccess((DeleteHistoryRead)responseData, (DeleteHistoryReadHandler)handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if(listener != null){
			listener.DeleteHistoryReadFailure((DeleteHistoryReadHandler)handler);
		}
	}
	
	/**
	 * Replaces any earlier listener, and passing null turns both callbacks off.
	 */
	public void setDeleteHistoryReadListener(DeleteHistoryReadListener ls){
		listener = ls;
	}

}

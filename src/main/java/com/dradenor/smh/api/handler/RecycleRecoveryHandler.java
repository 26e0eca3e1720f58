/*
 * Reports the outcome of a recycle recovery request: parsed data is cast to DataRecycleRecovery
 * and passed with the handler to the listener, and failures pass only the handler.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataRecycleRecovery;
import com.dradenor.smh.api.model.WodfanResponseData;

public class RecycleRecoveryHandler extends HandlerBase {

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		if (listener != null) {
			// The listener receives the handler argument rather than this, so that argument must
			// be a RecycleRecoveryHandler or the cast throws.
			listener.onGetResultRequestFinish((DataRecycleRecovery) data, (RecycleRecoveryHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.onGetResultRequestFailure((RecycleRecoveryHandler)handler);
		}
	}

	private OnRecycleRecoveryHandlerListener listener;
	public void setGetResultListener(OnRecycleRecoveryHandlerListener requestlistener) {
		listener = requestlistener;
	}
	public interface OnRecycleRecoveryHandlerListener{
		public void onGetResultRequestFinish(DataRecycleRecovery data,RecycleRecoveryHandler handler);
		public void onGetResultRequestFailure(RecycleRecoveryHandler handler);
	}
	
}

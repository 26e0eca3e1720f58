/*
 * Forwards the result of a recycle-delete request to a listener, casting the data to
 * DataRecycleDelete on success and passing only the handler on failure. Without a listener, both
 * callbacks return without doing anything.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataRecycleDelete;
import com.dradenor.smh.api.model.WodfanResponseData;

public class RecycleDeleteHandler extends HandlerBase{

	private static final long serialVersionUID = 6671352414005941527L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		if (listener != null) {
			// The casts throw ClassCastException unless the caller passes DataRecycleDelete data
			// and a RecycleDeleteHandler.
			listener.onGetResultRequestFinish((DataRecycleDelete) data, (RecycleDeleteHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.onGetResultRequestFailure((RecycleDeleteHandler)handler);
		}
	}

	private OnRecycleDeleteHandlerListener listener;
	public void setGetResultListener(OnRecycleDeleteHandlerListener requestlistener) {
		listener = requestlistener;
	}
	public interface OnRecycleDeleteHandlerListener{
		public void onGetResultRequestFinish(DataRecycleDelete data,RecycleDeleteHandler handler);
		public void onGetResultRequestFailure(RecycleDeleteHandler handler);
	}
	
}

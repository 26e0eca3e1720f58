/*
 * Passes a list request's outcome to one listener: failures call onListRequestFailure, and data
 * cast to ListData calls onListRequestFinish. Calls are skipped while no listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.ListData;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ListHandler extends HandlerBase {
	private static final long serialVersionUID = 6217389896062855286L;
	private OnBookListRequestListener listener;

	@Override
	public void onFailure(HandlerBase handler) {
		// Reached through HandlerBase's failure routing: status 0, or any failure while no replier
		// has been added.
		if (listener != null)
			listener.onListRequestFailure((ListHandler) handler);
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		// Runs before any added RequestResultReplier is notified.
		if (listener != null)
			listener.onListRequestFinish((ListData) data,
					(ListHandler) handler);
	}

	public void setBookListListener(
            OnBookListRequestListener onconfigrequestlistener) {
		listener = onconfigrequestlistener;
	}

	public interface OnBookListRequestListener {
		void onListRequestFailure(ListHandler handler);//error

		void onListRequestFinish(ListData dataGetFenleiSecond,
                                 ListHandler handler);//finish
	}

}

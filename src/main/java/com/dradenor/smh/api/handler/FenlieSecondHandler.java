/*
 * Forwards a successful second-level list response, cast to DataFenleiSecondList, to the
 * registered OnBookListRequestListener. Failed requests end in the empty onFailure, so the
 * listener only ever learns of success.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataFenleiSecondList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class FenlieSecondHandler extends HandlerBase {
	private static final long serialVersionUID = -2855614063622059237L;
	private OnBookListRequestListener listener;

	/**
	 * Empty: a failed request produces no callback from this handler.
	 */
	@Override
	public void onFailure(HandlerBase handler) {

	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		// If no listener is set yet, the data is dropped and is not kept for a listener added
		// later.
		if (listener != null)
			listener.onBookListRequestFinish((DataFenleiSecondList) data,
					(FenlieSecondHandler) handler);
	}

	public void setBookListListener(
            OnBookListRequestListener onconfigrequestlistener) {
		listener = onconfigrequestlistener;
	}

	public interface OnBookListRequestListener {
		void onBookListRequestFinish(
				DataFenleiSecondList dataGetFenleiSecond,
				FenlieSecondHandler handler);
	}

}

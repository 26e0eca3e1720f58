/*
 * Passes a successful category response, cast to DataFenlei, to the registered
 * OnFenLeiRequestListener. Failures are accepted and dropped, so a caller gets no callback at all
 * when the request fails.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataFenlei;
import com.dradenor.smh.api.model.WodfanResponseData;

public class FenLeiHandler extends HandlerBase {
	private static final long serialVersionUID = -3307623510118782578L;
	private OnFenLeiRequestListener listener;

	/**
	 * Empty, because the listener interface has no failure callback to forward to.
	 */
	@Override
	public void onFailure(HandlerBase handler) {

	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		// Without a listener, the parsed data is discarded.
		if (listener != null)
			listener.onFenLeiRequestFinish((DataFenlei) data,
					(FenLeiHandler) handler);
	}

	public void setFenLeiListener(OnFenLeiRequestListener onconfigrequestlistener) {
		listener = onconfigrequestlistener;
	}

	public interface OnFenLeiRequestListener {
		void onFenLeiRequestFinish(DataFenlei dataGetConfig,
                                   FenLeiHandler handler);
	}

}

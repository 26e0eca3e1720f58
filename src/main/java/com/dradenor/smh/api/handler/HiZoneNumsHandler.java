/*
 * Forwards a successful response, cast to WodfanResponseDataList, to the registered
 * OnHiZoneNumsRequestListener. Failures end in the empty onFailure, so the listener is told only
 * of success.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.api.model.WodfanResponseDataList;

public class HiZoneNumsHandler extends HandlerBase {
	private static final long serialVersionUID = -7077791648860125929L;
	private OnHiZoneNumsRequestListener listener;

	/**
	 * Empty, because the listener interface has no failure callback.
	 */
	@Override
	public void onFailure(HandlerBase handler) {

	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		// The cast requires the parser to have produced a WodfanResponseDataList for this request.
		if (listener != null)
			listener.onHiZoneNumsRequestFinish((WodfanResponseDataList) data,
					(HiZoneNumsHandler) handler);
	}

	public void setHiZoneNumsListener(OnHiZoneNumsRequestListener onconfigrequestlistener) {
		listener = onconfigrequestlistener;
	}

	public interface OnHiZoneNumsRequestListener {
		void onHiZoneNumsRequestFinish(WodfanResponseDataList dataGetConfig,
                                       HiZoneNumsHandler handler);
	}

}

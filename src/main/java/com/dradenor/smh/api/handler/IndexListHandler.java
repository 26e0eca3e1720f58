/*
 * Forwards an index-list request's result to one listener: failures reach
 * onIndexListRequestFailure, and parsed data cast to DataIndexList reaches
 * onIndexListRequestFinish. With no listener set, both outcomes are dropped.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataIndexList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class IndexListHandler extends HandlerBase {
	private static final long serialVersionUID = -4673295892470218693L;
	private OnIndexListRequestListener listener;

	@Override
	public void onFailure(HandlerBase handler) {
		// Called when no replier is registered on the handler, or directly when the HTTP status is
		// 0.
		if (listener != null)
			listener.onIndexListRequestFailure((IndexListHandler) handler);
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		// Reached only with non-null data; a response that parses without data triggers neither
		// callback.
		if (listener != null)
			listener.onIndexListRequestFinish((DataIndexList) data,
					(IndexListHandler) handler);
	}

	public void setIndexListListener(
            OnIndexListRequestListener ontopiclistrequestlistener) {
		listener = ontopiclistrequestlistener;
	}

	public interface OnIndexListRequestListener {

		void onIndexListRequestFailure(IndexListHandler handler);

		void onIndexListRequestFinish(DataIndexList dataIndexList,
                                      IndexListHandler handler);
	}

}

/*
 * Reports search query results as a WodfanResponseDataList to the listener set through
 * setWaterFallListener. Failures go through a callback that carries no arguments.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.api.model.WodfanResponseDataList;

public class SearchQueryHandler extends HandlerBase {
	private static final long serialVersionUID = -1519894805166464859L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase mhandler) {
		if (listener != null) {
			listener.onSearchQueryRequestFinish((WodfanResponseDataList) data, (SearchQueryHandler) mhandler);
		}
	}

	@Override
	public void onFailure(HandlerBase mhandler) {
		if (listener != null) {
			// The failure callback receives no handler, so a listener shared by several
			// SearchQueryHandler instances cannot tell which one failed.
			listener.onSearchQueryRequestFailure();
		}
	}

	private OnSearchQueryRequestListener listener;
	public void setWaterFallListener(OnSearchQueryRequestListener onsearchqueryrequestlistener) {
		listener = onsearchqueryrequestlistener;
	}
	public interface OnSearchQueryRequestListener{
		public void onSearchQueryRequestFinish(WodfanResponseDataList data,SearchQueryHandler mhandler);
		public void onSearchQueryRequestFailure();
	}
	
}

/*
 * Dispatches a search request's outcome to a single listener: successful data is cast to
 * DataSearch, and failure is reported with only the handler. Calls that arrive before
 * setSearchListener are dropped.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataSearch;
import com.dradenor.smh.api.model.WodfanResponseData;

public class SearchHandler extends HandlerBase {
	private static final long serialVersionUID = -4673295892470218693L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase mhandler) {
		if (listener != null) {
			// Passing the handler lets one listener serve several SearchHandler instances and tell
			// which one finished.
			listener.onSearchRequestFinish((DataSearch) data, (SearchHandler) mhandler);
		}
	}

	@Override
	public void onFailure(HandlerBase mhandler) {
		if (listener != null) {
			listener.onSearchRequestFailure((SearchHandler)mhandler);
		}
	}

	private OnSearchRequestListener listener;
	public void setSearchListener(OnSearchRequestListener ontopiclistrequestlistener) {
		listener = ontopiclistrequestlistener;
	}
	public interface OnSearchRequestListener{
		public void onSearchRequestFinish(DataSearch data,SearchHandler mhandler);
		public void onSearchRequestFailure(SearchHandler mhandler);
	}
	
}

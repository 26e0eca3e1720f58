/*
 * Routes the outcome of a search result request to its listener: successful data becomes a
 * DataSearchResultList, and failure passes the handler alone. Only the last listener given to
 * setSearchResultListener is called.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataSearchResultList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class SearchResultHandler extends HandlerBase {
	private static final long serialVersionUID = -4673295892470218693L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase mhandler) {
		if (listener != null) {
			// Throws ClassCastException if the data is not a DataSearchResultList or the handler
			// is not a SearchResultHandler. The null listener check runs first, so when no
			// listener is set, nothing is cast.
			listener.onSearchResultRequestFinish((DataSearchResultList) data, (SearchResultHandler) mhandler);
		}
	}

	@Override
	public void onFailure(HandlerBase mhandler) {
		if (listener != null) {
			listener.onSearchResultRequestFailure((SearchResultHandler)mhandler);
		}
	}

	private OnSearchResultRequestListener listener;
	public void setSearchResultListener(OnSearchResultRequestListener ontopiclistrequestlistener) {
		listener = ontopiclistrequestlistener;
	}
	public interface OnSearchResultRequestListener{
		public void onSearchResultRequestFinish(DataSearchResultList data,SearchResultHandler mhandler);
		public void onSearchResultRequestFailure(SearchResultHandler mhandler);
	}
	
}

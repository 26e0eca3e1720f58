/*
 * Delivers search words results as a DataSearchWordsResultList to one listener and reports
 * failures with the handler. The listener is optional: with none set, both callbacks return
 * without effect.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataSearchWordsResultList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class SearchWordsResultHandler extends HandlerBase {
	private static final long serialVersionUID = -6579916298967420557L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase mhandler) {
		if (listener != null) {
			// The cast happens only after the listener check, so when no listener is set,
			// mismatched data goes unnoticed.
			listener.onSearchWordsResultRequestFinish((DataSearchWordsResultList) data, (SearchWordsResultHandler) mhandler);
		}
	}

	@Override
	public void onFailure(HandlerBase mhandler) {
		if (listener != null) {
			listener.onSearchWordsResultRequestFailure((SearchWordsResultHandler)mhandler);
		}
	}

	/**
	 * Each setSearchWordsResultListener call replaces this listener; passing null turns off both
	 * notifications.
	 */
	private OnSearchWordsResultRequestListener listener;
	public void setSearchWordsResultListener(OnSearchWordsResultRequestListener ontopiclistrequestlistener) {
		listener = ontopiclistrequestlistener;
	}
	public interface OnSearchWordsResultRequestListener{
		public void onSearchWordsResultRequestFinish(DataSearchWordsResultList data,SearchWordsResultHandler mhandler);
		public void onSearchWordsResultRequestFailure(SearchWordsResultHandler mhandler);
	}
	
}

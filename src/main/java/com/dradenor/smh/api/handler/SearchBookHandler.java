/*
 * Hands search results to a listener as SearchResultData, or reports failure with just the
 * handler; both paths need setOnSearchBookListener to have been called first, or nothing happens.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.SearchResultData;
import com.dradenor.smh.api.model.WodfanResponseData;

public class SearchBookHandler extends HandlerBase {
	private static final long serialVersionUID = -6071726784833438126L;

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.OnSearchBookFailure((SearchBookHandler) handler);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		if (listener != null) {
			// The data must be a SearchResultData, otherwise the cast throws.
			listener.OnSearchBookSuccess((SearchResultData)data, (SearchBookHandler) handler);
		}
	}
	
	/**
	 * Holds at most one listener; the setter overwrites it and accepts null.
	 */
	private OnSearchBookListener listener;
	public void setOnSearchBookListener(OnSearchBookListener ls) {
		listener = ls;
	}
	public interface OnSearchBookListener { 
		public void OnSearchBookSuccess(SearchResultData data, SearchBookHandler hand); 
		public void OnSearchBookFailure(SearchBookHandler hand);
	}

}

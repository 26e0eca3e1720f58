/*
 * Forwards search list data as DataSearchList to a listener whose only callback is the finish one;
 * when no listener is set, the result is discarded.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataSearchList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class SearchListHandler extends HandlerBase {
	private static final long serialVersionUID = 3271336412791598334L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase mhandler) {
		if (listener != null) {
			listener.onSearchListRequestFinish((DataSearchList) data, (SearchListHandler) mhandler);
		}
	}

	@Override
	public void onFailure(HandlerBase mhandler) {
	}
	private OnSearchListRequestListener listener;
	public void setListener(OnSearchListRequestListener onsearchlistrequestlistener) {
		listener = onsearchlistrequestlistener;
	}
	public interface OnSearchListRequestListener{
		public void onSearchListRequestFinish(DataSearchList dataSearchList,SearchListHandler mhandler);
	}
}

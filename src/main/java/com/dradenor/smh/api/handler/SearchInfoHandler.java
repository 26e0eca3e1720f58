/*
 * Passes search info results, cast to DataSearchInfo, to a listener. The listener interface has
 * only a finish callback, so failures are never reported to it.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataSearchInfo;
import com.dradenor.smh.api.model.WodfanResponseData;

public class SearchInfoHandler extends HandlerBase {
	private static final long serialVersionUID = -3370403074919976529L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase mhandler) {
		if (listener != null) {
			listener.onSearchInfoRequestFinish((DataSearchInfo) data, (SearchInfoHandler) mhandler);
		}
	}

	@Override
	public void onFailure(HandlerBase mhandler) {
	}
	private OnSearchInfoRequestListener listener;
	public void setListener(OnSearchInfoRequestListener onsearchinforequestlistener) {
		listener = onsearchinforequestlistener;
	}
	public interface OnSearchInfoRequestListener{
		public void onSearchInfoRequestFinish(DataSearchInfo dataSearchInfo,SearchInfoHandler mhandler);
	}
}

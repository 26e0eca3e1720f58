/*
 * Sends a successful item-detail image list, cast to WodfanResponseDataList, to the registered
 * listener. Failures are swallowed by the empty onFailure, so callers cannot tell a failed request
 * from one still pending.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.api.model.WodfanResponseDataList;

public class ItemDetailImageListHandler extends HandlerBase {
	private static final long serialVersionUID = 1484823545409983447L;
	private OnItemDetaiImageListRequestListener listener;

	/**
	 * Empty, because the listener interface defines only a finish callback.
	 */
	@Override
	public void onFailure(HandlerBase handler) {

	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		// The data is dropped when no listener has been set.
		if (listener != null)
			listener.onItemDetailImageListRequestFinish(
					(WodfanResponseDataList) data,
					(ItemDetailImageListHandler) handler);
	}

	public void setListener(
            OnItemDetaiImageListRequestListener onitemdetaiimagelistrequestlistener) {
		listener = onitemdetaiimagelistrequestlistener;
	}

	public interface OnItemDetaiImageListRequestListener {
		void onItemDetailImageListRequestFinish(
				WodfanResponseDataList dataItemDetailImageList,
				ItemDetailImageListHandler handler);
	}
}

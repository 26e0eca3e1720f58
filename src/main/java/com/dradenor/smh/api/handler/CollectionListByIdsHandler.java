/*
 * Passes a parsed WodfanResponseDataList to the OnCollectionListByIdsRequestListener stored by
 * setListener. The listener interface has no failure callback and onFailure is empty, so a failed
 * request produces no notification.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.api.model.WodfanResponseDataList;

public class CollectionListByIdsHandler extends HandlerBase{

	private static final long serialVersionUID = 8800787252819824328L;

	public interface OnCollectionListByIdsRequestListener {
		void onCollectionListByIdsRequestFinish(
				WodfanResponseDataList responseData,
				CollectionListByIdsHandler handler);
	}

	private OnCollectionListByIdsRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (null != listener) {
			// Skipped when no listener is set. The casts require a WodfanResponseDataList (or
			// null) and a CollectionListByIdsHandler.
			listener.onCollectionListByIdsRequestFinish(
					(WodfanResponseDataList) responseData,
					(CollectionListByIdsHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
	}

	public void setListener(OnCollectionListByIdsRequestListener listener) {
		this.listener = listener;
	}

}

/*
 * Sends a parsed WodfanResponseDataList to the OnComponentRequestListener stored by setListener,
 * through its onCollectionListRequestFinish method. Failures are not reported: onFailure is empty
 * and the interface has no failure callback.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.api.model.WodfanResponseDataList;

public class ComponentHandler extends HandlerBase{

	private static final long serialVersionUID = 4830604614717975751L;

	public interface OnComponentRequestListener {
		void onCollectionListRequestFinish(
				WodfanResponseDataList responseData,
				ComponentHandler handler);
	}

	private OnComponentRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (null != listener) {
			// responseData must be a WodfanResponseDataList or null, and handler must be a
			// ComponentHandler, or the casts throw.
			listener.onCollectionListRequestFinish(
					(WodfanResponseDataList) responseData,
					(ComponentHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
	}

	public void setListener(OnComponentRequestListener listener) {
		this.listener = listener;
	}

}

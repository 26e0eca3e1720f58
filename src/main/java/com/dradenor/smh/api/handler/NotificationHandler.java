/*
 * Forwards a WodfanNotification response to one OnNotificationRequestListener by casting the
 * generic response and handler. The listener interface declares only a finish callback.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanNotification;
import com.dradenor.smh.api.model.WodfanResponseData;

public class NotificationHandler extends HandlerBase {

	private static final long serialVersionUID = 5035183511236097886L;
	private OnNotificationRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onNotificationRequestFinish(
					(WodfanNotification) responseData,
					(NotificationHandler) callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {

	}

	/**
	 * setListener and setRequestListener both write the same field, so whichever is called last
	 * decides which listener receives results.
	 */
	public void setListener(OnNotificationRequestListener listener) {
		this.listener = listener;
	}

	public void setRequestListener(OnNotificationRequestListener listener) {
		this.listener = listener;
	}

	public interface OnNotificationRequestListener {
		void onNotificationRequestFinish(WodfanNotification result,
				NotificationHandler callBackHandler);
	}

}

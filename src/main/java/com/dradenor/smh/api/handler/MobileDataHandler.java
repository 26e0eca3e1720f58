/*
 * Adapts HandlerBase callbacks to a typed MobileDataListener. On success the response is narrowed
 * to MobileData and forwarded; on failure only the handler is forwarded. Nothing happens while no
 * listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.MobileData;
import com.dradenor.smh.api.model.WodfanResponseData;

public class MobileDataHandler extends HandlerBase {

	private static final long serialVersionUID = -5834231863396999343L;
	private MobileDataListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			// Throws ClassCastException if the response is not MobileData or the handler is
			// another HandlerBase subclass.
			listener.OnMobileDataSuccess((MobileData)responseData, (MobileDataHandler)callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.OnMobileDataFailure((MobileDataHandler)callBackHandler);
		}
	}

	public void setOnMobileDataListener(MobileDataListener listener) {
		this.listener = listener;
	}

	public interface MobileDataListener {
		void OnMobileDataSuccess(MobileData data,
				MobileDataHandler callBackHandler);

		void OnMobileDataFailure(MobileDataHandler callBackHandler);
	}

}

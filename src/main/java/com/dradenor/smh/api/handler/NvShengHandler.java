/*
 * Relays a DataNanSheng response or a failure to one OnNvShengRequestListener, registered through
 * setNanShengListener. Each callback checks for a listener first and does nothing without one.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataNanSheng;
import com.dradenor.smh.api.model.WodfanResponseData;

public class NvShengHandler extends HandlerBase {

	private static final long serialVersionUID = -4673295892470218693L;
	private OnNvShengRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			// Requires the handler argument to be an NvShengHandler; a NanShengHandler or any
			// other subclass here throws ClassCastException.
			listener.onNvShengRequestFinish((DataNanSheng) responseData,
					(NvShengHandler) callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onNvShengRequestFailure((NvShengHandler) callBackHandler);
		}
	}

	public void setNanShengListener(OnNvShengRequestListener listener) {
		this.listener = listener;
	}

	public interface OnNvShengRequestListener {
		void onNvShengRequestFinish(DataNanSheng result,
				NvShengHandler callBackHandler);

		void onNvShengRequestFailure(NvShengHandler callBackHandler);
	}

}

/*
 * Hands a DataPinDao response to one OnPinDaoRequestListener after casting the generic response
 * and handler types. The listener interface declares only a finish callback.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataPinDao;
import com.dradenor.smh.api.model.WodfanResponseData;

public class PinDaoHandler extends HandlerBase {

	private static final long serialVersionUID = -2482115554871921288L;
	private OnPinDaoRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			// Throws ClassCastException when the response is not DataPinDao or the handler is not
			// a PinDaoHandler.
			listener.onPinDaoRequestFinish((DataPinDao) responseData,
					(PinDaoHandler) callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {

	}

	public void setPinDaoListener(OnPinDaoRequestListener listener) {
		this.listener = listener;
	}

	public interface OnPinDaoRequestListener {
		void onPinDaoRequestFinish(DataPinDao result,
				PinDaoHandler callBackHandler);
	}

}

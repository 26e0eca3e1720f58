/*
 * Relays the results of a message-center list request to one OnMsgcenterRequestListener, casting
 * the response to DataWaterFall on success. With no listener set, both outcomes are ignored.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataWaterFall;
import com.dradenor.smh.api.model.WodfanResponseData;

public class MsgcenterListHandler extends HandlerBase {

	private static final long serialVersionUID = -1892691007721676464L;
	private OnMsgcenterRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			listener.onMsgcenterRequestFinish((DataWaterFall) responseData,
					(MsgcenterListHandler) callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null) {
			// The failure path passes the handler as a plain HandlerBase without a cast, so it
			// cannot throw ClassCastException the way the success path can.
			listener.onMsgcenterRequestFailure(callBackHandler);
		}
	}

	public void setMsgcenterListener(OnMsgcenterRequestListener listener) {
		this.listener = listener;
	}

	public interface OnMsgcenterRequestListener {
		void onMsgcenterRequestFinish(DataWaterFall result,
				MsgcenterListHandler callBackHandler);

		void onMsgcenterRequestFailure(HandlerBase callBackHandler);
	}

}

/*
 * Generic handler that passes parsed response data uncast to an OnHandlerListener, for requests
 * that need no dedicated data type. Failures go to onGetResultRequestFailure, and both calls are
 * skipped while no listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponseData;

public class HandlerBaseImp extends HandlerBase {
	private static final long serialVersionUID = 2288382210978970536L;
	private OnHandlerListener listener;

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null)
			listener.onGetResultRequestFailure((HandlerBaseImp) handler);
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		// Unlike the typed handlers, no cast is applied, so any WodfanResponseData subtype reaches
		// the listener.
		if (listener != null)
			listener.onGetResultRequestFinish(data, (HandlerBaseImp) handler);
	}

	public void setGetResultListener(OnHandlerListener requestlistener) {
		listener = requestlistener;
	}

	public interface OnHandlerListener {
		void onGetResultRequestFailure(HandlerBaseImp handler);

		void onGetResultRequestFinish(WodfanResponseData dataLogin,
                                      HandlerBaseImp handler);
	}

}

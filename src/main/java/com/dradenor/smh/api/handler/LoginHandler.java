/*
 * Forwards the login result to one listener: HandlerBase failures call onGetResultRequestFailure,
 * and parsed data cast to DataLogin calls onGetResultRequestFinish. Both are skipped while no
 * listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataLogin;
import com.dradenor.smh.api.model.WodfanResponseData;

public class LoginHandler extends HandlerBase {
	private static final long serialVersionUID = -3161949232766694582L;
	private OnLoginHandlerListener listener;

	@Override
	public void onFailure(HandlerBase handler) {
		// When repliers are registered, a failure with a non-zero status reaches them instead and
		// this is not called.
		if (listener != null)
			listener.onGetResultRequestFailure((LoginHandler) handler);
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		// Called after HandlerBase has already shown any server message or error for the response.
		if (listener != null)
			listener.onGetResultRequestFinish((DataLogin) data,
					(LoginHandler) handler);
	}

	public void setGetResultListener(
            OnLoginHandlerListener requestlistener) {
		listener = requestlistener;
	}

	public interface OnLoginHandlerListener {
		void onGetResultRequestFailure(LoginHandler handler);

		void onGetResultRequestFinish(DataLogin dataLogin,
                                      LoginHandler handler);
	}

}

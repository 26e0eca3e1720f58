/*
 * Forwards the result of a password-recovery request to an optional listener: failures from
 * HandlerBase go to onGetResultRequestFailure, and parsed data, cast to DataForgetPassword, goes
 * to onGetResultRequestFinish.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataForgetPassword;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ForgetPasswordHandler extends HandlerBase {

	private OnForgetPasswordrHandlerListener listener;

	@Override
	public void onFailure(HandlerBase handler) {
		// Null-checked because setGetResultListener may not have been called before the request
		// completed.
		if (listener != null)
			listener.onGetResultRequestFailure((ForgetPasswordHandler) handler);
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		// The cast requires the response parser to have produced a DataForgetPassword for this
		// request.
		if (listener != null)
			listener.onGetResultRequestFinish((DataForgetPassword) data,
					(ForgetPasswordHandler) handler);
	}

	public void setGetResultListener(
            OnForgetPasswordrHandlerListener requestlistener) {
		listener = requestlistener;
	}

	public interface OnForgetPasswordrHandlerListener {
		void onGetResultRequestFailure(ForgetPasswordHandler handler);

		void onGetResultRequestFinish(DataForgetPassword dataLogin,
                                      ForgetPasswordHandler handler);
	}

}

/*
 * Forwards the outcome of a check-number request to one listener: failures call
 * onGetResultRequestFailure, and parsed data cast to DataCheckNumber calls
 * onGetResultRequestFinish. Both calls are null-guarded, so a handler with no listener silently
 * drops results.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataCheckNumber;
import com.dradenor.smh.api.model.WodfanResponseData;

public class GetCheckNumberHandler extends HandlerBase {
	private static final long serialVersionUID = 1L;
	private OnGetCheckNumberHandlerListener listener;

	@Override
	public void onFailure(HandlerBase handler) {
		// Fires only when HandlerBase routes the failure to the handler itself, that is, when no
		// replier list exists or the status code is 0.
		if (listener != null)
			listener.onGetResultRequestFailure((GetCheckNumberHandler) handler);
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		// Runs before any registered RequestResultReplier is told of success.
		if (listener != null)
			listener.onGetResultRequestFinish((DataCheckNumber) data,
					(GetCheckNumberHandler) handler);
	}

	public void setGetResultListener(
            OnGetCheckNumberHandlerListener requestlistener) {
		listener = requestlistener;
	}

	public interface OnGetCheckNumberHandlerListener {
		void onGetResultRequestFailure(GetCheckNumberHandler handler);

		void onGetResultRequestFinish(DataCheckNumber dataLogin,
                                      GetCheckNumberHandler handler);
	}

}

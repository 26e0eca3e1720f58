/*
 * Turns a registration response into one of two listener calls, choosing between them by the error
 * code of the response held by the base class rather than by the data itself.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataRegist;
import com.dradenor.smh.api.model.WodfanResponseData;

public class RegisterHandler extends HandlerBase {
	private static final long serialVersionUID = 5279600923565817175L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		// A null error code means success; any other value sends the same cast data to
		// onRegisterHandlerError instead. Without a listener, neither call runs.
		if (getResponse().getErrorCode() == null && listener != null) {
			listener.OnRegisterHandlerFinish((DataRegist) data, (RegisterHandler) handler);
		} else if (listener != null) {
			listener.onRegisterHandlerError((DataRegist) data, (RegisterHandler) handler);
		}
	}

	/**
	 * Transport failures are reported to the listener as an error with no data.
	 */
	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.onRegisterHandlerError(null, (RegisterHandler) handler);
		}
	}
	
	private OnRegisterHandlerListener listener;
	public void setListener(OnRegisterHandlerListener ondossologinghandlerlistener) {
		listener = ondossologinghandlerlistener;
	}
	public interface OnRegisterHandlerListener{
		public void OnRegisterHandlerFinish(DataRegist data,RegisterHandler handler);
		public void onRegisterHandlerError(DataRegist data,RegisterHandler handler);
	}
}

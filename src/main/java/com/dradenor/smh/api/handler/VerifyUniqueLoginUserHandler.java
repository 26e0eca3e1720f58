/*
 * Routes HandlerBase success and failure callbacks to an OnVerifyLoginHandlerListener. Before each
 * call the response is cast to DataVerifyUniqueLoginUser and the handler to
 * VerifyUniqueLoginUserHandler, and both callbacks are dropped when no listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataVerifyUniqueLoginUser;
import com.dradenor.smh.api.model.WodfanResponseData;

public class VerifyUniqueLoginUserHandler  extends HandlerBase {
	
	private static final long serialVersionUID = 3954984781057604787L;
	
	/*
	 * 回调接口
	 */
	public interface OnVerifyLoginHandlerListener{
		public void onResultRequestFinish(DataVerifyUniqueLoginUser result, VerifyUniqueLoginUserHandler handler);
		public void onResultRequestFailure(VerifyUniqueLoginUserHandler handler);
	}
	
	private OnVerifyLoginHandlerListener listener;

	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			listener.onResultRequestFinish((DataVerifyUniqueLoginUser)result, (VerifyUniqueLoginUserHandler)handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.onResultRequestFailure((VerifyUniqueLoginUserHandler)handler);
		}
	}
	
	/**
	 * This replaces any earlier listener, so only the most recent one receives callbacks, and
	 * passing null stops delivery.
	 */
	public void setGetResultListener(OnVerifyLoginHandlerListener l){
		listener = l;
	}

}

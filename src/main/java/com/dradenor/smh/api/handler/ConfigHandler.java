/*
 * Hands a parsed WodfanConfig to the OnConfigRequestListener registered through
 * setWaterFallListener. A failed request reaches no listener, because onFailure is empty.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanConfig;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ConfigHandler extends HandlerBase {

	private static final long serialVersionUID = -3121798671949715762L;

	public interface OnConfigRequestListener {
		void onConfigRequestFinish(WodfanConfig responseData, ConfigHandler handler);
	}

	private OnConfigRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (null != listener) {
			// Silently skipped when setWaterFallListener has not been called or was given null.
			listener.onConfigRequestFinish((WodfanConfig) responseData, (ConfigHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
	}

	public void setWaterFallListener(OnConfigRequestListener listener) {
		this.listener = listener;
	}
}

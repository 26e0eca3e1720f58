/*
 * Reduces a request to a plain ok or error signal: onSuccess parses the raw string with
 * JsonUtil.getResult and checks its error fields. onGetJson is left empty, so parsed data arriving
 * there is ignored.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponse;
import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.util.JsonUtil;

public class SimpleHandler extends HandlerBase {
	private static final long serialVersionUID = 2735658715797043215L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
	}
	
	public void onSuccess(String data) {
		WodfanResponse response = JsonUtil.getResult(data);
		// A non-null error code or error value counts as an error; when both are null,
		// onSimpleRequestOk runs. With a listener set, getResult must return non-null, or reading
		// its fields throws.
		if (listener != null && (response.getErrorCode() != null || response.getError() != null)) {
			listener.onSimpleRequestError();
		} else {
			if (listener != null) {
				listener.onSimpleRequestOk();
			}
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			listener.onSimpleRequestError();
		}
	}

	private OnSimpleRequestListener listener;

	public void setListener(OnSimpleRequestListener onsimplerequestlistener) {
		listener = onsimplerequestlistener;
	}

	public interface OnSimpleRequestListener {
		public void onSimpleRequestOk();
		
		public void onSimpleRequestError();
	}
	
}

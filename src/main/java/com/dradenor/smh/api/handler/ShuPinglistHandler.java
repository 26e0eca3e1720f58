/*
 * Sends data cast to DataShuPing to a listener through onShuChengInfoRequestFinish. Failures are
 * ignored because the listener interface has no failure callback.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataShuPing;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ShuPinglistHandler extends HandlerBase{

	private static final long serialVersionUID = 5248858011766912L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		if (listener != null) {
			// This listener method has the same name as the one in the ShuChengInfoHandler
			// listener, but it takes DataShuPing and this handler type.
			listener.onShuChengInfoRequestFinish((DataShuPing) data, (ShuPinglistHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
	}

	private ShuPingRequestListener listener;
	public void setListener(ShuPingRequestListener onconfigrequestlistener) {
		listener = onconfigrequestlistener;
	}
	public interface ShuPingRequestListener{
		public void onShuChengInfoRequestFinish(DataShuPing data,ShuPinglistHandler handler);
	}
}

/*
 * Reports results cast to DataShuJiXiangQing to a listener, and failures through
 * onGetResultRequestFailure, passing the handler in both cases. Without a listener, nothing is
 * reported.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataShuJiXiangQing;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ShuJiXiangQingHandler extends HandlerBase{

	private static final long serialVersionUID = -2855614063622059237L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		if (listener != null) {
			listener.onShuJiXiangQingRequestFinish((DataShuJiXiangQing) data, (ShuJiXiangQingHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (listener != null) {
			// The failure callback uses the name onGetResultRequestFailure, which the recommend
			// and recycle listener interfaces also use, but each interface is declared separately,
			// so none can stand in for another.
			listener.onGetResultRequestFailure((ShuJiXiangQingHandler)handler);
		}
	}

	private OnShuJiXiangQingRequestListener listener;
	public void setShuJiXiangQingListener(OnShuJiXiangQingRequestListener onconfigrequestlistener) {
		listener = onconfigrequestlistener;
	}
	public interface OnShuJiXiangQingRequestListener{
		public void onShuJiXiangQingRequestFinish(DataShuJiXiangQing data,ShuJiXiangQingHandler handler);
		public void onGetResultRequestFailure(ShuJiXiangQingHandler mhandler);
	}
	
}

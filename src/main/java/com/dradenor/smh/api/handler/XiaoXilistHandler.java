/*
 * Passes successful HandlerBase responses to one XiaoXiZhongXinListener after casting them to
 * DataXiaoXi and the handler to XiaoXilistHandler. The listener interface declares only this
 * finish callback.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataXiaoXi;
import com.dradenor.smh.api.model.WodfanResponseData;

public class XiaoXilistHandler  extends HandlerBase {

	private static final long serialVersionUID = 5248858011766912L;

	public interface  XiaoXiZhongXinListener{
		void onXiaoXiInfoRequestFinish(DataXiaoXi result, XiaoXilistHandler handler);
	}
	
	private XiaoXiZhongXinListener listener;

	/**
	 * This replaces any earlier listener, and null stops delivery of results.
	 */
	public void setListener(XiaoXiZhongXinListener onconfigrequestlistener) {
		listener = onconfigrequestlistener;
	}

	

	@Override
	public void onFailure(HandlerBase handler) {
		
	}

	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			listener.onXiaoXiInfoRequestFinish((DataXiaoXi)result, (XiaoXilistHandler)handler);
		}
	}

}

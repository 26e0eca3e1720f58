/*
 * Relays the outcome of a recommendation request to one registered listener: onGetJson casts the
 * parsed data to DataRecommend and reports success, and onFailure reports failure. Both callbacks
 * do nothing until setGetResultListener has been called.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataRecommend;
import com.dradenor.smh.api.model.WodfanResponseData;

public class RecommendHandler extends HandlerBase {
	private static final long serialVersionUID = 7156060038381301941L;

	@Override
	public void onFailure(HandlerBase mhandler) {
		if (listener != null) {
			listener.onGetResultRequestFailure((RecommendHandler)mhandler);
		}
	}
	
	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase mhandler) {
		if (listener != null) {
			listener.onGetResultRequestFinish((DataRecommend)data, (RecommendHandler)mhandler);
		}
	}

	/**
	 * A single listener slot; setting it again replaces the previous listener, and null turns both
	 * callbacks off.
	 */
	private OnRecommendHandlerListener listener;
	public void setGetResultListener(OnRecommendHandlerListener requestlistener) {
		listener = requestlistener;
	}
	public interface OnRecommendHandlerListener{
		public void onGetResultRequestFinish(DataRecommend data,RecommendHandler mhandler);
		public void onGetResultRequestFailure(RecommendHandler mhandler);
	}
	
}

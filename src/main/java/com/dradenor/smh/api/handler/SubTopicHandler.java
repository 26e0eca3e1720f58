/*
 * Turns the generic success and failure callbacks of HandlerBase into calls on one typed listener.
 * The response is cast to DataSubTopic and the handler to SubTopicHandler before each call, and
 * both callbacks are dropped when no listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataSubTopic;
import com.dradenor.smh.api.model.WodfanResponseData;

public class SubTopicHandler extends HandlerBase {
	
	private static final long serialVersionUID = -4673295892470218693L;

	/**
	 * Only one listener is held, so setSubTopicListener replaces any earlier one.
	 */
	private OnSubTopicRequestListener listener;

	@Override
	public void onFailure(HandlerBase handler) {
		if(listener != null){
			listener.onSubTopicRequestFailure((SubTopicHandler)handler);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			listener.onSubTopicRequestFinish((DataSubTopic)result, (SubTopicHandler)handler);
		}
	}
	
	public void setSubTopicListener(OnSubTopicRequestListener l) {
		listener = l;
	}

	public interface OnSubTopicRequestListener {
		void onSubTopicRequestFinish(DataSubTopic result,SubTopicHandler handler);
		void onSubTopicRequestFailure(SubTopicHandler handler);
	}

}

/*
 * Delivers HandlerBase outcomes to an OnTopicListRequestListener. The success path casts the
 * response to the general WodfanResponseDataList rather than to a topic-specific model, and the
 * handler to TopicListHandler.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.api.model.WodfanResponseDataList;

public class TopicListHandler extends HandlerBase {
	
	private static final long serialVersionUID = -7508651792289374298L;

	public interface OnTopicListRequestListener {
		void onTopicListRequestFinish(WodfanResponseDataList result,TopicListHandler handler);
		void onTopicListRequestFailure(TopicListHandler handler);
	}
	
	private OnTopicListRequestListener listener;
	
	
	@Override
	public void onFailure(HandlerBase handler) {
		if(listener != null){
			listener.onTopicListRequestFailure((TopicListHandler)handler);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			// This throws ClassCastException if the response object is not a
			// WodfanResponseDataList, and with no listener set the response is discarded.
			listener.onTopicListRequestFinish((WodfanResponseDataList)result, (TopicListHandler)handler);
		}
	}
	
	public void setTopicListListener(
			OnTopicListRequestListener listener) {
		this.listener = listener;
	}

}

/*
 * Bridges HandlerBase callbacks to an OnTopicDetailRequestListener. onGetJson casts the response
 * to DataTopicDetail and calls onTopicListRequestFinish, while onFailure calls
 * onTopicDetailRequestError, both with the handler cast to TopicDetailHandler.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataTopicDetail;
import com.dradenor.smh.api.model.WodfanResponseData;

public class TopicDetailHandler extends HandlerBase {

	private static final long serialVersionUID = 2209012022645831601L;
	
	public interface OnTopicDetailRequestListener {
		void onTopicListRequestFinish(DataTopicDetail result,TopicDetailHandler handler);
		void onTopicDetailRequestError(TopicDetailHandler handler);
	}
	
	private OnTopicDetailRequestListener listener;
	

	
	@Override
	public void onFailure(HandlerBase handler) {
		if(listener != null){
			listener.onTopicDetailRequestError((TopicDetailHandler)handler);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData result, HandlerBase handler) {
		if(listener != null){
			// The casts assume the response is a DataTopicDetail and the handler is a
			// TopicDetailHandler, and either mismatch throws ClassCastException. Passing the
			// handler lets a listener shared by several instances see which one finished.
			listener.onTopicListRequestFinish((DataTopicDetail)result, (TopicDetailHandler)handler);
		}
	}
	
	public void setListener(
			OnTopicDetailRequestListener listener) {
		this.listener = listener;
	}

}

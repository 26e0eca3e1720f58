/*
 * Forwards a chapter-info reply, cast to DataChapterCommunicate, to one
 * OnChapterInfoRequestListener. Failures go to onWaterFallRequestFailure, which takes a plain
 * HandlerBase. Unlike the success path, the failure path performs no cast and so cannot throw
 * ClassCastException.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataChapterCommunicate;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ChapterInfoHandler extends HandlerBase {

	private static final long serialVersionUID = -4599977185752985330L;

	public static interface OnChapterInfoRequestListener {
		public void onChapterInfoRequestFinish(DataChapterCommunicate data, ChapterInfoHandler handler);
		/**
		 * The failure method is typed to HandlerBase, so an implementation must cast if it needs
		 * ChapterInfoHandler members.
		 */
		public void onWaterFallRequestFailure(HandlerBase handler);
	}

	private OnChapterInfoRequestListener listener;

	@Override
	public void onFailure(HandlerBase handlerbase) {
		if (listener != null) {
			// The handler is passed through uncast.
			listener.onWaterFallRequestFailure(handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handlerbase) {
		if (listener != null) {
			// A reply that is not a DataChapterCommunicate makes this cast throw
			// ClassCastException.
			listener.onChapterInfoRequestFinish((DataChapterCommunicate)data, (ChapterInfoHandler)handlerbase);
		}
	}

	public void setChapterInfoListener(
			OnChapterInfoRequestListener onconfigrequestlistener) {
		// Only one listener is kept; each call replaces it.
		listener = onconfigrequestlistener;
	}

}

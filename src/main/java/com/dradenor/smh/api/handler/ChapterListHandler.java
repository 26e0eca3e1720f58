/*
 * Sends a chapter-list reply, cast to DataChapterList, to one OnChapterListRequestListener, or
 * reports a failure with only the handler. Nothing is sent while no listener is set, so it must be
 * assigned before the request completes for either outcome to be seen.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataChapterList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ChapterListHandler extends HandlerBase {

	private static final long serialVersionUID = -4673295892470218693L;

	/**
	 * One listener handles both outcomes, and each call identifies the handler involved.
	 */
	public static interface OnChapterListRequestListener {
		void onChapterListRequestFinish(DataChapterList data, ChapterListHandler handler);
		void onChapterListRequestFailure(ChapterListHandler handler);
	}

	private OnChapterListRequestListener listener;

	@Override
	public void onFailure(HandlerBase handlerbase) {
		// No response data accompanies a failure.
		if (listener != null) {
			listener.onChapterListRequestFailure((ChapterListHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handlerbase) {
		if (listener != null) {
			// The reply must be a DataChapterList; another model type makes the cast throw
			// ClassCastException.
			listener.onChapterListRequestFinish((DataChapterList)data, (ChapterListHandler)handlerbase);
		}
	}

	public void setChapterListListener(
			OnChapterListRequestListener ontopiclistrequestlistener) {
		// Overwrites the listener; null silences both callbacks.
		listener = ontopiclistrequestlistener;
	}


}

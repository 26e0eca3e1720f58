/*
 * Routes a batch chapter-list reply to one onBatchChapterListListener. onGetJson casts the data to
 * ChapterList and calls the success method, and onFailure calls the failure method with the
 * handler. Nothing is sent while the listener is null.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.ChapterList;
import com.dradenor.smh.api.model.WodfanResponseData;

public class BatchChapterListHandler extends HandlerBase {

	private static final long serialVersionUID = 6896818405870279972L;
	
	/**
	 * This field has package access, so classes in the same package can assign it directly without
	 * calling setonBatchChapterListListener.
	 */
	onBatchChapterListListener listener;
	public interface onBatchChapterListListener{
		
		public void onBatchChapterListListenerSuccess(ChapterList list,BatchChapterListHandler handler);
		public void onBatchChapterListListenerFailure(BatchChapterListHandler handler);
	}
	@Override
	public void onFailure(HandlerBase handlerbase) {
		if(listener != null){
			listener.onBatchChapterListListenerFailure((BatchChapterListHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handlerbase) {
		if(listener != null){
			// The cast requires a ChapterList; another subtype throws ClassCastException here.
			listener.onBatchChapterListListenerSuccess((ChapterList)data,(BatchChapterListHandler)handlerbase);
		}
	}
	
	public void setonBatchChapterListListener(onBatchChapterListListener batchListener){
		// Replaces the current listener; null turns off both callbacks.
		listener = batchListener;
	}
}

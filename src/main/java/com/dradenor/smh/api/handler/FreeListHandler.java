/*
 * Delivers the outcome of a free-list request to a FreeListListener: parsed data, cast to
 * FreeListData, goes to onFreeListSuccess and failures go to onFreeListFailure. Both calls are
 * skipped while no listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.FreeListData;
import com.dradenor.smh.api.model.WodfanResponseData;

public class FreeListHandler extends HandlerBase {

	private static final long serialVersionUID = 207687051524784105L;
	private FreeListListener listener;

	@Override
	public void onFailure(HandlerBase handler) {
		// HandlerBase calls this only when no RequestResultReplier has been added, or directly
		// when the HTTP status is 0.
		if (listener != null)
			listener.onFreeListFailure((FreeListHandler) handler);
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
		if (listener != null)
			listener.onFreeListSuccess((FreeListData) data,
					(FreeListHandler) handler);
	}

	public void setFreeListListener(FreeListListener ls) {
		listener = ls;
	}

	public interface FreeListListener {
		void onFreeListSuccess(FreeListData dataFreeList, FreeListHandler handler);

		void onFreeListFailure(FreeListHandler handler);
	}

}

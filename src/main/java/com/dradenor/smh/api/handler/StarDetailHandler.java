/*
 * Passes star detail results, cast to DataStarDetail, to a listener, and signals failure through
 * onStarDetailRequestError with only the handler. Nothing is delivered until setListener has been
 * called.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataStarDetail;
import com.dradenor.smh.api.model.WodfanResponseData;

public class StarDetailHandler extends HandlerBase {
	private static final long serialVersionUID = 8861933797996331415L;

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase mhandler) {
		if (listener != null) {
			listener.onStarDetailRequestFinish((DataStarDetail) data, (StarDetailHandler) mhandler);
		}
	}

	@Override
	public void onFailure(HandlerBase mhandler) {
		if (listener != null) {
			listener.onStarDetailRequestError((StarDetailHandler) mhandler);
		}
	}

	/**
	 * Holds one listener at a time; setListener overwrites any earlier one, and null silences both
	 * callbacks.
	 */
	private OnStarDetailRequestListener listener;

	public void setListener(OnStarDetailRequestListener onstardetailrequestlistener) {
		listener = onstardetailrequestlistener;
	}

	public interface OnStarDetailRequestListener {
		public void onStarDetailRequestFinish(DataStarDetail data,StarDetailHandler mhandler);
		public void onStarDetailRequestError(StarDetailHandler mhandler);
	}
}

/*
 * Routes the outcome of a classify request to one OnClassifyRequestListener: parsed data goes to
 * onClassifyRequestFinish, a failure goes to onClassifyRequestFailure. Nothing is reported until
 * setClassifyListener has stored a listener.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataClassify;
import com.dradenor.smh.api.model.WodfanResponseData;

/**
 * Hands a parsed classify response to the registered listener. The onFailure override reports
 * request failures to the listener through onClassifyRequestFailure.
 */
public class ClassifyHandler extends HandlerBase {

	private static final long serialVersionUID = -3307623510118782578L;

	/**
	 * Null until setClassifyListener runs. Both callbacks check it first, so results that arrive
	 * without a listener are dropped.
	 */
	private OnClassifyRequestListener listener;

	public interface OnClassifyRequestListener {
		void onClassifyRequestFinish(DataClassify responseData, ClassifyHandler handler);

		void onClassifyRequestFailure(ClassifyHandler handler);
	}

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (null != listener) {
			// responseData must be a DataClassify or null, or the cast throws ClassCastException.
			// The handler argument must likewise be a ClassifyHandler.
			listener.onClassifyRequestFinish((DataClassify) responseData,
					(ClassifyHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		if (null != listener) {
			listener.onClassifyRequestFailure((ClassifyHandler) handler);
		}
	}

	public void setClassifyListener(OnClassifyRequestListener listener) {
		this.listener = listener;
	}
}

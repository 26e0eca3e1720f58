/*
 * Forwards the outcome of a request whose response is a DataClassifySecond to an
 * OnClassifySecondRequestListener. Parsed data goes to onClassifySecondRequestFinish and failures
 * go to onClassifySecondRequestFailure. Both paths are skipped while no listener is set.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataClassifySecond;
import com.dradenor.smh.api.model.WodfanResponseData;

public class ClassifySecondHandler extends HandlerBase {

	private static final long serialVersionUID = -3307623510118782578L;

	private OnClassifySecondRequestListener listener;

	public interface OnClassifySecondRequestListener {
		void onClassifySecondRequestFinish(DataClassifySecond responseData, ClassifySecondHandler handler);

		void onClassifySecondRequestFailure(ClassifySecondHandler handler);
	}

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (null != listener) {
			// responseData must be a DataClassifySecond or null, and handler must be a
			// ClassifySecondHandler; any other type makes the cast throw ClassCastException.
			listener.onClassifySecondRequestFinish((DataClassifySecond) responseData,
					(ClassifySecondHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
		 if (null != listener) {
		 listener.onClassifySecondRequestFailure((ClassifySecondHandler) handler);
		 }
	}

	public void setClassifySecondListener(OnClassifySecondRequestListener listener) {
		this.listener = listener;
	}
}

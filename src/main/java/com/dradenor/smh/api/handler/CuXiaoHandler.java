/*
 * Passes a parsed DataCuXiao to the OnCuXiaoRequestListener set by setCuXiaoListener. The listener
 * has only a finish callback and onFailure does nothing, so a failed request yields no callback.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataCuXiao;
import com.dradenor.smh.api.model.WodfanResponseData;

public class CuXiaoHandler extends HandlerBase {

	private static final long serialVersionUID = -3307623510118782578L;

	private OnCuXiaoRequestListener listener;

	public interface OnCuXiaoRequestListener {
		void onCuXiaoRequestFinish(DataCuXiao responseData, CuXiaoHandler handler);

	}

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (null != listener) {
			// Requires responseData to be a DataCuXiao or null, and does nothing when no listener
			// is set.
			listener.onCuXiaoRequestFinish((DataCuXiao) responseData, (CuXiaoHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {

	}

	public void setCuXiaoListener(OnCuXiaoRequestListener listener) {
		this.listener = listener;
	}
}

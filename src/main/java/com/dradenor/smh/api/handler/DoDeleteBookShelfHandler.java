/*
 * Routes a parsed DataBookShelfDelete by its error code. A null code sends the data to
 * onDoDeleteBookShelfRequestFinish. A non-null code is first given, together with its error, to
 * ApiUtil.dealWithErrorAndErrorCode, and is then reported through onDoDeleteBookShelfRequestError.
 * onFailure is empty, so failed requests notify nobody.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.model.DataBookShelfDelete;
import com.dradenor.smh.api.model.WodfanResponseData;

public class DoDeleteBookShelfHandler extends HandlerBase {

	private static final long serialVersionUID = 8332187095474411842L;

	public interface OnDoDeleteBookShelfRequestListener {
		void onDoDeleteBookShelfRequestFinish(DataBookShelfDelete responseData, DoDeleteBookShelfHandler handler);

		void onDoDeleteBookShelfRequestError(DoDeleteBookShelfHandler handler);
	}

	private OnDoDeleteBookShelfRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (getResponse().getErrorCode() == null && null != listener) {
			listener.onDoDeleteBookShelfRequestFinish((DataBookShelfDelete) responseData, (DoDeleteBookShelfHandler) handler);
		} else if (getResponse().getErrorCode() != null && listener != null) {
			// Runs before the listener callback, so whatever ApiUtil does with the code and error
			// happens first.
			ApiUtil.dealWithErrorAndErrorCode(getResponse().getErrorCode(), getResponse().getError());
			listener.onDoDeleteBookShelfRequestError((DoDeleteBookShelfHandler) handler);
		}
	}

	@Override
	public void onFailure(HandlerBase handler) {
	}

	public void setListener(OnDoDeleteBookShelfRequestListener listener) {
		this.listener = listener;
	}

}

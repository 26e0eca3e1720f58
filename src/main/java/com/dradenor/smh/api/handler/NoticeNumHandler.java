/*
 * Hands a DataNoticeNum response to one OnNoticeNumRequestListener after casting the generic
 * response and handler types. The listener interface declares only a finish callback.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataNoticeNum;
import com.dradenor.smh.api.model.WodfanResponseData;

public class NoticeNumHandler extends HandlerBase {

	private static final long serialVersionUID = 5663787659759102934L;

	private OnNoticeNumRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null) {
			// Throws ClassCastException if the response is not a DataNoticeNum or the handler is
			// not a NoticeNumHandler.
			listener.onNoticeNumRequestFinish((DataNoticeNum) responseData,
					(NoticeNumHandler) callBackHandler);
		}
	}

	@Override
	public void onFailure(HandlerBase callBackHandler) {

	}

	public void setListener(OnNoticeNumRequestListener listener) {
		this.listener = listener;
	}

	public interface OnNoticeNumRequestListener {
		void onNoticeNumRequestFinish(DataNoticeNum result,
				NoticeNumHandler callBackHandler);
	}

}

/*
 * Reports a message-delete response to a listener, choosing the finish or error callback from the
 * error code of the response stored on the handler. Failed HTTP requests produce no callback.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.DataMessageDelete;
import com.dradenor.smh.api.model.WodfanResponseData;

public class MessageDeleteHandler extends HandlerBase {

	private OnMessageDeleteHandlerListener listener;

	@Override
	public void onFailure(HandlerBase handler) {

	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handler) {
			
		// getResponse is set in onSuccess before onGetJson runs, so it is non-null here. Only a
		// null error code counts as success: an empty-string code, which HandlerBase does not
		// treat as an error, still goes to the error callback.
		if ((listener != null) && (this.getResponse().getErrorCode() == null) ){
			listener.OnMessageDeleteHandlerFinish((DataMessageDelete) data,
					(MessageDeleteHandler) handler);
		}else if (listener != null) {
			// The same parsed data is passed to the error callback.
			listener.onMessageDeleteHandlerError((DataMessageDelete) data,
					(MessageDeleteHandler) handler);
		}
	}

	public void setListener(
			OnMessageDeleteHandlerListener handlerlistener) {
		listener = handlerlistener;
	}

	public interface OnMessageDeleteHandlerListener {
		void OnMessageDeleteHandlerFinish(DataMessageDelete data,
				MessageDeleteHandler messageDeleteHandler);

		void onMessageDeleteHandlerError(DataMessageDelete data,
				MessageDeleteHandler messageDeleteHandler);
	}

}

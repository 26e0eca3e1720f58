/*
 * Passes the result of an order query to one OrderQueryListener, casting the response to
 * RechargeAccountItem on success and passing only the handler on failure. Neither callback does
 * anything until setListener is called.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.RechargeAccountItem;
import com.dradenor.smh.api.model.WodfanResponseData;

public class OrderQueryHandler extends HandlerBase {

	private static final long serialVersionUID = -4013726417045026333L;
	private OrderQueryListener listener;

	@Override
	public void onFailure(HandlerBase callBackHandler) {
		if (listener != null){
			listener.onOrderQueryFailure((OrderQueryHandler)callBackHandler);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData responseData,
			HandlerBase callBackHandler) {
		if (listener != null){
			// The response must be a RechargeAccountItem, or the cast throws ClassCastException
			// before the listener runs.
			listener.onOrderQuerySuccess((RechargeAccountItem)responseData, (OrderQueryHandler)callBackHandler);
		}
	}
	
	public void setListener(OrderQueryListener listener){
		this.listener = listener;
	}
		
	public interface OrderQueryListener{
		public void onOrderQuerySuccess(RechargeAccountItem data, OrderQueryHandler callBackHandler);
		public void onOrderQueryFailure(OrderQueryHandler callBackHandler);
	}
}

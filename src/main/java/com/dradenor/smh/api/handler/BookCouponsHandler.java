/*
 * Hands a book-coupons reply, cast to BookCouponsItem, to one OnBookCouponsListener, or reports a
 * failure with just the handler. Without a listener, both outcomes are ignored.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.BookCouponsItem;
import com.dradenor.smh.api.model.WodfanResponseData;

public class BookCouponsHandler extends HandlerBase {

	private static final long serialVersionUID = 1L;
	/**
	 * Both methods receive the handler, so one listener can serve several coupon requests.
	 */
	public static interface OnBookCouponsListener{
		public void onBookCouponsSuccess(BookCouponsItem item,BookCouponsHandler handler);
		public void onBookCouponsFailure(BookCouponsHandler handler);
	}
	private OnBookCouponsListener listener;
	@Override
	public void onFailure(HandlerBase handlerbase) {
		if(listener != null){
			listener.onBookCouponsFailure((BookCouponsHandler)handlerbase);
		}
	}

	@Override
	public void onGetJson(WodfanResponseData data, HandlerBase handlerbase) {
		if(listener != null){
			// The data must be a BookCouponsItem, or the cast throws ClassCastException.
			listener.onBookCouponsSuccess((BookCouponsItem)data, (BookCouponsHandler)handlerbase);
		}
	}
	
	public void setListener(OnBookCouponsListener ls){
		// The single listener slot is overwritten on each call.
		listener = ls;
	}
}

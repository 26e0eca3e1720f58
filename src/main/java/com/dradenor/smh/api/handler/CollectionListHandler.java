/*
 * Delivers a parsed WodfanResponseDataList to an OnCollectionListRequestListener and reports
 * failures through onCollectionListRequestFailure. It also overrides the raw HTTP onSuccess and
 * the four-argument onFailure callbacks. Those two overrides only hand the status code, headers,
 * body and error to the superclass unchanged.
 */
package com.dradenor.smh.api.handler;

import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.api.model.WodfanResponseDataList;

import org.apache.http.Header;

/**
 * 本人收藏列表
 */
public class CollectionListHandler extends HandlerBase{

	private static final long serialVersionUID = 4830604614717975751L;

	public interface OnCollectionListRequestListener {
		void onCollectionListRequestFinish(
				WodfanResponseDataList responseData,
				CollectionListHandler handler);

		void onCollectionListRequestFailure(CollectionListHandler handler);
	}

	private OnCollectionListRequestListener listener;

	@Override
	public void onGetJson(WodfanResponseData responseData, HandlerBase handler) {
		if (null != listener) {
			listener.onCollectionListRequestFinish(
					(WodfanResponseDataList) responseData,
					(CollectionListHandler) handler);
		}
	}

	/**
	 * Of the two onFailure overloads in this class, only this one-argument version calls the
	 * listener.
	 */
	@Override
	public void onFailure(HandlerBase handler) {
		 if (null != listener) {
		 listener.onCollectionListRequestFailure((CollectionListHandler) handler);
		 }
	}

	public void setListener(OnCollectionListRequestListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Adds nothing to the superclass handling: statusCode, headers and responseBody are passed
		// through exactly as received.
		super.onSuccess(statusCode, headers, responseBody);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// Like onSuccess above, this only delegates, so raw failures are processed entirely by the
		// superclass.
		super.onFailure(statusCode, headers, responseBody, error);
	}

}

package com.dradenor.smh.api.handler;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.dradenor.smh.util.WodfanLog;

/**
 * Tracks whether a binary request is in flight: processing is true from onStart until onFinish.
 */
public abstract class BinaryHandlerBase extends BinaryHttpResponseHandler {

	private boolean processing = false;
	
	public boolean isProcessing() {
		return processing;
	}
	
	/**
	 * Logs the raw failure response, then hands off to the no-argument onFailure that subclasses
	 * implement.
	 */
	public void onFailure(Throwable e, String response) {
		WodfanLog.e("BinaryBase API Failure: " + response);
		onFailure();
	}
	
	/**
	 * called if the http request failed 
	 */
	public abstract void onFailure();

	@Override
	public void onFinish() {
		processing = false;
	}

	@Override
	public void onStart() {
		processing = true;
	}

	public void onSuccess(byte[] binaryData) {
		// Raw bytes are passed to onGetJson unchanged; any parsing happens in the subclass.
		onGetJson(binaryData);
	}
	
    /**
     * handle the data received from server
     * @param binaryData response body
     */
    public abstract void onGetJson(byte[] binaryData);


}

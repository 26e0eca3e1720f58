/*
 * Receives downloaded image bytes through BinaryHandlerBase's onGetJson(byte[]) and onFailure()
 * hooks and reports them to an optional OnDownloadedListener. The raw HTTP callbacks are
 * overridden with empty bodies.
 */
package com.dradenor.smh.api.handler;

import org.apache.http.Header;

public class ImageDownloaderHandler extends BinaryHandlerBase {
	private OnDownloadedListener listener;

	@Override
	public void onFailure(int arg0, Header[] arg1,
			byte[] arg2, Throwable arg3) {
	}

	@Override
	public void onFailure() {
		if (listener != null) {
			listener.onErrorDownload();
		}
	}

	@Override
	public void onGetJson(byte[] data) {
		// Null bytes are reported as a download error rather than passed on.
		if (listener != null && data != null) {
			listener.onDownloaded(data);
		} else if (listener != null && data == null) {
			listener.onErrorDownload();
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
	}

	public void setListener(OnDownloadedListener listener) {
		this.listener = listener;
	}

	public interface OnDownloadedListener {
		void onDownloaded(byte[] arg2);

		void onErrorDownload();
	}

}

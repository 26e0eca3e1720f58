/*
 * Callback through which a download reports its output, or its failure with a message.
 */
package com.dradenor.smh.util;

public interface DownloadFileCallback {
	
	//下载成功
	public void downloadSuccess(Object output);
	//下载失败
	public void downloadError(Exception error, String msg);
}

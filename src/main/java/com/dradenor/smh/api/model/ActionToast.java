/*
 * Action carrying a message for a toast. The type is not set here, so it must be supplied from
 * outside.
 */
package com.dradenor.smh.api.model;

/**
 * 吐司提示，显示 message 的内容
 * 
 */
public class ActionToast extends ActionBase {

	private static final long serialVersionUID = -6273006807015838633L;

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}

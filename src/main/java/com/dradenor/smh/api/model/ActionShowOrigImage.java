/*
 * Action that shows an original image by URL. The constructor fixes the type to showBigPic.
 */
package com.dradenor.smh.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 原图查看
 * 
 */
public class ActionShowOrigImage extends ActionBase {

	private static final long serialVersionUID = 9188843545978577069L;

	@SerializedName(value = "picUrl")
	private String url;

	@SerializedName(value = "noSaveButton")
	private String showSaveButton;

	public ActionShowOrigImage(String url) {
		super.setActionType("showBigPic");
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Stores the flag as a string: true stores "1" and false stores "2", which is the value
	 * showSaveButton tests for.
	 */
	public void setShowSaveButton(boolean show) {
		showSaveButton = show ? "1" : "2";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Only "2" hides the button; null, "1" or any other value shows it, so an absent field means
	 * show.
	 */
	public boolean showSaveButton() {
		return TextUtils.equals("2", showSaveButton) ? false : true;
	}
}

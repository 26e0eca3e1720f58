/*
 * Holds styled text and, on each call, converts its align and fontSize strings into Android
 * gravity constants and pixel sizes.
 */
package com.dradenor.smh.api.model;

import android.text.TextUtils;
import android.view.Gravity;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;

public class ComponentWord extends ComponentBase {

	private static final long serialVersionUID = -5856119709764771852L;

	private String align;
	private String border;
	private String content;
	private String fontSize;
	private String style;

	/**
	 * Maps "left" to Gravity.LEFT and "right" to Gravity.RIGHT; "center", null or any other value
	 * falls back to Gravity.CENTER. Matching is case-sensitive, so "Left" also gives center.
	 */
	public int getAlign() {
		int gravityCenter = Gravity.CENTER;
		if (TextUtils.equals("center", align)) {
			return gravityCenter;
		}
		else if(TextUtils.equals("left", align))
		{
			return Gravity.LEFT;
		}
		else if(TextUtils.equals("right", align))
		{
			return Gravity.RIGHT;
		}
		return gravityCenter;
	}

	/**
	 * Never returns null: a missing border becomes an empty string.
	 */
	public String getBorder() {
		if(border==null)
			return "";
		return border;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Looks up a dimension resource through the application context on every call. "small" and
	 * "big" choose their own dimens, while "normal", null or any other text uses font_size_normal.
	 * getDimension returns a pixel value already scaled for the device.
	 */
	public float getFontSize() {
		if (TextUtils.equals("normal", fontSize))
			return WodfanApplication.getContextFromApplication().getResources()
					.getDimension(R.dimen.font_size_normal);
		else if (TextUtils.equals("small", fontSize))
			return WodfanApplication.getContextFromApplication().getResources()
					.getDimension(R.dimen.font_size_small);
		else if (TextUtils.equals("big", fontSize))
			return WodfanApplication.getContextFromApplication().getResources()
					.getDimension(R.dimen.font_size_big);
		else
			return WodfanApplication.getContextFromApplication().getResources()
					.getDimension(R.dimen.font_size_normal);
	}

	public String getStyle() {
		return style;
	}

	public void setBorder(String border) {
		this.border = border;
	}

	public void setStyle(String style) {
		this.style = style;
	}
}

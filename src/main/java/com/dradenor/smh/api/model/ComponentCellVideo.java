/*
 * Holds one image URL, set by the constructor and named picUrl in JSON through Gson's
 * SerializedName.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ComponentCellVideo extends ComponentBase {

	private static final long serialVersionUID = -1529440787953166091L;

	@SerializedName("picUrl")
	private String url;

	public ComponentCellVideo(String url) {
		super();
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}

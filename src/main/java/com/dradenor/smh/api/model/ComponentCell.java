/*
 * Holds one image URL, set by the constructor and mapped to the JSON key picUrl through Gson's
 * SerializedName.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ComponentCell extends ComponentBase {

	private static final long serialVersionUID = -8915750766826899807L;

	@SerializedName("picUrl")
	private String url;

	public ComponentCell(String url) {
		super();
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}

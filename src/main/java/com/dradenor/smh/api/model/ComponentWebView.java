/*
 * Holds one web URL, which Gson maps from the JSON key picUrl rather than from a name of its own.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ComponentWebView extends ComponentBase {

	private static final long serialVersionUID = -3900577407796684807L;

	@SerializedName("picUrl")
	private String urlWeb;

	public String getUrlWeb() {
		return urlWeb;
	}
}

/*
 * Holds a search word and an image URL taken from the JSON key picUrl; both have only getters.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ComponentCellSearchWord extends ComponentBase {

	private static final long serialVersionUID = -7394911517245480346L;

	@SerializedName("picUrl")
	private String url;

	private String word;

	public String getUrl() {
		return url;
	}

	public String getWord() {
		return word;
	}
}

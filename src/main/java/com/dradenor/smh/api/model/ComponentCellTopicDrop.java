/*
 * Holds one image URL, given to the constructor and mapped to the JSON key picUrl; it has the same
 * shape as ComponentCell.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ComponentCellTopicDrop extends ComponentBase {

	private static final long serialVersionUID = -7785174650790545804L;

	@SerializedName("picUrl")
	private String url;

	public ComponentCellTopicDrop(String url) {
		super();
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}

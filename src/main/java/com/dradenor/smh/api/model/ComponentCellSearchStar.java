/*
 * Holds a name, a star count kept as a string and an image URL from the JSON key picUrl; nothing
 * is parsed or checked.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ComponentCellSearchStar extends ComponentBase {

	private static final long serialVersionUID = -3648540751675906627L;

	private String name;
	private String starCount;
	@SerializedName("picUrl")
	private String url;

	public String getName() {
		return name;
	}

	public String getStarCount() {
		return starCount;
	}

	public String getUrl() {
		return url;
	}
}

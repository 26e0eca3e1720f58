/*
 * Holds a tile's counts as strings, description, id, video flag and image URL from picUrl, plus a
 * descriptionHeight that callers set after creation.
 */
package com.dradenor.smh.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ComponentCellWaterFall extends ComponentBase {

	private static final long serialVersionUID = -643322485290710712L;

	private String collectionCount;
	private String description;
	/**
	 * The only field with a setter; it stays 0 until setDescriptionHeight is called.
	 */
	private int descriptionHeight;
	private String hasVideo;
	private String id;
	private String itemsCount;
	@SerializedName("picUrl")
	private String url;

	public String getCollectionCount() {
		return collectionCount;
	}

	public String getDescription() {
		return description;
	}

	public int getDescriptionHeight() {
		return descriptionHeight;
	}

	public String getId() {
		return id;
	}

	public String getItemsCount() {
		return itemsCount;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * True only when hasVideo is exactly "1"; null, "0", "true" or any other text gives false.
	 */
	public boolean hasVideo() {
		return null != hasVideo && TextUtils.equals(hasVideo, "1") ? true : false;
	}

	public void setDescriptionHeight(int descriptionHeight) {
		this.descriptionHeight = descriptionHeight;
	}
}

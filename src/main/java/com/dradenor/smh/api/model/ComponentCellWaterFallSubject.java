/*
 * Holds a subject tile's category, collection and comment counts, date, description, id, image URL
 * from picUrl, and the poster's name and avatar. All fields are Strings with getters only.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ComponentCellWaterFallSubject extends ComponentBase {

	private static final long serialVersionUID = 3399110765441773310L;

	private String category;
	private String collectionCount;
	private String commentCount;
	private String dateTime;
	private String description;
	private String id;
	@SerializedName("picUrl")
	private String url;
	private String userAvatar;
	private String userName;

	/**
	 * Static accessor that returns the serialisation constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCategory() {
		return category;
	}

	public String getCollectionCount() {
		return collectionCount;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserName() {
		return userName;
	}
}

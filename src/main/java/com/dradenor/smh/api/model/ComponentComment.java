/*
 * Holds one comment: its id, a body made of ComponentWrapper items, floor, publish date, author
 * details and a deletable flag kept as a string. After creation, only commentId and userId can be
 * changed.
 */
package com.dradenor.smh.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ComponentComment extends ComponentBase {

	private static final long serialVersionUID = -8760001040352208579L;
	private String commentId;
	private ArrayList<ComponentWrapper> content;
	/**
	 * Filled from the JSON key isDeletable; getDeleteable returns the raw string and isDeleteable
	 * turns it into a boolean.
	 */
	@SerializedName("isDeletable")
	private String deletetable;
	private String floor;
	private String publishDate;
	private String userAvatar;
	private String userId;
	private String userName;

	public String getCommentId() {
		return commentId;
	}

	public ArrayList<ComponentWrapper> getContent() {
		return content;
	}

	public String getDeleteable() {
		return deletetable;
	}

	public String getFloor() {
		return floor;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * True only for exactly "1"; null, "0" or any other text gives false.
	 */
	public boolean isDeleteable() {
		return TextUtils.equals(deletetable, "1");
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}

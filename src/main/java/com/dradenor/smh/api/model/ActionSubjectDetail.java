/*
 * Subject detail action holding poster info, image size and URL, a date, collection and comment
 * counts, location and description as lists of ComponentWrapper, and a nested share action. Gson
 * maps the JSON key isDeletable onto the deletetable string, which isDeleteable turns into a
 * boolean. Location and description can be replaced through setters after parsing.
 */
package com.dradenor.smh.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 分享详情页
 * 
 */
@SuppressWarnings("rawtypes")
public class ActionSubjectDetail extends ActionBase {

	private static final long serialVersionUID = 3242452315659204107L;

	private String id;

	/**
	 * Kept as a raw string; only the exact value "1" counts as deletable.
	 */
	@SerializedName(value = "isDeletable")
	private String deletetable;
	private String userId;
	private String userName;
	private String userPicUrl;
	private String width;
	private String height;
	private String normalPicUrl;
	private String dateTime;
	private ArrayList<ComponentWrapper> location;
	private String collectionCount;
	private String commentCount;
	private ArrayList<ComponentWrapper> description;
	/**
	 * This field is returned by getAction, not by a getter named after it.
	 */
	private ActionBase shareAction;

	public ActionBase getAction() {
		return shareAction;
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

	public ArrayList<ComponentWrapper> getDescription() {
		return description;
	}

	public String getHeight() {
		return height;
	}

	public String getId() {
		return id;
	}

	public ArrayList<ComponentWrapper> getLocation() {
		return location;
	}

	public String getNormalPicUrl() {
		return normalPicUrl;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPicUrl() {
		return userPicUrl;
	}

	public String getWidth() {
		return width;
	}

	/** 是 否 可 以 被 删 除 */
	public boolean isDeleteable() {
		// TextUtils.equals accepts null, so a missing flag gives false instead of throwing; values
		// such as "0" or "true" also give false.
		return TextUtils.equals(deletetable, "1") ? true : false;
	}

	public void setDescription(ArrayList<ComponentWrapper> description) {
		this.description = description;
	}

	public void setLocation(ArrayList<ComponentWrapper> location) {
		this.location = location;
	}
}

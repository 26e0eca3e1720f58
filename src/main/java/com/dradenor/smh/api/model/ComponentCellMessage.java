/*
 * Holds a message cell's image URL, time string, sender name and avatar, and a body made of
 * ComponentWrapper items.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ComponentCellMessage extends ComponentBase {

	private static final long serialVersionUID = 730789637616297110L;

	@SerializedName("picUrl")
	private String url;

	private String dateTime;
	private ArrayList<ComponentWrapper> description;
	private String userAvatar;
	private String userName;

	/**
	 * Returns the description field under the name getContent; its items are wrapped components
	 * rather than plain text.
	 */
	public ArrayList<ComponentWrapper> getContent() {
		return description;
	}

	public String getDateTime() {
		return dateTime;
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

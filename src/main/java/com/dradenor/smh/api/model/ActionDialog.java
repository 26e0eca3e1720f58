/*
 * Dialog action with a title, a type and type id, a callback URL and a list of name/value/key
 * cells. It exposes only getters, so its fields are filled from outside, for example by Gson,
 * which maps the JSON key callbackUrl onto linkCallback.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 弹窗事件
 * 
 */
public class ActionDialog extends ActionBase {

	private static final long serialVersionUID = -6156414136646903326L;

	/**
	 * Gson reads and writes this field under the JSON name callbackUrl instead of linkCallback.
	 */
	@SerializedName("callbackUrl")
	private String linkCallback;
	private String title;
	private String type;
	private String typeId;
	/**
	 * Null when the source has no params, so callers should check it before iterating.
	 */
	private ArrayList<DialogCell> params;

	public String getLinkCallback() {
		return linkCallback;
	}

	public ArrayList<DialogCell> getParams() {
		return params;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getTypeId() {
		return typeId;
	}

	public static class DialogCell implements Serializable {

		private static final long serialVersionUID = 4183598414178701778L;
		private String name;
		private String value;
		private String key;

		/**
		 * Protected, so only this package and subclasses can construct cells; anyone can still
		 * change them through the public setters.
		 */
		protected DialogCell(String name, String value, String key) {
			this.name = name;
			this.value = value;
			this.key = key;
		}

		public String getKey() {
			return key;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}

}

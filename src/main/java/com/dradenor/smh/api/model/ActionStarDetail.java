/*
 * Star detail action holding an id, a collection count, a date, a description, image width and
 * height, picture URLs, the uploader's id, name and avatar, a video URL and a list of StarClue
 * pictures. It has only getters, so its fields are filled by Gson, whose @SerializedName
 * annotations map itemPicUrlList, normalPicUrl, originPicUrl, userPicUrl and userName onto the
 * local names.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 明星详情页
 * 
 */
public class ActionStarDetail extends ActionBase {
	private static final long serialVersionUID = 433070271893702431L;

	/** 收 藏 数 */
	private String collectionCount;
	private String dateTime;
	private String description;
	/**
	 * Height and width are kept as strings, so callers must parse them before doing any arithmetic
	 * with them.
	 */
	private String height;
	private String id;
	/**
	 * Each element of the JSON list itemPicUrlList becomes a StarClue, whose url is read from its
	 * own picUrl key.
	 */
	@SerializedName(value = "itemPicUrlList")
	private ArrayList<StarClue> starClueList;
	@SerializedName(value = "normalPicUrl")
	private String urlStarNormal;
	@SerializedName(value = "originPicUrl")
	private String urlStarOrigin;
	/**
	 * Avatar URL of the posting user, read from the JSON key userPicUrl.
	 */
	@SerializedName(value = "userPicUrl")
	private String urlUserAvatar;
	private String userId;
	@SerializedName(value = "userName")
	private String username;
	private String width;
	private String videoUrl;

	public String getCollectionCount() {
		return collectionCount;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getDescription() {
		return description;
	}

	public String getHeight() {
		return height;
	}

	public String getId() {
		return id;
	}

	public ArrayList<StarClue> getStarClueList() {
		return starClueList;
	}

	public String getUrlStarNormal() {
		return urlStarNormal;
	}

	public String getUrlStarOrigin() {
		return urlStarOrigin;
	}

	public String getUrlUserAvatar() {
		return urlUserAvatar;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getWidth() {
		return width;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	/** 明 星 线 索 类 */
	public static class StarClue implements Serializable {
		private static final long serialVersionUID = 1149437325566712490L;

		@SerializedName(value = "picUrl")
		protected String url; // 线索图片地址

		/**
		 * Only this package and subclasses can call this constructor; the url can still be
		 * replaced later through setUrl.
		 */
		protected StarClue(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

}

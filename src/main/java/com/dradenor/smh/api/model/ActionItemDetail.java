/*
 * Item detail action holding a description, links, channel data, a collection count, a price, ids,
 * a source, a nested TitleStyle and a raw action string. Several fields are public and also have
 * getters, so they can be read or written either way. @SerializedName maps JSON keys such as
 * originLink, channelTitle, channelTag, source_id, normalPicUrl and action onto fields with other
 * names. TitleStyle holds a font color, a picture URL and text, and ActionWebView reuses it.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 单品详情页
 * 
 */
public class ActionItemDetail extends ActionBase {
	private static final long serialVersionUID = 6758235908381568109L;
	
	private String description;
	/**
	 * Public fields like this one can be written directly, and such a write is seen by the getter
	 * and by serialization alike.
	 */
	@SerializedName(value = "originLink")
	public String linkOrigin;
	private String link;
	@SerializedName(value = "channelTitle")
	public String channelName;
	/** 收 藏 数 */
	public String collectionCount;
	private String channel;
	/** 价格信息 */
	public String price;
	@SerializedName(value = "channelTag")
	public String channelSource;
	private String id;
	/**
	 * This JSON key uses an underscore, unlike the other camel-case keys; changing the annotation
	 * would stop the source id from being parsed.
	 */
	@SerializedName(value = "source_id")
	private String sourceid;
	private TitleStyle titleStyle;
	@SerializedName(value = "normalPicUrl")
	public String urlItemNormal;
	public String source;
	
	/**
	 * Stored as a plain String, so Gson can only read the JSON action value into it when that
	 * value is a string. setParams can replace it after parsing.
	 */
	@SerializedName(value = "action")
	public String params;
	
	public String getChannel() {
		return channel;
	}
	
	public String getChannelName() {
		return channelName;
	}
	
	public String getChannelSource() {
		return channelSource;
	}
	
	public String getCollectionCount() {
		return collectionCount;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getId() {
		return id;
	}
	
	public String getLink() {
		return link;
	}
	
	public String getLinkOrigin() {
		return linkOrigin;
	}

	public String getParams() {
		return params;
	}

	public String getPrice() {
		return price;
	}
	
	public String getSource() {
		return source;
	}
	
	public String getSourceid() {
		return sourceid;
	}
	
	public TitleStyle getTitleStyle() {
		return titleStyle;
	}
	
	public String getUrlItemNormal() {
		return urlItemNormal;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTitleStyle(TitleStyle titleStyle) {
		this.titleStyle = titleStyle;
	}

	/** 原 文 标 题 数 据 */
	public static class TitleStyle implements Serializable {
		private static final long serialVersionUID = 5558939721730664766L;
		/**
		 * Color, picture URL and text are kept as raw strings; nothing here parses or validates
		 * them.
		 */
		private String fontColor;
		private String picUrl;
		private String text;

		public String getFontColor() {
			return fontColor;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public String getText() {
			return text;
		}

		public void setFontColor(String fontColor) {
			this.fontColor = fontColor;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

}

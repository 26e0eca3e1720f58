/*
 * Holds a topic's id, title, description, link, category, collection count and date parts, plus
 * two image URLs. Three fields take other JSON names: picUrl fills url, topPicUrl fills urlIcon,
 * and weekDay fills week. All values are strings and are only read back through getters.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ComponentTopic extends ComponentBase {
	private static final long serialVersionUID = 2546386432772543857L;
	private String category;
	private String collectionCount;
	private String day;
	private String description;
	private String id;
	private String link;
	private String month;
	private String title;
	@SerializedName("picUrl")
	private String url;
	@SerializedName("topPicUrl")
	private String urlIcon;
	@SerializedName("weekDay")
	private String week;
	private String year;
	
	public String getCategory() {
		return category;
	}
	
	public String getCollectionCount() {
		return collectionCount;
	}
	
	public String getDay() {
		return day;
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
	
	public String getMonth() {
		return month;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getUrlIcon() {
		return urlIcon;
	}
	
	public String getWeek() {
		return week;
	}
	
	public String getYear() {
		return year;
	}
}

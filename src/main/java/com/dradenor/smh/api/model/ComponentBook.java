/*
 * Holds one book's data as a ComponentBase subtype: ids, channel and category, display text and
 * image, chapter positions, shelf location and prices. Every field is a String except the boolean
 * hasContent and the nested bookList. Only the three chapter-id fields have setters; every other
 * field is filled by the long constructor or stays at its default. The no-arg constructor leaves
 * all strings null and hasContent false.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class ComponentBook extends ComponentBase {
    private static final long serialVersionUID = -9067918010659148465L;
	private String author;
    private String bookId;
    private String id;
	private String channelId;
	private String name;
	private String channel;
	private String description;
	private String imageSrc;
	private String score;
	private String commentsCount;
	private String categoryName;
	private String status;
	private String text;
	private String urlPath;
	private String date;
	private boolean hasContent;
	private String firstCategoryId;
	/**
	 * Nested books of this same type; it can be null, for example after the no-arg constructor.
	 */
	private ArrayList<ComponentBook> bookList;
	private String RecentlyUpdated;
	private String firstchapterId;
	private String lastchapterId;
	private String currentchapterid;
	private String locationNo;
	private String price;
	private String old_price;
	private String newPrice;
	private String percentage;

	
	/**
	 * Prints only the fields up to RecentlyUpdated; the chapter ids, locationNo and the four price
	 * fields do not appear. bookList is printed through ArrayList's own toString, which calls this
	 * method on each nested book.
	 */
	@Override
	public String toString() {
		return "ComponentBook [author=" + author + ", bookId=" + bookId
				+ ", id=" + id + ", channelId=" + channelId + ", name=" + name
				+ ", channel=" + channel + ", description=" + description
				+ ", imageSrc=" + imageSrc + ", score=" + score
				+ ", commentsCount=" + commentsCount + ", categoryName="
				+ categoryName + ", status=" + status + ", text=" + text
				+ ", urlPath=" + urlPath + ", date=" + date + ", hasContent="
				+ hasContent + ", firstCategoryId=" + firstCategoryId
				+ ", bookList=" + bookList + ", RecentlyUpdated="
				+ RecentlyUpdated + "]";
	}

	public String getPercentage() {
		return percentage;
	}

	public String getOld_price() {
		return old_price;
	}

	/**
	 * Returns the newPrice field; the getter's underscore name follows getOld_price, not the field
	 * name.
	 */
	public String getNew_price() {
		return newPrice;
	}

	public String getPrice() {
		return price;
	}

	public String getLocationNo() {
		return locationNo;
	}

	public String getFirstchapterId() {
		return firstchapterId;
	}

	public void setFirstchapterId(String firstchapterId) {
		this.firstchapterId = firstchapterId;
	}

	public String getLastchapterId() {
		return lastchapterId;
	}

	public void setLastchapterId(String lastchapterId) {
		this.lastchapterId = lastchapterId;
	}

	/**
	 * The backing field is spelled currentchapterid with a lower-case id, while its getter and
	 * setter use Id.
	 */
	public String getCurrentchapterId() {
		return currentchapterid;
	}

	public void setCurrentchapterId(String currentchapterId) {
		this.currentchapterid = currentchapterId;
	}

	/**
	 * Static accessor that returns the class's serialisation constant and nothing else.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getRecentlyUpdated() {
		return RecentlyUpdated;
	}

	public String getFirstCategoryId() {
		return firstCategoryId;
	}

	public ArrayList<ComponentBook> getBookList() {
		return bookList;
	}

	public String getAuthor() {
		return author;
	}

	/**
	 * hasContent is a primitive, so a book built with the no-arg constructor reports false.
	 */
	public boolean isHasContent() {
		return hasContent;
	}

	public String getDate() {
		return date;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public String getText() {
		return text;
	}

	public String getId() {
		return id;
	}

	public String getBookId() {
		return bookId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getName() {
		return name;
	}

	public String getChannel() {
		return channel;
	}

	public String getDescription() {
		return description;
	}

	public String getImageSrc() {
		return imageSrc;
	}

	public ComponentBook() {}
		
	/**
	 * Takes 27 arguments and assigns them by position; 25 of them are String, so swapping two
	 * neighbours such as bookId and id still compiles and quietly stores each value in the wrong
	 * field.
	 */
	public ComponentBook(String author, String bookId, String id,
			String channelId, String name, String channel, String description,
			String imageSrc, String score, String commentsCount,
			String categoryName, String status, String text, String urlPath,
			String date, boolean hasContent, String firstCategoryId,
			ArrayList<ComponentBook> bookList, String recentlyUpdated,String firstchapterId,
			String lastchapterId,String currentchapterId,String locationNo,String price, String old_price,String newPrice,String percentage) {
		super();
		this.author = author;
		this.bookId = bookId;
		this.id = id;
		this.channelId = channelId;
		this.name = name;
		this.channel = channel;
		this.description = description;
		this.imageSrc = imageSrc;
		this.score = score;
		this.commentsCount = commentsCount;
		this.categoryName = categoryName;
		this.status = status;
		this.text = text;
		this.urlPath = urlPath;
		this.date = date;
		this.hasContent = hasContent;
		this.firstCategoryId = firstCategoryId;
		// Stores the caller's list reference as given, so later changes to that list show up
		// through getBookList.
		this.bookList = bookList;
		// The field name is capitalised and the parameter is not, so this assignment needs no this
		// prefix.
		RecentlyUpdated = recentlyUpdated;
		this.firstchapterId = firstchapterId;
		this.lastchapterId = lastchapterId;
		this.currentchapterid = currentchapterId;
		this.locationNo=locationNo;
		this.price=price;
		this.old_price=old_price;
		this.newPrice=newPrice;
		this.percentage=percentage;
	}

	public String getScore() {
		return score;
	}
	
	public String getCommentsCount() {
		return commentsCount;
	}
	
	public String getCategoryName() {
		return categoryName;
	}
	
	public String getStatus() {
		return status;
	}

}

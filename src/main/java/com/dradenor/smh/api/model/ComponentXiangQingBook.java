/*
 * Holds a book's detail data as strings: ids, name, author and pen name, description, image,
 * category, status, comment count, channel, score, url and shelf location. Values can be set only
 * through the fifteen-argument constructor, because the class has no setters. The no-arg
 * constructor leaves every field null, so each getter then returns null.
 */
package com.dradenor.smh.api.model;

public class ComponentXiangQingBook  extends ComponentBase{
    private static final long serialVersionUID = -8766479757490434704L;
    private String id;
    private String name;
    private String author;
    private String description;
    private String imageSrc;
    private String penName;
    private String bookId;
    private String categoryName;
    private String status;
    private String commentsCount;
    private String channelId;
    private String channel;
    private String score;
    private String url;
    private String locationNo;

	/**
	 * Assigns its fifteen String parameters to fields by position. Because every parameter has the
	 * same type, passing bookId where id belongs, or penName where author belongs, still compiles
	 * and stores the values under the wrong names without any error.
	 */
	public ComponentXiangQingBook(String id, String name, String author,
			String description, String imageSrc, String penName, String bookId,
			String categoryName, String status, String commentsCount,
			String channelId, String channel, String score, String url,
			String locationNo) {
		super();
		this.id = id;
		this.name = name;
		this.author = author;
		this.description = description;
		this.imageSrc = imageSrc;
		this.penName = penName;
		this.bookId = bookId;
		this.categoryName = categoryName;
		this.status = status;
		this.commentsCount = commentsCount;
		this.channelId = channelId;
		this.channel = channel;
		this.score = score;
		this.url = url;
		this.locationNo = locationNo;
	}

	public String getLocationNo() {
		return locationNo;
	}

	public String getUrl() {
		return url;
	}


	public String getId() {
    return id;
	}
	public String getName() {
	    return name;
	}
	public String getAuthor() {
	    return author;
	}
	public String getDescription() {
	    return description;
	}
	
	public String getImageSrc() {
		return imageSrc;
	}

	public String getPenName() {
		return penName;
	}
	
	public String getBookId() {
		return bookId;
	}
	
	public String getCategoryName() {
		return categoryName;
	}
	
	public String getStatus() {
	    return status;
	}
    
	public String getCommentsCount() {
		return commentsCount;
	}
	/**
	 * Leaves all fifteen fields null; no setter exists to fill them later.
	 */
	public ComponentXiangQingBook() {
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannel() {
		return channel;
	}

	public String getScore() {
		return score;
	}
	
	
}

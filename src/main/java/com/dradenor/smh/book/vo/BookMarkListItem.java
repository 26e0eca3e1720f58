/*
 * Holds one bookmark: book id and name, chapter and its neighbouring chapter ids, a tip, an int
 * location, a percent as text and a last-read time as a long. chapter starts as "1", tip as "",
 * location as 0 and percent as "0.00". id, bookid, bookname and the three chapter ids start null.
 * No method computes anything; each setter stores its argument unchanged.
 */
package com.dradenor.smh.book.vo;

public class BookMarkListItem extends BaseInfo {

	private static final long serialVersionUID = -7504081613450139239L;
	private String id;
	private String bookid;
	private String bookname;
	/**
	 * The chapter is text, not an int, so a new bookmark reports "1" until setChapter stores
	 * another value.
	 */
	private String chapter = "1";

	private String chapterid;
	private String lastChapterId;
	private String nextChapterId;
	
	private String tip = "";
	private int location = 0;
	
	/**
	 * The default has two decimals, but setPercent does not reformat, so "12.5" is stored as
	 * "12.5".
	 */
	private String percent = "0.00";
	/**
	 * A long that starts at 0, unlike BookItem, which keeps its last-read time as a String.
	 */
	private long lastreadtime;
	
	public BookMarkListItem() {
		super();
	}

	/**
	 * The bookmark id is stored in the field named id.
	 */
	public String getBookMarkId() {
		return id;
	}

	public void setBookMarkId(String id) {
		this.id = id;
	}

	public String getBookName() {
		return bookname;
	}
	

	public void setBookId(String bookid) {
		this.bookid = bookid;
	}

	public String getBookId() {
		return bookid;
	}

	public void setBookName(String name) {
		bookname = name;
	}

	public String getChapter() {
		return chapter;
	}
	
	

	@Override
	public String toString() {
		return "BookMarkListItem [id=" + id + ", bookid=" + bookid
				+ ", bookname=" + bookname + ", chapter=" + chapter
				+ ", chapterid=" + chapterid + ", lastChapterId="
				+ lastChapterId + ", nextChapterId=" + nextChapterId + ", tip="
				+ tip + ", location=" + location + ", percent=" + percent
				+ ", lastreadtime=" + lastreadtime + "]";
	}

	public void setChapter(String name) {
		chapter = name;
	}

	public void setChapterId(String cid) {
		chapterid = cid;
	}

	public String getChapterId() {
		return chapterid;
	}

	public void setLastChapterId(String url) {
		lastChapterId = url;
	}

	public String getLastChapterId() {
		return lastChapterId;
	}

	public void setNextChapterId(String id) {
		nextChapterId = id;
	}

	public String getNextChapterId() {
		return nextChapterId;
	}
	
	
	public String getTip() {
		return tip;
	}

	public void setTip(String name) {
		tip = name;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setPercent(String per){
		percent = per;
	}
	
	public String getPercent(){
		return percent;
	}
	public long getLastReadTime() {
		return lastreadtime;
	}

	public void setLastReadTime(long name) {
		lastreadtime = name;
	}
}

/*
 * Response holding a list of Bookchapter entries, each pairing a book id with a list of chapter
 * strings.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * 书籍章节列表
 * 
 */
public class BookchapterList extends WodfanResponseData {

	private static final long serialVersionUID = 1817821972191638778L;

	private ArrayList<Bookchapter> node;

	public ArrayList<Bookchapter> getNode() {
		return node;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing BookchapterList; it does
	 * not implement Serializable itself.
	 */
	public class Bookchapter {

		private String bookId;
		private ArrayList<String> chapterList;

		public String getBookId() {
			return bookId;
		}

		public ArrayList<String> getChapterList() {
			return chapterList;
		}

	}

}

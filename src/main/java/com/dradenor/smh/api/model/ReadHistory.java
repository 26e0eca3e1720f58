package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * The reading history (action historyRead, and readfinishBook for the finished books): the books
 * the user read, under the key bookList.
 */
public class ReadHistory extends WodfanResponseData {

	private static final long serialVersionUID = 1L;

	/**
	 * This is null when the reply has no bookList key, and may be empty for a user with no
	 * history.
	 */
	private ArrayList<ReadHistoryItem> bookList;

	public ArrayList<ReadHistoryItem> getBookList() {
		return bookList;
	}

	/**
	 * One book read: its name, author and cover, the chapter last read and when.
	 */
	public static class ReadHistoryItem {
		/**
		 * Every field stays the reply's string. Time is not parsed, so ordering by it needs a
		 * parse first.
		 */
		private String bookId;
		private String name;
		private String penName;
		private String imageUrl;
		private String chapterName;
		private String time;

		public String getBookId() {
			return bookId;
		}

		public String getName() {
			return name;
		}

		public String getPenName() {
			return penName;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getChapterName() {
			return chapterName;
		}

		public String getTime() {
			return time;
		}
	}
}

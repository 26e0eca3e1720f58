package com.dradenor.smh.book.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of books (the shelf, the downloads) or of one book's bookmarks, as BookManager loads them.
 */
public class BookInfo extends BaseInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Both lists start empty and only grow. Adding the same item twice keeps both copies.
	 */
	private List<BookItem> bookList = new ArrayList<BookItem>();
	private List<BookMarkListItem> bookMarkList = new ArrayList<BookMarkListItem>();

	public List<BookItem> getBookList() {
		return bookList;
	}

	public void addBookItem(BookItem item) {
		bookList.add(item);
	}

	public void addBookMarkListItem(BookMarkListItem item) {
		bookMarkList.add(item);
	}
}

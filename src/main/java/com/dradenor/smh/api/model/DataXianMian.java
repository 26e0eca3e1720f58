/*
 * Holds one book section with the same shape as BookList in the store model: a location number, an
 * index type, a timeMesg text and the books, all read-only.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class DataXianMian extends WodfanResponseData {

	private static final long serialVersionUID = -7795177753203400384L;
	private String locationNo;
	private String indexType;
	private String timeMesg;
	private ArrayList<ComponentBook> booklist;

	public String getLocationNo() {
		return locationNo;
	}

	public String getIndexType() {
		return indexType;
	}

	public String getTimeMesg() {
		return timeMesg;
	}

	/**
	 * Returns the field spelled booklist, in lowercase.
	 */
	public ArrayList<ComponentBook> getBookList() {
		return booklist;
	}

}

/*
 * Holds the free-today book section plus a lastTime string. The section's fields are public, so
 * they can be read directly or through its getters.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class DataTodayFree extends WodfanResponseData {

	private DataFreeBooks node;
	private String lastTime;

	public String getLastTime() {
		return lastTime;
	}

	public DataFreeBooks getNode() {
		return node;
	}


	/**
	 * Its getBookList returns the field spelled booklist, in lowercase.
	 */
	public class DataFreeBooks {

		public String indexType;
		public String locationNo;
		public ArrayList<ComponentBook> booklist;

		public String getIndexType() {
			return indexType;
		}

		public String getLocationNo() {
			return locationNo;
		}

		public ArrayList<ComponentBook> getBookList() {
			return booklist;
		}

	}

}

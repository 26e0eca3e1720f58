/*
 * Holds a paged book answer as two lists of the same item type, node and node01. Neither has a
 * setter, and each stays null unless the answer fills it, so callers check for null first.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * A paged book list (rankings, channel and search lists): node01 in the list pages, node in the
 * search results.
 */
public class ChildListData extends WodfanResponseData {

	private static final long serialVersionUID = 1L;

	private ArrayList<ChildItemData> node;
	private ArrayList<ChildItemData> node01;

	public ArrayList<ChildItemData> getNode() {
		return node;
	}

	public ArrayList<ChildItemData> getNode01() {
		return node01;
	}

	/**
	 * One book of the list: its ids, name, author, category, description and cover address. All
	 * are kept as strings and exposed only through getters.
	 */
	public static class ChildItemData {
		private String id;
		private String locationNo;
		private String name;
		private String author;
		private String categoryName;
		private String description;
		private String imageSrc;

		public String getId() {
			return id;
		}

		public String getLocationNo() {
			return locationNo;
		}

		public String getName() {
			return name;
		}

		public String getAuthor() {
			return author;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public String getDescription() {
			return description;
		}

		public String getImageSrc() {
			return imageSrc;
		}
	}
}

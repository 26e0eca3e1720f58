/*
 * Holds a list of StarDetailClue groups, each wrapping its own ComponentWrapper list, so reaching
 * a cell takes two levels of lists.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DataStarDetail extends WodfanResponseData {

	private static final long serialVersionUID = -2397172213963379487L;
	private ArrayList<StarDetailClue> items;

	public ArrayList<StarDetailClue> getItems() {
		return items;
	}

	/**
	 * Static nested, so it can be created without an outer DataStarDetail, unlike the inner
	 * classes in the other models.
	 */
	public static class StarDetailClue implements Serializable {

		private static final long serialVersionUID = -6033014784308258614L;

		private ArrayList<ComponentWrapper> itemList;

		public ArrayList<ComponentWrapper> getItemList() {
			return itemList;
		}
	}
}

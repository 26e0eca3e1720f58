/*
 * Carries one list of strings under items, readable through getItems and never assigned by the
 * class itself.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class DataStringList extends WodfanResponseData {

	private static final long serialVersionUID = -2326087995370991933L;
	private ArrayList<String> items;

	public ArrayList<String> getItems() {
		return items;
	}

}

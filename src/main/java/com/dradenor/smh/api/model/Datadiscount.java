/*
 * Holds a single ComponentBook list, read through getBooklist with no setter.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class Datadiscount extends WodfanResponseData {

	private ArrayList<ComponentBook> booklist;

	public ArrayList<ComponentBook> getBooklist() {
		return booklist;
	}

}

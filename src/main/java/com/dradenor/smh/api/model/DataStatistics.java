/*
 * Holds a single list of strings as the response body, exposed through getItems with no setter.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class DataStatistics extends WodfanResponseData {

	private static final long serialVersionUID = -4645023752761622892L;
	private ArrayList<String> items;

	public ArrayList<String> getItems() {
		return items;
	}

}

/*
 * Holds a list of ComponentWrapper items with a flag string; the flag is the only field with a
 * setter.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class DataWantBuyList extends WodfanResponseData {

	private static final long serialVersionUID = 5750467014902294196L;

	private String flag;

	private ArrayList<ComponentWrapper> items;

	public String getFlag() {
		return flag;
	}

	public ArrayList<ComponentWrapper> getItems() {
		return items;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}

/*
 * Holds a list of ComponentWrapper items and a flag string; the flag is the only value that can be
 * set after construction.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class DataWaterFall extends WodfanResponseData{

	private static final long serialVersionUID = 4363337051338271406L;
	
	private String flag;
	private ArrayList<ComponentWrapper> items;
	private String ts;
	
	public DataWaterFall() {
		super();
	}

	public String getFlag() {
		return flag;
	}

	public ArrayList<ComponentWrapper> getItems() {
		return items;
	}

	public String getTs() {
		return ts;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}

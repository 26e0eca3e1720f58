/*
 * Holds one review's title, content and time as strings, each starting as "", so the getters
 * return "" until a setter stores something else. Unlike the other types here, it neither extends
 * BaseInfo nor implements Serializable.
 */
package com.dradenor.smh.book.vo;

/**
 * 书评
 */
public class ShuPingItem {
	private String shupingtitlename = "";
	private String shupingcontent = "";
	private String shupingtime = "";

	public void setshupingtitlename(String name) {
		shupingtitlename = name;
	}

	public String getshupingtitlename() {
		return shupingtitlename;
	}

	public void setshupingcontent(String path) {
		shupingcontent = path;
	}

	public String getshupingcontent() {
		return shupingcontent;
	}

	public void setshupingtime(String path) {
		shupingtime = path;
	}

	public String getshupingtime() {
		return shupingtime;
	}
}

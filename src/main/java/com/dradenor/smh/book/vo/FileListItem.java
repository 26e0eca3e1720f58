/*
 * Describes one entry in a file listing: its name, path and parent path, whether it is a folder, a
 * creation time held as text, and a count of entries under it. Every string starts as "", isfolder
 * as false and subcount as 0. It implements Serializable directly.
 */
package com.dradenor.smh.book.vo;

import java.io.Serializable;

public class FileListItem implements Serializable {

	private static final long serialVersionUID = 911501061323937726L;

	private String filename = "";
	private String filepath = "";
	private String parent = "";
	private boolean isfolder;
	private String createtime = "";
	/**
	 * Starts at 0, the same value a folder with no entries would hold, so 0 alone does not show
	 * whether setSubCount was called.
	 */
	private int subcount = 0;
	
	public FileListItem() {
		super();
	}

	public void setFileName(String name) {
		filename = name;
	}

	public String getFileName() {
		return filename;
	}

	public void setFilePath(String path) {
		filepath = path;
	}

	public String getFilePath() {
		return filepath;
	}

	public void setParent(String path) {
		parent = path;
	}

	public String getParent() {
		return parent;
	}

	public void setIsFolder(boolean sisfolder) {
		isfolder = sisfolder;
	}

	public boolean isFolder() {
		return isfolder;
	}

	public void setCreateTime(String time) {
		createtime = time;
	}

	public String getCreateTime() {
		return createtime;
	}

	public void setSubCount(int count) {
		subcount = count;
	}

	public int getSubCount() {
		return subcount;
	}
	
}

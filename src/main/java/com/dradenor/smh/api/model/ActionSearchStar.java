/*
 * Action carrying a search query and a title. Both are only readable here, so they must be filled
 * from outside the class.
 */
package com.dradenor.smh.api.model;

/**
 * 搜索明星 一级参数：query（搜索词）。
 * 
 */
public class ActionSearchStar extends ActionBase {

	private static final long serialVersionUID = 2788090323022053620L;
	private String query;
	private String title;

	public String getQuery() {
		return query;
	}

	public String getTitle() {
		return title;
	}

}

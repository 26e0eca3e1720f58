/*
 * Search action with a query and a title. There are no setters or constructor arguments for them,
 * so only outside population, such as deserialization, fills them.
 */
package com.dradenor.smh.api.model;

/**
 * 搜索词条
 * 
 */
public class ActionSearchWord extends ActionBase {

	private static final long serialVersionUID = 557184899820041906L;

	private String query;

	private String title;

	public String getQuery() {
		return query;
	}

	public String getTitle() {
		return title;
	}

}

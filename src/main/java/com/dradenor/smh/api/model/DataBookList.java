/*
 * Carries a ranked book list with the channel, first-level category id and order type it was
 * fetched with; all fields are strings with getters only.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * 畅读榜（人气书库
 *          总更榜  
 * 返回的数据为：ReadBookList
 *@返回格式  	Json
 */ 

public class DataBookList extends WodfanResponseData {
	private static final long serialVersionUID = 5324221347170827449L;
	
	private String channel;
	private String firstCategoryId;
	private String orderType;

    private ArrayList<ComponentXiangQingBook> node01;
    
    
    /**
	 * 渠道
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * 一级分类id
	 */
	public String getFirstCategoryId() {
		return firstCategoryId;
	}

	/**
	 * 排序类型
	 */
	public String getOrderType() {
		return orderType;
	}

	/**
	 * 书籍列表
	 */
	public ArrayList<ComponentXiangQingBook> getReadBookList() {
		// Returns the node01 list itself; null if it was never filled.
		return node01;
	}

}

/*
 * Carries the books for one second-level category page: a category id string and a list of book
 * components in node01.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * 《分类二级找书》数据模型
 * 说明：返回排行榜上的书籍
 *          
 * @返回格式  	Json
 */


public class DataClassifySecond extends WodfanResponseData {

	private static final long serialVersionUID = 4179079965022660472L;

	private String category_id;

	private ArrayList<ComponentXiangQingBook> node01;

	/**
	 * 映射一级分类的id
	 */
	public String getFirstCategoryId() {
		return category_id;
	}

	/**
	 * Returns node01 itself; null if it was never set.
	 */
	public ArrayList<ComponentXiangQingBook> getReadBookList() {
		return node01;
	}

}

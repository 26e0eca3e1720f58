/*
 * Holds one spending record, with book name, chapter flag, amount and creation time, all as
 * strings with a plain getter and setter each.
 */
package com.dradenor.smh.api.model;

// 用户中心消费记录的实体
public class ConsumptionItem {
	
	private String bookName;

	private String isChapter;

	/**
	 * The field name is capitalised, so setConsume can assign it without this because the
	 * parameter name differs in case.
	 */
	private String Consume;

	private String creatTime;

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getIsChapter() {
		return isChapter;
	}

	public void setIsChapter(String isChapter) {
		this.isChapter = isChapter;
	}

	public String getConsume() {
		return Consume;
	}

	public void setConsume(String consume) {
		Consume = consume;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}
	
}

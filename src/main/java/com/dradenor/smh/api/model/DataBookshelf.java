/*
 * Carries the bookshelf view: a display flag, a message block of text cells in node02 and the
 * user's shelf books in node03.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * 《书架》
 * 
 * 
 */
public class DataBookshelf extends WodfanResponseData {
	private static final long serialVersionUID = 7001559661924178839L;

	private String isDisplay;
	private MMessage node02;
    private ArrayList<ComponentBook> node03;
    
    /**
	 * 是否显示
	 */
	public String getIsDisplay() {
		return isDisplay;
	}

	/**
	 * 找书消息
	 */
	public MMessage getNode02() {
		return node02;
	}

	/**
	 * 用户书架书籍列表
	 */
	public ArrayList<ComponentBook> getNode03() {
		return node03;
	}


	/**
	 * Non-static inner class, so each MMessage instance needs an enclosing DataBookshelf to be
	 * created.
	 */
	public class MMessage {
		String indexType;
		ArrayList<DataShuCheng.AdvTextCellTop> textDataList;

		/**
		 * 类型
		 */
		public String getIndexType() {
			return indexType;
		}

		/**
		 * 数据列表
		 */
		public ArrayList<DataShuCheng.AdvTextCellTop> getTextDataList() {
			return textDataList;
		}

	}

}

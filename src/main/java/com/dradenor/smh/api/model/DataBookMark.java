/*
 * Response type for saving a book mark action; it adds no fields.
 */
package com.dradenor.smh.api.model;

/**
 * 收藏书籍API(bookmark)
 * 说明：保存对书籍的操作
 * 返回的数据格式,没有数据
 *
 */
public class DataBookMark extends WodfanResponseData {
	private static final long serialVersionUID = 5590774516564792980L;
}

/*
 * Response type for deleting shelf books; it adds no fields of its own.
 */
package com.dradenor.smh.api.model;

/**
 * 我的书架书籍设置删除（bookShelfDelete）
 *
 */
public class DataBookShelfDelete extends WodfanResponseData {
	private static final long serialVersionUID = -1633376809599180319L;
}

/*
 * Wraps a single BookMarkListItem in a ComponentBase subtype; the constructor keeps the given
 * reference and getBookMarkListItem returns that same object.
 */
package com.dradenor.smh.api.model;

import com.dradenor.smh.book.vo.BookMarkListItem;

public class ComponentBookLocalMark extends ComponentBase {
	private BookMarkListItem item;
    
	public ComponentBookLocalMark(BookMarkListItem bookMarkListItem) {
		item  = bookMarkListItem;
	}
	private static final long serialVersionUID = -3758513449283608482L;
	
	public BookMarkListItem getBookMarkListItem() {
		return item;
	}

}

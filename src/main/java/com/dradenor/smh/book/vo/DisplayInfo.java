/*
 * Bundles what one display needs: an id, an update URL, one BookMarkListItem, one BookItem, and a
 * list of FileListItem entries that is created on first use.
 */
package com.dradenor.smh.book.vo;

import java.util.ArrayList;
import java.util.List;

public class DisplayInfo extends BaseInfo {

	private static final long serialVersionUID = -5290060007066086164L;

	private String id;

	private String updateurl = "";
	
	private List<FileListItem> fileList;

	BookMarkListItem bookMarkItem;

	BookItem book;
	
	public DisplayInfo() {
		super();
	}
	
	public void setId(String id){
		this.id = id;
	}
	
	public String getId(){
		return id;
	}
	
	public void setBookMark(BookMarkListItem bookMarkItem){
		this.bookMarkItem = bookMarkItem;
	}
	
	public BookMarkListItem getBookMark(){
		return bookMarkItem;
	}
	
	public void setBook(BookItem book){
		this.book = book;
	}

	public BookItem getBook(){
		return book;
	}
	
	public void setUpdateUrl(String url) {
		updateurl = url;
	}

	public String getUpdateUrl() {
		return updateurl;
	}

	/**
	 * Returns null until addFileItem has run once, and after that it returns the held list itself,
	 * so a caller's changes alter this object.
	 */
	public List<FileListItem> getFileList(){
		return fileList;
	}
	
	public void addFileItem(FileListItem item){
		// Creates the list on the first add, so a display with no files keeps a null list.
		if(fileList == null){
			fileList = new ArrayList<FileListItem>();
		}
		
		fileList.add(item);
	}
}

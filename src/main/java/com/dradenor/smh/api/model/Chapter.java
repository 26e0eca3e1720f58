/*
 * Chapter data with a book id, a volume name, a chapter id, an index string and a chapter name,
 * each with a getter and a setter. Because it extends ComponentBase, each chapter also carries the
 * action, the action list and the component type defined there. The explicit Serializable is
 * already implied by that parent.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;

/** 章 节 数 据 */
public class Chapter extends ComponentBase implements Serializable {

	private static final long serialVersionUID = 6216686542880638645L;
	private String bookId;
	private String volumeName;
	private String chapterId;
	/**
	 * The index is stored as a string; parse it before comparing, since string order puts "10"
	 * before "9".
	 */
	private String cindex;
	private String chapterName;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public void setCindex(String cindex) {
		this.cindex = cindex;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public String getChapterId() {
		return chapterId;
	}

	public String getCindex() {
		return cindex;
	}

	public String getChapterName() {
		return chapterName;
	}
}

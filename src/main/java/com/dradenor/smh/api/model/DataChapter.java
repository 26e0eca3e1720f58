/*
 * Holds one chapter: its id, name and content, plus the ids of the chapters before and after it.
 * Each value has a getter and a setter, so it can be filled or changed after the object is
 * created.
 */
package com.dradenor.smh.api.model;

/**
 * 返回的数据格式
 * 
 */
public class DataChapter extends WodfanResponseData {
    
    private static final long serialVersionUID = -4505321047090714848L;
    /**
     * Stores the previous chapter's id; getPreviousChapterId and setPreviousChapterId read and
     * write this field.
     */
    private String  lastChapterId;  //前一章
    private String nextChapterId; //下一章
    private String chapterName;      //当前章名字
    private String chapterContent;//当前章文字图片
    private String chapterId;//当前章id
    /**
     * Returns null until setPreviousChapterId or another filler gives the field a value.
     */
    public String getPreviousChapterId() {
        return lastChapterId;
    }
    public String getNextChapterId() {
        return nextChapterId;
    }
 
    public String getChapterName() {
		return chapterName;
	}
	public String getChapterContent() {
		return chapterContent;
	}
	public String getChapterId() {
		return chapterId;
	}
	public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }
    public void setPreviousChapterId(String previousChapterId) {
        this.lastChapterId = previousChapterId;
    }
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}
	public void setChapterContent(String chapterContent) {
		this.chapterContent = chapterContent;
	}
	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}
}

/*
 * Wraps a list of chapter items, using the ChapterItem type nested in DataShuJiXiangQing.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * 返回的数据格式
 * 
 */
public class DataChapterList extends WodfanResponseData {
    private static final long serialVersionUID = -1304900714498787059L;
   
    private ArrayList<DataShuJiXiangQing.ChapterItem> chapterList;
    
	public ArrayList<DataShuJiXiangQing.ChapterItem> getChapterList() {
		// Returns the list itself, or null if it was never filled.
		return chapterList;
	}
}

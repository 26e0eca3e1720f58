package com.dradenor.smh.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the batch-buy list: a title such as "第1--20章" and the chapters under it.
 */
public class GroupChapterList {

	public String title;
	/**
	 * The list starts empty, never null, so chapters can be added to it directly.
	 */
	public List<ChapterList.chapterlist> list = new ArrayList<ChapterList.chapterlist>();

	public List<ChapterList.chapterlist> getList() {
		return list;
	}
}

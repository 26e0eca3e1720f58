package com.dradenor.smh.view;

import com.dradenor.smh.api.model.NewsClassify;

import java.util.ArrayList;

/**
 * The columns of the rankings tab bar, in the order of PaiHangBangFragment's pages: sell, new,
 * popular, man, woman, class.
 */
public class Constants {

	/**
	 * Builds a fresh list on each call. Ids run 1 to 6 in tab order; only the first entry has 1 as
	 * its last argument.
	 */
	public static ArrayList<NewsClassify> getData() {
		ArrayList<NewsClassify> newsClassify = new ArrayList<NewsClassify>();
		newsClassify.add(new NewsClassify(1, "畅销榜", 1));
		newsClassify.add(new NewsClassify(2, "新书榜", 0));
		newsClassify.add(new NewsClassify(3, "人气榜", 0));
		newsClassify.add(new NewsClassify(4, "男生榜", 0));
		newsClassify.add(new NewsClassify(5, "女生榜", 0));
		newsClassify.add(new NewsClassify(6, "出版榜", 0));
		return newsClassify;
	}
}

/*
 * Holds a topic detail page as rows of cells, with the ids and titles of the previous and next
 * topics, a title, a comment count and a share action. Each TopicDetailLine gives a height string
 * and the ComponentWrapper cells in that row; only the comment count has a setter.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：专题详情
 */
public class DataTopicDetail extends WodfanResponseData {

	private static final long serialVersionUID = 5406199504889603898L;

	private ArrayList<TopicDetailLine> items;
	private String nextId;
	private String nextTitle;
	private String prevId;
	private String prevTitle;
	private String title;
	private String commentCount;
	private ActionBase shareAction;

	/**
	 * Returns the shareAction field; the getter name drops the share prefix.
	 */
	public ActionBase getAction() {
		return shareAction;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public ArrayList<TopicDetailLine> getItems() {
		return items;
	}

	public String getNextId() {
		return nextId;
	}

	public String getNextTitle() {
		return nextTitle;
	}

	public String getPrevId() {
		return prevId;
	}

	public String getPrevTitle() {
		return prevTitle;
	}

	public String getTitle() {
		return title;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public class TopicDetailLine implements Serializable {

		private static final long serialVersionUID = -4788949942380598997L;
		/**
		 * Kept as a string, so callers that size a row from it must parse it first.
		 */
		private String height;
		private ArrayList<ComponentWrapper> cells;

		public ArrayList<ComponentWrapper> getCells() {
			return cells;
		}

		public String getHeight() {
			return height;
		}

	}

}

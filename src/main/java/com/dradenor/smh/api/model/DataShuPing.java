/*
 * Holds a page of book comments as ShupingCell entries, together with a total count string and a
 * flag string. Only the flag has a setter; the cells expose getters only.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class DataShuPing extends WodfanResponseData {
	private static final long serialVersionUID = -1207115788973833486L;
	private ArrayList<ShupingCell> commentList;

	private String totalCount;
	private String flag;

	public String getFlag() {
		return flag;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public ArrayList<ShupingCell> getCommentList() {
		return commentList;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public class ShupingCell extends ComponentBase {
		private static final long serialVersionUID = 5995205683726286361L;
		private String id; // 书评ID
		private String userId;
		private String userName;
		private String bookId;
		private String name;
		private String createTime;
		private String content;
		private String replyCount; // 回复数量

		public String getId() {
			return id;
		}

		public String getUserId() {
			return userId;
		}

		/**
		 * Returns userName under a different getter name.
		 */
		public String getUserNickName() {
			return userName;
		}

		/**
		 * Prints every field, including content, so the output carries the full comment text.
		 */
		@Override
		public String toString() {
			return "ShupingCell [id=" + id + ", userId=" + userId
					+ ", userName=" + userName + ", bookId=" + bookId
					+ ", name=" + name + ", createTime=" + createTime
					+ ", content=" + content + ", replyCount=" + replyCount
					+ "]";
		}

		public String getBookId() {
			return bookId;
		}

		public String getName() {
			return name;
		}

		public String getContent() {
			return content;
		}

		/**
		 * The lowercase t in the name does not match the field; it returns createTime.
		 */
		public String getCreatetime() {
			return createTime;
		}

		public String getReplyCount() {
			return replyCount;
		}

	}
}

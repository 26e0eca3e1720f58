/*
 * Holds a list of message cells and a flag string. Each XiaoXiCell extends ComponentBase and
 * stores an id, title, content and createDate; the outer class lets only the flag be changed.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class DataXiaoXi extends WodfanResponseData {
	private static final long serialVersionUID = -1207115788973833486L;
	private ArrayList<XiaoXiCell> node;

	private String flag;

	public String getFlag() {
		return flag;
	}

	/**
	 * Lowercase getter named node01, though the field is called node.
	 */
	public ArrayList<XiaoXiCell> getnode01() {
		return node;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public class XiaoXiCell extends ComponentBase {
		private static final long serialVersionUID = 5995205683726286361L;
		private String id; // 消息ID
		private String content;
		private String createDate;
		private String title;

		/**
		 * Prints all four fields, including the full message content.
		 */
		@Override
		public String
		toString() {
			return "XiaoXiCell [id=" + id + ", content=" + content
					+ ", createDate=" + createDate + ", title=" + title + "]";
		}

		public String getCreateDate() {
			return createDate;
		}

		public String getTitle() {
			return title;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String icontent) {
			this.content = icontent;
		}

		/**
		 * getTime and setTime read and write createDate, the same field getCreateDate returns, so
		 * both names see one value.
		 */
		public String getTime() {
			return createDate;
		}

		public void setTime(String time) {
			createDate = time;
		}

	}
}

/*
 * Holds a vote detail as three nodes: one Topic, a list of related books and a list of further
 * topics. There is only a no-argument constructor and getters, so every node starts null and the
 * class offers no way to set it.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * 描述：投票详情
 */
public class DataSubTopic extends WodfanResponseData {
	private static final long serialVersionUID = -2057693654781861759L;
	private Topic node01;
	private ArrayList<ComponentXiangQingBook> node02;
	private ArrayList<Topic> node03;

	public DataSubTopic() {
	}

	public Topic getNode01() {
		return node01;
	}

	public ArrayList<ComponentXiangQingBook> getNode02() {
		return node02;
	}

	public ArrayList<Topic> getNode03() {
		return node03;
	}

	/**
	 * Non-static and not Serializable; carries a description, id, image source and name.
	 */
	public class Topic {
		private String description;// 内容
		private String id;// ID
		private String imageSrc;// 图片
		private String name;// 名称

		public String getImageSrc() {
			return imageSrc;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public String getId() {
			return id;
		}

	}
}

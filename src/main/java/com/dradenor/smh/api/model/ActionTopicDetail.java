/*
 * Action for a topic detail page identified by an id and a title. The constructor fixes the type
 * to topicDetail, and neither field has a setter.
 */
package com.dradenor.smh.api.model;

/**
 * 精选集详情页 参数：id（精选集 ID） title（精选集标题）
 * 
 */
public class ActionTopicDetail extends ActionBase {

	private static final long serialVersionUID = -4596334522457063424L;

	// 精选集 ID
	private String id;

	// 精选集标题
	private String title;

	public ActionTopicDetail(String id, String title) {
		super.setActionType("topicDetail");
		this.id = id;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

}

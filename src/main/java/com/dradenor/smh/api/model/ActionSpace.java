/*
 * Action that opens a user's space and holds a user id, avatar and name. The constructor sets the
 * type to space, and the three fields can be changed later through setters.
 */
package com.dradenor.smh.api.model;

import com.dradenor.smh.util.WodfanLog;

/**
 * 用户空间 一级参数：userId（用户ID） userAvatar（用户头像） userName
 * （用户名）
 * 
 */
public class ActionSpace extends ActionBase {

	private static final long serialVersionUID = -5741280420062390576L;

	private String userId;
	private String userAvatar;
	private String userName;

	public ActionSpace(String userId, String userAvatar, String userName) {
		super.setActionType("space");
		this.userId = userId;
		this.userAvatar = userAvatar;
		this.userName = userName;
		// Each construction writes a debug message under the tag log through WodfanLog.
		WodfanLog.d("log", "ActionSpace `````");
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}

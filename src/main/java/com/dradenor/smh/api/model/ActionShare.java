/*
 * Share action that wraps a ShareBase. The constructor fixes the action type to share before it
 * stores the payload.
 */
package com.dradenor.smh.api.model;

/**
 * 分享动作
 * 
 */
public class ActionShare extends ActionBase {

	private static final long serialVersionUID = -3057098228943512870L;

	private ShareBase share;

	public ActionShare(ShareBase share) {
		super.setActionType("share");
		this.share = share;
	}

	public ShareBase getShare() {
		return share;
	}

}

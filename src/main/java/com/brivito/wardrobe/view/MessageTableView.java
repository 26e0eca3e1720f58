package com.brivito.wardrobe.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dradenor.smh.api.model.DataNoticeNum;

/**
 * The message tabs shown in the TitleBar of the message list: 1 comment, 2 like, 3 msg. Each tab
 * can show an unread count after its name.
 */
public class MessageTableView extends TableView {

	private static final String[] TABS = { "评论", "赞", "消息" };

	/**
	 * Indexes 0..2 follow TABS. A null or "0" count shows the plain name.
	 */
	private final String[] counts = new String[TABS.length];

	public MessageTableView(Context context, AttributeSet attrs) {
		super(context, attrs, TABS);
	}

	/**
	 * Shows the unread counts. The counts come from numbers when it is given; the tab at site is
	 * the one being read, so its count is cleared. noticeNum is the stored total and is not split
	 * over the tabs.
	 */
	public void setMessageNum(DataNoticeNum numbers, String noticeNum, int site) {
		// Null numbers keep the counts from the last call.
		if (numbers != null) {
			counts[0] = numbers.getCommentCount();
			counts[1] = numbers.getLikeCount();
			counts[2] = numbers.getMsgCount();
		}
		// site counts from 1; a value outside 1..3, such as 0, clears nothing.
		if (site >= 1 && site <= counts.length) {
			counts[site - 1] = null;
		}
		refresh();
	}

	@Override
	protected void refresh() {
		// super writes every plain name first, so a tab whose count is cleared goes back to just
		// its name.
		super.refresh();
		for (int i = 0; i < tabs.length; i++) {
			// counts is still unset while TableView's constructor marks the first tab
			String count = counts == null ? null : counts[i];
			if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
				tabs[i].setText(labels[i] + "(" + count + ")");
			}
		}
	}
}

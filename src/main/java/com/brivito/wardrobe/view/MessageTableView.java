package com.brivito.wardrobe.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.api.model.DataNoticeNum;

/**
 * The message tabs shown in the TitleBar of the message list: 1 comment, 2 like, 3 msg. Each tab
 * can show an unread count after its name.
 */
public class MessageTableView extends LinearLayout {

	private static final String[] TABS = { "评论", "赞", "消息" };

	private TextView[] tabs = new TextView[TABS.length];
	private String[] counts = new String[TABS.length];
	private OnSelectedListener listener;
	private int site = 0;

	public MessageTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		for (int i = 0; i < TABS.length; i++) {
			final int index = i + 1;
			TextView tab = new TextView(context);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(20, 0, 20, 0);
			tab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setSite(index);
					if (listener != null) {
						listener.onSelected(index);
					}
				}
			});
			tabs[i] = tab;
			addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		setSite(1);
	}

	/**
	 * Shows the unread counts. The counts come from numbers when it is given; the tab at site is
	 * the one being read, so its count is cleared. noticeNum is the stored total and is not split
	 * over the tabs.
	 */
	public void setMessageNum(DataNoticeNum numbers, String noticeNum, int site) {
		if (numbers != null) {
			counts[0] = numbers.getCommentCount();
			counts[1] = numbers.getLikeCount();
			counts[2] = numbers.getMsgCount();
		}
		if (site >= 1 && site <= counts.length) {
			counts[site - 1] = null;
		}
		refresh();
	}

	/**
	 * Marks tab index (from 1) as the current one, without telling the listener.
	 */
	public void setSite(int index) {
		site = index;
		refresh();
	}

	public int getSite() {
		return site;
	}

	private void refresh() {
		for (int i = 0; i < tabs.length; i++) {
			String count = counts[i];
			if (TextUtils.isEmpty(count) || "0".equals(count)) {
				tabs[i].setText(TABS[i]);
			} else {
				tabs[i].setText(TABS[i] + "(" + count + ")");
			}
			tabs[i].setTextColor(i + 1 == site ? Color.WHITE : Color.parseColor("#99FFFFFF"));
		}
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnSelectedListener {
		public void onSelected(int position);
	}
}

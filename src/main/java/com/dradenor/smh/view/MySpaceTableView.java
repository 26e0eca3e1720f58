package com.dradenor.smh.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab row of a user space: 1 star, 2 sku, 3 topic, 4 subject, each with its count. A tap
 * tells the listener the number of the tab; setTVPitchOn only marks a tab.
 */
public class MySpaceTableView extends LinearLayout {

	private static final String[] TABS = { "明星", "单品", "专题", "帖子" };

	private TextView[] tabs = new TextView[TABS.length];
	private String[] counts = new String[TABS.length];
	private OnSelectedListener listener;
	/**
	 * Tabs are numbered from 1, and the first tab starts marked.
	 */
	private int pitchOn = 1;

	public MySpaceTableView(Context context) {
		this(context, null);
	}

	public MySpaceTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < TABS.length; i++) {
			// Taps report numbers 1 to 4 but don't mark the tab; marking is left to setTVPitchOn.
			final int index = i + 1;
			TextView tab = new TextView(context);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 12, 0, 12);
			tab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onSelected(index);
					}
				}
			});
			tabs[i] = tab;
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Gives every tab its label and a count of 0 before any totals arrive.
		refresh();
	}

	/**
	 * Marks tab index (1 to 4) as the current one.
	 */
	public void setTVPitchOn(int index) {
		// A number outside 1 to 4 leaves no tab marked.
		pitchOn = index;
		refresh();
	}

	/** Shows the four totals; a null total keeps the count shown. */
	public void setAllCount(String starTotal, String skuTotal, String topicTotal, String subjectTotal) {
		String[] totals = { starTotal, skuTotal, topicTotal, subjectTotal };
		for (int i = 0; i < totals.length; i++) {
			if (totals[i] != null) {
				counts[i] = totals[i];
			}
		}
		refresh();
	}

	private void refresh() {
		for (int i = 0; i < tabs.length; i++) {
			// A missing or empty count shows as 0.
			String count = TextUtils.isEmpty(counts[i]) ? "0" : counts[i];
			tabs[i].setText(TABS[i] + "\n" + count);
			tabs[i].setTextColor(i + 1 == pitchOn ? Color.parseColor("#FF6699FF") : Color.GRAY);
		}
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnSelectedListener {
		public void onSelected(int index);
	}
}

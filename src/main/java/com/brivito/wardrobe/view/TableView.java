package com.brivito.wardrobe.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The two sort tabs shown in the TitleBar of the comment list; tabs are numbered from 1 and the
 * listener hears the number of the tab the user picks.
 */
public class TableView extends LinearLayout {

	private static final String[] TABS = { "最新", "最早" };

	private TextView[] tabs = new TextView[TABS.length];
	private OnSelectedListener listener;
	private int site = 0;

	public TableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		for (int i = 0; i < TABS.length; i++) {
			final int index = i + 1;
			TextView tab = new TextView(context);
			tab.setText(TABS[i]);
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
	 * Marks tab index (from 1) as the current one, without telling the listener.
	 */
	public void setSite(int index) {
		site = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i + 1 == index ? Color.WHITE : Color.parseColor("#99FFFFFF"));
		}
	}

	public int getSite() {
		return site;
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnSelectedListener {
		public void onSelected(int index);
	}
}

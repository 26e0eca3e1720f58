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
 * listener hears the number of the tab the user picks. MessageTableView is the same row with
 * other tabs.
 */
public class TableView extends LinearLayout {

	private static final String[] TABS = { "最新", "最早" };

	protected final String[] labels;
	protected final TextView[] tabs;
	private OnSelectedListener listener;
	/**
	 * 0 until the constructor calls setSite(1). Tabs count from 1, so 0 marks none.
	 */
	protected int site = 0;

	public TableView(Context context, AttributeSet attrs) {
		this(context, attrs, TABS);
	}

	protected TableView(Context context, AttributeSet attrs, String[] labels) {
		super(context, attrs);
		this.labels = labels;
		tabs = new TextView[labels.length];
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		for (int i = 0; i < labels.length; i++) {
			// The 1-based number this tab's click listener reports.
			final int index = i + 1;
			TextView tab = new TextView(context);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(20, 0, 20, 0);
			tab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Marked before the listener is told, so getSite inside the listener already
					// gives the new tab.
					setSite(index);
					if (listener != null) {
						listener.onSelected(index);
					}
				}
			});
			tabs[i] = tab;
			addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// refresh can be overridden and runs here before a subclass's own fields are set, so an
		// override must cope with them being null.
		setSite(1);
	}

	/**
	 * Marks tab index (from 1) as the current one, without telling the listener.
	 */
	public void setSite(int index) {
		// There is no range check; a site outside 1..n leaves every tab unmarked.
		site = index;
		refresh();
	}

	public int getSite() {
		return site;
	}

	/** Writes each tab's text and marks the current one. */
	protected void refresh() {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setText(labels[i]);
			// The current tab is white; the others are white at alpha 0x99, about 60%.
			tabs[i].setTextColor(i + 1 == site ? Color.WHITE : Color.parseColor("#99FFFFFF"));
		}
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnSelectedListener {
		public void onSelected(int index);
	}
}

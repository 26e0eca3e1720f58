package com.brivito.wardrobe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The alphabet bar at the side of a list: shows the dividers of the list and tells its callback
 * about touches on them, so the list can jump to a divider.
 */
public class IndexBar extends LinearLayout {

	private IndexView indexView;

	public IndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		indexView = new IndexView(context, null);
		// IndexView fills the whole bar, so the bar's height is shared among the dividers.
		addView(indexView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Shows these dividers, top to bottom. */
	public void initialization(String[] dividers) {
		// Null clears the bar; IndexView treats it as no dividers.
		indexView.setIndex(dividers);
	}

	public void registerCallback(OnIndexBar callback) {
		indexView.setCallback(callback);
	}

	/**
	 * onIndexBarTouch hears every touch event. onIndexChange hears only a change of touched
	 * letter; read it with getIndexAt.
	 */
	public interface OnIndexBar {
		public void onIndexBarTouch(IndexView indexView, MotionEvent event);

		public void onIndexChange(IndexView indexView);
	}
}

package com.dradenor.smh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroller around a bookstore page; its lists (MyListView) show all their rows, so
 * the page scrolls as one.
 */
public class MyScrollView extends ScrollView {

	/**
	 * Adds nothing to ScrollView; the constructors let it be built in code or from layout XML.
	 */
	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

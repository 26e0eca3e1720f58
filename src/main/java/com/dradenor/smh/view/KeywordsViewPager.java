package com.dradenor.smh.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The keyword flow shown on each page of the search screen's pager (tags, hot books, hot
 * authors). It keeps its own batch limit MAX apart from KeywordsFlow's.
 */
public class KeywordsViewPager extends KeywordsFlow {

	public static int MAX = 10;

	public KeywordsViewPager(Context context) {
		super(context);
	}

	public KeywordsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getMax() {
		// A static field is not overridden, so this override is what makes the subclass's MAX
		// apply.
		return MAX;
	}

}

// Stand-in for com.huewu.pla.lib.internal.PLA_AbsListView of the PLA (Pinterest-like adapter view)
// library, which no Maven registry serves. The library's list base is a copy of AbsListView; this
// stand-in is the platform ListView itself, with the library's LayoutParams.
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class PLA_AbsListView extends ListView {

	public PLA_AbsListView(Context context) {
		super(context);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Layout parameters of the items of the list.
	 */
	public static class LayoutParams extends AbsListView.LayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}

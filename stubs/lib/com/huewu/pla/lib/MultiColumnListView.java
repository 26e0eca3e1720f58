// Stand-in for com.huewu.pla.lib.MultiColumnListView of the PLA (Pinterest-like adapter view)
// library, which no Maven registry serves. The library places the items in several staggered
// columns; this stand-in keeps the list behaviour (adapter, header and footer views, positions,
// scrolling) of its base and shows the items one under the other.
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.internal.PLA_AbsListView;

public class MultiColumnListView extends PLA_AbsListView {

	public MultiColumnListView(Context context) {
		super(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

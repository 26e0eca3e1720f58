package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.internal.PLA_AbsListView;

/**
 * The adapter-view base of the pull-to-refresh library for the multi-column lists: scroll
 * listening, empty view, indicators and pull readiness come from PullToRefreshAdapterViewBase;
 * the lists scroll vertically.
 */
public abstract class PullToRefreshAdapterMultiColumnViewBase<T extends PLA_AbsListView> extends
		PullToRefreshAdapterViewBase<T> {

	/**
	 * The constructors only pass through to PullToRefreshAdapterViewBase.
	 */
	public PullToRefreshAdapterMultiColumnViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterMultiColumnViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAdapterMultiColumnViewBase(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshAdapterMultiColumnViewBase(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	/**
	 * Final, so no subclass can change it: the pull direction follows this, and these lists scroll
	 * only vertically.
	 */
	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}
}

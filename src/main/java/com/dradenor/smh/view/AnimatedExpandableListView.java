/*
 * The view keeps its adapter only when it is an AnimatedExpandableListAdapter.
 * expandGroupWithAnimation marks the group in that adapter's animating set and then expands it.
 * getChildView starts a fade on each child built for a marked group and clears the mark once the
 * last child is built. Collapsing clears the mark first, and with any other adapter both methods
 * only expand or collapse.
 */
package com.dradenor.smh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups can be opened with the children fading in. Its adapter
 * extends AnimatedExpandableListAdapter and gives its rows through getRealChildView and
 * getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	/**
	 * Fade length in milliseconds, as AlphaAnimation.setDuration takes it.
	 */
	private static final int ANIMATION_DURATION = 300;

	private AnimatedExpandableListAdapter adapter;

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter sets the field to null, so the animated methods skip marking.
		if (adapter instanceof AnimatedExpandableListAdapter) {
			this.adapter = (AnimatedExpandableListAdapter) adapter;
		} else {
			this.adapter = null;
		}
	}

	/**
	 * Opens the group; its child rows fade in as they are first drawn.
	 */
	public boolean expandGroupWithAnimation(int groupPos) {
		if (adapter != null) {
			// Marked before expandGroup so the child rows built for the opened group find the
			// flag.
			adapter.animating.put(groupPos, true);
		}
		return expandGroup(groupPos);
	}

	/**
	 * Closes the group.
	 */
	public boolean collapseGroupWithAnimation(int groupPos) {
		if (adapter != null) {
			adapter.animating.delete(groupPos);
		}
		return collapseGroup(groupPos);
	}

	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		/** Groups just opened whose children still fade in. */
		private final SparseBooleanArray animating = new SparseBooleanArray();

		public abstract View getRealChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		@Override
		public final View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
			// SparseBooleanArray.get returns false for groups never marked, so their rows are
			// returned without a fade.
			if (animating.get(groupPosition)) {
				AlphaAnimation fade = new AlphaAnimation(0f, 1f);
				fade.setDuration(ANIMATION_DURATION);
				view.startAnimation(fade);
				// Until the last child has been built, every child of the group fades each time it
				// is built, including rows rebuilt on scrolling.
				if (isLastChild) {
					animating.delete(groupPosition);
				}
			}
			return view;
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			// Final so the count always comes from getRealChildrenCount.
			return getRealChildrenCount(groupPosition);
		}
	}
}

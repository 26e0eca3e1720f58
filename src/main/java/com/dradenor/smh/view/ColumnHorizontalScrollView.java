package com.dradenor.smh.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * The sideways-scrolling row of column titles on the rankings tab. The shade at either end shows
 * while there are more titles beyond that edge.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private View ll_content;
	private View rl_column;
	private ImageView leftImage;
	private ImageView rightImage;
	private int mScreenWidth = 0;
	private Activity activity;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Takes the row of titles, the two shades and the bar that holds them.
	 */
	public void setParam(Activity activity, int mScreenWidth, View paramView1, ImageView paramView2,
			ImageView paramView3, View paramView4) {
		this.activity = activity;
		this.mScreenWidth = mScreenWidth;
		ll_content = paramView1;
		leftImage = paramView2;
		rightImage = paramView3;
		rl_column = paramView4;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		shade(l);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Rechecked after layout, once the widths are known, so the shades are right before any
		// scroll.
		shade(getScrollX());
	}

	private void shade(int scrollX) {
		// Does nothing until setParam has supplied the views.
		if (ll_content == null || leftImage == null || rightImage == null) {
			return;
		}
		leftImage.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
		// Shown while the content beyond the scroll position is wider than the view. Content 1000,
		// view 400 and scrollX 600 leave 400, so it hides.
		rightImage.setVisibility(ll_content.getWidth() - scrollX > getWidth() ? View.VISIBLE : View.GONE);
	}
}

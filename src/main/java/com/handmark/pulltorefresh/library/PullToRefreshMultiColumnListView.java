/*
 * Wraps a MultiColumnListView in the pull-to-refresh base. It also places a second pair of loading
 * layouts inside the list itself: a header added at creation and a footer attached on the first
 * setAdapter call. onRefreshing and onReset switch between the base's own loading layouts and
 * these in-list copies. The switch happens only when views are shown while refreshing and the
 * adapter has rows. The inner list class writes the shared touch-slop and last-touch fields of the
 * outer view, and uses them to leave horizontal drags uncaptured. The label and drawable setters
 * mirror each change onto the in-list layouts.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.huewu.pla.lib.MultiColumnListView;

public class PullToRefreshMultiColumnListView extends
		PullToRefreshAdapterMultiColumnViewBase<MultiColumnListView> {

	private LoadingLayout mHeaderLoadingView;
	private LoadingLayout mFooterLoadingView;

	private FrameLayout mLvFooterLoadingFrame;
	/**
	 * Assigned by the InternalListView constructor from the system touch slop and read in its
	 * onInterceptTouchEvent.
	 */
	private int mTouchSlop;
	/**
	 * Recorded on ACTION_DOWN. Only Y is moved forward when a horizontal drag is let through, so
	 * dx is always measured from the down point.
	 */
	private float mLastMotionX, mLastMotionY;

	public PullToRefreshMultiColumnListView(Context context) {
		super(context);
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshMultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshMultiColumnListView(Context context, Mode mode) {
		super(context, mode);
		setDisableScrollingWhileRefreshing(false);
	}

	protected MultiColumnListView createListView(Context context,
			AttributeSet attrs) {

		// API 9, Gingerbread, is the level that provides View.overScrollBy, which the SDK9
		// subclass overrides to drive the pull.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return new InternalListViewSDK9(context, attrs);
		} else {
			return new InternalListView(context, attrs);
		}
	}

	protected class InternalListView extends MultiColumnListView implements
			EmptyViewMethodAccessor {

		/**
		 * Guards against adding the footer frame twice when setAdapter is called again on the same
		 * list.
		 */
		private boolean mAddedLvFooter = false;

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			ViewConfiguration configuration = ViewConfiguration.get(context);
			mTouchSlop = configuration.getScaledTouchSlop();
		}

		@Override
		public void draw(Canvas canvas) {

			try {
				// Drawing errors are logged instead of crashing the app.
				super.draw(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			return super.getContextMenuInfo();
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			// Add the Footer View at the last possible moment
			if (!mAddedLvFooter) {
				// mLvFooterLoadingFrame is created in createRefreshableView only after
				// createListView has built this list. So the footer can only be attached later,
				// here. It is added as non-selectable.
				addFooterView(mLvFooterLoadingFrame, null, false);
				mAddedLvFooter = true;
			}

			super.setAdapter(adapter);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Routes to the outer view's setEmptyView; setEmptyViewInternal is the path that
			// reaches the list's own implementation.
			PullToRefreshMultiColumnListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			int action = ev.getAction();
			boolean flag = false;
			switch (action) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				flag = super.onInterceptTouchEvent(ev);
				break;

			case MotionEvent.ACTION_DOWN:
				mLastMotionX = ev.getX();
				mLastMotionY = ev.getY();
				flag = super.onInterceptTouchEvent(ev);
				break;

			case MotionEvent.ACTION_MOVE:
				float y = ev.getY();
				float dy = Math.abs(y - mLastMotionY);
				float dx = Math.abs(ev.getX() - mLastMotionX);
				// A move is let through only when the horizontal travel exceeds the slop and is
				// larger than the vertical travel. With a slop of 16, dx = 30 and dy = 10, this
				// returns false, so the list does not take the gesture.
				if (dx > mTouchSlop && dx > dy) {
					mLastMotionY = y;
					return false;
				}
				flag = super.onInterceptTouchEvent(ev);
				break;

			default:
				flag = super.onInterceptTouchEvent(ev);
				break;
			}

			return flag;
		}

	}

	@TargetApi(9)
	final class InternalListViewSDK9 extends InternalListView {

		public InternalListViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// The list's own overscroll result is kept and returned. The helper then turns the
			// same deltas into pull movement of the outer view.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY,
					scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverscrollHelper.overScrollBy(PullToRefreshMultiColumnListView.this, deltaX,
					scrollX, deltaY, scrollY, isTouchEvent);

			return returnValue;
		}
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}

	@Override
	protected final MultiColumnListView createRefreshableView(Context context,
			AttributeSet attrs) {

		// The list is created first; the header and footer loading layouts are then built from the
		// PullToRefresh style attributes.
		MultiColumnListView multiColumnListView = createListView(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.PullToRefresh);

		// Add Header Loading View
		FrameLayout headerContainer = new FrameLayout(context);
		mHeaderLoadingView = createLoadingLayout(context,
				Mode.PULL_DOWN_TO_REFRESH, a);
		headerContainer.addView(mHeaderLoadingView, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mHeaderLoadingView.setVisibility(View.GONE);
		// The header sits inside a FrameLayout so that it can be hidden with GONE. It is
		// non-selectable and stays hidden until onRefreshing shows it.
		multiColumnListView.addHeaderView(headerContainer, null, false);

		// Add Footer Loading View
		this.mLvFooterLoadingFrame = new FrameLayout(context);
		this.mFooterLoadingView = createLoadingLayout(context,
				Mode.PULL_UP_TO_REFRESH, a);
		this.mLvFooterLoadingFrame.addView(this.mFooterLoadingView,
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		this.mFooterLoadingView.setVisibility(View.GONE);

		// Recycled only after both loading layouts have read their styled attributes.
		a.recycle();
		multiColumnListView.setId(android.R.id.list);
		return multiColumnListView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.handmark.pulltorefresh.library.PullToRefreshBase#onRefreshing(boolean
	 * )
	 */
	@Override
	protected void onRefreshing(final boolean doScroll) {

		/**
		 * If we're not showing the Refreshing view, or the list is empty, the
		 * the header/footer views won't show so we use the normal method.
		 */
		ListAdapter adapter = mRefreshableView.getAdapter();
		// If refresh views are not shown, or the adapter is null or empty, the in-list header and
		// footer would not be on screen, so the base behaviour is used.
		if (!getShowViewWhileRefreshing() || (null == adapter)
				|| adapter.isEmpty()) {
			super.onRefreshing(doScroll);
			return;
		}

		// The base is told not to scroll; any scroll is done below so that it lines up with the
		// in-list layout.
		super.onRefreshing(false);

		final LoadingLayout origLoadingView, listViewLoadingView;
		final int selection, scrollToY;

		switch (getCurrentMode()) {
		case PULL_FROM_END:
			origLoadingView = getFooterLayout();
			listViewLoadingView = mFooterLoadingView;
			// From the end, the target is the last row, and the view is offset upward by the
			// footer size. For example, a scrollY of 0 with a 120-pixel footer gives -120.
			selection = mRefreshableView.getCount() - 1;
			scrollToY = getScrollY() - getFooterSize();
			break;
		case PULL_FROM_START:
		default:
			origLoadingView = getHeaderLayout();
			listViewLoadingView = mHeaderLoadingView;
			selection = 0;
			// From the start, the target is row 0, and the offset is downward by the header size,
			// so 0 + 120 = 120 for a 120-pixel header.
			scrollToY = getScrollY() + getHeaderSize();
			break;
		}

		// Hide our original Loading View
		origLoadingView.setVisibility(View.INVISIBLE);

		// Show the ListView Loading View and set it to refresh.
		listViewLoadingView.setVisibility(View.VISIBLE);
		listViewLoadingView.refreshing();

		if (doScroll) {
			// We scroll slightly so that the ListView's header/footer is at the
			// same Y position as our normal header/footer
			setHeaderScroll(scrollToY);

			// Make sure the ListView is scrolled to show the loading
			// header/footer
			mRefreshableView.setSelection(selection);

			// Smooth scroll as normal
			smoothScrollTo(0);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.handmark.pulltorefresh.library.PullToRefreshBase#onReset()
	 */
	@Override
	protected void onReset() {

		/**
		 * If the extras are not enabled, just call up to super and return.
		 */
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (!getShowViewWhileRefreshing() || (null == adapter)
				|| adapter.isEmpty()) {
			super.onReset();
			return;
		}

		final LoadingLayout originalLoadingLayout, listViewLoadingLayout;
		final int selection, scrollToHeight;
		final boolean scrollLvToEdge;

		switch (this.getCurrentMode()) {
		case PULL_FROM_END:
			originalLoadingLayout = getFooterLayout();
			listViewLoadingLayout = mFooterLoadingView;
			selection = mRefreshableView.getCount() - 1;
			scrollToHeight = getFooterSize();
			// The view is flipped back only if the list is within one row of the edge. With 50
			// rows, selection is 49, and a last visible position of 48 gives |48 - 49| = 1, so it
			// qualifies.
			scrollLvToEdge = Math.abs(mRefreshableView
					.getLastVisiblePosition() - selection) <= 1;
			break;
		case PULL_FROM_START:
		default:
			originalLoadingLayout = getHeaderLayout();
			listViewLoadingLayout = mHeaderLoadingView;
			// Negative, so the base's header is scrolled to the same Y as the in-list header above
			// the content.
			scrollToHeight = -getHeaderSize();
			selection = 0;
			scrollLvToEdge = Math
					.abs(mRefreshableView.getFirstVisiblePosition() - selection) <= 1;
			break;
		}

		// Show the current loading View and hide the ListView Loading View
		originalLoadingLayout.setVisibility(View.VISIBLE);

		// If the ListView header loading layout is showing, then we need to
		// flip so that the original one is showing instead
		if (scrollLvToEdge && (this.getState() != State.MANUAL_REFRESHING)
				&& (listViewLoadingLayout.getVisibility() == View.VISIBLE)) {

			// Scroll so the View is at the same Y as the ListView header/footer,
			// but only scroll if not pull scrolling
			mRefreshableView.setSelection(selection);
			setHeaderScroll(scrollToHeight);
		}
		  // Hide the ListView Header/Footer
        listViewLoadingLayout.setVisibility(View.GONE);

        /**
         * Finally, call up to super
         */
        super.onReset();
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		super.setLastUpdatedLabel(label);

		// The in-list layouts are null until createRefreshableView assigns them, so each setter
		// checks before mirroring.
		if (null != mHeaderLoadingView) {
			mHeaderLoadingView.setLastUpdatedLabel(label);
		}
		if (null != mFooterLoadingView) {
			mFooterLoadingView.setLastUpdatedLabel(label);
		}
	}

	@Override
	public void setLoadingDrawable(Drawable drawable, Mode mode) {
		super.setLoadingDrawable(drawable, mode);
		// The mode decides which side receives the change: header layouts for modes that show a
		// header, footer layouts for modes that show a footer.
		if (null != mHeaderLoadingView && mode.showHeaderLoadingLayout()) {
			mHeaderLoadingView.setLoadingDrawable(drawable);
		}
		if (null != mFooterLoadingView && mode.showFooterLoadingLayout()) {
			mFooterLoadingView.setLoadingDrawable(drawable);
		}
	}

	@Override
	public void setPullLabel(CharSequence pullLabel, Mode mode) {
		super.setPullLabel(pullLabel, mode);
		if (null != mHeaderLoadingView && mode.showHeaderLoadingLayout()) {
			mHeaderLoadingView.setPullLabel(pullLabel);
		}
		if (null != mFooterLoadingView && mode.showFooterLoadingLayout()) {
			mFooterLoadingView.setPullLabel(pullLabel);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel, Mode mode) {
		super.setRefreshingLabel(refreshingLabel, mode);
		if (null != mHeaderLoadingView && mode.showHeaderLoadingLayout()) {
			mHeaderLoadingView.setRefreshingLabel(refreshingLabel);
		}
		if (null != mFooterLoadingView && mode.showFooterLoadingLayout()) {
			mFooterLoadingView.setRefreshingLabel(refreshingLabel);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel, Mode mode) {
		super.setReleaseLabel(releaseLabel, mode);
		if (null != mHeaderLoadingView && mode.showHeaderLoadingLayout()) {
			mHeaderLoadingView.setReleaseLabel(releaseLabel);
		}
		if (null != mFooterLoadingView && mode.showFooterLoadingLayout()) {
			mFooterLoadingView.setReleaseLabel(releaseLabel);
		}
	}

}

package com.dradenor.smh.widget.pulltorefresh;

/**
 * The app's pull-to-refresh listener: told whether the footer (pull up) or the header (pull down)
 * was pulled. PullToRefreshListView takes it.
 */
public final class PullToRefreshBase {

	public interface OnRefreshListener {
		void onRefresh(boolean isFooter);
	}

	private PullToRefreshBase() {
	}
}

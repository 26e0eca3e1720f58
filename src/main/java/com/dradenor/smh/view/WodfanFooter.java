package com.dradenor.smh.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;

import com.dradenor.smh.api.handler.HandlerBase;
import com.dradenor.smh.view.behavior.FooterUIText;

/**
 * The "load more" footer of a paged list. It keeps the paging cursor (flag) of the last page,
 * where null means no further page, and counts the pages asked for since the list was last reset
 * (page 1 is the screen's own first request). When the list is scrolled to its end, or the footer
 * is tapped after a failure, it asks its listener for the next page, unless the handler of the
 * list is still busy. It follows the results of that handler to show its state.
 */
public class WodfanFooter extends LinearLayout implements HandlerBase.RequestResultReplier {

	private boolean autoLoad;
	private FooterUIText footerUI;
	private LoadingMoreListener listener;
	private HandlerBase handler;
	private String flag;
	/** Pages asked for since the last reset; the screen's first request is page 1. */
	private int loadingTimes = 1;
	/** True from a footer request until its result or the next flag. */
	private boolean loading = false;

	/**
	 * @param autoLoad true to load the next page as soon as the list is scrolled to the footer;
	 *            otherwise only a tap on the footer loads it
	 */
	public WodfanFooter(Context context, boolean autoLoad) {
		super(context);
		this.autoLoad = autoLoad;
		setOrientation(VERTICAL);
		setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// A tap always goes through loadMore, whose checks decide whether a page is asked for. For
		// example, after the last page a tap does nothing.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
	}

	/**
	 * Starts the footer over for a list: its look, who loads the pages, the cursor of the page
	 * already shown (null for none) and the handler whose results it follows.
	 */
	public void initFooter(FooterUIText ui, LoadingMoreListener listener, String flag, HandlerBase handler) {
		removeAllViews();
		this.footerUI = ui;
		if (ui != null) {
			addView(ui, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		this.listener = listener;
		this.handler = handler;
		if (handler != null) {
			handler.addReplier(this);
		}
		loadingTimes = 1;
		setFlag(flag);
	}

	/**
	 * Stores the cursor from the latest page; null marks the last page.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
		// A new cursor ends any footer request in progress, so the next scroll or tap can ask
		// again.
		loading = false;
		showState(flag == null ? FooterUIText.STATE_END : FooterUIText.STATE_NORMAL);
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * Back to the first page, as before a refresh: no cursor yet, more pages allowed.
	 */
	public void setResetParam() {
		loadingTimes = 1;
		// The cursor is an empty string, not null, because only null stops paging in loadMore.
		setFlag("");
	}

	public void setLoadingTimes(int loadingTimes) {
		this.loadingTimes = loadingTimes;
	}

	/**
	 * True when the page being loaded or just loaded is a later page, which the list appends;
	 * false for the first page, which replaces the list.
	 */
	public boolean isLoadingPageBiggerThanOne() {
		return loadingTimes > 1;
	}

	private void loadMore() {
		// There is nothing to ask for without a listener or after the last page (null flag). A
		// request already on its way is not sent twice.
		if (listener == null || flag == null || loading) {
			return;
		}
		// While the handler is busy, for example with a refresh, the footer waits rather than
		// starting a second request.
		if (handler != null && handler.isProcessing()) {
			return;
		}
		loading = true;
		// The count goes up before the request leaves, so isLoadingPageBiggerThanOne is already
		// true when the result comes. Asking for the second page takes it from 1 to 2.
		loadingTimes++;
		showState(FooterUIText.STATE_LOADING);
		listener.loadingMore();
	}

	private void showState(int state) {
		if (footerUI != null) {
			footerUI.setState(state);
		}
	}

	@Override
	public void requestSuccess(HandlerBase handlerBase) {
		// Any success of the handler, not only a footer request, ends loading. The state shown
		// follows the flag held at that moment.
		loading = false;
		showState(flag == null ? FooterUIText.STATE_END : FooterUIText.STATE_NORMAL);
	}

	@Override
	public void requestFailure(HandlerBase handlerBase) {
		// Failures of requests the footer did not start leave its state and its count alone.
		if (loading) {
			// the page asked for did not come, so it is asked for again next time
			loading = false;
			loadingTimes--;
			showState(FooterUIText.STATE_FAILURE);
		}
	}

	/**
	 * Scroll listener for the list holding the footer: reaching the end of a list that shows
	 * items loads the next page (when the footer loads by itself).
	 */
	public class AbsFooterScroller implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// totalItemCount > 0 skips the empty first layout. hasItems also skips a list holding
			// only header and footer rows, whose end is always in view and would otherwise load
			// again and again.
			if (autoLoad && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
					&& hasItems(view)) {
				loadMore();
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		private boolean hasItems(AbsListView view) {
			Adapter adapter = view.getAdapter();
			// ListView wraps its adapter when it has headers or footers; only the wrapped adapter
			// counts the real items.
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			return adapter != null && adapter.getCount() > 0;
		}
	}

	public interface LoadingMoreListener {
		public void loadingMore();
	}
}

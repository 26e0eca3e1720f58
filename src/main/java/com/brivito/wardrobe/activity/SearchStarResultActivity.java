/*
 * Shows star search results in a two-column pull-to-refresh list with the same paging flow as the
 * item result screen. onCreate reads the QUERY and SEARCHTYPE extras, sets the title, connects
 * footer and empty view to one SearchQueryHandler, and requests the first page with an empty flag.
 * onSearchQueryRequestFinish stores the server flag in the footer, calls UIUtil.newColumnHeight on
 * the items, then replaces or appends them. Pull refresh restarts from an empty flag, while
 * loadingMore, reached through the footer, continues from the stored flag.
 */
package com.brivito.wardrobe.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivito.wardrobe.adapter.WodfanMultiComponentAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.util.CommonUtil;
import com.brivito.wardrobe.util.StatisticUtil;
import com.dradenor.smh.util.UIUtil;
import com.dradenor.smh.api.handler.SearchQueryHandler;
import com.dradenor.smh.api.model.WodfanResponseDataList;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.view.WodfanEmptyView;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUIShaker;
import com.dradenor.smh.view.behavior.FooterUIText;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

public class SearchStarResultActivity extends ActivityBase implements
		SearchQueryHandler.OnSearchQueryRequestListener, WodfanFooter.LoadingMoreListener {
	public static final String TAG = "SearchResultActivity";
	public static final String PARAMS_INSTANCE = "instance";

	private WodfanEmptyView emptyView;

	private PullToRefreshListView pullRefreshListView;
	private ListView listView;
	private WodfanFooter footer;
	private WodfanMultiComponentAdapter waterFallAdapter = null;
	private SearchQueryHandler searchQueryHandler;
	private String query;
	private String searchType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresul);
		// SearchActivity reaches this screen only from a star suggestion, sending the picked name
		// as QUERY and "star" as SEARCHTYPE; no title extra is sent, so the query normally becomes
		// the title.
		searchType = getIntent().getExtras().getString(SearchActivity.SEARCHTYPE);
		query = getIntent().getExtras().getString(SearchActivity.QUERY);
		String title = getIntent().getExtras().getString(SearchActivity.PARAMS_SERACH_TITLE);
		
		searchQueryHandler = new SearchQueryHandler();
		searchQueryHandler.setWaterFallListener(this);

		TitleBar titlebar = (TitleBar) findViewById(R.id.activity_searchresul_titlebar);
		if (TextUtils.isEmpty(title)) {
			if (!TextUtils.isEmpty(query)) {
				title = query;
			} else {
				title = getResources().getString(R.string.searchresul_title).toString();
			}
		}

		titlebar.setTitle(this, title);
		titlebar.setLeft(this, 1);

		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_searchresul_waterfall);
		pullRefreshListView
				.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>() {
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting the footer first makes the refresh answer count as page one,
						// so it replaces the items.
						footer.setResetParam();
						ApiUtil.getInstance().loadSearchQuery(
								searchType,
								query,
								"",
								searchQueryHandler);
					}
				});

		listView = pullRefreshListView.getRefreshableView();
		listView.setSelector(android.R.color.transparent);

		// Footer 初始化
		footer = new WodfanFooter(this, true);
		// The footer goes in before setAdapter, which older ListView versions require and which
		// happens only on the first response.
		pullRefreshListView.getRefreshableView().addFooterView(footer);
		pullRefreshListView.setOnScrollListener(footer.new AbsFooterScroller());
		// This activity is given to the footer as its LoadingMoreListener, which is how
		// loadingMore gets called.
		footer.initFooter(new FooterUIText(this, null), this, "",searchQueryHandler);

		// EmptyView 初始化
		emptyView = new WodfanEmptyView(this);
		emptyView.initEmptyView(new EmptyViewUIShaker(this, null), searchQueryHandler);
		emptyView.setPullToRefreshViewBase(pullRefreshListView);
		emptyView.setPullToRefreshEnabled(WodfanEmptyView.EnabledMode.OFF);
		listView.setEmptyView(emptyView);
		
		// The first request uses an empty flag, meaning page one.
		ApiUtil.getInstance().loadSearchQuery(searchType, query, "",searchQueryHandler);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StatisticUtil.popGeneratedKey();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		// no stored states
	}

	@Override
	public void onSearchQueryRequestFinish(WodfanResponseDataList searchData, SearchQueryHandler handler) {
		// The stored flag is what loadingMore sends for the next page.
		footer.setFlag(searchData.getFlag());
		// UI布局
		UIUtil.newColumnHeight(this, searchData.getItems());
		if (waterFallAdapter == null) {
			waterFallAdapter = new WodfanMultiComponentAdapter(this, "/search");
			// Same two-column layout as the item screen but with its own ratio value; the first
			// page fills in replace mode.
			waterFallAdapter.initColumnCountAndRatio(2, 1.9F);

			waterFallAdapter.addData(searchData.getItems(), false);
			listView.setAdapter(waterFallAdapter);
			emptyView.setPullToRefreshBaseAdapter(waterFallAdapter);
		} else {
			// Past page one the items are appended and the load-more event is logged with the
			// query; a refresh replaces them.
			if (footer.isLoadingPageBiggerThanOne()) {
				/** 加载更多操作 */
				waterFallAdapter.addData(searchData.getItems(), true);
				StatisticUtil.getInstance().onEvent(SearchStarResultActivity.this,SearchStarResultActivity.class.getSimpleName(), "65", query);
			} else {
				/** 刷新操作 */
				waterFallAdapter.addData(searchData.getItems(), false);
			}
		}
		// Ends the refresh indicator after any successful response.
		pullRefreshListView.onRefreshComplete();
	}

	@Override
	public void onSearchQueryRequestFailure() {
		// On failure the indicator is ended too, and the toast appears only while the activity is
		// not finishing.
		pullRefreshListView.onRefreshComplete();
		if (!this.isFinishing()) {
			CommonUtil.showToast(R.string.toast_action_dialog_message_sent_error);
		}
	}

	// 上拉刷新事件
	@Override
	public void loadingMore() {
		// No paging request is sent until the first page has shown at least one item.
		if (waterFallAdapter != null
				&& waterFallAdapter.getCount() > 0) {
			ApiUtil.getInstance().loadSearchQuery(searchType, query,
					footer.getFlag(), searchQueryHandler);
		}
	}
}

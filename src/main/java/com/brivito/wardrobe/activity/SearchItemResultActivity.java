/*
 * Shows item search results for the query and type extras in a two-column pull-to-refresh list
 * with paging. onCreate reads the extras, chooses a title, and connects the footer and empty view
 * to the same SearchQueryHandler. It then requests the first page with an empty flag. Each
 * response arrives in onSearchQueryRequestFinish, which keeps the server's paging flag in the
 * footer and either replaces or appends items. Pulling down resets the footer and asks again from
 * an empty flag, while scrolling to the footer calls loadingMore, which asks with the stored flag.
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
import com.dradenor.smh.api.handler.SearchQueryHandler;
import com.dradenor.smh.api.model.WodfanResponseDataList;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.view.WodfanEmptyView;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUIShaker;
import com.dradenor.smh.view.behavior.FooterUIText;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

public class SearchItemResultActivity extends ActivityBase implements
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
		// Reads the "searchType", "query" and "title" keys; SearchActivity's free-text path sends
		// only the query, and neither SearchActivity path sends a title, so the fallback below
		// sets the title.
		searchType = getIntent().getExtras().getString(SearchActivity.PARAMS_SERACH_TYPE);
		query = getIntent().getExtras().getString(SearchActivity.PARAMS_SERACH_QUERY);
		String title = getIntent().getExtras().getString(SearchActivity.PARAMS_SERACH_TITLE);
		
		searchQueryHandler = new SearchQueryHandler();
		searchQueryHandler.setWaterFallListener(this);

		TitleBar titlebar = (TitleBar) findViewById(R.id.activity_searchresul_titlebar);
		// The title falls back from the title extra to the query, then to a string resource; a
		// query "coat" with no title shows "coat".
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
						// The footer's paging is reset before a pull refresh, so the response
						// counts as the first page and replaces the list instead of extending it.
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
		// Before API 19 a ListView accepts footer views only before setAdapter, which here happens
		// on the first response.
		pullRefreshListView.getRefreshableView().addFooterView(footer);
		pullRefreshListView.setOnScrollListener(footer.new AbsFooterScroller());
		// This activity is passed as the LoadingMoreListener, which is how loadingMore is reached
		// from footer scrolling.
		footer.initFooter(new FooterUIText(this, null), this, "",searchQueryHandler);

		// EmptyView 初始化
		emptyView = new WodfanEmptyView(this);
		emptyView.initEmptyView(new EmptyViewUIShaker(this, null), searchQueryHandler);
		emptyView.setPullToRefreshViewBase(pullRefreshListView);
		// Pull-to-refresh stays off while the empty view is shown.
		emptyView.setPullToRefreshEnabled(WodfanEmptyView.EnabledMode.OFF);
		listView.setEmptyView(emptyView);
		
		// An empty flag asks for the first page.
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
		// The flag is stored first so that the next loadingMore continues after this page.
		footer.setFlag(searchData.getFlag());
		// The first response builds the two-column adapter and fills it in replace mode.
		if (waterFallAdapter == null) {
			waterFallAdapter = new WodfanMultiComponentAdapter(this, "/search");
			waterFallAdapter.initColumnCountAndRatio(2, 1.3F);
			/** 刷新操作 */
			waterFallAdapter.addData(searchData.getItems(), false);
			listView.setAdapter(waterFallAdapter);
			emptyView.setPullToRefreshBaseAdapter(waterFallAdapter);
		} else {
			// Later responses append when the footer is past page one and log that event with the
			// query; otherwise they replace the items.
			if (footer.isLoadingPageBiggerThanOne()) {
				/** 加载更多操作 */
				waterFallAdapter.addData(searchData.getItems(), true);
				StatisticUtil.getInstance().onEvent(SearchItemResultActivity.this,SearchItemResultActivity.class.getSimpleName(), "66", query);
			} else {
				/** 刷新操作 */
				waterFallAdapter.addData(searchData.getItems(), false);
			}
		}
		// Ends the refresh indicator on every successful response.
		pullRefreshListView.onRefreshComplete();
	}

	@Override
	public void onSearchQueryRequestFailure() {
		// A failure also ends the indicator; the toast appears only while the activity is not
		// finishing.
		pullRefreshListView.onRefreshComplete();
		if (!this.isFinishing()) {
			CommonUtil.showToast(R.string.toast_action_dialog_message_sent_error);
		}
	}

	// 上拉刷新事件
	@Override
	public void loadingMore() {
		// Paging runs only once the first response has produced at least one item; with no adapter
		// or an empty one nothing is requested.
		if (waterFallAdapter != null
				&& waterFallAdapter.getCount() > 0) {
			ApiUtil.getInstance().loadSearchQuery(searchType, query,
					footer.getFlag(), searchQueryHandler);
		}
	}
}

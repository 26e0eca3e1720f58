/*
 * Shows a paged news list in a pull-to-refresh list view, using flag as the number of the latest
 * page requested and the fixed category id "index_news_ad". onCreate builds the handler first,
 * because initPage hands it to the empty view and the footer, and then requests page 1. Pulling
 * down clears the gathered items and asks for page 1 again, while the footer's load-more callback
 * asks for the next page. Each non-empty page is appended to listnew and pushed into the adapter,
 * and the footer gets the page number, or null once a page comes back empty.
 */
package com.dradenor.smh.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.NewsListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.CollectionListHandler;
import com.dradenor.smh.api.handler.NewsListHandler;
import com.dradenor.smh.api.model.DataNewsList;
import com.dradenor.smh.view.MySpaceTableView;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;

import java.util.ArrayList;

public class NewsListActivity extends ActivityBase implements WodfanFooter.LoadingMoreListener, View.OnClickListener, NewsListHandler.OnNewsListRequestListener {

	public static final String TAG = "MySpaceFragment";


	/**
	 * Every item loaded since the last refresh; the adapter is handed this same list after each
	 * page.
	 */
	ArrayList<DataNewsList.NewsCellTop> listnew = new ArrayList<DataNewsList.NewsCellTop>();
	/**
	 * Page number of the most recent request, starting at 1.
	 */
	int flag;

	private PullToRefreshListView pullRefreshListView;
	private NewsListAdapter waterFallAdapter = null;
	private EmptyViewUISpace emptyView;
	private WodfanFooter footer;
	private String second_id, name;
	private MySpaceTableView table;
	private boolean firstIntoMySpace = true;
	private int saved_coordinate_y;
	private int saved_position;
	private NewsListHandler shuchengInfoHandler;


	
	public NewsListActivity() {
		flag = 1;
	}

	/**
	 * Ignores both arguments; only the page counter is set.
	 */
	public NewsListActivity(MainFragmentList MainFragmentList, String string) {
		flag = 1;

	}

	private void getData(String type, String page) {
		ApiUtil.getInstance().loadNewsList(type, page, shuchengInfoHandler);
	}

	private void initPage() {
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.fragment_subtopic_waterfall);
		pullRefreshListView.setOnRefreshListener(new MyRefreshListener());
		emptyView = new EmptyViewUISpace(this,shuchengInfoHandler, "FenLeiSecondActivity");
		pullRefreshListView.getRefreshableView().setEmptyView(emptyView);
		waterFallAdapter = new NewsListAdapter(this, null);
		footer = new WodfanFooter(this, true);
		footer.initFooter(new FooterUIText(this, null), this, null,shuchengInfoHandler);
		pullRefreshListView.getRefreshableView().addFooterView(footer);
		pullRefreshListView.setAdapter(this.waterFallAdapter);
		// footer.new needs the footer already built, so this must follow its creation; the
		// subclass only delegates to the footer's own scroll handling.
		pullRefreshListView.setOnScrollListener(footer.new AbsFooterScroller() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
			}
		});
	}

	/*
	 * 下拉刷新
	 */
	private class MyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resetting the footer and clearing the items before asking for page 1 keeps the fresh
			// first page from being appended after the old rows.
			footer.setResetParam();
			listnew.clear();
			flag = 1;
			getData(second_id, Integer.toString(flag));
		}
	}

	/*
	 * 上拉加载
	 */
	@Override
	public void loadingMore() {

		// flag is incremented before the request; a failed request steps it back.
		flag++;
		getData(second_id, Integer.toString(flag));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
		
	}

	@Override
	@SuppressLint("WrongViewCast")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subtopic);
		shuchengInfoHandler = new NewsListHandler();
		shuchengInfoHandler.setNewsListListener(this);
		String name = "新闻公告";
		TitleBar titlebar = (TitleBar) findViewById(R.id.activity_subtopic_titlebar);
		titlebar.setTitle(this, name);
		titlebar.setLeft(this, 1);
		initPage();
		// The category id is set before the first getData, and refresh and load-more reuse it.
		second_id = "index_news_ad";
		getData(second_id, "1");

	}

	@Override
	public void onStop() {

		super.onStop();
		// Ends any refresh animation still running when the activity leaves the screen.
		pullRefreshListView.onRefreshComplete();
		// 保存当前用户滚动的位置
		saved_position = pullRefreshListView.getRefreshableView()
				.getFirstVisiblePosition();
		// 判断View是否为空 View为空的时候 view.getTop为空指针异常
		View view = pullRefreshListView.getRefreshableView().getChildAt(0);
		// Pixel offset of the first visible row from the list top, negative when that row is
		// partly scrolled off.
		saved_coordinate_y = (view == null) ? 0 : view.getTop();
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}
	

	/**
	 * Not an override of any shown interface; it stops the refresh and resets the footer only when
	 * the adapter holds no rows.
	 */
	public void onCollectionListRequestFailure(CollectionListHandler handler) {
		pullRefreshListView.onRefreshComplete();
		if (waterFallAdapter.getCount() <= 0) {
			footer.setResetParam();
		}
	}



	@Override
	public void onNewsListRequestFailure(NewsListHandler handler) {
		// Undoes the increment from loadingMore: if page 3 fails, flag returns to 2, so the next
		// load-more asks for page 3 again.
		flag--;
		pullRefreshListView.onRefreshComplete();
	}

	@Override
	public void onNewsListRequestFinish(DataNewsList response,
			NewsListHandler handler) {
		
		// response itself must be non-null; a missing node and an empty page are both treated as
		// no new data.
		if (response.getNode() != null && response.getNode().getNewDataList().size() > 0) {
			footer.setFlag("" + flag);
			listnew.addAll(response.getNode().getNewDataList());
			// The whole accumulated list is passed each time, not just the new page.
			waterFallAdapter.setData(listnew, false);
			waterFallAdapter.notifyDataSetChanged();
			pullRefreshListView.onRefreshComplete();
		} else {
			footer.setFlag(null);
			pullRefreshListView.onRefreshComplete();
		}
	}

}

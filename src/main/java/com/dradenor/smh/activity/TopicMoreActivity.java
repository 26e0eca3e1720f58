/*
 * Lists all topics for the location given by the "locationNo" extra. onCreate gives a
 * CuXiaoHandler this activity as listener, sends loadTopicList, then sets up the pull-to-refresh
 * list, its empty view, a WodfanFooter and a TopicListAdapter. Each reply reaches
 * onCuXiaoRequestFinish, which copies topic names and ids into list and list2, passes the reply's
 * cells to the adapter and tells the footer to ask for no more. A pull resets the footer and page
 * and sends the same request again; loadingMore sends it without resetting.
 */
package com.dradenor.smh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.TopicListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.CuXiaoHandler;
import com.dradenor.smh.api.model.DataCuXiao;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;

import java.util.ArrayList;
import java.util.List;

/**
 * 书名号快送 － 专题 － 更多页面
 */
public class TopicMoreActivity extends ActivityBase implements
		WodfanFooter.LoadingMoreListener, View.OnClickListener,
		CuXiaoHandler.OnCuXiaoRequestListener {

	private PullToRefreshListView mPullToRefreshListView;// 列表控件
	private WodfanFooter footer;

	private LinearLayout llTitle;
	private ListView listView;
	private CuXiaoHandler topiclisthandler;
	private TextView topicmore_btn;
	private EmptyViewUISpace emptyView;
	private int saved_position;
	private int saved_coordinate_y;
	private String locationNo;
	/**
	 * Raised once for each reply that holds topics and reset to 1 on refresh; no request sends it.
	 */
	private int page = 1;

	ArrayList<DataCuXiao.ZhuantiCell> topic = new ArrayList<DataCuXiao.ZhuantiCell>();
	/**
	 * Topic names in arrival order; list2 holds their ids at matching indexes, and both keep
	 * growing across replies.
	 */
	List<String> list = new ArrayList<String>();
	List<String> list2 = new ArrayList<String>();
	private TopicListAdapter mAdapter = null;

	public TopicMoreActivity(MainFragmentList mainFragmentList, String string) {

	}

	public TopicMoreActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_more);
		locationNo = getIntent().getStringExtra("locationNo");
		topiclisthandler = new CuXiaoHandler();
		topiclisthandler.setCuXiaoListener(this);
		if (listView != null && mAdapter != null) {
			listView.setSelectionFromTop(saved_position, saved_coordinate_y);
		}
		// The request goes out before footer and mAdapter are assigned further down, and
		// onCuXiaoRequestFinish uses both.
		ApiUtil.getInstance().loadTopicList(locationNo, topiclisthandler);

		topicmore_btn = (TextView) findViewById(R.id.topicmore_btn);
		topicmore_btn.setOnClickListener(this);
		llTitle = (LinearLayout) findViewById(R.id.title);
		llTitle.setOnClickListener(this);
		mPullToRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.fragment_subtopic_waterfall);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Clears the footer's state before the whole list is fetched again.
						footer.setResetParam();
						page = 1;
						ApiUtil.getInstance().loadTopicList(locationNo,
								topiclisthandler);
					}

				});

		emptyView = new EmptyViewUISpace(TopicMoreActivity.this,
				topiclisthandler, "TopicMoreActivity");
		listView = mPullToRefreshListView.getRefreshableView();
		// A transparent selector removes the pressed highlight on rows.
		listView.setSelector(android.R.color.transparent);
		listView.setEmptyView(emptyView);
		mAdapter = new TopicListAdapter(TopicMoreActivity.this, null);
		footer = new WodfanFooter(TopicMoreActivity.this, true);
		footer.initFooter(new FooterUIText(TopicMoreActivity.this, null), this, null,
				topiclisthandler);
		// The footer is added before setAdapter on the next line, since older ListView versions
		// reject addFooterView once an adapter is set.
		mPullToRefreshListView.getRefreshableView().addFooterView(footer);
		listView.setAdapter(mAdapter);
		// The anonymous AbsFooterScroller only forwards to its superclass, so scrolling behaves
		// exactly as the footer's own scroller.
		mPullToRefreshListView.setOnScrollListener(footer
				.new AbsFooterScroller() {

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

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onCuXiaoRequestFinish(DataCuXiao data, CuXiaoHandler handler) {
		// A reply with 3 cells raises page by 1 and adds 3 entries to each of list and list2.
		if (data.getZhuantiCell() != null && data.getZhuantiCell().size() > 0) {
			page++;
			for (int i = 0; i < data.getZhuantiCell().size(); i++) {
				list.add(data.getZhuantiCell().get(i).getName());
				list2.add(data.getZhuantiCell().get(i).getId());
			}
			// The topic request carries no page, so one reply holds the whole list and the footer
			// asks for no more.
			footer.setFlag(null);
		} else {
			footer.setFlag(null);
			mPullToRefreshListView.onRefreshComplete();
		}
		if (mAdapter == null) {
			emptyView.setPullToRefreshBaseAdapter(mAdapter);
			mAdapter.setData(data.getZhuantiCell(), false);
		} else {
			mAdapter.setData(data.getZhuantiCell(), false);
		}
		// The refresh indicator ends for every reply, empty ones included.
		mPullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar and the topicmore_btn text both close the screen.
		case R.id.title:
			TopicMoreActivity.this.finish();
			break;
		case R.id.topicmore_btn:
			TopicMoreActivity.this.finish();
			break; 
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		mPullToRefreshListView.onRefreshComplete();
		saved_position = mPullToRefreshListView.getRefreshableView()
				.getFirstVisiblePosition();
		View save_iew = mPullToRefreshListView.getRefreshableView()
				.getChildAt(0);
		// Stores the first visible row and its top offset, 0 when the list has no child views.
		saved_coordinate_y = (save_iew == null) ? 0 : save_iew.getTop();
	}

	@Override
	public void loadingMore() {
		// Sends the same request as onRefresh, with no page, and leaves footer and page untouched.
		ApiUtil.getInstance().loadTopicList(locationNo, topiclisthandler);
	}
}

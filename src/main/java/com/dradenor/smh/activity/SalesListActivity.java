/*
 * Shows a paged, pull-to-refreshable list of items for the channel and rangk passed in the intent,
 * and opens BookDetailActivity for a tapped row. A single ChildListHandler, clh, serves the first
 * load, refreshes and load-more requests, and reports back through onChildListListenerSuccess and
 * onChildListListenerFailure. pageCode records the page last requested. The WodfanFooter calls
 * loadingMore and is told through setFlag whether a page came back with rows.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.ChildListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ChildListHandler;
import com.dradenor.smh.api.model.ChildListData;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Paged list for a channel and "rangk" from the intent. Pull-to-refresh reloads page 1; footer
 * load-more requests the next page, and its results are appended to listnew.
 */
public class SalesListActivity extends ActivityBase implements ChildListHandler.ChildListListener,
		WodfanFooter.LoadingMoreListener
{
	private LinearLayout ll;
	private PullToRefreshListView lv;
	private WodfanFooter footer;
	private ChildListAdapter adapter;
	private String channel, rangk, title;
	private EmptyViewUISpace emptyView;
	private TextView tvTitle;
	/**
	 * Page numbers start at 1. Load-more increases pageCode before the request; refresh sets it
	 * back to 1.
	 */
	private int pageCode = 1;
	private ChildListHandler clh;

	/**
	 * Backing list given to the adapter; each successful page is appended to it and refresh
	 * empties it.
	 */
	ArrayList<ChildListData.ChildItemData> listnew = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salelist_layout);
		initView();
		// The first load runs once initView has read channel and rangk, and always asks for page
		// 1.
		ApiUtil.getInstance().getChildList(channel, rangk, pageCode + "", clh);
	}

	private void initView() {
		clh = new ChildListHandler();
		clh.setOnListener(this);
		ll = (LinearLayout) findViewById(R.id.title);
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}

		});
		tvTitle = (TextView) findViewById(R.id.chlidlist_title);
		channel = getIntent().getStringExtra("channel");
		rangk = getIntent().getStringExtra("rangk");
		title = getIntent().getStringExtra("title");
		tvTitle.setText(title);

		lv = (PullToRefreshListView) findViewById(R.id.listview);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The footer, the page and the rows are reset before the request, so the old rows
				// disappear immediately rather than when the new page arrives.
				footer.setResetParam();
				pageCode = 1;
				listnew.clear();
				adapter.notifyDataSetChanged();
				getData(Integer.toString(pageCode));

			}
		});
		// The empty view receives the same handler, clh, together with a fixed tag string.
		emptyView = new EmptyViewUISpace(this, clh, "FenLeiSecondActivity");
		lv.getRefreshableView().setEmptyView(emptyView);
		adapter = new ChildListAdapter(this, null);
		footer = new WodfanFooter(SalesListActivity.this, true);
		footer.initFooter(new FooterUIText(this, null), this, null, clh);
		lv.getRefreshableView().addFooterView(footer);
		lv.setAdapter(adapter);
		// AbsFooterScroller is an inner class of the footer, so it needs a footer instance; both
		// overrides only delegate to it.
		lv.setOnScrollListener(Objects.requireNonNull(footer).new AbsFooterScroller() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
			}
		});
	}

	private void getData(String pageCode) {
		ApiUtil.getInstance().getChildList(channel, rangk, pageCode + "", clh);
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onChildListListenerSuccess(ChildListData body, ChildListHandler handler) {
		if (body != null) {
			if (body.getNode01() != null && body.getNode01().size() > 0) {
				// A page with rows passes its page number to the footer, while an empty page
				// passes null.
				footer.setFlag(pageCode + "");
				// New rows are appended to listnew, which a refresh empties first.
				listnew.addAll(body.getNode01());
				adapter.setData(listnew);
				// The click listener is set again on every page with rows. Positions are offset by
				// one for the pull-to-refresh header, and any position past the data is ignored;
				// with 10 rows, position 1 maps to listnew[0] and position 11 returns early.
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											  @Override
											  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
												  if (position - 1 >= listnew.size()) {
													  return;
												  }
												  Intent intent = new Intent(SalesListActivity.this, BookDetailActivity.class);
												  ChildListData.ChildItemData cb = listnew.get(position - 1);
												  intent.putExtra("bookId", cb.getId());
												  intent.putExtra("locationNo", cb.getLocationNo());
												  startActivity(intent);
												  overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
											  }
										  }
				);
				adapter.notifyDataSetChanged();
				// This ends the refresh spinner in both branches. A null body leaves it running.
				lv.onRefreshComplete();
			} else {
				footer.setFlag(null);
				lv.onRefreshComplete();

			}
		}
	}

	@Override
	public void onChildListListenerFailure(ChildListHandler handler) {
		// Moving pageCode back makes the next load-more ask for the same page again; for example,
		// a failed page 3 leaves pageCode at 2, and the next load-more requests 3.
		pageCode--;
		lv.onRefreshComplete();
	}

	@Override
	public void loadingMore() {
		// Load-more advances the page; refresh sets the same counter back to 1.
		pageCode++;
		getData(Integer.toString(pageCode));
	}
}

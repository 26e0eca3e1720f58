/*
 * Shows a paged book list for one index type and location number passed in by the caller,
 * switching between selling and free listings. Every page is requested with the current type and
 * pageCode, and results arrive in onIndexListRequestFinish, which appends them to listnew and
 * hands that list to the adapter. Pull-to-refresh and the two tab buttons reset pageCode to 1 and
 * clear listnew before requesting. The footer calls loadingMore to fetch the next page.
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
import com.dradenor.smh.adapter.XiangQingBookListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.IndexListHandler;
import com.dradenor.smh.api.model.ComponentXiangQingBook;
import com.dradenor.smh.api.model.DataIndexList;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;

import java.util.ArrayList;

public class FreeListActivity extends ActivityBase implements View.OnClickListener,WodfanFooter.LoadingMoreListener,IndexListHandler.OnIndexListRequestListener{
	private PullToRefreshListView lvSell;
	private LinearLayout llTitle;
	private String type = "1";// 0表示免费，1表示售卖
	/**
	 * Page last requested; loadingMore raises it and a failed request lowers it again.
	 */
	private int pageCode = 1;
	private WodfanFooter footer;
	private IndexListHandler ilh;
	private EmptyViewUISpace emptyView;
	private String indexType;
	private String locationNo;

	private TextView tvSell;
	private TextView tvFree;
	private PullToRefreshListView lvFree;
	private XiangQingBookListAdapter adapter;
	/**
	 * Every row loaded so far, across pages; it is cleared before any request for page 1.
	 */
	ArrayList<ComponentXiangQingBook> listnew = new ArrayList<ComponentXiangQingBook>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freelist_layout);
		initView();
		indexType = getIntent().getStringExtra("indexType");
		locationNo = getIntent().getStringExtra("locationNo");
		getData(pageCode+"");
	}

	private void initView() {
		ilh = new IndexListHandler();
		ilh.setIndexListListener(this);
		llTitle = (LinearLayout) findViewById(R.id.title);
		llTitle.setOnClickListener(this);
		tvSell = (TextView) findViewById(R.id.selling_btn);
		tvSell.setOnClickListener(this);
		tvFree = (TextView) findViewById(R.id.free_btn);
		tvFree.setOnClickListener(this);
		lvSell = (PullToRefreshListView) findViewById(R.id.sell_listview);
		// 下拉刷新
		lvSell.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pulling to refresh reloads page 1 and replaces the shown list.
				footer.setResetParam();
				pageCode = 1;
				listnew.clear();
				adapter.notifyDataSetChanged();
				getData(Integer.toString(pageCode));
			}
		});
		emptyView = new EmptyViewUISpace(FreeListActivity.this,
				ilh, "FenLeiSecondActivity");
		lvSell.getRefreshableView()
				.setEmptyView(emptyView);
		lvFree = (PullToRefreshListView) findViewById(R.id.free_listview);
		adapter = new XiangQingBookListAdapter(FreeListActivity.this,
				null);
		footer = new WodfanFooter(FreeListActivity.this, true);
		footer.initFooter(new FooterUIText(FreeListActivity.this, null),
				this, null, ilh);

		lvSell.getRefreshableView().addFooterView(footer);
		lvSell.setAdapter(adapter);
		lvSell.setOnScrollListener(footer.new AbsFooterScroller() {
			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				super.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				super.onScrollStateChanged(view, scrollState);
			}
		});

	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch (i) {

		case R.id.title:// 返回
			finish();
			break;
		case R.id.selling_btn:// 售卖
			tvSell.setBackgroundColor(getResources().getColor(R.color.sgray));
			tvFree.setBackgroundColor(getResources().getColor(R.color.qgray));
			type="1";
			// Switching tabs starts the new listing from page 1 with an empty list, so rows of the
			// two types are never mixed.
			pageCode = 1;listnew.clear();
			adapter.notifyDataSetChanged();
			ApiUtil.getInstance().loadFreeList(indexType, pageCode + "",
					locationNo, type, ilh);

			break;
		case R.id.free_btn:// 免费
			tvSell.setBackgroundColor(getResources().getColor(R.color.qgray));
			tvFree.setBackgroundColor(getResources().getColor(R.color.sgray));
			type="0";
			pageCode = 1;listnew.clear();
			adapter.notifyDataSetChanged();
			ApiUtil.getInstance().loadFreeList(indexType, pageCode + "",
					locationNo, type, ilh);

			break;
		default:break;
		}
	}

	private void getData(String pageCode) {
		ApiUtil.getInstance().loadFreeList(indexType,
				pageCode, locationNo, type, ilh);
	}

	@Override
	public void onIndexListRequestFinish(DataIndexList data,
			IndexListHandler ilh) {
		// A missing node or an empty book list counts as the end of data, and the footer gets a
		// null flag instead of the page number.
		if (data.getNode() != null && data.getNode().getManBookList().size() > 0) {
			footer.setFlag(pageCode + "");
			listnew.addAll(data.getNode().getManBookList());
			adapter.setData(listnew, false);
			adapter.notifyDataSetChanged();
			lvSell.onRefreshComplete();
		} else{
			footer.setFlag(null);
			lvSell.onRefreshComplete();
		}
	}

	@Override
	public void onIndexListRequestFailure(IndexListHandler ilh) {
		lvSell.onRefreshComplete();
		// E.g. a request for page 3 fails and pageCode goes back to 2; page 1 is never lowered.
		if (pageCode > 1) {
			pageCode--;
		}
		// With no rows loaded at all, the footer is reset as well.
		if (adapter.getCount() <= 0) {
			footer.setResetParam();
		}
	}

	@Override
	public void loadingMore() {
		// pageCode goes up before the request and is rolled back if the request fails.
		pageCode++;
		getData(Integer.toString(pageCode));
	}
}

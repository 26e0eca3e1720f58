/*
 * Runs paged keyword searches and shows the accumulated results in a pull-to-refresh list. Tapping
 * the search row stores the typed text in second_id, resets the footer, clears listnew, sets the
 * page counter flag to 1 and requests that page. Pulling to refresh repeats page 1 for second_id,
 * and the footer's loadingMore asks for the next page. Every request goes through
 * shuchengInfoHandler, whose listener callbacks append rows, show the none layout or roll the page
 * counter back.
 */
package com.dradenor.smh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.XiangQingBookListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.CollectionListHandler;
import com.dradenor.smh.api.handler.SearchResultHandler;
import com.dradenor.smh.api.model.ComponentXiangQingBook;
import com.dradenor.smh.api.model.DataSearchResultList;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;

import java.util.ArrayList;

public class SearchActivity extends ActivityBase implements
		WodfanFooter.LoadingMoreListener, View.OnClickListener,SearchResultHandler.OnSearchResultRequestListener {
	public static final String TAG = "MySpaceFragment";

	private PullToRefreshListView pullRefreshListView;

	private EmptyViewUISpace emptyView;

	/**
	 * Rows from every page fetched since the last new search or refresh; each result callback
	 * hands the whole list to the adapter again.
	 */
	ArrayList<ComponentXiangQingBook> listnew = new ArrayList<ComponentXiangQingBook>();
	

	private SearchResultHandler shuchengInfoHandler;

	private WodfanFooter footer;

	/**
	 * Page number of the latest request. It starts at 1, loadingMore raises it and a failure
	 * lowers it, so a failed page 2 leaves it at 1 and the next load-more asks for page 2 again.
	 */
	int flag = 1;

	private XiangQingBookListAdapter waterFallAdapter = null;

	private boolean firstIntoMySpace = true;

	/**
	 * Keyword of the last submitted search, reused by refresh and load-more; it is null until the
	 * search row is first tapped.
	 */
	private String second_id;

	private TextView search_noneiv;

	private String name;

	private EditText slidingmenu_searchstar_et;
	private RelativeLayout slidingmenu_searchstar_rl,search_layout_none;

	public SearchActivity(MainFragmentList mainContent, String string) {
	}

	public SearchActivity() {
	}

	/**
	 * Shows a status text in the none-layout label, then sends the request; the reply reaches
	 * onSearchResultRequestFinish or onSearchResultRequestFailure through the handler.
	 */
	private void getData(String search, String page) {
		search_noneiv.setText("搜索中...");
		ApiUtil.getInstance().loadSearch(search,page, shuchengInfoHandler);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Created before initPage because the empty view and the footer are both bound to this
		// handler.
		shuchengInfoHandler = new SearchResultHandler();
		shuchengInfoHandler.setSearchResultListener(this);
		TitleBar titlebar=(TitleBar) findViewById(R.id.activity_search_titlebar);
		titlebar.setTitle(this, "搜索");
		titlebar.setLeft(this, 1);
		initPage();
	}

	private void initPage() {
		search_layout_none = (RelativeLayout) findViewById(R.id.search_layout_none);
		search_noneiv = (TextView) findViewById(R.id.search_noneiv);
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.fragment_search_waterfall);
		pullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						footer.setResetParam();
						listnew.clear();
						flag = 1;
						getData(second_id,Integer.toString(flag));
					}

				});

		emptyView = new EmptyViewUISpace(this, shuchengInfoHandler,
				"FenLeiSecondActivity");

		slidingmenu_searchstar_et = (EditText) findViewById(R.id.slidingmenu_searchstar_et);
		slidingmenu_searchstar_rl = (RelativeLayout) findViewById(R.id.slidingmenu_searchstar_rl);
		slidingmenu_searchstar_rl.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String search = slidingmenu_searchstar_et.getText().toString();
				second_id = search;
				footer.setResetParam();
				flag = 1;
				if(listnew!=null){
					listnew.clear();
				}
				// The keyboard is hidden before the request so the list is not covered while
				// results load.
				CommonUtil.setHideSoftInputFromWindow(SearchActivity.this);
				getData(search,Integer.toString(flag));
			}
		});

		// The list shows this view whenever the adapter has no rows.
		pullRefreshListView.getRefreshableView().setEmptyView(emptyView);
		waterFallAdapter = new XiangQingBookListAdapter(this, null);
		footer = new WodfanFooter(this, true);
		footer.initFooter(new FooterUIText(this, null), this, null,
				shuchengInfoHandler);
		pullRefreshListView.getRefreshableView().addFooterView(footer);
		pullRefreshListView.setAdapter(waterFallAdapter);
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

	private int saved_position;

	private int saved_coordinate_y;

	@Override
	public void onStop() {
		super.onStop();
		pullRefreshListView.onRefreshComplete();

		// Records the first visible row and the top offset of the first child, or 0 when the list
		// has no children.
		saved_position = pullRefreshListView.getRefreshableView()
				.getFirstVisiblePosition();
		View v = pullRefreshListView.getRefreshableView().getChildAt(0);
		saved_coordinate_y = (v == null) ? 0 : v.getTop();
	}

	

	/**
	 * A non-empty page hides the none layout, tags the footer with the current page, appends the
	 * rows and redraws. An empty page clears the footer flag and shows the no-match message with
	 * the typed keyword only when nothing was accumulated. An empty page 3 after two full pages
	 * therefore keeps the existing rows on screen.
	 */
	public void onSearchResultRequestFinish(DataSearchResultList data,SearchResultHandler handler) {
		if (data.getNode()!=null && data.getNode().size() > 0) {
					search_layout_none.setVisibility(View.GONE);
					footer.setFlag("" + flag);
					listnew.addAll(data.getNode());
					waterFallAdapter.setData(listnew,false);
					waterFallAdapter.notifyDataSetChanged();

					pullRefreshListView.onRefreshComplete();
		}else{
			footer.setFlag(null);
			pullRefreshListView.onRefreshComplete();
			if(listnew==null||listnew.size()<1){
				search_layout_none.setVisibility(View.VISIBLE);
				String search = slidingmenu_searchstar_et.getText().toString();
				search_noneiv.setText("亲，无法搜到"+search+"，请更换其他关键字试试！");
			}
		}
	}

	public void onSearchResultRequestFailure(SearchResultHandler handler) {
		// Undoes the increment from loadingMore so the same page is requested next time.
		flag--;
		pullRefreshListView.onRefreshComplete();
	}

	public void onCollectionListRequestFailure(CollectionListHandler handler) {
		pullRefreshListView.onRefreshComplete();
		if (waterFallAdapter.getCount() <= 0) {
			footer.setResetParam();
		}
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void loadingMore() {
		flag++;
		getData(second_id,Integer.toString(flag));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			default:
				
				break;
		}
	}
	
}

/*
 * Shows a pull-to-refresh list of books for the "indexType" and "locationNo" extras, loaded one
 * page at a time. flag holds the current page number. onCreate asks for page 1, and the footer's
 * loadingMore asks for the page after flag. Replies come back through IndexListHandler:
 * onIndexListRequestFinish appends each page to listnew and redraws, and onIndexListRequestFailure
 * ends the spinner. initPage must run before the first getData, because the callbacks use the
 * footer and list that it creates.
 */
package com.dradenor.smh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.XiangQingBookListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.CollectionListHandler;
import com.dradenor.smh.api.handler.IndexListHandler;
import com.dradenor.smh.api.model.ComponentXiangQingBook;
import com.dradenor.smh.api.model.DataIndexList;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;

import java.util.ArrayList;

public class IndexListActivity extends ActivityBase implements
		WodfanFooter.LoadingMoreListener, View.OnClickListener, IndexListHandler.OnIndexListRequestListener {
	public static final String TAG = "MySpaceFragment";

	private PullToRefreshListView pullRefreshListView;
	private EmptyViewUISpace emptyView;
	private WodfanFooter footer;
	
	private IndexListHandler shuchengInfoHandler;
	
	ArrayList<ComponentXiangQingBook> listnew = new ArrayList<ComponentXiangQingBook>();
	
	private int saved_position;
	int flag = 1;
	private String locationNo;
	private String type;
	
	private TextView subtopic_btn;
	private TextView subtopic_title;
	/**
	 * 瀑布流adapter
	 */
	private XiangQingBookListAdapter waterFallAdapter = null;
	
	/**
	 * Android creates activities through this no-argument constructor.
	 */
	public IndexListActivity(){
		
	}
	/**
	 * Both arguments are ignored, and no field is set.
	 */
	public IndexListActivity(MainFragmentList fragment, String tag) {
		
	}
	
	private void getData(String page) {
		// The page number goes out as a decimal string; for example, flag 3 sends "3". The handler
		// receives the reply.
		ApiUtil.getInstance().loadIndexList(type,page, locationNo, shuchengInfoHandler);
	}
	
	private void initPage() {
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.fragment_subtopic_waterfall);
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// footer is created later in initPage, but a refresh can only start after a user
				// pull, and by then footer exists.
				footer.setResetParam();
				listnew.clear();
				// Refresh clears the list and asks for page 1 again.
				flag = 1;
				getData(""+flag);
			}
		});
			// The empty view shares the same handler that the page requests use.
			emptyView = new EmptyViewUISpace(this, shuchengInfoHandler,
					"FenLeiSecondActivity");
			pullRefreshListView.getRefreshableView().setEmptyView(emptyView);

		waterFallAdapter = new XiangQingBookListAdapter(this, null);
		footer = new WodfanFooter(this, true);
		// This activity is handed to the footer as its LoadingMoreListener, which is the path by
		// which loadingMore is reached.
		footer.initFooter(new FooterUIText(this, null), this, null,
				shuchengInfoHandler);
			pullRefreshListView.getRefreshableView().addFooterView(footer);

		pullRefreshListView.setAdapter(waterFallAdapter);
		
			// The scroller is an inner class of footer, so footer must be built first; both
			// overrides only delegate to it.
			pullRefreshListView.setOnScrollListener(footer.new AbsFooterScroller() {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					super.onScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
				}

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					super.onScrollStateChanged(view, scrollState);
				}
			});
	}
	@Override
	public void loadingMore() {
		// Each load-more call requests the next page; a failed request steps flag back.
		flag++;
		getData(""+flag);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * The footer is reset only when nothing has loaded yet, so pages already shown keep their
	 * paging state.
	 */
	public void onCollectionListRequestFailure(
			final CollectionListHandler resultHandler) {
		pullRefreshListView.onRefreshComplete();
		if(waterFallAdapter.getCount()<=0){
			footer.setResetParam();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subtopic);

		shuchengInfoHandler = new IndexListHandler();
		shuchengInfoHandler.setIndexListListener(this);
		type = getIntent().getStringExtra("indexType");
		String title = getIntent().getStringExtra("title");
		locationNo = getIntent().getStringExtra("locationNo");
		// Only an empty string becomes "0"; a missing extra leaves locationNo null, and
		// "".equals(null) is false.
		if("".equals(locationNo))
			locationNo = "0";
		
		subtopic_btn = (TextView) findViewById(R.id.subtopic_btn);
		subtopic_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		subtopic_title = (TextView) findViewById(R.id.subtopic_title);
		subtopic_title.setText(title);
		subtopic_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 初始化数据
		 */
		initPage();

		getData(""+flag);
		
	}

	@Override
	public void onStop() {
		super.onStop();
		pullRefreshListView.onRefreshComplete();
		// 记录ListView的第一个位置
		saved_position = pullRefreshListView.getRefreshableView().getFirstVisiblePosition();
		View onlyChaild = pullRefreshListView.getRefreshableView().getChildAt(0);
		if (onlyChaild != null) {
			onlyChaild.getTop();
		}
	}

	@Override
	public void restoreSaveInstanceState(Bundle saveInstanceState) {
	}
	@Override
	public void onIndexListRequestFailure(
			IndexListHandler resultHandler) {
		// Example: load-more raises flag from 2 to 3, the request fails, and flag returns to 2, so
		// the next load-more asks for page 3 again. If the first request or a refresh fails, flag
		// drops to 0, and the next load-more asks for page 1.
		flag--;
		pullRefreshListView.onRefreshComplete();
	}
	@Override
	public void onIndexListRequestFinish(DataIndexList data,
			IndexListHandler resultHandler) {
	
		// A null node or an empty page ends paging: the footer flag is cleared and the server
		// message is shown. flag is not stepped back here.
		if ( data.getNode() == null
				|| data.getNode().getManBookList().size() <= 0) {
			footer.setFlag(null);
			pullRefreshListView.onRefreshComplete();
			String msg = resultHandler.getResponse().getMessage();
			CommonUtil.showToast(msg);
			return;
		}
		// Tells the footer which page just loaded.
		footer.setFlag(flag+"");
		listnew.addAll(data.getNode().getManBookList());
		// The whole accumulated list is passed each time, so the adapter shows every page loaded
		// since the last refresh.
		waterFallAdapter.setData(listnew, false);
		waterFallAdapter.notifyDataSetChanged();
		pullRefreshListView.onRefreshComplete();

	}

}

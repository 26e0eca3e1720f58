/*
 * Shows a channel's book list as a pull-to-refresh list that loads further pages from a footer.
 * The category, channel and type come either from the argument constructor or from the bundle read
 * in onCreate, and restoreSaveInstanceState writes them back under the same keys. Every request
 * goes through ApiUtil.loadBookList with one BookListHandler, whose finish callback appends the
 * returned books to listnew and refreshes the adapter. A pull-down and each new view both clear
 * the list and ask again for page 1. loadingMore raises the page counter before asking for the
 * next page.
 */
package com.dradenor.smh.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.adapter.XiangQingBookListAdapter;
import com.dradenor.smh.api.handler.BookListHandler;
import com.dradenor.smh.api.handler.HandlerBase;
import com.dradenor.smh.api.handler.WaterFallHandler;
import com.dradenor.smh.api.model.ComponentXiangQingBook;
import com.dradenor.smh.api.model.DataBookList;
import com.dradenor.smh.api.model.DataWaterFall;
import com.dradenor.smh.view.WodfanEmptyView;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUIShaker;
import com.dradenor.smh.view.behavior.FooterUIText;

import java.util.ArrayList;

/**
 * The argument constructor below is kept alongside the empty one; the values passed through it are
 * saved with the fragment's state, so a fragment the system recreates shows the same list.
 */
@SuppressLint("ValidFragment")
public class ChildPaiHangFragment extends FragmentBase implements WodfanFooter.LoadingMoreListener, BookListHandler.OnBookListRequestListener {
	// 下拉刷新
	private PullToRefreshListView pullRefreshListView;
	private XiangQingBookListAdapter waterFallAdapter;
	private BookListHandler shuchengInfoHandler;
	private WodfanEmptyView emptyView;
	private MainFragmentList activity;
	private String type;
	private String id;
	private WodfanFooter footer;
	//判断页数
	int flag = 1;
	/**
	 * Books from all loaded pages. onBookListRequestFinish appends to it, and every reload from
	 * page 1 clears it first.
	 */
	ArrayList<ComponentXiangQingBook> listnew = new ArrayList<ComponentXiangQingBook>();
	private String category;
	private String channel;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved values replace the ones a constructor set. A recreated fragment is built with the
		// empty constructor and would otherwise have none.
		if (savedInstanceState != null) {
			category = savedInstanceState.getString("category");
			channel = savedInstanceState.getString("channel");
			type = savedInstanceState.getString("type");
		}
		
		// Created once per instance and shared by every request, by the empty view and by the
		// footer, so all of their results arrive at this fragment.
		shuchengInfoHandler = new BookListHandler();
		shuchengInfoHandler.setBookListListener(this);
	}
	

	public ChildPaiHangFragment() {
		super();
	}
	

	@SuppressWarnings({  "deprecation" })
	public ChildPaiHangFragment(MainFragmentList activity,String category,String channel,String type) {
		super();
		this.activity = activity;
		this.category = category;
		this.channel = channel;
		this.type = type;
	}

	private View layout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		// Fragments built with the empty constructor get their host here; a host that is not a
		// MainFragmentList makes this cast throw.
		if (activity == null) {
			activity = (MainFragmentList) getActivity();
		}
		// The layout is inflated again on every call, so initPage rebuilds the list, adapter and
		// footer each time the view is created, and the list starts again from page 1.
		layout = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.fragment_childpaihangbang, container,
				false);
		if (layout != null) {
			initPage();
			// The list and the counter are reset before the request, so the rebuilt view starts
			// again at page 1 instead of appending to old rows.
			listnew.clear();
			flag = 1;
			getData(channel, type, "1");
		}
		return layout;
	}
	
	private void initPage() {
		pullRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.fragment_myspace_waterfall);
		pullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {	
						// A pull-down resets the footer, drops the shown books and reloads page 1
						// the same way a new view does.
						footer.setResetParam();
						listnew.clear();
						flag = 1;
						getData(channel, type, "1");
					}
				}); 
			
		emptyView = new WodfanEmptyView(activity);
		emptyView.initEmptyView(new EmptyViewUIShaker(activity, null), shuchengInfoHandler);
		// 设置空白部分由emptyView显示
		pullRefreshListView.getRefreshableView().setEmptyView(emptyView);

		waterFallAdapter = new XiangQingBookListAdapter(activity, null);
		pullRefreshListView.setAdapter(waterFallAdapter);
		//上拉加载
		footer = new WodfanFooter(activity, true);
		footer.initFooter(new FooterUIText(activity, null), this, null, shuchengInfoHandler);
		pullRefreshListView.getRefreshableView().addFooterView(footer);
		
		//滑动监听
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
	
	
	/**
	 * Asks the server's book list of the channel for the page; the answer comes to
	 * onBookListRequestFinish.
	 */
	private void getData(String channel, String type, String pageCode) {
		// Only the channel and the page number are sent; type is not part of the request.
		ApiUtil.getInstance().loadBookList(channel, pageCode, shuchengInfoHandler);
	}
	
	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		// Writes the three strings under the same keys onCreate reads back.
		savedInstanceState.putString("category", category);
		savedInstanceState.putString("channel", channel);
		savedInstanceState.putString("type", type);
	}

	public void onWaterFallRequestFinishFromLocalCache(
			DataWaterFall dataWaterFall, WaterFallHandler wfh) {}

	public void onWaterFallRequestFinish(DataWaterFall dataWaterFall,
			WaterFallHandler wfh) {}

	public void onPositionAndDataSetChanged(String result) {}

	public void onWaterFallRequestFailure(HandlerBase wfh) {
		// The toast is shown only while the fragment is visible, so a hidden list stays silent.
		if (isVisible()) {
			showToast(activity, R.string.toast_action_dialog_message_sent_error);
		}
	}

	/**
	 * Only replaces the stored category, which is saved with the fragment's state but is not sent
	 * with any request.
	 */
	public void setDategory(String category) {
		this.category = category;
	}


	// 上拉加载数据
	@Override
	public void loadingMore() {
		flag++;
		getData(channel, type, flag + "");
	}
	
	// 请求成功 在此实现UI的更新
	@Override
	public void onBookListRequestFinish(DataBookList data, BookListHandler handler) {
		// Stops without adding rows when data is null, or when there is no activity and the
		// fragment is not resumed. In either case the footer flag is cleared and the refresh
		// spinner stopped.
		if ((activity == null && !isResumed()) || data == null ) {
			footer.setFlag(null);
			pullRefreshListView.onRefreshComplete();
			return;
		} else {
			// The footer records the page just loaded. Books are appended only when the answer has
			// a list, so an answer without books still records the page and refreshes the adapter.
			footer.setFlag("" + flag);
			if (listnew != null && data.getReadBookList() != null) {
				listnew.addAll(data.getReadBookList());
			}
			waterFallAdapter.setData(listnew, false);
			waterFallAdapter.notifyDataSetChanged();
			pullRefreshListView.onRefreshComplete();
		}	
	}

}

/*
 * Shows one channel's "sell" child list as a pull-to-refresh list that grows page by page.
 * Requests go through ApiUtil with the one ChildListHandler created in onCreate, and that
 * handler's success and failure callbacks come back to this fragment. Each page that arrives is
 * appended to listnew and handed to the adapter. The footer calls loadingMore to ask for the next
 * page, and a pull-down starts again from page 1. onCreate must run before onCreateView, because
 * the handler is passed into the views and into the first request.
 */
package com.dradenor.smh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.adapter.ChildListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ChildListHandler;
import com.dradenor.smh.api.model.ChildListData;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;

import java.util.ArrayList;

/**
 * 精选页面
 *
 */
public class BestListFragment extends FragmentBase implements ChildListHandler.ChildListListener, WodfanFooter.LoadingMoreListener {
	// 下拉刷新
	private PullToRefreshListView lv;
	private ChildListAdapter adapter;
	//判断页数
	private int pageCode = 1;
	private ChildListHandler clh;
	private EmptyViewUISpace emptyView;
	private LinearLayout layout;
	private WodfanFooter footer;
	private String channel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clh = new ChildListHandler();
		clh.setOnListener(this);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		if (container == null) {
			return null;
		}
		// Once built, the layout is kept for the fragment's life. It is detached from its old
		// parent and returned as is, so the rows and the page number survive view recreation and
		// no new request is sent.
		if (layout != null) {
			((ViewGroup) layout.getParent()).removeAllViews();
			return layout;
		} else {
			layout = (LinearLayout) inflater.inflate(R.layout.newbook_layout, null);
			initView();
			// Needs arguments holding "channel"; a fragment created without arguments gets null
			// from getArguments() and throws here.
			channel = getArguments().getString("channel");
			// The first request is for page 1, the starting value of pageCode.
			ApiUtil.getInstance().getChildList(channel, "sell", pageCode + "", clh);
			view = layout;
		}
		return view;
	}
	
	private void initView() {
		//ListView
		lv = (PullToRefreshListView) layout.findViewById(R.id.listview);
		//下拉刷新
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down refresh reloads page 1 in place of the shown list.
				footer.setResetParam();
				pageCode = 1;
				listnew.clear();
				adapter.notifyDataSetChanged();
				getData(pageCode + "");
			}
		}); 
		emptyView = new EmptyViewUISpace(getActivity(), clh, "FenLeiSecondActivity");
		// 设置空白部分由emptyView显示
		lv.getRefreshableView().setEmptyView(emptyView);
		adapter = new ChildListAdapter(getActivity(), null);
		footer = new WodfanFooter(getActivity(), true);
		footer.initFooter(new FooterUIText(getActivity(), null), this, null, clh);
		// The footer is added before setAdapter, which older ListView versions require for footer
		// views.
		lv.getRefreshableView().addFooterView(footer);
		lv.setAdapter(adapter);
		// scroll
		lv.setOnScrollListener(footer.new AbsFooterScroller() {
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
	 * 封装获取服务器数据的方法
	 * @param pageCodes	请求的页码
	 */
	private void getData(String pageCodes) {
		// Sends the current value of the pageCode field, so callers set it before calling.
		ApiUtil.getInstance().getChildList(channel, "sell", pageCode + "", clh);
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * Rows from every page loaded so far, in request order; the adapter is given this same list.
	 */
	ArrayList<ChildListData.ChildItemData> listnew = new ArrayList<ChildListData.ChildItemData>();
	// 请求网络返回数据后的回调
	@Override
	public void onChildListListenerSuccess(
			ChildListData cd, ChildListHandler ah) {
		if (cd == null) {
			return;
		}
		// A missing or empty page adds no rows and clears the footer flag instead of recording the
		// page number; the refresh spinner is stopped in both branches.
		if (cd.getNode01() != null && cd.getNode01().size()  > 0) {	//获取良好
			footer.setFlag("" + pageCode);
			listnew.addAll(cd.getNode01());
			adapter.setData(listnew);

			// The listener is set again after each page. It reads listnew when an item is clicked,
			// so rows from later pages can also be opened.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// Positions are shifted one row ahead of the data, so position 1 opens
					// listnew[0]. With 20 rows, a click at position 21 gives 20 >= 20 and is
					// ignored.
					if (position - 1 >= listnew.size()) {
						return;
					}
					Intent intent = new Intent(getActivity(), BookDetailActivity.class);
					ChildListData.ChildItemData one = listnew.get(position - 1);
					intent.putExtra("bookId", one.getId());
					intent.putExtra("locationNo", one.getLocationNo());
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			});
			adapter.notifyDataSetChanged();
			lv.onRefreshComplete();
		} else {
			footer.setFlag(null);
			lv.onRefreshComplete();
		}
	}
	
	// 网络请求后返回失败回调
	@Override
	public void onChildListListenerFailure(ChildListHandler ah) {
		lv.onRefreshComplete();
		// Undoes loadingMore's increment: if page 3 fails, pageCode drops back to 2 and the next
		// loadingMore asks for page 3 again.
		pageCode--;
		// With no rows shown, the footer is reset as it is for a fresh list.
		if (adapter.getCount() <= 0) {	//第一次请求
			footer.setResetParam();
		}
	}

	// 上拉加载数据
	@Override
	public void loadingMore() {
		pageCode ++;
		getData(pageCode + "");
	}
}

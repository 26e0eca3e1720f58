/*
 * Popular-books list for one channel, with pull-to-refresh and load-more paging. The channel is
 * read from the fragment arguments, and each request goes through ApiUtil with the shared
 * ChildListHandler. Results arrive in onChildListListenerSuccess or onChildListListenerFailure.
 * Success appends to listnew and rebinds the adapter. pageCode is the shared paging state: refresh
 * sets it to 1, loadingMore raises it, and failure lowers it again.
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

public class PopularityListFragment extends FragmentBase implements ChildListHandler.ChildListListener, WodfanFooter.LoadingMoreListener {

	/**
	 * Created in onCreate with this fragment as its listener; the empty view and the footer also
	 * receive it.
	 */
	private ChildListHandler clh;
	private PullToRefreshListView lv;
	private ChildListAdapter adapter;
	private WodfanFooter footer;
	private LinearLayout layout;
	/**
	 * 1-based number of the page most recently requested.
	 */
	private int pageCode = 1;
	private EmptyViewUISpace emptyView;
    private String channel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clh = new ChildListHandler();
		// Must be in place before onCreateView, where the first request and initView both use clh.
		clh.setOnListener(this);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		// Returns the kept layout after removing it from its old parent, so it can be attached
		// again.
		if (layout != null) {
			((ViewGroup) layout.getParent()).removeAllViews();
			return layout;
		} else {
			layout = (LinearLayout) inflater.inflate(R.layout.newbook_layout, null);
			initView();
			// The arguments must be non-null and carry "channel"; every later request reuses this
			// value.
			channel = this.getArguments().getString("channel");
			// The first request is for page 1, sent as the string "1".
			ApiUtil.getInstance().getChildList(channel,"popular",new StringBuilder(pageCode+"").toString(), clh);
			return layout;
		}
	}

	private void initView() {
		lv = (PullToRefreshListView) layout.findViewById(R.id.listview);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resets the footer's paging state before page 1 is reloaded.
				footer.setResetParam();
				// Pull to refresh reloads page 1 in place of the shown list.
				pageCode = 1;
				// Clearing the list and notifying the adapter empties the screen until the fresh
				// page arrives.
				listnew.clear();
				adapter.notifyDataSetChanged();
				getData(Integer.toString(pageCode));
			}
		});
		emptyView = new EmptyViewUISpace(getActivity(), clh, "FenLeiSecondActivity");
		lv.getRefreshableView().setEmptyView(emptyView);
		adapter = new ChildListAdapter(getActivity(), null);
		footer = new WodfanFooter(getActivity(), true);
		footer.initFooter(new FooterUIText(getActivity(), null), this, null, clh);
		// The footer is added before setAdapter, the order ListView needs on older Android
		// versions.
		lv.getRefreshableView().addFooterView(footer);
		lv.setAdapter(adapter);
		// Scroll events are forwarded to the footer's scroller; this fragment is registered as the
		// footer's LoadingMoreListener in initFooter.
		lv.setOnScrollListener(footer.new AbsFooterScroller() {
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

	/**
	 * The request uses the pageCode field, not its parameter, so callers must update pageCode
	 * first.
	 */
	private void getData(String page) {
		ApiUtil.getInstance().getChildList(channel,"popular",new StringBuilder(pageCode+"").toString(),clh);
	}

	@Override
	public void restoreSaveInstanceState(Bundle arg0) {
		
	}

	/**
	 * Every page loaded so far, in arrival order; the adapter displays it and item clicks index
	 * into it.
	 */
	ArrayList<ChildListData.ChildItemData> listnew = new ArrayList<ChildListData.ChildItemData>();
	
	@Override
	public void onChildListListenerSuccess(ChildListData data, ChildListHandler handler) {
		if (data != null) {
			if(data.getNode01()!=null&&data.getNode01().size()>0){
				// Gives the footer the page number that just loaded; an empty page clears it to
				// null instead.
				footer.setFlag(""+pageCode);
				listnew.addAll(data.getNode01());
				adapter.setData(listnew);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions are shifted by one, because the pull-to-refresh list puts a
						// header at position 0. With 20 books, tapping the footer gives position
						// 21, and 21 - 1 = 20 >= 20, so the click is ignored.
						if (position - 1 >= listnew.size()) {
							return;
						}
						Intent intent = new Intent(getActivity(), BookDetailActivity.class);
						ChildListData.ChildItemData cb = listnew.get(position-1);
                        intent.putExtra("bookId", cb.getId());
                        intent.putExtra("locationNo",cb.getLocationNo());
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
		        });
				adapter.notifyDataSetChanged();
		    	lv.onRefreshComplete();
			}else{
				footer.setFlag(null);
		    	lv.onRefreshComplete();
			}
		}
	}

	@Override
	public void onChildListListenerFailure(ChildListHandler handler) {
		lv.onRefreshComplete();
		// For example, a failed page 3 sets pageCode to 2, so the next loadingMore asks for page 3
		// again; page 1 never drops below 1.
		if (pageCode > 1) {
			pageCode--;
		}
		// When nothing is shown, the footer is reset so loading can start over.
		if (adapter.getCount() <= 0) {
			footer.setResetParam();
		}
	}

	@Override
	public void loadingMore() {
		// Each load-more request bumps the page; a failed request rolls it back so the page is
		// fetched again.
		pageCode++;
		getData(Integer.toString(pageCode));
	}
}

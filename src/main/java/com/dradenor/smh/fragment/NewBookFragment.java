/*
 * Lists a channel's new books page by page, with pull-to-refresh and load-more. The first page is
 * requested when the view is first built, using the "channel" argument. Pulling reloads page 1,
 * and the footer's load-more callback asks for the next page. Each page that arrives is appended
 * to listnew, which the adapter shows and item clicks read. pageCode tracks the last page asked
 * for and steps back by one when a request fails.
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
import com.dradenor.smh.adapter.XiangQingBookListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ChannelBookListHandler;
import com.dradenor.smh.api.model.ChannelBookList;
import com.dradenor.smh.api.model.ComponentXiangQingBook;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;

import java.util.ArrayList;

/**
 * 新作
 */
public class NewBookFragment extends FragmentBase implements ChannelBookListHandler.ChannelBookListListener,
		WodfanFooter.LoadingMoreListener {

	private LinearLayout layout;
	private PullToRefreshListView lv;
	private ChannelBookListHandler handler;
	private String channel;
	private XiangQingBookListAdapter adapter;
	private EmptyViewUISpace emptyView;
	private WodfanFooter footer;
	/**
	 * Page numbers start at 1 and go to the server as strings.
	 */
	private int pageCode = 1;
	ArrayList<ComponentXiangQingBook> listnew = new ArrayList<ComponentXiangQingBook>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new ChannelBookListHandler();
		handler.setChannelBookListListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container there is nothing to attach to, so no view is built and no request is
		// sent.
		if(container == null){
			return null;
		}
		
		// The inflated layout is kept when the view is recreated, so rows and paging state
		// survive. Its previous parent must drop it first, because a view can have only one
		// parent.
		if(layout != null){
			ViewGroup parent=(ViewGroup)layout.getParent();
			parent.removeAllViews();
			return layout;
		}else {
			layout=(LinearLayout)inflater.inflate(R.layout.newbook_layout, null);
			initView();
			Bundle b = getArguments();
			// getArguments must hold a "channel" string; it is read only on first inflation.
			channel = b.getString("channel");
			ApiUtil.getInstance().getChannelBookList("new", "1", channel, handler);
		}
		return layout;
	}

	private void initView() {
		lv = (PullToRefreshListView)layout.findViewById(R.id.listview);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<android.widget.ListView> refreshView) {
				// Pulling resets the footer state and reloads page 1 in place of the shown list.
				footer.setResetParam();
				pageCode = 1;
				listnew.clear();
				// Notifying right after clearing empties the visible list before the page-1 reply
				// arrives.
				adapter.notifyDataSetChanged();
				getData(Integer.toString(pageCode));
			}
		});
		emptyView=new EmptyViewUISpace(getActivity(), handler, "FenLeiSecondActivity");
		lv.getRefreshableView().setEmptyView(emptyView);
		adapter=new XiangQingBookListAdapter(getActivity(), null);
		footer=new WodfanFooter(getActivity(), true);
		// This fragment is handed to the footer and implements its LoadingMoreListener, which is
		// how loadingMore below gets called.
		footer.initFooter( new FooterUIText(getActivity(),null),NewBookFragment.this,null,handler);
		lv.getRefreshableView().addFooterView(footer);

		lv.setAdapter(adapter);
		/** add scroll listener */
		lv.setOnScrollListener(footer.new AbsFooterScroller(){

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
			};
		});
	}
	/**
	 * 获取数据
	 * @param scroll
	 */
	private void getData(String scroll) {
		ApiUtil.getInstance().getChannelBookList("new", scroll, channel, handler);
	};

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		
	}

	@Override
	public void OnChannelBookListSuccess(ChannelBookList cbl,
			ChannelBookListHandler channelBookListHandler) {
		if(cbl.getNode01()!=null && cbl.getNode01().size()>0){
			// The footer gets the page just loaded as text, for example "2" after the second page.
			footer.setFlag(pageCode+"");
		}else {
			footer.setFlag(null);
			lv.onRefreshComplete();
			// An empty reply ends the refresh and switches the empty view to its empty state;
			// nothing is appended.
			emptyView.setLoadState(EmptyViewUISpace.EmptyViewLoadState.LOADSTATE_EMPTY);
			lv.setEmptyView(emptyView);
			return;
		}
		listnew.addAll(cbl.getNode01());
		// The listener reads listnew at click time, so books from later pages can be opened too.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Rows are offset by one, so position 1 maps to listnew index 0. With 10 books
				// loaded, position 11 is the footer row and is ignored.
				if (position - 1 >= listnew.size()) {
					return;
				}
				Intent mIntent=new Intent(getActivity(),BookDetailActivity.class);
				ComponentXiangQingBook cb = listnew.get(position-1);
				mIntent.putExtra("bookId", cb.getId());
				mIntent.putExtra("locationNo", cb.getLocationNo());
				getActivity().startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		adapter.setData(listnew,false);
		adapter.notifyDataSetChanged();
		lv.onRefreshComplete();
	}

	@Override
	public void OnChannelBookListFailure(ChannelBookListHandler channelBookListHandler) {
		// Stepping back makes the next loadingMore ask again for the failed page. From 2,
		// loadingMore makes 3; a failure returns to 2, and the next call retries 3.
		pageCode--;
		lv.onRefreshComplete();
	}

	@Override
	public void loadingMore() {
		pageCode++;
		getData(Integer.toString(pageCode));
	}

}

/*
 * Shows a channel's newly listed books in a pull-to-refresh list that grows page by page. The
 * first page is requested on first inflation, a pull clears listnew and reloads page 1, and the
 * footer's loadingMore asks for the next page. Each request sends the current pageCode, which
 * drops back by one on failure. Replies are appended to listnew, which the adapter displays and
 * item clicks read.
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
 * 新上榜
 */
public class NewListFragment extends FragmentBase implements ChildListHandler.ChildListListener, WodfanFooter.LoadingMoreListener {

	private LinearLayout layout;
	private PullToRefreshListView lv;
	private ChildListHandler clh;
	private String channel;
	private ChildListAdapter adapter;
	private EmptyViewUISpace emptyView;
	private WodfanFooter footer;
	/**
	 * Starts at 1; each request sends this field, as a string, as the page number.
	 */
	private int pageCode=1;
	ArrayList<ChildListData.ChildItemData> listnew = new ArrayList<ChildListData.ChildItemData>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clh = new ChildListHandler();
		clh.setOnListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(container == null){
			return null;
		}
		
		// Reusing the cached layout keeps loaded rows and pageCode. Its old parent has to drop it
		// first, since a view can belong to only one parent.
		if(layout != null){
			ViewGroup parent=(ViewGroup)layout.getParent();
			parent.removeAllViews();
			return layout;
		}else {
			layout=(LinearLayout)inflater.inflate(R.layout.newbook_layout, null);
			initView();
			Bundle b = getArguments();
			channel = b.getString("channel");
			ApiUtil.getInstance().getChildList(channel, "new", pageCode + "", clh);
		}
		return layout;
	}

	private void initView() {
		lv = (PullToRefreshListView)layout.findViewById(R.id.listview);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<android.widget.ListView> refreshView) {
				footer.setResetParam();
				pageCode = 1;
				listnew.clear();
				adapter.notifyDataSetChanged();
				getData(Integer.toString(pageCode));
			}
		});
		emptyView=new EmptyViewUISpace(getActivity(), clh, "FenLeiSecondActivity");
		lv.getRefreshableView().setEmptyView(emptyView);
		adapter=new ChildListAdapter(getActivity(), null);
		footer=new WodfanFooter(getActivity(), true);
		footer.initFooter( new FooterUIText(getActivity(),null),NewListFragment.this,null,clh);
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
		// The page sent is the pageCode field at call time, so callers set it first: onRefresh
		// sets it to 1 and loadingMore increments it.
		ApiUtil.getInstance().getChildList(channel, "new", pageCode+"", clh);
	};

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		
	}

	@Override
	public void onChildListListenerSuccess(final ChildListData data, ChildListHandler handler) {
		// A null reply changes nothing, not even the refresh indicator.
		if (data != null) {
			if(data.getNode01()!=null && data.getNode01().size()>0){
				footer.setFlag(pageCode+"");
			}else {
				// An empty page ends the refresh and leaves listnew and the shown rows as they
				// were.
				footer.setFlag(null);
				lv.onRefreshComplete();
				return;
			}
			listnew.addAll(data.getNode01());
			// The whole accumulated list is passed each time, so the adapter holds earlier pages
			// plus this one.
			adapter.setData(listnew);

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long arg3) {
					// Position 1 maps to listnew index 0. A position past the list, such as the
					// footer row at position 11 after 10 items, is ignored.
					if (position - 1 >= listnew.size()) {
						return;
					}
					Intent mIntent=new Intent(getActivity(),BookDetailActivity.class);
					ChildListData.ChildItemData cb = listnew.get(position - 1);
					mIntent.putExtra("bookId", cb.getId());
					mIntent.putExtra("locationNo", cb.getLocationNo());
					getActivity().startActivity(mIntent);
					getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			});
			
			adapter.notifyDataSetChanged();
			lv.onRefreshComplete();
		}
	}

	@Override
	public void onChildListListenerFailure(ChildListHandler clh) {
		lv.onRefreshComplete();
		// After a failed first page pageCode drops to 0, so the next loadingMore asks for page 1
		// again.
		pageCode--;
		// The footer is reset only when no rows are shown, for example after page 1 fails. After a
		// failed later page, the footer keeps its state.
		if (adapter.getCount() <= 0) {
			footer.setResetParam();
		}
	}

	@Override
	public void loadingMore() {
		pageCode++;
		getData(Integer.toString(pageCode));
	}

}

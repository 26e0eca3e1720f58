/*
 * Screen that lists limited-time free books one page at a time. onCreate sets up the result
 * listener and the list with a loading footer, then asks for page 1 with 10 items. The scroll
 * listener tracks the last visible row. When scrolling stops on the footer, loadingMore raises
 * flag and requests that page. Each page is appended to allFreebooks and a new adapter is set. An
 * empty page shows "no more" and removes the footer. A failed request steps flag back, so the next
 * load asks for the same page again.
 */
package com.dradenor.smh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.ZXSDAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.HandlerBaseImp;
import com.dradenor.smh.api.model.ComponentBook;
import com.dradenor.smh.api.model.TodayFreeItems;
import com.dradenor.smh.api.model.WodfanResponseData;

import java.util.ArrayList;

public class ActivityLimiteFree extends Activity {

	private ArrayList<ComponentBook> allFreebooks;
	private ListView listview_todayfree;
	private ZXSDAdapter freeAdapter;
	private HandlerBaseImp handler;
	private int visibleLastIndex = 0; // 最后的可视项索引
	private View loadMoreView;//底部布局
	private TextView foot;
	/**
	 * Page number of the latest request; starts at 1 to match the page initData asks for.
	 */
	private int flag = 1;
	private int VisibleItemCount;//当前一个屏幕的控件数
	private LinearLayout back;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_limitefree);
		
		handler = new HandlerBaseImp();
		handler.setGetResultListener(new HandlerBaseImp.OnHandlerListener() {
			
			@Override
			public void onGetResultRequestFinish(WodfanResponseData response, HandlerBaseImp resultHandler) {
				if(response!=null && response instanceof TodayFreeItems){
					TodayFreeItems todayFree = (TodayFreeItems) response;
					// Only the first element of node01 is read for the page's books.
					ArrayList<ComponentBook> freebooks = ((TodayFreeItems.FreeData) todayFree.getNode01().get(0)).getBooklist();
					if(freebooks!=null && freebooks.size()!=0){
						allFreebooks.addAll(freebooks);
						// A new adapter is built over the whole accumulated list, and setting it
						// resets the scroll, so setSelection puts back the first row that was
						// visible. Example: with visibleLastIndex 10 and 6 rows visible, the
						// selection becomes 5.
						freeAdapter = new ZXSDAdapter(ActivityLimiteFree.this,allFreebooks);
						listview_todayfree.setAdapter(freeAdapter);
						
						listview_todayfree.setSelection(visibleLastIndex-VisibleItemCount+1);
					}else{
						//全部近期免费加载数据完毕
						foot.setText("没有更多了!");
						listview_todayfree.removeFooterView(loadMoreView);
						if (freeAdapter != null) {
							freeAdapter.notifyDataSetChanged();
						}
					}
				}
			}
			
			@Override
			public void onGetResultRequestFailure(HandlerBaseImp resultHandler) {
				// Undoes the increment from loadingMore, so the failed page is requested again.
				flag--;
			}
		});
		
		initView();
		initData();
	}

	private void initData() {
		ApiUtil.getInstance().getFreeBooks("10","1",handler);
	}

	private void initView() {
		allFreebooks = new ArrayList<ComponentBook>();
		
		listview_todayfree = (ListView) findViewById(R.id.listview_todayfree);
		
		//实例化底部加载布局
        loadMoreView = getLayoutInflater().inflate(R.layout.view_loading, null);
        foot = (TextView) loadMoreView.findViewById(R.id.loading);
        listview_todayfree.addFooterView(loadMoreView);
		
		
		//实现监听
        listview_todayfree.setOnScrollListener(new AbsListView.OnScrollListener() {		
            //滚动状态改变时调用,停止滚动且已到底部时加载下一页
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // No adapter exists until the first page arrives, so scrolling loads nothing
                // before then.
                if (freeAdapter == null) {
                    return;
                }
                int itemsLastIndex = freeAdapter.getCount() - 1; 
                // lastIndex equals the book count, which is the footer's position. With 10 books
                // the footer sits at 10, and a load starts once visibleLastIndex reaches 10. After
                // the footer is removed, the last visible index stops at 9, so loading ends.
                int lastIndex = itemsLastIndex + 1;
                
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && visibleLastIndex == lastIndex) {
                	loadingMore();
                }
            }
            
            //记录可见项数量及最后的可视项索引
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,    
					int totalItemCount) {
                VisibleItemCount = visibleItemCount;
				// Counts every row, the footer included.
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}
        });
        
		back = (LinearLayout) findViewById(R.id.free_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityLimiteFree.this.finish();
			}
		});
	}
	
	private void getData(String flag) {
		ApiUtil.getInstance().getFreeBooks("10", flag, handler);
	}
	
	public void loadingMore(){
		listview_todayfree.setSelection(visibleLastIndex - VisibleItemCount + 1);
        flag++;
        // flag is sent as a string page number.
        getData(flag+"");
	} 

}

/*
 * Shows two comment lists, switched by two tab labels: a featured list loaded at start into a
 * plain list view, and the user's own comments in a pull-to-refresh list that loads from both
 * ends. Each list has its own ShuPinglistHandler, and that handler's listener fills the matching
 * adapter when a result returns. The own-comment view keeps a page cursor in start and a mode flag
 * in isPullToFresh. Both getData and the result listener read these, so the flag must be set
 * before getData runs. Long-pressing an entry or tapping the clear button fills deletes with ids.
 * A confirm dialog then sends the ids through DoDeleteCommentHandler, and its listener reloads
 * from the first page.
 */
package com.dradenor.smh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.ShuPingListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.DoDeleteCommentHandler;
import com.dradenor.smh.api.handler.ShuPinglistHandler;
import com.dradenor.smh.api.model.DataResultDeleteComment;
import com.dradenor.smh.api.model.DataShuPing;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 精彩评论列表
 * @ClassName: ChosedCommentActivity 
 */
public class ChosedCommentActivity extends ActivityBase {
	// 返回
	private LinearLayout back;
	private ListView list;
	// 精彩书评
	private TextView jingcaishuping;
	// 我的书评
	private TextView wodeshuping;
	/**
	 * shupingHandler serves the featured list, and wodehandler serves the own-comment list, whose
	 * listener appends or replaces depending on isPullToFresh.
	 */
	private ShuPinglistHandler shupingHandler,wodehandler;
	/**
	 * Replaced as a whole by every featured-list result, never appended to.
	 */
	private ArrayList<DataShuPing.ShupingCell> ShuPinglist = null;
	private ShuPingListAdapter shupingadapter;
	// 是否下拉刷新
	private boolean isPullToFresh = false;
	private ShuPingListAdapter myAdapter;
	private PullToRefreshListView mPullRefreshListView;
	
	private ListView mycomment_lv;
	/**
	 * Backing list for myAdapter. It grows across load-more pages and is cleared only by pull-down
	 * results.
	 */
	private ArrayList<DataShuPing.ShupingCell> mycomment_list = new ArrayList<DataShuPing.ShupingCell>();
	// 分页加载的起始位置和每次加载的条数
	private int start = 0, count = 5;
	private RelativeLayout rl_delete;
	private Button btn_clear;
	private DoDeleteCommentHandler deletehandler;
	/**
	 * Comment ids awaiting deletion. The list is rebuilt on each long press or clear tap and sent
	 * as a whole when the dialog is confirmed.
	 */
	private ArrayList<Integer> deletes = new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jingcaishupin);

		initView();
		shupingHandler = new ShuPinglistHandler();
		wodehandler=new ShuPinglistHandler();
		wodehandler.setListener(new ShuPinglistHandler.ShuPingRequestListener() {
			
			@Override
			public void onShuChengInfoRequestFinish(DataShuPing wodfanconfig,
					ShuPinglistHandler handlerbase) {
				if (wodfanconfig != null) {
				// The refresh indicator is stopped only inside this non-null branch.
				mPullRefreshListView.onRefreshComplete();
				ArrayList<DataShuPing.ShupingCell> list = wodfanconfig.getCommentList();
				// A null list means nothing came back. The message depends on the mode, and a
				// pull-down also empties the shown list.
				if(list==null){
					if(!isPullToFresh){
					Toast.makeText(ChosedCommentActivity.this, "没有更多了",
							Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(ChosedCommentActivity.this, "您还没有评论，赶快去评论吧",
								Toast.LENGTH_LONG).show();
						mycomment_list.clear();
					}
				}else{
					if(isPullToFresh){
					mycomment_list.clear();
					}
					mycomment_list.addAll(list);
					myAdapter.setShuping(mycomment_list);
				}
				myAdapter.notifyDataSetChanged();
			}
			}
		});
		shupingHandler.setListener(new ShuPinglistHandler.ShuPingRequestListener() {

			@Override
			public void onShuChengInfoRequestFinish(DataShuPing wodfanconfig,
					ShuPinglistHandler handlerbase) {
				if (wodfanconfig != null) {
					ShuPinglist = wodfanconfig.getCommentList();
					// A null or empty result still gets a new adapter, built over an empty list,
					// so entries from an earlier load disappear.
					if (ShuPinglist != null && ShuPinglist.size() > 0) {
						shupingadapter = new ShuPingListAdapter(
								ChosedCommentActivity.this, ShuPinglist,0);
					} else {
						ShuPinglist = new ArrayList<DataShuPing.ShupingCell>();
						shupingadapter = new ShuPingListAdapter(
								ChosedCommentActivity.this, ShuPinglist,0);
					}
					// A fresh adapter is set on every featured load, and a load also happens each
					// time the featured tab is tapped.
					list.setAdapter(shupingadapter);
					shupingadapter.notifyDataSetChanged();
				}
			}
		});
		//加载精彩书评列表
		ApiUtil.getInstance().loadJingcaiShuPing("Y", shupingHandler);
		//我的评论
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.mycommentlv);
		// Hidden until the own-comment tab is tapped; the featured list view is shown first.
		mPullRefreshListView.setVisibility(View.GONE);
		// BOTH allows pulling from the start (refresh) and from the end (load more); the listener
		// below turns the current mode into isPullToFresh.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					// 判断是否下拉刷新
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						boolean isPullDownRefresh = refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START;
						if (isPullDownRefresh) {
							isPullToFresh = true;
						} else {
							isPullToFresh = false;
						}
						getData();
					}
				});
		mycomment_lv = mPullRefreshListView.getRefreshableView();
		mycomment_lv.setOnScrollListener(scrollListener);
		// Starts with no data; setShuping gives it mycomment_list on the first result that carries
		// a list.
		myAdapter = new ShuPingListAdapter(this, null,0);
		mycomment_lv.setAdapter(myAdapter);
		//删除消息
		deletehandler=new DoDeleteCommentHandler();
		deletehandler.setListener(new DoDeleteCommentHandler.OnDoDeleteCommentRequestListener() {
			
			@Override
			public void onDoDeleteCommentRequestFinish(DataResultDeleteComment item,
					DoDeleteCommentHandler handler) {
				// Any interface code other than "1" counts as success. The own list is then
				// reloaded from page 0, and the result replaces it.
				if (!"1".equals(handler.getResponse().getInterFaceCode())) {
					isPullToFresh = true;
					getData();
					Toast.makeText(ChosedCommentActivity.this, "删除消息成功！", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(ChosedCommentActivity.this, "删除失败，请重试",
							Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onDoDeleteCommentRequestError(DoDeleteCommentHandler handler) {
			}
		});
		addListener();
	}
	/**
	 * 获取数据
	 */
	private void getData() {
		// Pull-down always asks for page "0" and resets start. Load-more asks for start+1 and then advances start;
		// for example, start 0 requests "1" and leaves start at 1.
		if (isPullToFresh) {
			start = 0;
			ApiUtil.getInstance().loadMyCommentList(
					"0", count + "", wodehandler);
		} else {
			ApiUtil.getInstance().loadMyCommentList(
					(start + 1) + "", count + "", wodehandler);
			start++;
		}
	}
	private void addListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		jingcaishuping.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//加载精彩书评列表
				ApiUtil.getInstance().loadJingcaiShuPing("Y", shupingHandler);
				// Colours are looked up by resource name through getResId each time the tab is
				// tapped.
				jingcaishuping.setTextColor(getResources().getColor(getResId("orange", "color")));
				wodeshuping.setTextColor(Color.BLACK);
				jingcaishuping.setBackgroundColor(getResources().getColor(getResId("xuanzhong", "color")));
				wodeshuping.setBackgroundColor(getResources().getColor(getResId("weixuanzhong", "color")));
				mPullRefreshListView.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				rl_delete.setVisibility(View.GONE);
			}
		});
		
		wodeshuping.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jingcaishuping.setTextColor(Color.BLACK);
				wodeshuping.setTextColor(getResources().getColor(getResId("orange", "color")));
				jingcaishuping.setBackgroundColor(getResources().getColor(getResId("weixuanzhong", "color")));
				wodeshuping.setBackgroundColor(getResources().getColor(getResId("xuanzhong", "color")));
				//加载我的书评列表
				ApiUtil.getInstance().loadWodeShuPing(wodehandler);
				// Set before getData, so the tab opens on page 0 and the result replaces whatever
				// was shown before.
				isPullToFresh=true;
				mPullRefreshListView.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				getData();
				rl_delete.setVisibility(View.VISIBLE);
			}
		});
		mycomment_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				deletes.clear();
				//长按删除消息
				deletes.add(Integer.parseInt(myAdapter.getItem(position - mycomment_lv.getHeaderViewsCount()).getId()));
				showDialog();
				// Returning false does not consume the event, so a normal item click may still be
				// delivered.
				return false;
			}
		});
		btn_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//清空所有评论消息
				deletes.clear();
				// Collects the ids of every loaded entry, covering all pages fetched so far. With
				// nothing loaded, the dialog still opens with an empty deletes list.
				if(mycomment_list!=null){
					for(int i=0;i<mycomment_list.size();i++){
						deletes.add(Integer.parseInt(mycomment_list.get(i).getId()));
					}
				}
				showDialog();
			}
		});
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		back = (LinearLayout) findViewById(R.id.mine_title);
		list = (ListView) findViewById(R.id.jingcaishupinlv);
		jingcaishuping=(TextView) findViewById(R.id.jingcaishuping);
		wodeshuping=(TextView) findViewById(R.id.wodeshuping);
		btn_clear=(Button) findViewById(R.id.clear);
		rl_delete=(RelativeLayout) findViewById(R.id.rl_delete);
	}

	/**
	 * 滚动位置监听
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The first visible position is recorded only when scrolling stops. scrollTop is the
			// pixel offset of the first child, or 0 when the list has no children.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				scrollPos = mycomment_lv.getFirstVisiblePosition();
			}
			View vItem = (View) mycomment_lv.getChildAt(0);
			scrollTop = vItem != null ? vItem.getTop() : 0;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};
	/**
	 * Written only by scrollListener above.
	 */
	private int scrollPos, scrollTop;
	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}
	/**
	 * 确认删除数据的对话框
	 */
	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认删除吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
	
				// Sends deletes as it stands when the user confirms.
				ApiUtil.getInstance().doDeleteComment(deletes,
						deletehandler);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	// 获取资源id
	private int getResId(String mImageName, String type) {
		// getIdentifier returns 0 when the app package has no resource with that name and type.
		int id = getApplication().getResources().getIdentifier(mImageName,
				type, getApplication().getPackageName());
		return id;
	}
}

/*
 * Shows the goods of one second-level category in two pull-to-refresh lists: one uses the "click"
 * (hot) order and the other uses "new". The user can narrow the lists to a sub-category picked
 * from a popup. onCreate reads the intent extras, builds the views and the popup, then requests
 * page 1 of the "click" order. Every request goes through getData to ApiUtil with the shared
 * ClassifySecondHandler, which reports back to onClassifySecondRequestFinish or
 * onClassifySecondRequestFailure. Each order keeps its own page counter, accumulated item list,
 * adapter, footer and empty view, and orderType decides which set a request and its response use.
 */
package com.dradenor.smh.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.ClassifySecondAdapter;
import com.dradenor.smh.adapter.XiangQingBookListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ClassifySecondHandler;
import com.dradenor.smh.api.model.ComponentXiangQingBook;
import com.dradenor.smh.api.model.DataClassify;
import com.dradenor.smh.api.model.DataClassifySecond;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;
import com.dradenor.smh.view.dialog.ProgressDialog;

import java.util.ArrayList;

/** 分类二级商品列表 */
public class ClassifySecondActivity extends ActivityBase implements View.OnClickListener, WodfanFooter.LoadingMoreListener, ClassifySecondHandler.OnClassifySecondRequestListener {
	private ListView listView;
	private ListView listView2;
	private TextView classify_hot;
	private TextView classify_new;
	private TextView classify_title;
	private PopupWindow pop;
	private View conentView;
	/**
	 * Taken from the "secondid" extra and sent unchanged with every request; it stays null when
	 * the extra is missing.
	 */
	private String second_id ;
	/**
	 * Sub-category filter; empty means all sub-categories, and the popup sets it to the picked
	 * entry's cid or back to empty.
	 */
	private String category_id = "";
	/**
	 * Either "click" or "new"; it selects which page counter, item list, adapter and footer are
	 * used by a request and by its response.
	 */
	private String orderType = "click";
	private DataClassify data;
	/**
	 * Chooses which node list of data fills the popup; values 1 to 18 map to node lists in a
	 * fixed, non-sequential order (2 reads getNode03, 4 reads getNode02), and any other value
	 * leaves only the "all" entry.
	 */
	private int index;
	private String title="全部分类";
	private ClassifySecondHandler classifySecondHandler;
	private PullToRefreshListView pullRefreshListView ;
	private PullToRefreshListView pullRefreshListView2;
	private EmptyViewUISpace emptyView;
	private XiangQingBookListAdapter waterFallAdapter = null;
	private XiangQingBookListAdapter waterFallAdapter2 = null;
	private WodfanFooter footer;
	private WodfanFooter footer2;
	private ProgressDialog progressDialog;
	private FrameLayout classifysecond_fl;
	private EmptyViewUISpace emptyView2;
	/**
	 * Sent as "0" with every request; nothing in this class changes it.
	 */
	private String locationNo = "0";

	
	/**
	 * Both constructors leave all set-up to onCreate, and the arguments of this one are not used.
	 */
	public ClassifySecondActivity(MainFragmentList mainFragmentList, String string) {
	}
	public ClassifySecondActivity() {
	}
	/**
	 * Nothing is restored here, so the lists, counters and filter start fresh each time onCreate
	 * runs.
	 */
	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classifysecond);
		classifySecondHandler = new ClassifySecondHandler();
		classifySecondHandler.setClassifySecondListener(this);
		if (getIntent().getStringExtra("secondid") != null) {
			second_id = getIntent().getStringExtra("secondid");
		}
		if (getIntent().getExtras().get("data") !=null) {
			data = (DataClassify) getIntent().getExtras().get("data");
		}
		// index is overwritten only when the extra is positive; with no extra the default 1 is
		// used, and a value of 0 or less leaves index at 0 so the popup shows only the "all"
		// entry.
		if (getIntent().getIntExtra("index", 1) >0) {
			index = getIntent().getIntExtra("index", 1);
		}
		if (getIntent().getStringExtra("title") != null) {
			title = getIntent().getStringExtra("title");
		}
		// data and index must be set before initPOP builds the popup entries from them, and both
		// lists must be built before the first request so its response has an adapter and footer
		// to fill.
		initView();
		initPOP();
		initPullToRefreshListView();//hot列表
		initPullToRefreshListView2();//new列表
		getData(second_id,category_id,orderType,Integer.toString(flag_click),locationNo);
	}
	private void initView() {
		// The "mflag" extra set to "hidden" removes the classifysecond_iv view from the layout.
		if (getIntent().getStringExtra("mflag") != null && getIntent().getStringExtra("mflag").equals("hidden")) {
			findViewById(R.id.classifysecond_iv).setVisibility(View.GONE);
		}
		findViewById(R.id.classifysecond_ll).setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);
		classify_hot = (TextView) findViewById(R.id.classifysecond_hot);
		classify_hot.setOnClickListener(this);
		classify_new = (TextView) findViewById(R.id.classifysecond_new);
		classify_new.setOnClickListener(this);
		classify_title = (TextView) findViewById(R.id.classifysecond_tv);
		classify_title.setText(title);
		classifysecond_fl = (FrameLayout) findViewById(R.id.classifysecond_fl);
		// The dialog is shown at once for the first request and is dismissed by either listener
		// method below.
		progressDialog = ProgressDialog.show(ClassifySecondActivity.this, "加载中……");
	}
	private void initPOP() {
		//用于PopupWindow的View
		conentView = View.inflate(ClassifySecondActivity.this, R.layout.btn_menu, null);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		//创造PopupWindow对象，其中：
		// 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
		// 第三个参数是PopupWindow的高度
		pop = new PopupWindow(conentView,width/2, LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);// 设置PopupWindow可获得焦点点击窗口外可关闭
		pop.setOutsideTouchable(true);
		pop.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		pop.setBackgroundDrawable(dw);//设置透明背景
		pop.setAnimationStyle(android.R.style.Animation_Dialog);
		pop.setAnimationStyle(R.style.BtnMenuPopuAnimBottom);//设置显示弹出渐变
		final ListView listview = (ListView) conentView.findViewById(R.id.btn_menu_lv);
		// When data is present, entry 0 is always "全部分类" and entry n is item n-1 of the chosen
		// node list; the item click handler relies on this offset.
		ArrayList<String> list = new ArrayList<String>();
		if (data != null) {
			list.add("全部分类");
			switch (index) {
			case 1:
				for (int i = 0; i < data.getNode01().size(); i++) {
					list.add(data.getNode01().get(i).getName());
				}
				break;
			case 2:
				for (int i = 0; i < data.getNode03().size(); i++) {
					list.add(data.getNode03().get(i).getName());
				}
				break;
			case 3:
				for (int i = 0; i < data.getNode05().size(); i++) {
					list.add(data.getNode05().get(i).getName());
				}
				break;
			case 4:
				for (int i = 0; i < data.getNode02().size(); i++) {
					list.add(data.getNode02().get(i).getName());
				}
				break;
			case 5:
				for (int i = 0; i < data.getNode06().size(); i++) {
					list.add(data.getNode06().get(i).getName());
				}
				break;
			case 6:
				for (int i = 0; i < data.getNode04().size(); i++) {
					list.add(data.getNode04().get(i).getName());
				}
				break;
			case 7:
				for (int i = 0; i < data.getNode07().size(); i++) {
					list.add(data.getNode07().get(i).getName());
				}
				break;
			case 8:
				for (int i = 0; i < data.getNode09().size(); i++) {
					list.add(data.getNode09().get(i).getName());
				}
				break;
			case 9:
				for (int i = 0; i < data.getNode11().size(); i++) {
					list.add(data.getNode11().get(i).getName());
				}
				break;
			case 10:
				for (int i = 0; i < data.getNode08().size(); i++) {
					list.add(data.getNode08().get(i).getName());
				}
				break;
			case 11:
				for (int i = 0; i < data.getNode10().size(); i++) {
					list.add(data.getNode10().get(i).getName());
				}
				break;
			case 12:
				for (int i = 0; i < data.getNode12().size(); i++) {
					list.add(data.getNode12().get(i).getName());
				}
				break;
			case 13:
				for (int i = 0; i < data.getNode13().size(); i++) {
					list.add(data.getNode13().get(i).getName());
				}
				break;
			case 14:
				for (int i = 0; i < data.getNode15().size(); i++) {
					list.add(data.getNode15().get(i).getName());
				}
				break;
			case 15:
				for (int i = 0; i < data.getNode17().size(); i++) {
					list.add(data.getNode17().get(i).getName());
				}
				break;
			case 16:
				for (int i = 0; i < data.getNode14().size(); i++) {
					list.add(data.getNode14().get(i).getName());
				}
				break;
			case 17:
				for (int i = 0; i < data.getNode16().size(); i++) {
					list.add(data.getNode16().get(i).getName());
				}
				break;
			case 18:
				for (int i = 0; i < data.getNode18().size(); i++) {
					list.add(data.getNode18().get(i).getName());
				}
				break;
			default:
				break;
			}
		}
		ClassifySecondAdapter adapter =new ClassifySecondAdapter(ClassifySecondActivity.this, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Picking any entry restarts the hot order from page 1 with an emptied listclick;
				// listnew and flag_new are left as they were.
				listclick.clear();
				flag_click = 1;
				orderType = "click";
				// Position 0 clears the filter and restores the title from the intent; other
				// positions read the cid and name at position-1 of the same node list the popup
				// was built from, e.g. position 3 with index 2 reads getNode03().get(2).
				if (position == 0) {
					title = getIntent().getStringExtra("title");
					classify_title.setText(title);
					category_id= "";
					getData(second_id, category_id, orderType, Integer.toString(flag_click), locationNo);
				}else {
					switch (index) {
					case 1:
						category_id = data.getNode01().get(position-1).getCid();
						title = data.getNode01().get(position-1).getName();
						break;
					case 2:
						category_id = data.getNode03().get(position-1).getCid();
						title = data.getNode03().get(position-1).getName();
						break;
					case 3:
						category_id = data.getNode05().get(position-1).getCid();
						title = data.getNode05().get(position-1).getName();
						break;
					case 4:
						category_id = data.getNode02().get(position-1).getCid();
						title = data.getNode02().get(position-1).getName();
						break;
					case 5:
						category_id = data.getNode06().get(position-1).getCid();
						title = data.getNode06().get(position-1).getName();
						break;
					case 6:
						category_id = data.getNode04().get(position-1).getCid();
						title = data.getNode04().get(position-1).getName();
						break;
					case 7:
						category_id = data.getNode07().get(position-1).getCid();
						title = data.getNode07().get(position-1).getName();
						break;
					case 8:
						category_id = data.getNode09().get(position-1).getCid();
						title = data.getNode09().get(position-1).getName();
						break;
					case 9:
						category_id = data.getNode11().get(position-1).getCid();
						title = data.getNode11().get(position-1).getName();
						break;
					case 10:
						category_id = data.getNode08().get(position-1).getCid();
						title = data.getNode08().get(position-1).getName();
						break;
					case 11:
						category_id = data.getNode10().get(position-1).getCid();
						title = data.getNode10().get(position-1).getName();
						break;
					case 12:
						category_id = data.getNode12().get(position-1).getCid();
						title = data.getNode12().get(position-1).getName();
						break;
					case 13:
						category_id = data.getNode13().get(position-1).getCid();
						title = data.getNode13().get(position-1).getName();
						break;
					case 14:
						category_id = data.getNode15().get(position-1).getCid();
						title = data.getNode15().get(position-1).getName();
						break;
					case 15:
						category_id = data.getNode17().get(position-1).getCid();
						title = data.getNode17().get(position-1).getName();
						break;
					case 16:
						category_id = data.getNode14().get(position-1).getCid();
						title = data.getNode14().get(position-1).getName();
						break;
					case 17:
						category_id = data.getNode16().get(position-1).getCid();
						title = data.getNode16().get(position-1).getName();
						break;
					case 18:
						category_id = data.getNode18().get(position-1).getCid();
						title = data.getNode18().get(position-1).getName();
						break;
					default:
						break;
					}
					classify_title.setText(title);
					getData(second_id,category_id,orderType,Integer.toString(flag_click),locationNo);
				}
				// The hot tab is marked active because the request just made uses the click order.
				classify_hot.setBackgroundColor(getResources().getColor(getResId("on", "color")));
				classify_new.setBackgroundColor(getResources().getColor(getResId("off", "color")));
				pop.dismiss();
				progressDialog.show();
			}
		});
	}
	private void initPullToRefreshListView() {
		pullRefreshListView = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_list);
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down only resets the footer and ends the refresh at once; no new request
				// is made here.
				footer.setResetParam();
				pullRefreshListView.onRefreshComplete();
			}
		});

		emptyView = new EmptyViewUISpace(this, classifySecondHandler,"FenLeiSecondActivity");
		listView = pullRefreshListView.getRefreshableView();
		listView.setSelector(android.R.color.transparent);
		listView.setEmptyView(emptyView);
		waterFallAdapter = new XiangQingBookListAdapter(this, null);

		// The activity is passed as this footer's loading-more listener, which is how loadingMore
		// is reached for the hot list.
		footer = new WodfanFooter(this, true);
		footer.initFooter(new FooterUIText(this, null), this, null, classifySecondHandler);
		pullRefreshListView.getRefreshableView().addFooterView(footer);
		listView.setAdapter(waterFallAdapter);

		// Both overrides delegate unchanged to the footer's own scroll handling.
		pullRefreshListView.setOnScrollListener(footer.new AbsFooterScroller() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
			}
		});
	}
	/**
	 * Same set-up as initPullToRefreshListView, for the "new" order, using footer2, emptyView2 and
	 * waterFallAdapter2.
	 */
	private void initPullToRefreshListView2() {
		pullRefreshListView2 = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_list2);
		pullRefreshListView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				footer2.setResetParam();
				pullRefreshListView2.onRefreshComplete();
			}
		});

		emptyView2 = new EmptyViewUISpace(this, classifySecondHandler,"FenLeiSecondActivity");
		listView2 = pullRefreshListView2.getRefreshableView();
		listView2.setSelector(android.R.color.transparent);
		listView2.setEmptyView(emptyView2);
		waterFallAdapter2 = new XiangQingBookListAdapter(this, null);

		footer2 = new WodfanFooter(this, true);
		footer2.initFooter(new FooterUIText(this, null), this, null, classifySecondHandler);
		pullRefreshListView2.getRefreshableView().addFooterView(footer2);
		listView2.setAdapter(waterFallAdapter2);

		pullRefreshListView2.setOnScrollListener(footer2.new AbsFooterScroller() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
			}
		});
	}
	/**
	 * pageCode is the 1-based page number as a string; the result is delivered through
	 * classifySecondHandler to this activity, which was registered as its listener in onCreate.
	 */
	private void getData(String second_id,String category_id,String orderType,String pageCode,String locationNo) {
		ApiUtil.getInstance().loadClassifySecond(second_id,category_id,orderType,pageCode,locationNo, classifySecondHandler);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.classifysecond_ll:
			// The x offset centers the half-screen popup under the title bar: an anchor 600 px
			// wide with a 360 px popup gives (600-360)/2 = 120.
			int width = findViewById(R.id.classifysecond_ll).getWidth();
			pop.showAsDropDown(findViewById(R.id.classifysecond_ll),(width-pop.getWidth())/2, 0);
			break;
		case R.id.classifysecond_hot:
			// The hot tab hides classifysecond_fl and restarts the click order at page 1 with an
			// emptied listclick; the new tab shows the frame and does the same for the new order.
			classifysecond_fl.setVisibility(View.INVISIBLE);
			progressDialog.show();
			orderType = "click";
			classify_hot.setBackgroundColor(getResources().getColor(getResId("on", "color")));
			classify_new.setBackgroundColor(getResources().getColor(getResId("off", "color")));
			listclick.clear();
			flag_click = 1;
			getData(second_id,category_id,orderType,Integer.toString(flag_click),locationNo);
			break;
		case R.id.classifysecond_new:
			classifysecond_fl.setVisibility(View.VISIBLE);
			progressDialog.show();
			orderType = "new";
			classify_hot.setBackgroundColor(getResources().getColor(getResId("off", "color")));
			classify_new.setBackgroundColor(getResources().getColor(getResId("on", "color")));
			listnew.clear();
			flag_new = 1;
			getData(second_id,category_id,orderType,Integer.toString(flag_new),locationNo);
			break;

		default:
			break;
		}
	}
	/**
	 * Looks up a resource by name and type in the app package, here the "on" and "off" colors that
	 * mark the active tab; getIdentifier returns 0 when no such resource exists.
	 */
	private int getResId(String variableName, String resourceName) {
		return getApplication().getResources().getIdentifier(variableName, resourceName,getApplication().getPackageName());
	}
	@Override
	public void loadingMore() {
		progressDialog.show();
		if(orderType != null && orderType.equals("click")) {
			flag_click++;
			getData(second_id, category_id, orderType, Integer.toString(flag_click), locationNo);
		}else if(orderType != null && orderType.equals("new")){
			flag_new++;
			getData(second_id, category_id, orderType, Integer.toString(flag_new), locationNo);
		}
	}
	/**
	 * Page counters for each order, 1-based and reset to 1 whenever that order is restarted.
	 */
	int flag_click = 1;
	int flag_new = 1;
	/**
	 * Items from all pages loaded so far for each order; each non-empty response is appended, and
	 * the adapters are handed these lists.
	 */
	ArrayList<ComponentXiangQingBook> listnew = new ArrayList<>();
	ArrayList<ComponentXiangQingBook> listclick =new ArrayList<>();
	@Override
	public void onStop() {
		super.onStop();
		// Only the hot list's refresh is ended here.
		pullRefreshListView.onRefreshComplete();
		progressDialog.dismiss();
	}
	/**
	 * Handles the result of every getData call; the current orderType decides which list receives
	 * it.
	 */
	@Override
	public void onClassifySecondRequestFinish(DataClassifySecond response, ClassifySecondHandler handler) {
		// A non-empty page is appended to the list of the active order, and that order's footer
		// records the page number as a string, e.g. with flag_new 2, footer2 gets "2".
		if(response.getReadBookList()!= null && response.getReadBookList().size()>0 ){
			progressDialog.dismiss();
			if(orderType != null && orderType.equals("click")) {
				classifysecond_fl.setVisibility(View.INVISIBLE);
				footer.setFlag(flag_click+"");
				listclick.addAll(response.getReadBookList());
				waterFallAdapter.setData(listclick,false);
				pullRefreshListView.onRefreshComplete();	
			}else if(orderType != null && orderType.equals("new")){
				classifysecond_fl.setVisibility(View.VISIBLE);
				footer2.setFlag(flag_new+"");
				listnew.addAll(response.getReadBookList());
				waterFallAdapter2.setData(listnew, false);
				pullRefreshListView2.onRefreshComplete();
			}
		}else{
			// An empty or null page clears the flag of both footers; the empty state is shown only
			// for an order whose list has nothing yet, so an order that already holds items keeps
			// them on screen.
			progressDialog.dismiss();
			footer2.setFlag(null);
			footer.setFlag(null);
			if(listnew.size() == 0 && orderType.equals("new")) {
				waterFallAdapter2.setData(listnew, false);
				emptyView2.setLoadState(EmptyViewUISpace.EmptyViewLoadState.LOADSTATE_EMPTY);
				listView2.setEmptyView(emptyView2);
			}else if(!(listnew.size() > 0)||!orderType.equals("new")){
				// For the click order, only an empty listclick switches the hot list to its empty
				// state.
				if(listclick.size() == 0 && orderType.equals("click")) {
					waterFallAdapter.setData(listclick, false);
					emptyView.setLoadState(EmptyViewUISpace.EmptyViewLoadState.LOADSTATE_EMPTY);
					listView.setEmptyView(emptyView);
				}else if(listclick.size() > 0 && orderType.equals("click")){
					
				}
			}
			// Both refreshes are ended because the empty branch can be reached from either list.
			pullRefreshListView.onRefreshComplete();
			pullRefreshListView2.onRefreshComplete();
		}
	}
	/**
	 * Closes the progress dialog that was opened before the request.
	 */
	@Override
	public void onClassifySecondRequestFailure(ClassifySecondHandler handler) {
		progressDialog.dismiss();
		// On failure the page counter of the active order goes back to the last loaded page, and
		// the "click" list keeps showing the items it already holds.
		if ("click".equals(orderType) && flag_click > 1) {
			// Counters stop at 1, so a failed page 3 request moves flag_click from 3 back to 2,
			// while a failed first page leaves it at 1.
			flag_click--;
		} else if ("new".equals(orderType) && flag_new > 1) {
			flag_new--;
		}
		waterFallAdapter.setData(listclick, false);
	}
}

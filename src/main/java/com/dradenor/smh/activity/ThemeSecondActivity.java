/*
 * Shows one topic on the activity_themesecond layout: a header with image, quoted name and
 * description, and a pull-to-refresh list of books below. onCreate reads the "id" and "locationNo"
 * extras, gives a SubTopicHandler this activity as listener and sends loadSubTopic; each reply
 * fills the header and appends books to listnew for the adapter. Unlike SubTopicActivity, no extra
 * gets a default value and the title text is left as the layout sets it. A pull restarts from page
 * one, loadingMore asks for the next page, and back goes through the stored "notify" flag.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.XiangQingBookListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.CollectionListHandler;
import com.dradenor.smh.api.handler.SubTopicHandler;
import com.dradenor.smh.api.model.ComponentXiangQingBook;
import com.dradenor.smh.api.model.DataSubTopic;
import com.dradenor.smh.util.ImageUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.util.UpdateManager;
import com.dradenor.smh.view.ItemTopicView;
import com.dradenor.smh.view.MySpaceTableView;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;

import java.util.ArrayList;

public class ThemeSecondActivity extends ActivityBase implements
		WodfanFooter.LoadingMoreListener, View.OnClickListener,
		SubTopicHandler.OnSubTopicRequestListener {

	public static final String TAG = "MySpaceFragment";
	/**
	 * Books gathered since the last refresh; every reply adds to it and the adapter is given this
	 * same list.
	 */
	ArrayList<ComponentXiangQingBook> listnew = new ArrayList<ComponentXiangQingBook>();
	private EmptyViewUISpace emptyView;
	/**
	 * Page counter starting at 1; loadingMore raises it and a failed request lowers it.
	 */
	int flag = 1;
	private XiangQingBookListAdapter waterFallAdapter = null;

	private PullToRefreshListView pullRefreshListView;
	private ListView listView;
	private LinearLayout title_back;
	private TextView subtopic_btn;
	private ItemTopicView headview;
	private MySpaceTableView table;
	private ImageView view_component_topic_image;
	private TextView view_component_topic_title;
	private TextView view_component_topic_desc;
	private String second_id;
	private String name;
	private String locationNo;
	private SubTopicHandler shuchengInfoHandler;
	private boolean firstIntoMySpace = true;

	/**
	 * Both arguments are ignored; the system uses the no-argument constructor.
	 */
	public ThemeSecondActivity(MainFragmentList mainFragmentList, String string) {

	}

	public ThemeSecondActivity() {
	}

	private void getData(String id, String locationNo) {
		// The handler was given this activity as listener in onCreate, so results arrive in
		// onSubTopicRequestFinish or onSubTopicRequestFailure.
		ApiUtil.getInstance().loadSubTopic(id, locationNo, shuchengInfoHandler);
	}

	private void initPage() {

		headview = new ItemTopicView(ThemeSecondActivity.this);
		// 确定头部的数据显示
		view_component_topic_image = headview.view_component_topic_image;
		view_component_topic_title = headview.view_component_topic_title;
		view_component_topic_desc = headview.view_component_topic_desc;

		this.pullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.fragment_subtopic_waterfall);
		this.pullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Replies append, so the old books must go before page one is fetched
						// again.
						listnew.clear();
						flag = 1;
						getData(second_id, locationNo);
					}
				});

		// Needs the handler, which is why onCreate builds it before initPage.
		emptyView = new EmptyViewUISpace(this, shuchengInfoHandler,
				"FenLeiSecondActivity");

		listView = this.pullRefreshListView.getRefreshableView();

		// Added ahead of setAdapter because older ListView versions refuse headers after an
		// adapter is attached.
		listView.addHeaderView(headview);
		this.pullRefreshListView.getRefreshableView().setEmptyView(emptyView);
		waterFallAdapter = new XiangQingBookListAdapter(this, null);
		this.pullRefreshListView.setAdapter(waterFallAdapter);
	}

	@Override
	public void loadingMore() {

		flag++;
		// Page numbers replace locationNo as the second argument; with flag at 1, the first call
		// sends "2".
		getData(second_id, Integer.toString(flag));
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the title_back bar and the subtopic_title view close the screen through goBack.
		case R.id.title_back:
			goBack();
			break; 
		case R.id.subtopic_title:
			goBack();
			break;
		}
	}

	private void goBack() {
		// When the "dradenor"/"notify" preference is true, BookShelfActivity opens with a slide
		// transition and the flag is reset so later exits simply finish.
		if (SharedPreferenceUtil.getBoolean("dradenor", "notify")) {
			Intent intent = new Intent(ThemeSecondActivity.this,
					BookShelfActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			ThemeSecondActivity.this.finish();
			SharedPreferenceUtil.setBoolean("dradenor", "notify", false);
		} else {
			finish();
		}
	}

	/**
	 * Only stops the refresh indicator; this class sets up no CollectionListHandler.
	 */
	public void onCollectionListRequestFailure(CollectionListHandler handler) {
		pullRefreshListView.onRefreshComplete();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_themesecond);
		// 获取请求数据
		shuchengInfoHandler = new SubTopicHandler();
		shuchengInfoHandler.setSubTopicListener(this);
		second_id = (String) getIntent().getSerializableExtra("id");
		name = (String) getIntent().getSerializableExtra("name");
		// Neither locationNo nor id gets a fallback here, so a missing extra is passed to
		// loadSubTopic as null.
		locationNo = (String) getIntent().getSerializableExtra("locationNo");
		title_back = (LinearLayout) this.findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		initPage();
		getData(second_id, locationNo);
	}

	private int saved_position;
	private int saved_coordinate_y;

	@Override
	public void onStop() {
		super.onStop();
		pullRefreshListView.onRefreshComplete();
		// Keeps the first visible row and its pixel offset; an empty list yields an offset of 0.
		saved_position = pullRefreshListView.getRefreshableView()
				.getFirstVisiblePosition();
		View save_iew = pullRefreshListView.getRefreshableView().getChildAt(0);
		saved_coordinate_y = (save_iew == null) ? 0 : save_iew.getTop();
	}

	@Override
	public void onSubTopicRequestFailure(SubTopicHandler handler) {
		// Steps the counter back so the failed page is asked for again: 2 goes to 3 on
		// loadingMore, falls back to 2 on failure, and the retry sends "3".
		flag--;
		pullRefreshListView.onRefreshComplete();
	}

	/**
	 * Each reply, not only the first, rewrites the header from getNode01; books come from
	 * getNode02.
	 */
	@Override
	public void onSubTopicRequestFinish(DataSubTopic data,
			SubTopicHandler handler) {
		// 赋值
		// 将图片加载出啦
		ImageUtil.displayImage(data.getNode01().getImageSrc(),
				view_component_topic_image, 1);
		// 书的名字
		view_component_topic_title.setText("\""
				+ data.getNode01().getName() + "\"");

		// 提醒语句
		if (data.getNode01().getDescription() != null) {
			// A null description collapses the line with GONE instead of showing an empty text.
			view_component_topic_desc.setVisibility(View.VISIBLE);
			// 书的简介
			view_component_topic_desc.setText(data.getNode01()
					.getDescription());
		} else {
			view_component_topic_desc.setVisibility(View.GONE);
		}
		// 添加书
		if (data.getNode02() != null && data.getNode02().size() > 0) {
			// Earlier pages stay; a null or empty getNode02 changes nothing but the refresh
			// indicator.
			listnew.addAll(data.getNode02());
			waterFallAdapter.setData(listnew, false);
			waterFallAdapter.notifyDataSetChanged();
			pullRefreshListView.onRefreshComplete();
		} else {
			pullRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		UpdateManager.getUpdateManager();
		// Only back-key release is consumed; with the notify flag set it opens the shelf without a
		// transition and clears the flag.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (SharedPreferenceUtil.getBoolean("dradenor", "notify")) {
					Intent intent = new Intent(ThemeSecondActivity.this,
							BookShelfActivity.class);
					startActivity(intent);
					SharedPreferenceUtil.setBoolean("dradenor", "notify", false);
					finish();
				} else {
					finish();
				}
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
}

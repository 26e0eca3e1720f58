/*
 * Shows one second-level topic: a header with the topic's image, quoted name and description, and
 * below it a pull-to-refresh list of books. onCreate reads the "id", "name" and "locationNo"
 * extras, builds a SubTopicHandler with this activity as its listener, sets up the page and sends
 * the first loadSubTopic request. Replies reach onSubTopicRequestFinish, which fills the header
 * and appends books to listnew, the list the adapter shows. A pull clears listnew and reloads page
 * one, loadingMore asks for the next page, and leaving may open BookShelfActivity when a stored
 * "notify" flag is set.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

/**
 * 二级分类列表页
 */
public class SubTopicActivity extends ActivityBase implements
		WodfanFooter.LoadingMoreListener, View.OnClickListener,
		SubTopicHandler.OnSubTopicRequestListener {

	public static final String TAG = "MySpaceFragment";
	/**
	 * Every book received since the last pull-to-refresh; replies append here and the same list
	 * object is handed to the adapter each time.
	 */
	ArrayList<ComponentXiangQingBook> listnew = new ArrayList<ComponentXiangQingBook>();
	private EmptyViewUISpace emptyView;
	/**
	 * Page counter: set to 1 by a refresh, raised by loadingMore and lowered again when a request
	 * fails.
	 */
	int flag = 1;
	private XiangQingBookListAdapter waterFallAdapter = null;

	private PullToRefreshListView pullRefreshListView;
	private ListView listView;
	private RelativeLayout title_back;
	private TextView subtopic_title;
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
	 * The arguments are ignored; Android creates activities through the no-argument constructor.
	 */
	public SubTopicActivity(MainFragmentList mainFragmentList, String string) {

	}

	public SubTopicActivity() {
	}

	/**
	 * shuchengInfoHandler carries this activity as its listener, so the reply comes back through
	 * onSubTopicRequestFinish or onSubTopicRequestFailure.
	 */
	private void getData(String id, String locationNo) {
		ApiUtil.getInstance().loadSubTopic(id, locationNo, shuchengInfoHandler);
	}

	private void initPage() {

		headview = new ItemTopicView(SubTopicActivity.this);
		// 确定头部的数据显示
		view_component_topic_image = headview.view_component_topic_image;
		view_component_topic_title = headview.view_component_topic_title;
		view_component_topic_desc = headview.view_component_topic_desc;

		this.pullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.fragment_subtopic_waterfall);
		this.pullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Clearing first matters because replies append to listnew; without it a
						// refresh would list every book twice.
						listnew.clear();
						flag = 1;
						getData(second_id, locationNo);
					}
				});

		// Takes shuchengInfoHandler, so onCreate must create the handler before calling initPage.
		emptyView = new EmptyViewUISpace(this, shuchengInfoHandler,
				"FenLeiSecondActivity");

		listView = this.pullRefreshListView.getRefreshableView();
		// The header goes in before setAdapter, since older ListView versions reject addHeaderView
		// once an adapter is set.
		listView.addHeaderView(headview);
		this.pullRefreshListView.getRefreshableView().setEmptyView(emptyView);
		// Starts with no data; onSubTopicRequestFinish supplies listnew through setData.
		waterFallAdapter = new XiangQingBookListAdapter(this, null);
		this.pullRefreshListView.setAdapter(waterFallAdapter);
	}

	@Override
	public void loadingMore() {

		// The counter is sent where the first load sends locationNo; after the initial load flag
		// is 1, so the first call asks with "2".
		flag++;
		getData(second_id, Integer.toString(flag));
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_subtopic_titlebar:
			goBack();
			break;

		default:
			break;
		}
	}

	private void goBack() {
		// The "notify" flag in the "dradenor" preferences picks the route: when set, the shelf
		// screen opens with a slide animation and the flag is cleared so later exits only finish;
		// otherwise the activity just closes.
		if (SharedPreferenceUtil.getBoolean("dradenor", "notify")) {
			Intent intent = new Intent(SubTopicActivity.this,
					BookShelfActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			SubTopicActivity.this.finish();
			SharedPreferenceUtil.setBoolean("dradenor", "notify", false);
		} else {
			finish();
		}
	}

	/**
	 * Only ends the refresh indicator; no CollectionListHandler is set up in this class.
	 */
	public void onCollectionListRequestFailure(CollectionListHandler handler) {
		pullRefreshListView.onRefreshComplete();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subtopic);
		// 获取请求数据
		shuchengInfoHandler = new SubTopicHandler();
		shuchengInfoHandler.setSubTopicListener(this);
		second_id = (String) getIntent().getSerializableExtra("id");
		name = (String) getIntent().getSerializableExtra("name");
		// A missing name falls back to a fixed title, and a missing locationNo to "0".
		if (name == null) {
			name = "书名号快送";
		}
		locationNo = (String) getIntent().getSerializableExtra("locationNo");
		if (locationNo == null) {
			locationNo = "0";
		}

		title_back = (RelativeLayout) this
				.findViewById(R.id.activity_subtopic_titlebar);
		title_back.setOnClickListener(this);
		subtopic_title = (TextView) this.findViewById(R.id.subtopic_title);
		subtopic_title.setText(name);
		initPage();
		getData(second_id, locationNo);
	}

	private int saved_position;
	private int saved_coordinate_y;

	@Override
	public void onStop() {
		super.onStop();
		pullRefreshListView.onRefreshComplete();
		// Records the first visible row and its top offset in pixels, using 0 when the list has no
		// child views.
		saved_position = pullRefreshListView.getRefreshableView()
				.getFirstVisiblePosition();
		View save_iew = pullRefreshListView.getRefreshableView().getChildAt(0);
		saved_coordinate_y = (save_iew == null) ? 0 : save_iew.getTop();
	}

	@Override
	public void onSubTopicRequestFailure(SubTopicHandler handler) {
		// Undoes loadingMore's increment so a retry asks for the same page: flag 2 becomes 3, the
		// request fails, flag returns to 2, and the next loadingMore asks for "3" again.
		flag--;
		pullRefreshListView.onRefreshComplete();
	}

	/**
	 * The header is refilled from getNode01 on every reply, later pages included, while getNode02
	 * supplies the books to append.
	 */
	@Override
	public void onSubTopicRequestFinish(DataSubTopic data,
			SubTopicHandler handler) {
		// 赋值
		// 将图片加载出啦
		ImageUtil.displayImage(data.getNode01().getImageSrc(),
				view_component_topic_image, 1);
		// 书的名字
		view_component_topic_title.setText("\"" + data.getNode01().getName() + "\"");

		// Only an empty title, such as an intent "name" of "", is replaced by the topic name from
		// the reply; a missing name already became the default text in onCreate.
		if (subtopic_title.getText().equals("") == true
				|| subtopic_title.getText() == null) {
			subtopic_title.setText(data.getNode01().getName());
		}
		// 提醒语句
		if (data.getNode01().getDescription() != null) {
			// A null description hides the line with GONE so it takes no space in the header.
			view_component_topic_desc.setVisibility(View.VISIBLE);
			// 书的简介
			view_component_topic_desc.setText(data.getNode01().getDescription());
		} else {
			view_component_topic_desc.setVisibility(View.GONE);
		}
		// 添加书
		if (data.getNode02() != null && data.getNode02().size() > 0) {
			// Appending keeps earlier pages; a null or empty getNode02 leaves the list unchanged
			// and only stops the indicator.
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
		// Only the release of the back key is handled and consumed with true; it follows goBack's
		// notify route but without the slide animation, and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (SharedPreferenceUtil.getBoolean("dradenor", "notify")) {
					Intent intent = new Intent(SubTopicActivity.this,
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

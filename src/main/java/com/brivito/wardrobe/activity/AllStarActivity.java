/*
 * Shows a star list with an alphabetical index bar beside it. onCreate builds the views with an
 * empty index and sends a "star" search request through ApiUtil, with this activity as the
 * handler's listener, and shows a progress dialog. When the reply arrives,
 * onSearchListRequestFinish collects one divider per entry, feeds them to the IndexBar and
 * attaches a FindItOutStarItemAdapter. Touches on the index bar map a Y position to a divider and
 * jump the list to that divider's first row. Scroll-state changes and index touches also switch
 * ImageUtil's image-load state.
 */
package com.brivito.wardrobe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brivito.wardrobe.adapter.FindItOutStarItemAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.ImageUtil;
import com.dradenor.smh.api.handler.SearchListHandler;
import com.dradenor.smh.api.model.DataSearchInfo;
import com.dradenor.smh.api.model.DataSearchList;
import com.brivito.wardrobe.view.IndexBar;
import com.brivito.wardrobe.view.IndexView;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

import java.util.ArrayList;

/**
 * @Description:明星列表页
 */
public class AllStarActivity extends ActivityBase implements
		AbsListView.OnScrollListener, IndexBar.OnIndexBar,
		SearchListHandler.OnSearchListRequestListener {
	private ListView AllStart_listviw;
	private DataSearchInfo data;
	private Intent intent;
	private FindItOutStarItemAdapter startItemAdapter;
	private Bundle bundle;
	/**
	 * Divider labels in the order they come back from the search reply; the touch handlers index
	 * into this list by bar position, so its order must match the bar.
	 */
	private ArrayList<String> dividers;
	private ArrayList<DataSearchInfo.SearchInfoCell> stars;
	private String[] alphabet;
	private IndexBar indexBar = null;

	private void Element() {
		TitleBar tb = (TitleBar) findViewById(R.id.activity_allstart_titlebar);
		tb.setTitle(this, "明星列表页");
		tb.setLeft(this, 1);

		AllStart_listviw = (ListView) findViewById(R.id.all_start_listView);
		AllStart_listviw.setOnScrollListener(this);
		indexBar = (IndexBar) findViewById(R.id.layout_indexbar);
		// alphabet is still an empty array here, so the bar starts with no entries until the
		// search reply re-initialises it.
		indexBar.initialization(alphabet);
		indexBar.registerCallback(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_start);
		dividers = new ArrayList<String>();
		alphabet = new String[] {};
		Element();
		SearchListHandler searchListHandler = new SearchListHandler();
		searchListHandler.setListener(this);
		// The list and index stay empty until this asynchronous request calls back into
		// onSearchListRequestFinish.
		ApiUtil.getInstance().loadSearchList("star", searchListHandler);
		CommonUtil.showProgressDialog(this);
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onIndexBarTouch(IndexView indexView, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float y = event.getY();
			// Each divider gets an equal slice of the bar's height, less one pixel. For a
			// 520-pixel bar with 26 dividers, 520 / 26 - 1 = 19, so a touch at y = 100 gives 100 /
			// 19 = 5, the sixth divider.
			int height = indexBar.getHeight() / dividers.size() - 1;
			int count = (int) (y / height);
			// Clamping keeps touches above the top or below the bottom of the bar inside
			// 0..size-1.
			if (count >= dividers.size() - 1) {
				count = dividers.size() - 1;
			} else if (count <= 0) {
				count = 0;
			}
			ImageUtil.setImageLoadState(0);
			String divider = dividers.get(count).toString();
			AllStart_listviw.requestFocusFromTouch();
			int position = startItemAdapter.getPositionByDivider(divider);
			AllStart_listviw.setSelection(position);

			break;
		// The label evaluates to 0 + 2, the value of ACTION_MOVE, so this branch runs while the
		// finger drags.
		case MotionEvent.ACTION_DOWN + MotionEvent.ACTION_MOVE:
			// Half a slice is added before dividing, so the pick rounds to the nearest slice. For
			// a 520-pixel bar and 26 dividers, y = 100 becomes 110, and 110 / 20 = 5.
			float my = event.getY() + indexBar.getHeight()
					/ dividers.size() / 2;
			int mheight = indexBar.getHeight() / dividers.size();
			int mcount = (int) (my / mheight);

			if (mcount >= dividers.size() - 1) {
				mcount = dividers.size() - 1;
			} else if (mcount <= 0) {
				mcount = 0;
			}
			String mdivider = dividers.get(mcount).toString();
			AllStart_listviw.requestFocusFromTouch();
			int mposition = startItemAdapter.getPositionByDivider(mdivider);
			AllStart_listviw.setSelection(mposition);

			break;

		case MotionEvent.ACTION_UP:
			ImageUtil.setImageLoadState(2);
			break;
		}

	}

	@Override
	public void onIndexChange(IndexView indexView) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 停止滚屏
			ImageUtil.setImageLoadState(0);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 快速滑动
			ImageUtil.setImageLoadState(1);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 正在滚屏
			break;
		}

	}

	@Override
	public void onSearchListRequestFinish(DataSearchList dataSearchList,
			SearchListHandler searchListHandler) {
		CommonUtil.dismissProgressDialog();
		if (dataSearchList == null) {
			return;
		}
		// One divider is added per entry, in reply order, and the same array then replaces the
		// index bar's entries.
		for (int i = 0; i < dataSearchList.getList().size(); i++) {
			dividers.add(dataSearchList.getList().get(i).getDivider());
		}
		String[] Divider = new String[dividers.size()];
		dividers.toArray(Divider);
		indexBar.initialization(Divider);
		// The adapter gets the full reply and resolves a divider to a list position in the touch
		// handlers. startItemAdapter stays null until this point.
		startItemAdapter = new FindItOutStarItemAdapter(this, dataSearchList);
		AllStart_listviw.setAdapter(startItemAdapter);
	}

}

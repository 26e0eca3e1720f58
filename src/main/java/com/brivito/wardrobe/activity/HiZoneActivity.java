/*
 * Shows another user's space as a pull-to-refresh list whose header holds that user's avatar, name
 * and a four-tab table, with a second copy of the table (tableScroll) that floats over the list.
 * The ActionSpace read from the intent supplies the user id for every request. The current type
 * string kept in dataUtil picks the request: "subject" goes through loadHiZone, the others through
 * loadCollectionList, and both answer through listHandler into onCollectionListRequestFinish or
 * onCollectionListRequestFailure. Paging runs through the footer's flag, counts come from
 * loadHiZoneNums and are cached in dataUtil, and the scroll position saved in onStop is restored
 * in onResume.
 */
package com.brivito.wardrobe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivito.wardrobe.adapter.WodfanMultiComponentAdapter;
import com.brivito.wardrobe.fragment.MySpaceFragment;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.util.ImageUtil;
import com.brivito.wardrobe.util.MySpaceDataUtil;
import com.dradenor.smh.util.UIUtil;
import com.dradenor.smh.api.handler.CollectionListHandler;
import com.dradenor.smh.api.handler.HiZoneNumsHandler;
import com.dradenor.smh.api.model.ActionSpace;
import com.dradenor.smh.api.model.WodfanResponseDataList;
import com.dradenor.smh.view.MySpaceTableView;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

/*
 * 个人空间
 */
public class HiZoneActivity extends ActivityBase implements WodfanFooter.LoadingMoreListener,
		CollectionListHandler.OnCollectionListRequestListener, HiZoneNumsHandler.OnHiZoneNumsRequestListener {
	/**
	 * Key for the intent extra holding the ActionSpace; onCreate casts that extra, and every
	 * request uses its user id.
	 */
	public static final String PARAMS_HIZONE = "HiZone";
	/**
	 * Passed to EmptyViewUISpace when it is created in onCreate.
	 */
	public static final String TAG = "HiZoneActivity";

	/**
	 * Floating copy of the tab table, found in the activity layout rather than in the list header;
	 * disvisibleFloatView shows it only once the header table has scrolled up to it.
	 */
	private MySpaceTableView tableScroll;
	/**
	 * Tab table inside the list header, so it scrolls with the list; both tables are kept on the
	 * same tab and counts.
	 */
	private MySpaceTableView table;
	private WodfanFooter footer;
	private EmptyViewUISpace emptyView;
	private View headerView;

	private TitleBar titleBar;

	private ActionSpace actionSpace;

	private WodfanMultiComponentAdapter waterFallAdapter = null;
	private PullToRefreshListView pullRefreshListView;
	private ListView listView;
	private MySpaceDataUtil dataUtil;
	private LinearLayout nullPromptLayout;

	private CollectionListHandler listHandler;
	private HiZoneNumsHandler hiZoneNumsHandler;

	/**
	 * Written in onStop and read by onResume's setSelectionFromTop; both start at 0, so the first
	 * resume puts the list at the top.
	 */
	private int saved_position = 0;
	private int saved_coordinate_y = 0;

	// 头部的 table 滚动到浮动 table 位置之上时显示浮动 table，否则隐藏
	private void disvisibleFloatView() {
		// getLocationOnScreen fills [x, y]; only index 1, the vertical position, is compared.
		int[] one = new int[2];
		int[] two = new int[2];
		if (null != tableScroll && null != table) {
			table.getLocationOnScreen(one);
			tableScroll.getLocationOnScreen(two);
			// Example: with the floating table at y = 200, the header table at y = 350 keeps it
			// hidden, and once scrolling brings the header table to y = 200 or less the floating
			// table is shown.
			if (one[1] <= two[1]) {
				tableScroll.setVisibility(View.VISIBLE);
			} else {
				tableScroll.setVisibility(View.GONE);
			}
		}
	}

	private void getData() {
		// Uses footer.getFlag() as the paging cursor, so callers reset or update the footer before
		// calling; the result arrives in onCollectionListRequestFinish.
		ApiUtil.getInstance().loadCollectionList(dataUtil.getCurrentType(), footer.getFlag(), actionSpace.getUserId(),
				listHandler);
	}

	/**
	 * 获取 他的空间下的 独特收藏 的数据
	 */
	private void getHiZoneData() {
		// Request for the "subject" tab; it shares listHandler, so its result goes through the
		// same finish and failure callbacks.
		ApiUtil.getInstance().loadHiZone(actionSpace.getUserId(), footer.getFlag(), listHandler);
	}

	private void tableOnSelected(int i) {
		// Ends any pull-to-refresh spinner still running, whatever index was chosen.
		pullRefreshListView.onRefreshComplete();
		// Index 1 to 4 selects "star", "sku", "topic" or "subject"; any other index does nothing
		// more. Choosing the tab that is already current only re-highlights it and does not
		// reload.
		switch (i) {
		case 1:
			table.setTVPitchOn(1);
			tableScroll.setTVPitchOn(1);
			if (!"star".equals(dataUtil.getCurrentType())) {
				if (waterFallAdapter != null) {
					waterFallAdapter.clearDataNotify();
				}
				// Shows the loading state while the cleared list waits for the new tab's data.
				emptyView.setLoadState(emptyView.getLoadingState());
				// The type is set before the request so that onCollectionListRequestFinish accepts
				// the reply by its entity type and drops late replies for the old tab.
				dataUtil.setCurrentType("star");
				// Every tab uses two columns; only the ratio changes: 1.9 for "star", 1.3 for
				// "sku", 1.4 for "topic" and 2.1 for "subject".
				waterFallAdapter.initColumnCountAndRatio(2, 1.9f);
				// Resets the footer's paging state before the request reads its flag.
				footer.setResetParam();
				getData();
			}
			break;
		case 2:
			table.setTVPitchOn(2);
			tableScroll.setTVPitchOn(2);
			if (!"sku".equals(dataUtil.getCurrentType())) {
				if (waterFallAdapter != null) {
					waterFallAdapter.clearDataNotify();
				}
				emptyView.setLoadState(emptyView.getLoadingState());
				dataUtil.setCurrentType("sku");
				waterFallAdapter.initColumnCountAndRatio(2, 1.3f);
				footer.setResetParam();
				getData();
			}
			break;
		case 3:
			table.setTVPitchOn(3);
			tableScroll.setTVPitchOn(3);
			if (!"topic".equals(dataUtil.getCurrentType())) {
				if (waterFallAdapter != null) {
					waterFallAdapter.clearDataNotify();
				}
				emptyView.setLoadState(emptyView.getLoadingState());
				dataUtil.setCurrentType("topic");
				waterFallAdapter.initColumnCountAndRatio(2, 1.4f);
				footer.setResetParam();
				getData();
			}
			break;
		case 4:
			table.setTVPitchOn(4);
			tableScroll.setTVPitchOn(4);
			if (!"subject".equals(dataUtil.getCurrentType())) {
				if (waterFallAdapter != null) {
					waterFallAdapter.clearDataNotify();
				}
				emptyView.setLoadState(emptyView.getLoadingState());
				dataUtil.setCurrentType("subject");
				waterFallAdapter.initColumnCountAndRatio(2, 2.1f);
				footer.setResetParam();
				getHiZoneData();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void loadingMore() {
		// Loads the next page only when the list already has items, sending it to the same request
		// the current tab uses.
		if (waterFallAdapter != null && waterFallAdapter.getCount() > 0) {
			if ("subject".equals(dataUtil.getCurrentType())) {
				getHiZoneData();
			} else {
				getData();
			}
		}
	}

	@Override
	public void onCollectionListRequestFailure(CollectionListHandler handler) {
		// On failure the spinner stops, and when nothing has been loaded the footer's paging is
		// reset so the next try starts over; the toast is skipped once the activity is finishing.
		pullRefreshListView.onRefreshComplete();
		if (waterFallAdapter.getCount() <= 0) {
			footer.setResetParam();
		}
		if (!isFinishing()) {
			showToast(this, R.string.toast_action_dialog_message_sent_error);
		}
	}

	@Override
	public void onCollectionListRequestFinish(WodfanResponseDataList responseData, CollectionListHandler handler) {
		// 如果返回的type跟当前的 type 一致，则做处理，否则不做处理
		if (dataUtil.getCurrentType().equals(responseData.getEntityType())) {
			// && binds tighter than ||: a later page, or a reply with items, keeps the default
			// state. Example: first page with 0 items shows the null prompt for the tab; second
			// page with 0 items keeps the default state.
			if (footer.isLoadingPageBiggerThanOne() || responseData.getItems() != null && responseData.getItems().size() > 0) {
				emptyView.setLoadState(emptyView.getDefaultState());
			} else {
				emptyView.setNullPrompt(dataUtil.getCurrentType());
			}
			// The reply's flag becomes the cursor for the next loadingMore; setDataChange is told
			// whether this is a later page.
			footer.setFlag(responseData.getFlag());
			dataUtil.setDataChange(responseData, footer.isLoadingPageBiggerThanOne(), waterFallAdapter);
			// Replies other than "subject" carry the star, sku and topic totals, which go to both
			// tables and the cache; the subject total is passed as null, and all four come from
			// onHiZoneNumsRequestFinish.
			if (!"subject".equals(dataUtil.getCurrentType())) {
				table.setAllCount(responseData.getStarTotal(), responseData.getSkuTotal(), responseData.getTopicTotal(),
						null);
				tableScroll.setAllCount(responseData.getStarTotal(), responseData.getSkuTotal(),
						responseData.getTopicTotal(), null);
				dataUtil.setAllTotal(responseData.getStarTotal(), responseData.getSkuTotal(), responseData.getTopicTotal(),
						null);
			}
			emptyView.setPullToRefreshBaseAdapter(waterFallAdapter);
			// The spinner stops only when the reply matches the current tab.
			pullRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void restoreSaveInstanceState(Bundle bundle) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hizone);

		// The first tab is "star", so the load at the end of onCreate goes through getData.
		dataUtil = new MySpaceDataUtil(this);
		dataUtil.setCurrentType("star");

		listHandler = new CollectionListHandler();
		listHandler.setListener(HiZoneActivity.this);

		hiZoneNumsHandler = new HiZoneNumsHandler();
		hiZoneNumsHandler.setHiZoneNumsListener(this);

		Bundle bundle = getIntent().getExtras();
		actionSpace = (ActionSpace) bundle.get(HiZoneActivity.PARAMS_HIZONE);

		titleBar = (TitleBar) this.findViewById(R.id.fragment_hizone_titlebar);
		titleBar.setLeft(this, 1);
		titleBar.setRightVisibility(this, false);
		titleBar.setTitle(this, "个人空间");
		pullRefreshListView = (PullToRefreshListView) this.findViewById(R.id.fragment_hizone_waterfall);
		// A pull reloads the current tab from its first page and refetches the four counts.
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				footer.setResetParam();
				if ("subject".equals(dataUtil.getCurrentType())) {
					getHiZoneData();
				} else {
					getData();
				}
				ApiUtil.getInstance().loadHiZoneNums(actionSpace.getUserId(), hiZoneNumsHandler);
			}

		});
		// The header is inflated with no parent and added to the list, so it scrolls with the
		// items.
		headerView = getLayoutInflater().inflate(R.layout.header_hizone, null);
		nullPromptLayout = (LinearLayout) headerView.findViewById(R.id.header_myspace_nullprompt_ll);
		// The empty view sits in the header's null-prompt layout, so loading and empty states show
		// under the header inside the list.
		emptyView = new EmptyViewUISpace(this, listHandler, TAG);
		nullPromptLayout.addView(emptyView);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = UIUtil.getAdaptedPixel_Int(R.dimen.nullPromptView_margintop, 1.0f);
		emptyView.setLayoutParams(params);

		// Only the header_myspace_succeed block stays visible; the other three blocks are hidden.
		headerView.findViewById(R.id.header_myspace_login).setVisibility(View.GONE);
		headerView.findViewById(R.id.header_myspace_prompt).setVisibility(View.GONE);
		headerView.findViewById(R.id.header_myspace_from).setVisibility(View.GONE);
		headerView.findViewById(R.id.header_myspace_succeed).setVisibility(View.VISIBLE);// success

		ImageUtil.displayImage(actionSpace.getUserAvatar(),
				((ImageView) headerView.findViewById(R.id.header_myspace_headportrait)));
		((TextView) headerView.findViewById(R.id.header_myspace_name)).setText(actionSpace.getUserName());
		listView = pullRefreshListView.getRefreshableView();
		listView.setSelector(android.R.color.transparent);
		listView.addHeaderView(headerView);

		// The adapter starts with 2 columns and ratio 1.9, matching the initial "star" tab in
		// tableOnSelected.
		waterFallAdapter = new WodfanMultiComponentAdapter(this, MySpaceFragment.class.getSimpleName());
		waterFallAdapter.initColumnCountAndRatio(2, 1.9f);
		footer = new WodfanFooter(this, true);
		// The footer is added before setAdapter, alongside the header.
		pullRefreshListView.getRefreshableView().addFooterView(footer);
		listView.setAdapter(waterFallAdapter);
		// Extends the footer's own scroll handler: each scroll event first updates the floating
		// table, then hands on to the footer's handling.
		pullRefreshListView.setOnScrollListener(footer.new AbsFooterScroller() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				disvisibleFloatView();
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				disvisibleFloatView();
				super.onScrollStateChanged(view, scrollState);
			}
		});
		// Passes this activity, which implements WodfanFooter.LoadingMoreListener, together with
		// listHandler.
		footer.initFooter(new FooterUIText(this, null), this, null, listHandler);

		table = (MySpaceTableView) headerView.findViewById(R.id.header_myspace_table);
		// Both tables route taps to tableOnSelected, so either one switches the tab for both.
		table.setOnSelectedListener(new MySpaceTableView.OnSelectedListener() {
			@Override
			public void onSelected(int index) {
				tableOnSelected(index);
			}
		});
		tableScroll = (MySpaceTableView) this.findViewById(R.id.fragment_hizone_table);
		tableScroll.setOnSelectedListener(new MySpaceTableView.OnSelectedListener() {

			@Override
			public void onSelected(int index) {
				tableOnSelected(index);
			}
		});

		// Initial load in the loading state; the type is "star" here, so getData runs.
		emptyView.setLoadState(emptyView.getLoadingState());
		if ("subject".equals(dataUtil.getCurrentType())) {
			getHiZoneData();
		} else {
			getData();
		}

	}

	@Override
	public void onHiZoneNumsRequestFinish(WodfanResponseDataList responseData, HiZoneNumsHandler handler) {
		// All four totals go to both tables and are cached in dataUtil, where onResume reads them
		// to redraw the counts.
		table.setAllCount(responseData.getStarTotal(), responseData.getSkuTotal(), responseData.getTopicTotal(),
				responseData.getSubjectTotal());
		tableScroll.setAllCount(responseData.getStarTotal(), responseData.getSkuTotal(), responseData.getTopicTotal(),
				responseData.getSubjectTotal());

		dataUtil.setAllTotal(responseData.getStarTotal(), responseData.getSkuTotal(), responseData.getTopicTotal(),
				responseData.getSubjectTotal());
	}

	@Override
	public void onResume() {
		super.onResume();

		// Counts are refetched on every resume, and the cached totals are drawn right away until
		// the reply arrives.
		ApiUtil.getInstance().loadHiZoneNums(actionSpace.getUserId(), hiZoneNumsHandler);

		// Re-highlights the tab that matches the type kept in dataUtil, since the tables hold only
		// what is set on them.
		if ("star".equals(dataUtil.getCurrentType())) {
			table.setTVPitchOn(1);
			tableScroll.setTVPitchOn(1);
		} else if ("sku".equals(dataUtil.getCurrentType())) {
			table.setTVPitchOn(2);
			tableScroll.setTVPitchOn(2);
		} else if ("topic".equals(dataUtil.getCurrentType())) {
			table.setTVPitchOn(3);
			tableScroll.setTVPitchOn(3);
		} else if ("subject".equals(dataUtil.getCurrentType())) {
			table.setTVPitchOn(4);
			tableScroll.setTVPitchOn(4);
		}
		table.setAllCount(dataUtil.getStarTotal(), dataUtil.getSkuTotal(), dataUtil.getTopicTotal(),
				dataUtil.getSubjectTotal());
		tableScroll.setAllCount(dataUtil.getStarTotal(), dataUtil.getSkuTotal(), dataUtil.getTopicTotal(),
				dataUtil.getSubjectTotal());
		// The floating table stays hidden until the next scroll event checks its position.
		tableScroll.setVisibility(View.GONE);
		if (listView != null && waterFallAdapter != null) {
			// Restores the position saved in onStop.
			listView.setSelectionFromTop(saved_position, saved_coordinate_y);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the spinner and hides the floating table before the screen goes out of view.
		pullRefreshListView.onRefreshComplete();
		tableScroll.setVisibility(View.GONE);
		dataUtil.setClearAllFlagId();
		// Saves the first visible row and its top offset. Example: row 5 with top -40 makes
		// onResume call setSelectionFromTop(5, -40); an empty list has no child, so the offset is
		// 0.
		saved_position = pullRefreshListView.getRefreshableView().getFirstVisiblePosition();
		View first_view = pullRefreshListView.getRefreshableView().getChildAt(0);
		saved_coordinate_y = (first_view == null) ? 0 : first_view.getTop();
	}
}

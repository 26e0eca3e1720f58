/*
 * Lets the user pick chapters of one book and buy them in one request. Each resume refetches
 * chapter pages of 200 from page one, and later pages are appended when the list is scrolled to
 * its footer. Every reply regroups all fetched chapters into groups of 20 behind a new
 * BatchBuyAdapter. The select-all box and the buy button read the adapter's check state, and the
 * price shown depends on a street-discount flag or three discount tiers from the reply. A
 * successful buy reply, depending on its interface code, shows a message, opens ContentActivity,
 * or swaps in a recharge bar leading to RechargePageActivity.
 */
package com.dradenor.smh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.adapter.BatchBuyAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.BatchBuyHandler;
import com.dradenor.smh.api.handler.BatchChapterListHandler;
import com.dradenor.smh.api.model.BatchBuyItem;
import com.dradenor.smh.api.model.ChapterList;
import com.dradenor.smh.api.model.DataChapter;
import com.dradenor.smh.api.model.GroupChapterList;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.view.AnimatedExpandableListView;
import com.dradenor.smh.view.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量购买
 * 
 */
public class BatchBuyActivity extends Activity implements
		BatchChapterListHandler.onBatchChapterListListener, View.OnClickListener, BatchBuyHandler.onBatchBuyListener {
	/**
	 * Read from the launch intent and passed on unchanged to the reading and recharge screens.
	 */
	private String bookId;
	private String locationNo;
	private BatchChapterListHandler handler;
	private BatchBuyAdapter adapter;
	/**
	 * Groups built by handleData, and GroupAChild indexes point into this list in the same order
	 * as the adapter's check data.
	 */
	private List<GroupChapterList> ghs;
	private AnimatedExpandableListView listview;
	private LinearLayout llBack;
	private Button btnBuy;
	private TextView discountInfo;
	private TextView discountInfo1;
	private TextView discountInfo2;
	/**
	 * Every chapter fetched since the last resume, accumulated page by page.
	 */
	private List<ChapterList.chapterlist> items;
	/**
	 * Only the page from the latest reply.
	 */
	private List<ChapterList.chapterlist> item;
	/**
	 * Set once any fetched chapter has type "2". In the shown code only onCreate sets it back to
	 * false.
	 */
	private boolean hasPayChapter;
	/**
	 * Page number sent with getChatperList. It is reset to 1 on resume and raised by loadingMore.
	 */
	private int flag;
	// 用于判断是不是加载更多
	private int visibleLastIndex;
	/**
	 * Paired with visibleLastIndex to find the first visible position again after the adapter is
	 * replaced.
	 */
	private int VisibleItemCount;
	private View loadMoreView;
	private TextView foot;
	private TextView tvBottom;
	private RelativeLayout searchRl;
	private CheckBox cbAll;
	/**
	 * Discount tiers, read at indexes 0 to 2 as ascending chapter-count thresholds, each with its
	 * own discount.
	 */
	private List<ChapterList.chapterdiscount> cds;
	private BatchBuyHandler buyHandler;
	private boolean isBuy;
	/**
	 * Positions of the chapters checked at the last buy attempt. The first entry picks the chapter
	 * opened after purchase or handed to recharge.
	 */
	private List<GroupAChild> indexs;
	private String chargeType;
	private String isMobile;
	private ProgressDialog progressDialog;
	private BookItem book;
	private LinearLayout llBatch;
	private LinearLayout llRecharge;
	private Button btnRecharge;
	/**
	 * Per-chapter price from the intent, defaulting to 0. Totals multiply it by 100 and by the
	 * chapter count.
	 */
	private double price;
	/**
	 * A value of "1" means one discount applies to every chapter. It is kept from the last reply
	 * that carried the field.
	 */
	private String isDiscountStreet;
	private String discount;
	
	/**
	 * Chapter ids sent with the batch purchase, and also passed to the recharge screen.
	 */
	List<String> node;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasPayChapter = false;
		flag = 1;
		visibleLastIndex = 0;
		isBuy = false;
		// The lists are created here because onResume, which runs next, clears items and indexs
		// before the first fetch.
		indexs = new ArrayList<BatchBuyActivity.GroupAChild>();
		items = new ArrayList<ChapterList.chapterlist>();
		item = new ArrayList<ChapterList.chapterlist>();
		node = new ArrayList<String>();
		setContentView(R.layout.batchbuy);
		initView();
		handler = new BatchChapterListHandler();
		handler.setonBatchChapterListListener(this);
		buyHandler = new BatchBuyHandler();
		buyHandler.setonBatchBuyListener(this);

	}

	private void initView() {
		chargeType = getIntent().getStringExtra("chargeType");
		isMobile = getIntent().getStringExtra("isMobile");
		bookId = getIntent().getStringExtra("bookid");
		locationNo = getIntent().getStringExtra("locatinoNo");
		book = (BookItem) getIntent().getSerializableExtra("book");
		price = getIntent().getDoubleExtra("price", 0);
		progressDialog = ProgressDialog.show(this, "加载中...");
		llBack = (LinearLayout) findViewById(R.id.free_back_ll);
		llBack.setOnClickListener(this);
		btnBuy = (Button) findViewById(R.id.batch_bottom_btn);
		btnBuy.setOnClickListener(this);
		discountInfo = (TextView) findViewById(R.id.discountinfo_tv);
		discountInfo1 = (TextView) findViewById(R.id.discountinfo_tv1);
		discountInfo2 = (TextView) findViewById(R.id.discountinfo_tv2);
		listview = (AnimatedExpandableListView) findViewById(R.id.batchbuy_lv);
		// One footer view is reused throughout: it is added here, removed when the last page
		// arrives, and re-added by onResume.
		loadMoreView = getLayoutInflater().inflate(R.layout.view_loading, null);
		foot = (TextView) loadMoreView.findViewById(R.id.loading);

		listview.addFooterView(loadMoreView);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The footer view sits just after the last row, so its position equals the number
				// of rows before it. visibleLastIndex equals that only when the footer is showing,
				// and only then is the next page fetched.
				int itemsLastIndex = listview.getCount() - listview.getFooterViewsCount() - 1; // 数据集最后一项的索引
				// Example: with getCount 41 and one footer, itemsLastIndex is 39 and lastIndex is
				// 40, the footer's position.
				int lastIndex = itemsLastIndex + 1;
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& visibleLastIndex == lastIndex) {

					loadingMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				VisibleItemCount = visibleItemCount;
				// Example: with firstVisibleItem 30 and 12 visible rows, visibleLastIndex is 41.
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});
		tvBottom = (TextView) findViewById(R.id.batch_bottom_tv);
		searchRl = (RelativeLayout) findViewById(R.id.search_on);
		cbAll = (CheckBox) findViewById(R.id.checkall);
		// The box stays hidden until a reply contains a chapter of type "2".
		cbAll.setVisibility(View.GONE);
		cbAll.setOnClickListener(this);
		llBatch = (LinearLayout) findViewById(R.id.batch_ll);
		llRecharge = (LinearLayout) findViewById(R.id.recharge_ll);
		btnRecharge = (Button) findViewById(R.id.recharge_bottom_btn);
		btnRecharge.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		searchRl.setVisibility(View.VISIBLE);
		// Clearing the lists and resetting flag makes every return to this screen reload from page
		// one. The footer is added only if it was removed, so it never appears twice.
		items.clear();
		indexs.clear();
		if (listview.getFooterViewsCount() == 0) {
			foot.setText("正在加载...");
			listview.addFooterView(loadMoreView);
		}
		flag = 1;
		tvBottom.setText("请选择购买章节");
		// The page size "200" must match the size check in the success callback, which decides
		// that a page was the last.
		ApiUtil.getInstance().getChatperList(bookId, flag + "", "200", handler);
	}

	public void loadingMore() {

		// Select-all is cleared because the new page brings chapters that were not part of the
		// earlier selection.
		if (cbAll.isChecked()) {
			cbAll.setChecked(false);
			cbAll.setText("全选");
		}
		// The first visible position is visibleLastIndex - VisibleItemCount + 1, for example 41 -
		// 12 + 1 = 30.
		listview.setSelection(visibleLastIndex - VisibleItemCount + 1);
		flag++;
		ApiUtil.getInstance().getChatperList(bookId, flag + "", "200", handler);
	}

	@Override
	public void onBatchChapterListListenerSuccess(ChapterList cl,
			BatchChapterListHandler handler) {
		if (cl != null) {
			System.out.println("onBatchChapterListListenerSuccess");
			// Hides the layout that onResume shows while a page is loading.
			searchRl.setVisibility(View.GONE);
			// A reply without the field keeps the earlier flag instead of clearing it.
			if (cl.getIsDiscountStreet()!=null) {
				isDiscountStreet = cl.getIsDiscountStreet();
			}
			// With a street discount, the tier labels are hidden and the single discount is kept
			// for checkAllItems.
			if ("1".equals(isDiscountStreet)) {
				discountInfo.setVisibility(View.GONE);
				discountInfo1.setVisibility(View.GONE);
				discountInfo2.setVisibility(View.GONE);
				discount = cl.getDiscount();
			}else {
				cds = cl.getChapterdiscount();
				if (cds != null) {
					discountInfo.setVisibility(View.VISIBLE);
					discountInfo1.setVisibility(View.VISIBLE);
					discountInfo2.setVisibility(View.VISIBLE);
					// Each label shows a tier's chapter count and its discount, with the discount
					// colored orange through Html.fromHtml.
					discountInfo.setText(Html.fromHtml(cds.get(0).getChapter()
							+ "章" + "<font color=\"#FF9900\">"
							+ cds.get(0).getDiscount() + "折" + "</font>"));
					discountInfo1.setText(Html.fromHtml("," + cds.get(1).getChapter() + "章" + "<font color=\"#FF9900\">" + cds.get(1).getDiscount() + "折" + "</font>"));
					discountInfo2.setText(Html.fromHtml("," + cds.get(2).getChapter() + "章以上<font color=\"#FF9900\">" + cds.get(2).getDiscount() + "折</font>"));
				}
			}
			item = cl.getChapterlist();
			if (item == null || item.size() == 0) {
				foot.setText("没有更多了!");
				listview.removeFooterView(loadMoreView);
				// 首次加载即无章节时还没有适配器
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				return;
			}
			// A short page is the last one. Without the footer, visibleLastIndex can no longer
			// equal lastIndex, so scrolling stops calling loadingMore.
			if (item.size() < 200) {
				foot.setText("没有更多了!");
				listview.removeFooterView(loadMoreView);
			}
			// The groups and adapter below are rebuilt from all accumulated chapters, not only the
			// new page.
			items.addAll(item);
			
			// The scan stops at the first chapter of type "2".
			for (int i = 0; i < items.size(); i++) {
				if ("2".equals(items.get(i).getType())) {
					hasPayChapter = true;
					break;
				}
			}
			if (hasPayChapter) {
				cbAll.setVisibility(View.VISIBLE);
			} else {
				cbAll.setVisibility(View.GONE);
			}
			ghs = new ArrayList<GroupChapterList>();
			handleData(items, ghs);

			// Replacing the adapter resets the list position, so the position saved by the scroll
			// listener is selected again.
			adapter = new BatchBuyAdapter(this, ghs, tvBottom,isDiscountStreet,cds,cl.getDiscount(),price);
			listview.setAdapter(adapter);
			listview.setSelection(visibleLastIndex - VisibleItemCount + 1);
			// Returning true consumes the click, so only the animated expand or collapse runs and
			// not the default one.
			listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					if (listview.isGroupExpanded(groupPosition)) {
						listview.collapseGroupWithAnimation(groupPosition);
					} else {
						listview.expandGroupWithAnimation(groupPosition);
					}
					return true;
				}
			});
		}
	}

	/**
	 * Splits chapters in order into groups of 20, each titled with its 1-based chapter range.
	 * Example: 45 chapters give 3 groups titled 1--20, 21--40 and 41--45, the last holding items
	 * 40 to 44. With 60 chapters the first branch makes 3 full groups.
	 */
	private void handleData(List<ChapterList.chapterlist> items, List<GroupChapterList> ghs) {
		if (items.size() % 20 == 0) {
			int num = items.size() / 20;
			for (int i = 0; i < num; i++) {
				GroupChapterList gh = new GroupChapterList();
				gh.title = "第" + (i * 20 + 1) + "--" + (i + 1) * 20 + "章";
				// j counts chapters from 1, hence get(j - 1).
				for (int j = i * 20 + 1; j <= (i + 1) * 20; j++) {
					gh.list.add(items.get(j - 1));
				}
				ghs.add(gh);
			}
		} else {
			int num = items.size() / 20 + 1;
			for (int i = 0; i < num; i++) {
				if (i != num - 1) {
					GroupChapterList gh = new GroupChapterList();
					gh.title = "第" + (i * 20 + 1) + "--" + (i + 1) * 20 + "章";
					for (int j = i * 20 + 1; j <= (i + 1) * 20; j++) {
						gh.list.add(items.get(j - 1));
					}
					ghs.add(gh);
				} else {
					GroupChapterList gh = new GroupChapterList();
					gh.title = "第" + (items.size() / 20 * 20 + 1) + "--"
							+ (items.size()) + "章";
					for (int j = items.size() / 20 * 20 + 1; j <= items.size(); j++) {
						gh.list.add(items.get(j - 1));
					}
					ghs.add(gh);
				}
			}
		}
	}

	@Override
	public void onBatchChapterListListenerFailure(BatchChapterListHandler handler) {
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch (i) {
		case R.id.free_back_ll:
			finish();
			break;
		case R.id.checkall:
			checkAllItems();
			break;
		case R.id.batch_bottom_btn:
			batchBuy();
			break;
		case R.id.recharge_bottom_btn:
			// Carries the first selected chapter, if any, along with the book data and the chapter
			// ids from the last buy attempt.
			Intent intent = new Intent(this,RechargePageActivity.class);
			intent.putExtra("flag", "2");
			if (indexs!=null&&indexs.size()>0) {
				GroupAChild gc = indexs.get(0);
				ChapterList.chapterlist chapterlist = ghs.get(gc.groupIndex).getList().get(gc.childIndex);
				intent.putExtra("chapterid", chapterlist.getChapterId());
				intent.putExtra("chaptername", chapterlist.getChapterName());
			}
			intent.putExtra("chargeType", chargeType);
			intent.putExtra("isMobile", isMobile);
			intent.putExtra("book", book);
			intent.putExtra("bookid", bookId);
			intent.putExtra("locatinoNo", locationNo);
			intent.putExtra("isDiscountStreet", isDiscountStreet);
			intent.putStringArrayListExtra("node", (ArrayList<String>) node);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		default:
			break;
		}
	}

	/**
	 * 全选清空
	 */
	private void checkAllItems() {
		// There is nothing to select before the first page has been grouped.
		if (ghs == null || ghs.size() <= 0) {
			return;
		}

		// Builds a fresh check state in which every group takes the box's value. Only children of
		// type "2" take it as well, and all other children are left unchecked.
		List<Map<Integer, Boolean>> groupList = new ArrayList<Map<Integer, Boolean>>();
		List<List<Map<String, Boolean>>> childCheckBox = new ArrayList<List<Map<String, Boolean>>>();
		for (int i = 0; i < ghs.size(); i++) {
			Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
			map.put(i, cbAll.isChecked());
			groupList.add(map);
			List<Map<String, Boolean>> childMap = new ArrayList<Map<String, Boolean>>();
			for (int j = 0; j < ghs.get(i).getList().size(); j++) {
				Map<String, Boolean> map1 = new HashMap<String, Boolean>();
				if ("2".equals(ghs.get(i).getList().get(j).getType())) {
					map1.put("child_checkbox", cbAll.isChecked());
				} else {
					map1.put("child_checkbox", false);
				}
				childMap.add(map1);
			}
			childCheckBox.add(childMap);
		}
		adapter.setCheckData(groupList, childCheckBox);
		// The label is updated only at the end, so the select-all text here means the box was
		// unchecked before this click and the price must now be computed.
		CharSequence text = cbAll.getText();
		if ("全选".equals(text)) {
			// num counts the chapters of type "2" across all groups.
			int num = 0;
			for (int i = 0; i < ghs.size(); i++) {
				for (int j = 0; j < ghs.get(i).getList().size(); j++) {
					if ("2".equals(ghs.get(i).getList().get(j).getType())) {
						num++;
					}
				}
			}
			System.out.println("num:" + num);
			// 章节字打折
			if ("1".equals(isDiscountStreet)) {
				// total is num * 100 * price truncated to int. The pay amount is total * dis / 10
				// and the saving is (10 - dis) * total / 10. Example: 5 chapters at price 0.1 with
				// dis 8 give a total of 50, a payment of 40 and a saving of 10.
				int dis = Integer.parseInt(discount);
				int total = (int) (num * 100 * price);
				tvBottom.setText("需支付" + total * dis / 10 + "天下币,本次为你节省"
						+ (10 - dis) * total / 10 + "天下币");
			}else if (cds == null) {
				int total = (int) (num * 100 * price);
				tvBottom.setText("需支付" + total + "天下币");
			}else {
				// 判断是否有打折
				if (num >= Integer.parseInt(cds.get(0).getChapter()) && num < Integer.parseInt(cds.get(1).getChapter())) {
					int discount = Integer.parseInt(cds.get(0).getDiscount());
					int total = (int) (num * 100 * price);
					Log.i("i", "discount:" + discount + ",total:" + total);
					tvBottom.setText("需支付" + total * discount / 10 + "天下币,本次为你节省"
							+ (10 - discount) * total / 10 + "天下币");
				} else if (num >= Integer.parseInt(cds.get(1).getChapter())
						&& num < Integer.parseInt(cds.get(2).getChapter())) {
					int discount = Integer.parseInt(cds.get(1).getDiscount());
					int total = (int) (num * 100 * price);
					tvBottom.setText("需支付" + total * discount / 10 + "天下币,本次为你节省"
							+ (10 - discount) * total / 10 + "天下币");
				} else if (num >= Integer.parseInt(cds.get(2).getChapter())) {
					int discount = Integer.parseInt(cds.get(2).getDiscount());
					int total = (int) (num * 100 * price);
					tvBottom.setText("需支付" + total * discount / 10 + "天下币,本次为你节省"
							+ (10 - discount) * total / 10 + "天下币");
				} else {
					int total = (int) (num * 100 * price);
					tvBottom.setText("需支付" + total + "天下币");
				}
			}
			
			
		} else {
			tvBottom.setText("请选择购买章节");
		}
		// The label flips to match the box, ready for the check above on the next click.
		cbAll.setText((cbAll.isChecked() ? "取消全选" : "全选"));
	}

	/**
	 * 批量购买
	 */
	private void batchBuy() {
		// Each checked child in the adapter's check data is recorded as a group and child pair, in
		// list order.
		List<List<Map<String, Boolean>>> childData = adapter.getChildData();
		indexs.clear();
		isBuy = false;
		for (int i = 0; i < childData.size(); i++) {
			List<Map<String, Boolean>> list2 = childData.get(i);
			for (int j = 0; j < list2.size(); j++) {
				Boolean checked = list2.get(j).get("child_checkbox");
				if (checked) {
					// 标记有章节被选择
					isBuy = true;
					GroupAChild gc = new GroupAChild();
					gc.groupIndex = i;
					gc.childIndex = j;
					indexs.add(gc);
				}
			}
		}
		if (isBuy) {
			progressDialog.show();
			node.clear();
			for (int i = 0; i < indexs.size(); i++) {
				GroupAChild gc = indexs.get(i);
				ChapterList.chapterlist chapterlist = ghs.get(gc.groupIndex).getList().get(
						gc.childIndex);
				// Chapters with an empty id are skipped, and if none remain no request is sent.
				if (!"".equals(chapterlist.getChapterId())) {
					node.add(chapterlist.getChapterId());
				}
			}
			if (node.size() == 0) {
				progressDialog.dismiss();
				CommonUtil.showToast("请选择购买章节");
				return;
			}
			ApiUtil.getInstance().batchBuyBook("1", bookId,
					WodfanApplication.channelcode,isDiscountStreet, node, buyHandler);
		} else {
			CommonUtil.showToast("请选择购买章节");
		}

	}

	/**
	 * Position of one checked chapter inside ghs.
	 */
	class GroupAChild {

		int groupIndex;
		int childIndex;
	}

	@Override
	public void onBatchBuySuccess(BatchBuyItem item, BatchBuyHandler handler) {
		progressDialog.dismiss();
		// A result code of "1" is success. The interface code then chooses between showing a
		// message only (1), opening the reader at the first selected chapter (2), or showing the
		// recharge bar (3). Any other code shows nothing beyond dismissing the dialog.
		if ("1".equals(handler.getResponse().getResultCode())) {
			if ("1".equals(handler.getResponse().getInterFaceCode())) {
				CommonUtil.showToast(handler.getResponse().getMessage());
			}else if ("2".equals(handler.getResponse().getInterFaceCode())) {
				CommonUtil.showToast(handler.getResponse().getMessage());
				DataChapter ci = new DataChapter();
				// batchBuy sends a request only after adding at least one entry to indexs, so the
				// first entry is present here.
				GroupAChild gc = indexs.get(0);
				ChapterList.chapterlist chapterlist = ghs.get(gc.groupIndex).getList()
						.get(gc.childIndex);
				ci.setChapterId(chapterlist.getChapterId());
				ci.setChapterName(chapterlist.getChapterName());
				Intent intent = new Intent();
				intent.putExtra("chapterInfo", ci);
				intent.putExtra("book", book);
				intent.putExtra("chargeType", chargeType);
				intent.putExtra("isMobile", isMobile);
				intent.putExtra("locationNo", locationNo);
				// The first chapter and chapter id list are taken from static fields of
				// WodfanApplication and passed to the reader.
				intent.putExtra("firstchapter", WodfanApplication.firstchapter);
				intent.putExtra("chapterlist",
						WodfanApplication.chapteridlist);
				intent.setClass(getApplicationContext(), ContentActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}else if("3".equals(handler.getResponse().getInterFaceCode())) {
				llBatch.setVisibility(View.GONE);
				llRecharge.setVisibility(View.VISIBLE);
		        CommonUtil.showToast(handler.getResponse().getMessage());
			}
		}else {
			CommonUtil.showToast("购买失败");
		}
	}

	@Override
	public void onBatchBuyFailure(BatchBuyHandler handler) {
		// The dialog shown by batchBuy is dismissed on both the success and failure paths.
		progressDialog.dismiss();
		CommonUtil.showToast("购买失败,请稍后再试...");
	}
}

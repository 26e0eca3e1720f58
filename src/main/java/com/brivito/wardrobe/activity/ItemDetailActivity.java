/*
 * Shows one item's details: a header view built from the ActionItemDetail passed in the intent,
 * and below it a list of the item's images loaded from the API, or a prompt text when there are
 * none. onCreate binds the views in initUI, adds the header before setting the adapter, then
 * either requests the images or calls noData at once when the item has no channel.
 * onItemDetailImageListRequestFinish fills the adapter or falls back to noData. The header's image
 * and buy-link area both open the same ActionWebView, and a statistic event is logged for the
 * item's id.
 */
package com.brivito.wardrobe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.adapter.WodfanComponentAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.util.CommonUtil;
import com.brivito.wardrobe.util.StatisticUtil;
import com.dradenor.smh.api.handler.ItemDetailImageListHandler;
import com.dradenor.smh.api.model.ActionItemDetail;
import com.dradenor.smh.api.model.ActionWebView;
import com.dradenor.smh.api.model.WodfanResponseDataList;
import com.brivito.wardrobe.view.ItemDetailHeadview;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailActivity extends ActivityBase implements ItemDetailImageListHandler.OnItemDetaiImageListRequestListener {

	/**
	 * Key under which callers put the serializable ActionItemDetail.
	 */
	public static final String PARAMS_INSTANCE = "instance";
	private ActionItemDetail itemInstance;
	ItemDetailHeadview itemheadbiew;
	WodfanComponentAdapter itemadapter;
	private ItemDetailImageListHandler iamgeListHandler;
	private ListView itemlist;
	private TextView noMoreImage;
	private ActionWebView actionWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_detail_activity_new);
		Bundle extras = getIntent().getExtras();
		itemInstance = (ActionItemDetail) extras.getSerializable(PARAMS_INSTANCE);
		// initUI must run first, since the steps after it use itemlist and noMoreImage.
		initUI();
		// The handler is created once and given this activity as its listener before any request
		// is sent.
		if (iamgeListHandler == null) {
			iamgeListHandler = new ItemDetailImageListHandler();
			iamgeListHandler.setListener(this);
		}
		itemadapter = new WodfanComponentAdapter(this, null, 0, 1, 7);
		itemheadbiew = new ItemDetailHeadview(this, null);
		itemheadbiew.initDate(itemInstance);
		// The header is added before setAdapter, an order that older Android versions require for
		// list headers.
		itemlist.addHeaderView(itemheadbiew);
		itemlist.setAdapter(itemadapter);
		// With no channel there is nothing to request, so the empty state is shown at once.
		if (itemInstance.getChannel() != null) {
			ApiUtil.getInstance().loadItemDetailImage(itemInstance.getChannel(), itemInstance.getSourceid(), iamgeListHandler);
		} else {
			noData();
		}
		actionWebView = new ActionWebView(itemInstance.getLink(), getResources().getString(R.string.set_shopping_title), "push", false, itemInstance.getTitleStyle());
		actionWebView.setOriginUrl(itemInstance.linkOrigin);
		actionWebView.setActionStatistic(itemInstance);
		// The header image and the buy-link area share one action, so both lead to the same web
		// page with the same origin and statistic.
		CommonUtil.handleAction(itemheadbiew.getItemImage(), actionWebView);
		CommonUtil.handleAction(itemheadbiew.getItemBuyLinkLayout(), actionWebView);
		StatisticUtil.getInstance().onEvent(this, ItemDetailActivity.class.getSimpleName(), "41",
				itemInstance.getId());
	}

	public void initUI() {
		TitleBar titlebar = (TitleBar) this.findViewById(R.id.activity_itemdetail_titlebar);
		titlebar.setTitle(this, "单品详情");
		titlebar.setLeft(this, 1);
		itemlist = (ListView) findViewById(R.id.activity_ietemdetail_listview);
		noMoreImage = (TextView) findViewById(R.id.activity_itemdetail_nomoretext);
	}

	// 暂无图片时使用的空数据
	private List<String> getData() {
		List<String> data = new ArrayList<String>();
		return data;
	}

	@Override
	public void restoreSaveInstanceState(Bundle bundle) {

	}

	@Override
	public void onItemDetailImageListRequestFinish(WodfanResponseDataList mResponseDataList, ItemDetailImageListHandler handler) {
		// With images, the prompt is hidden and the adapter gets the new data and is set again; an
		// empty reply falls through to noData.
		if (mResponseDataList.getItems().size() > 0) {
			noMoreImage.setVisibility(View.GONE);
			itemadapter.setData(mResponseDataList.getItems(), false);
			itemadapter.notifyDataSetChanged();
			itemlist.setAdapter(itemadapter);
		} else {
			noData();
		}
	}

	// 没有图片时 显示空列表和提示文字
	public void noData() {
		// The adapter is swapped for one over an empty list, so only the header remains above the
		// revealed prompt text.
		itemlist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, getData()));
		noMoreImage.setVisibility(View.VISIBLE);
	}

}

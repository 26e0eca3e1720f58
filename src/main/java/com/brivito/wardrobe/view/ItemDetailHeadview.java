/*
 * Inflates the item head layout, keeps the image and buy-link views for the screen to wire, and
 * fills the text fields through initDate.
 */
package com.brivito.wardrobe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.ActionItemDetail;
import com.dradenor.smh.util.ImageUtil;

/**
 * The head of an item's detail list: its picture, description, price, shop and how many have
 * collected it, and the row that leads to the shop's page.
 */
public class ItemDetailHeadview extends LinearLayout {

	private ImageView itemImage;
	private View buyLinkLayout;

	public ItemDetailHeadview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_item_detail_head, this);
		itemImage = (ImageView) findViewById(R.id.view_itemdetail_image);
		buyLinkLayout = findViewById(R.id.view_itemdetail_buylink);
	}

	/**
	 * A null price shows an empty field, while any other value gets the ￥ sign in front. A null
	 * collection count shows "0". The text views are looked up on each call, not kept.
	 */
	public void initDate(ActionItemDetail item) {
		ImageUtil.displayImage(item.getUrlItemNormal(), itemImage);
		((TextView) findViewById(R.id.view_itemdetail_description)).setText(item.getDescription());
		((TextView) findViewById(R.id.view_itemdetail_price)).setText(item.getPrice() == null ? "" : "￥" + item.getPrice());
		((TextView) findViewById(R.id.view_itemdetail_channel)).setText(item.getChannelName());
		((TextView) findViewById(R.id.view_itemdetail_collect)).setText(item.getCollectionCount() == null ? "0" : item.getCollectionCount());
	}

	/**
	 * Exposed so the screen can attach its own handlers, such as a tap on the picture.
	 */
	public ImageView getItemImage() {
		return itemImage;
	}

	/**
	 * The screen wires this row's click, which leads to the shop's page.
	 */
	public View getItemBuyLinkLayout() {
		return buyLinkLayout;
	}
}

/*
 * Shows the items of a hot-word group in a grid under the group's title, with two close controls
 * that both finish the activity. onCreate reads the DataSearchInfo.SearchInfoHot stored under
 * WORDDATA, then Element binds the views, wires the close handlers, sets the grid height for large
 * groups and attaches a WodfanComponentAdapter over the group's items.
 */
package com.brivito.wardrobe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.adapter.WodfanComponentAdapter;
import com.dradenor.smh.api.model.DataSearchInfo;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

public class HotMoreActivity extends ActivityBase {
	private TextView titletext;
	/** 更多页面的 gridview */
	private GridView more_gridView;
	RelativeLayout close_layout;
	// 关闭按钮
	ImageView close_imageview;
	/*** 二级适配器 **/
	private WodfanComponentAdapter mAdapter;
	/** bundle 传递数据 Data 数据 */
	public static final String WORDDATA = "worddata";
	/** bundle 传递数据 intent **/
	Bundle bundle;
	/** 热词数据 **/
	DataSearchInfo.SearchInfoHot data = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camere_main);
		bundle = this.getIntent().getExtras();
		// Element reads data's title and items, so the extra is read before Element is called.
		data = (DataSearchInfo.SearchInfoHot) bundle.getSerializable(WORDDATA);
		Element();
	}

	public void Element() {
		titletext = (TextView) this.findViewById(R.id.title_textshow);
		titletext.setText(data.getTitle());
		more_gridView = (GridView) this.findViewById(R.id.more_gridView);
		close_layout = (RelativeLayout) this.findViewById(R.id.close_layout);
		close_imageview = (ImageView) this.findViewById(R.id.close_iamgeview);
		close_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		close_imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// With ten or more items, the grid is given two thirds of the screen height and placed
		// below title_layout. Example: a 1800-pixel screen gives 1800 - 600 = 1200; smaller groups
		// keep the layout's own size.
		if (data.getItems().size() >= 10) {
			RelativeLayout.LayoutParams gridview_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					(WodfanApplication.getScreentHeight() - WodfanApplication.getScreentHeight() / 3));
			gridview_params.addRule(RelativeLayout.BELOW, R.id.title_layout);
			more_gridView.setLayoutParams(gridview_params);
		}

		mAdapter = new WodfanComponentAdapter(this, data.getItems(), 0, 1, 1);
		more_gridView.setAdapter(mAdapter);
	}

	@Override
	public void restoreSaveInstanceState(Bundle bundle) {

	}

}

/*
 * Shows three free-book lists filled from one free-list request made in onCreate, and opens
 * FreeListActivity for a section when its "more" button is tapped. onFreeListSuccess keeps the
 * three returned sections in node, node1 and node2 and gives each list its own ZXSDAdapter.
 * onClick reads the same fields to pass that section's index type and location number on. searchOn
 * is hidden once the request succeeds or fails.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.ZXSDAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.FreeListHandler;
import com.dradenor.smh.api.model.DataXianMian;
import com.dradenor.smh.api.model.FreeListData;
import com.dradenor.smh.util.MyListView;

/**
 * 免费页面activity
 */
public class FreeBookActivity extends ActivityBase implements View.OnClickListener, FreeListHandler.FreeListListener{
	
	private LinearLayout llTitle;
	private MyListView lvNv;
	private MyListView lvNan;
	private MyListView lvChuban;
	private LinearLayout btnNv;
	private LinearLayout btnNan;
	private LinearLayout btnChuban;
	/**
	 * Sections from the response: node feeds lvNan, node1 lvNv and node2 lvChuban; all stay null
	 * until the request succeeds.
	 */
	private DataXianMian node;
	private DataXianMian node1;
	private DataXianMian node2;
	private ScrollView scrollview;
	private RelativeLayout searchOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freebook_layout);
		initView();
		FreeListHandler flh = new FreeListHandler();
		flh.setFreeListListener(this);
		ApiUtil.getInstance().getFreeList(flh);
	}
	private void initView(){
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		searchOn = (RelativeLayout) findViewById(R.id.search_on);
		lvNv = (MyListView) findViewById(R.id.listview_nvfree);
		lvNan = (MyListView) findViewById(R.id.listview_nanfree);
		lvChuban = (MyListView) findViewById(R.id.listview_chubanfree);
		llTitle = (LinearLayout) findViewById(R.id.title);
		llTitle.setOnClickListener(this);
		btnNv=(LinearLayout) findViewById(R.id.btn_nv_morebook);
		btnNv.setOnClickListener(this);
		btnNan=(LinearLayout) findViewById(R.id.btn_nan_morebook);
		btnNan.setOnClickListener(this);
		btnChuban=(LinearLayout) findViewById(R.id.btn_chuban_morebook);
		btnChuban.setOnClickListener(this);

	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch (i) {
		case R.id.title:// 返回
			finish();
			break;
		case R.id.btn_nv_morebook:
			// The null checks make the more buttons do nothing until data has arrived; this button
			// uses node1, the section shown in lvNv.
			if (node1 != null) {
				Intent intent2 = new Intent(FreeBookActivity.this,
						FreeListActivity.class);
				intent2.putExtra("indexType", node1.getIndexType());
				intent2.putExtra("locationNo", node1.getLocationNo());
				startActivity(intent2);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);// 窗口动画
			}

			break;
		case R.id.btn_nan_morebook:
			// Uses node, the section shown in lvNan.
			if (node != null) {
				Intent intent1 = new Intent(FreeBookActivity.this,
						FreeListActivity.class);
				intent1.putExtra("indexType", node.getIndexType());
				intent1.putExtra("locationNo", node.getLocationNo());
				startActivity(intent1);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);// 窗口动画
			}
			
			break;
		case R.id.btn_chuban_morebook:
			// Uses node2, the section shown in lvChuban.
			if (node2 != null) {
				Intent intent3 = new Intent(FreeBookActivity.this,
						FreeListActivity.class);
				intent3.putExtra("indexType", node2.getIndexType());
				intent3.putExtra("locationNo", node2.getLocationNo());
				startActivity(intent3);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);// 窗口动画
			}
			
			break;
	default:
		break;
	}

	}

	@Override
	public void onFreeListSuccess(FreeListData data, FreeListHandler freeHandler) {
		searchOn.setVisibility(View.GONE);
		// A null response leaves all three lists empty; only the loading view is hidden.
		if (data!=null) {
			
			node = data.getNode();
			ZXSDAdapter adapter=new ZXSDAdapter(this, node.getBookList());
			lvNan.setAdapter(adapter);
			node1 = data.getNode1();
			ZXSDAdapter adapter1=new ZXSDAdapter(this, node1.getBookList());
			lvNv.setAdapter(adapter1);
			node2 = data.getNode2();
			ZXSDAdapter adapter2=new ZXSDAdapter(this, node2.getBookList());
			lvChuban.setAdapter(adapter2);
			// Returns the scroll view to the top once the lists are filled.
			scrollview.smoothScrollTo(0, 0);
			scrollview.scrollTo(0, 0);

		} 
		
		
	}

	@Override
	public void onFreeListFailure(FreeListHandler freeHandler) {
		searchOn.setVisibility(View.GONE);
		
	}
}

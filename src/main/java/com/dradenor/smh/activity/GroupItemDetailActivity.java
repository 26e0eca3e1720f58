/*
 * Shows the books of one group. onCreate reads the group passed as the "fenZuCompent" extra,
 * builds the views and binds an adapter that starts empty. Every onResume looks up that group's
 * list by name in GroupActivity.maps and pushes it to the adapter, so the list reflects the map
 * each time the screen returns. A long press on a row opens GroupDialogAcitivty1 for a result,
 * passing that book and the group name.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.FenZuQuanBuAdapter;
import com.dradenor.smh.api.model.GroupComponent;
import com.dradenor.smh.book.vo.BookItem;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupItemDetailActivity extends BaseActivity {

	private ListView group_lv;
	private FenZuQuanBuAdapter adapter;
	private SharedPreferences sharedPreferences;
	private GroupComponent fenZuCompent;
	private ArrayList<BookItem> books = null;
	private TextView tv_title;
	private RelativeLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.groupitemdetail);

		// Mode 0 is MODE_PRIVATE, so only this app can read the file.
		sharedPreferences = getSharedPreferences("分组名称", 0);

		// 上个页面分组的信息
		fenZuCompent = (GroupComponent) getIntent().getSerializableExtra(
				"fenZuCompent");
		initView();
		// No entities yet; onResume always runs after onCreate and supplies the list through
		// setData.
		adapter = new FenZuQuanBuAdapter(this, null, true);
		group_lv.setAdapter(adapter);
		addListener();

	}

	private void addListener() {
		group_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {

				Intent intent = new Intent(GroupItemDetailActivity.this,
						GroupDialogAcitivty1.class);
				// position indexes books directly, which works because setData gives the adapter
				// this same list.
				intent.putExtra("book", (Serializable) books.get(position));
				intent.putExtra("groupname", fenZuCompent.getName());
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);

				// Returning false reports the long press as not consumed.
				return false;
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		initData();
		setData();
	}

	private void initData() {

		tv_title.setText(fenZuCompent.getName());
		// If the map has no entry for this name, books becomes null and the adapter is given null.
		books = GroupActivity.maps.get(fenZuCompent.getName());
	}

	private void setData() {
		adapter.setEntities(books);
		adapter.notifyDataSetChanged();
	}

	private void initView() {
		group_lv = (ListView) findViewById(R.id.groupitemdetail_listview);
		tv_title = (TextView) findViewById(R.id.groupitemdetail_title);
		back = (RelativeLayout) findViewById(R.id.activity_subtopic_titlebar);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				GroupItemDetailActivity.this.finish();
			}
		});
	}
}

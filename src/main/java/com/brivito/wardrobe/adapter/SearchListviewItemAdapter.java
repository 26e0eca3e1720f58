package com.brivito.wardrobe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivito.wardrobe.activity.AllStarActivity;
import com.brivito.wardrobe.activity.HotMoreActivity;
import com.brivito.wardrobe.view.NoScrollGridView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.WodfanComponentAdapter;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.api.model.DataSearchInfo;

import java.util.ArrayList;

/**
 * The search screen's list: one row per group of hot entries (its title and its first
 * entries). "More" opens all stars (a star group) or all entries of the group (HotMoreActivity).
 */
public class SearchListviewItemAdapter extends BaseAdapter {

	/** Entries a row shows before "more". */
	private static final int SHOWN = 6;

	private Context context;
	private DataSearchInfo data;

	public SearchListviewItemAdapter(Context context, DataSearchInfo data) {
		this.context = context;
		this.data = data;
	}

	public void setData(DataSearchInfo data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null || data.getHot() == null ? 0 : data.getHot().size();
	}

	@Override
	public DataSearchInfo.SearchInfoHot getItem(int position) {
		return data.getHot().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = LayoutInflater.from(context).inflate(R.layout.view_search_hot_item, parent, false);
		final DataSearchInfo.SearchInfoHot hot = getItem(position);
		((TextView) row.findViewById(R.id.view_search_hot_title)).setText(hot.getTitle());
		ArrayList<ComponentWrapper> items = hot.getItems() == null ? new ArrayList<ComponentWrapper>()
				: new ArrayList<ComponentWrapper>(hot.getItems().subList(0, Math.min(SHOWN, hot.getItems().size())));
		((NoScrollGridView) row.findViewById(R.id.view_search_hot_grid)).setAdapter(new WodfanComponentAdapter(context,
				items, 0, 1, 1));
		row.findViewById(R.id.view_search_hot_more).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				if ("star".equals(hot.getMoreType())) {
					intent = new Intent(context, AllStarActivity.class);
				} else {
					intent = new Intent(context, HotMoreActivity.class);
					intent.putExtra(HotMoreActivity.WORDDATA, hot);
				}
				context.startActivity(intent);
			}
		});
		return row;
	}
}

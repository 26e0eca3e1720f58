package com.brivito.wardrobe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivito.wardrobe.view.NoScrollGridView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.WodfanComponentAdapter;
import com.dradenor.smh.api.model.DataSearchList;

/**
 * The star list: one row per group, under the divider (letter) it is filed by; the divider is
 * shown on the first row of each. getPositionByDivider finds where a divider starts.
 */
public class FindItOutStarItemAdapter extends BaseAdapter {

	private Context context;
	private DataSearchList data;

	public FindItOutStarItemAdapter(Context context, DataSearchList data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.getList() == null ? 0 : data.getList().size();
	}

	@Override
	public DataSearchList.SearchListCell getItem(int position) {
		return data.getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The first row filed under divider, or 0 when there is none. */
	public int getPositionByDivider(String divider) {
		for (int i = 0; i < getCount(); i++) {
			if (TextUtils.equals(divider, getItem(i).getDivider())) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = LayoutInflater.from(context).inflate(R.layout.view_star_list_item, parent, false);
		DataSearchList.SearchListCell cell = getItem(position);
		TextView divider = (TextView) row.findViewById(R.id.view_star_list_divider);
		divider.setText(cell.getDivider());
		boolean first = position == 0 || !TextUtils.equals(cell.getDivider(), getItem(position - 1).getDivider());
		divider.setVisibility(first ? View.VISIBLE : View.GONE);
		((TextView) row.findViewById(R.id.view_star_list_title)).setText(cell.getTitle());
		((NoScrollGridView) row.findViewById(R.id.view_star_list_grid)).setAdapter(new WodfanComponentAdapter(context,
				cell.getItems(), 0, 1, 1));
		return row;
	}
}

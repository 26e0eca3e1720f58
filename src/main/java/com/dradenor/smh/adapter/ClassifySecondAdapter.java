/*
 * Turns a list of category names into rows of item_classify_second, one name per row; a recycled
 * row is reused as it is and only its text is replaced.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenor.smh.R;

import java.util.ArrayList;

/**
 * The rows of the category menu on the second-level category screen: one name per row.
 */
public class ClassifySecondAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> list;

	public ClassifySecondAdapter(Context context, ArrayList<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields no rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_classify_second, null);
		}
		// The text view is looked up on every call, since no holder is stored in the row's tag.
		TextView name = (TextView) convertView.findViewById(R.id.item_classify_second_tv);
		name.setText(list.get(position));
		return convertView;
	}
}

/*
 * Lists message entries with one TextView per row, showing each XiaoXiCell's time and title joined
 * by six spaces. It keeps its own list and overrides getCount, getItem and getView to use that
 * list in place of ArrayAdapter's storage. Row views are reused through a
 * XiaoXiZhongXinListViewHolder tag.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.DataXiaoXi;

import java.util.ArrayList;

public class XiaoXiZhongXinListAdapter extends ArrayAdapter<DataXiaoXi.XiaoXiCell> {

	private Context context;
	private ArrayList<DataXiaoXi.XiaoXiCell> xiaoxiList;

	public XiaoXiZhongXinListAdapter(Context context,ArrayList<DataXiaoXi.XiaoXiCell> xiaoxiobject, int textViewResourceId) {
		super(context, 0);
		this.context = context;
		setShuping(xiaoxiobject);
	}

	/**
	 * Replaces the list without notifying observers.
	 */
	public void setShuping(ArrayList<DataXiaoXi.XiaoXiCell> xiaoxiobject) {
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (xiaoxiobject == null) {
			xiaoxiList = new ArrayList<DataXiaoXi.XiaoXiCell>();
		} else {
			xiaoxiList = xiaoxiobject;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = LayoutInflater.from(context);
		XiaoXiZhongXinListViewHolder holder = null;
		// A row layout is inflated only when no view is recycled; a recycled view brings its
		// holder as tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_xiaoxizhongxin_item, null);
			holder = new XiaoXiZhongXinListViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (XiaoXiZhongXinListViewHolder) convertView.getTag();

		}

		TextView listcontent = holder.getcontentTextView();
		holder.getcontentTextViewtime();

		DataXiaoXi.XiaoXiCell courseItem = xiaoxiList.get(position);
		if (courseItem != null) {
			listcontent.setText(courseItem.getTime()+"      "+courseItem.getTitle());
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return xiaoxiList.size();
	}

	@Override
	public DataXiaoXi.XiaoXiCell getItem(int position) {
		return xiaoxiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

/*
 * Renders a mixed list. A DataShuJiXiangQing.ChapterItem fills the volume, chapter and free views.
 * Any other object shows only its String.valueOf text in the chapter view. The list may be null,
 * which gives zero rows, and setAddList swaps it and redraws.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.DataShuJiXiangQing;

import java.util.ArrayList;

/**
 * Chapter list of ChapterListActivity. A chapter flagged isTop opens its volume, so its row also
 * shows the volume name above the chapter; chapters whose type is "0" carry the "free" tag.
 */
public class VolumnAdapter1 extends BaseAdapter {
	private ArrayList<Object> list;
	private Context context;

	public VolumnAdapter1(Context context, ArrayList<Object> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Takes the caller's list by reference, replacing the one shown.
	 */
	public void setAddList(ArrayList<Object> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list, from the constructor or from setAddList, gives zero rows rather than an
		// exception.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The row's three text views are looked up once and kept in the tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.volumn_item1, null);
			holder = new ViewHolder();
			holder.volumnname = (TextView) convertView.findViewById(R.id.volumn_name);
			holder.chaptername = (TextView) convertView.findViewById(R.id.chaptername);
			holder.free = (TextView) convertView.findViewById(R.id.free);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Object obj = getItem(position);
		if (obj instanceof DataShuJiXiangQing.ChapterItem) {
			DataShuJiXiangQing.ChapterItem item = (DataShuJiXiangQing.ChapterItem) obj;
			// Both branches set the visibility because a recycled row may still show the volume
			// name of the item it showed before.
			if (item.isTop) {
				holder.volumnname.setVisibility(View.VISIBLE);
				holder.volumnname.setText(item.getVolumeName());
			} else {
				holder.volumnname.setVisibility(View.GONE);
			}
			holder.chaptername.setVisibility(View.VISIBLE);
			holder.chaptername.setText(item.getChapterName());
			// Only an isFree value equal to "0" shows the tag. "1", any other value and null all
			// hide it.
			holder.free.setVisibility("0".equals(item.getIsFree()) ? View.VISIBLE : View.GONE);
		} else {
			// These views are hidden again because a recycled chapter row may have left them
			// visible. A null item is shown as the text "null".
			holder.volumnname.setVisibility(View.GONE);
			holder.chaptername.setVisibility(View.VISIBLE);
			holder.chaptername.setText(String.valueOf(obj));
			holder.free.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView volumnname;
		TextView chaptername;
		TextView free;
	}
}

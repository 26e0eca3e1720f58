package com.brivito.wardrobe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.WodfanConfig;
import com.dradenor.smh.util.ImageUtil;

import java.util.ArrayList;

/**
 * The categories a post can be filed under, each with its picture and name; the one chosen last
 * time (currFocusId) is marked.
 */
public class ClassifyItemAdapter extends BaseAdapter {

	private Context context;
	private int currFocusId;
	private ArrayList<WodfanConfig.ConfigCategory> list;

	public ClassifyItemAdapter(Context context, int currFocusId, ArrayList<WodfanConfig.ConfigCategory> list) {
		this.context = context;
		this.currFocusId = currFocusId;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public WodfanConfig.ConfigCategory getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView : LayoutInflater.from(context).inflate(
				R.layout.view_classify_item, parent, false);
		ImageUtil.displayImage(getItem(position).getPic(), (ImageView) cell.findViewById(R.id.view_classify_item_pic));
		TextView name = (TextView) cell.findViewById(R.id.view_classify_item_name);
		name.setText(getItem(position).getName());
		name.setTextColor(position == currFocusId ? Color.parseColor("#FFFF6699") : Color.parseColor("#FF333333"));
		return cell;
	}
}

/*
 * Backs a list of DialogCellView form rows, one per ActionDialog.DialogCell, and keeps the entered
 * text in a key-to-value map. initParams fills the map from each cell's key and value. The adapter
 * registers itself as every row's text listener, so edits come back through onTextChanged, which
 * turns the row name into its key. getMapValue copies the map back into the cells before returning
 * it.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.ActionDialog;
import com.dradenor.smh.view.DialogCellView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ActionDialogAdapter extends BaseAdapter implements DialogCellView.TextChangeListener {

	private LayoutInflater mInflater;

	private Context mContext;

	private ArrayList<ActionDialog.DialogCell> list;

	private HashMap<String, String> values;

	public static final class FormDialogCellHolder {

		DialogCellView cell;

	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public int getViewTypeCount() {

		// Two types, so the reminder layout at position list.size() is never recycled into a
		// DialogCellView holder.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {

		if (position == list.size()) {
			return 1;
		} else {
			return 0;
		}
	}

	public HashMap<String, String> getMapValue() {
		// Only cells whose key is in the map are overwritten.
		for (ActionDialog.DialogCell cell : list) {
			if (values.containsKey(cell.getKey())) {
				cell.setValue(values.get(cell.getKey()));
			}
		}
		return values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (position == list.size()) {
			convertView = mInflater.inflate(R.layout.activity_reminder, null);
			return convertView;
		} else {
			ActionDialog.DialogCell view = list.get(position);
			FormDialogCellHolder holder = null;
			if (null == convertView) {
				holder = new FormDialogCellHolder();
				convertView = new DialogCellView(mContext, null);
				holder.cell = (DialogCellView) convertView;
				convertView.setTag(holder);
			} else {
				holder = (FormDialogCellHolder) convertView.getTag();
			}
			// Rebound on every call because a recycled row may have shown another cell.
			holder.cell.setOnTextChangeListener(this);
			holder.cell.initUI(view);
			return convertView;
		}
	}

	public ActionDialogAdapter(Context context, ArrayList<ActionDialog.DialogCell> cells) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initParams(cells);
	}

	public void initParams(ArrayList<ActionDialog.DialogCell> cells) {
		// Null or empty input returns early and leaves list and values as they were.
		if (null == cells || cells.size() <= 0) {
			return;
		} else {
			list = cells;
			values = new HashMap<String, String>();
			for (ActionDialog.DialogCell cell : cells) {
				// If two cells share a key, the later cell's value wins.
				values.put(cell.getKey(), cell.getValue());
			}
		}
	}

	@Override
	public void onTextChanged(String name, String value) {
		values.put(getKeyFromName(name), value);
	}

	private String getKeyFromName(String name) {
		// The loop does not stop at a match, so with duplicate names the last cell's key is used;
		// no match gives a null key.
		String key = null;
		for (ActionDialog.DialogCell cell : list) {
			if (TextUtils.equals(cell.getName(), name)) {
				key = cell.getKey();
			}
		}
		return key;
	}

	/**
	 * Writes the cell, not the map, so a later getMapValue replaces this value whenever the key is
	 * in the map.
	 */
	public void setData(int i, String value) {
		list.get(i).setValue(value);
	}

	public void setValue(String key, String value) {
		values.put(key, value);
	}
}

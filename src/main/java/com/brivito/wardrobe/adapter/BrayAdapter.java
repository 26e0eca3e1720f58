package com.brivito.wardrobe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions of the search box. Each entry is "name.searchType.firstWord.allWords": it matches
 * what is typed when the name contains it, or the initials (firstWord) or the whole spelling
 * (allWords) start with it; a row shows only the name. The chosen entry goes into the box whole,
 * so the screen can split it.
 */
public class BrayAdapter<T> extends ArrayAdapter<T> {

	private final int resource;
	private final List<T> all = new ArrayList<T>();
	private List<T> shown = new ArrayList<T>();
	private Filter filter;

	public BrayAdapter(Context context, int resource, T[] objects) {
		super(context, resource);
		this.resource = resource;
		if (objects != null) {
			for (T o : objects) {
				all.add(o);
			}
		}
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public T getItem(int position) {
		return shown.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(
				resource, parent, false));
		view.setText(String.valueOf(getItem(position)).split("[.]")[0]);
		return view;
	}

	static boolean matches(String entry, String typed) {
		String[] parts = entry.split("[.]");
		String t = typed.toLowerCase(Locale.US);
		if (parts[0].toLowerCase(Locale.US).contains(t)) {
			return true;
		}
		for (int i = 2; i < parts.length; i++) {
			if (!"null".equals(parts[i]) && parts[i].toLowerCase(Locale.US).startsWith(t)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<T> found = new ArrayList<T>();
					if (constraint != null) {
						String typed = constraint.toString().trim();
						for (T o : all) {
							if (typed.length() > 0 && matches(String.valueOf(o), typed)) {
								found.add(o);
							}
						}
					}
					FilterResults results = new FilterResults();
					results.values = found;
					results.count = found.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					shown = (List<T>) results.values;
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};
		}
		return filter;
	}
}

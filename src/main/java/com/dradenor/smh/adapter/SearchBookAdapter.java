/*
 * Keeps the given books, or an empty list when none is given, and fills each row from the book at
 * that position. Rows are reused when the list view passes one back, but both text views are
 * looked up again on every call.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.ComponentBook;

import java.util.ArrayList;

/**
 * 搜索页的推荐书籍（文字列表）
 * One row per book: its name and author. The list's own item click opens the book.
 */
public class SearchBookAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ComponentBook> books;

	public SearchBookAdapter(Context context, ArrayList<ComponentBook> books) {
		this.context = context;
		// A null list becomes an empty one, so the list shows no rows instead of failing in
		// getCount.
		if (books != null) {
			this.books = books;
		} else {
			this.books = new ArrayList<ComponentBook>();
		}
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated. A recycled row keeps its layout and only gets new text.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.searchbook_item_layout, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.searchbook_name);
		TextView tvAuthor = (TextView) convertView.findViewById(R.id.searchbook_author);
		ComponentBook book = books.get(position);
		tvName.setText(book.getName());
		tvAuthor.setText(book.getAuthor());
		return convertView;
	}

}

/*
 * Binds each bookmark of a list to a bookmark_item row, showing its chapter, its tip text and one
 * line joining its percent with the time it was read. Recycled rows keep their three text views in
 * a ViewHolder stored as the row's tag, so the lookups run only when a row is first inflated.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.BookMarkListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The bookmarks of one book: chapter name, the text the marked page begins with, how far into the
 * book it is and when it was made.
 */
public class BookMarkAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BookMarkListItem> bookmarks;
	private BookItem book;

	public BookMarkAdapter(Context context, ArrayList<BookMarkListItem> bookmarks, BookItem book) {
		this.context = context;
		this.bookmarks = bookmarks;
		this.book = book;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return bookmarks == null ? 0 : bookmarks.size();
	}

	@Override
	public Object getItem(int position) {
		return bookmarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bookmark_item, null);
			holder = new ViewHolder();
			holder.chaptername = (TextView) convertView.findViewById(R.id.bookmark_chaptername);
			holder.content = (TextView) convertView.findViewById(R.id.bookmark_content);
			holder.time = (TextView) convertView.findViewById(R.id.bookmark_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BookMarkListItem mark = bookmarks.get(position);
		holder.chaptername.setText(mark.getChapter());
		holder.content.setText(mark.getTip());
		// A time of zero or less means none was kept and leaves the time blank, so the line shows
		// only the percent and two trailing spaces; a positive value is taken as epoch
		// milliseconds and formatted in the device's time zone.
		String time = mark.getLastReadTime() > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date(mark.getLastReadTime())) : "";
		holder.time.setText(mark.getPercent() + "  " + time);
		return convertView;
	}

	class ViewHolder {
		TextView chaptername;
		TextView content;
		TextView time;
	}
}

/*
 * Binds reading-history entries to readhistory_item rows: the cover loaded from its URL through
 * ImageUtil, the book name, pen name, last chapter name and the item's time string, shown
 * unformatted. Recycled rows keep their five views in a ViewHolder stored as the tag, so the
 * lookups happen only when a row is first inflated.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.ReadHistory;
import com.dradenor.smh.util.ImageUtil;

import java.util.List;

/**
 * The books of the reading history: cover, name, author, the chapter last read and when.
 */
public class ReadHistoryAdapter extends BaseAdapter {
	private List<ReadHistory.ReadHistoryItem> bookList;
	private Context context;

	public ReadHistoryAdapter(List<ReadHistory.ReadHistoryItem> bookList, Context context) {
		this.bookList = bookList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty; getItem and getView are only asked for positions below
		// this count.
		return bookList == null ? 0 : bookList.size();
	}

	@Override
	public Object getItem(int position) {
		return bookList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.readhistory_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.book_image);
			holder.bookname = (TextView) convertView.findViewById(R.id.bookname);
			holder.author = (TextView) convertView.findViewById(R.id.bookauthor);
			holder.chaptername = (TextView) convertView.findViewById(R.id.chaptername);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReadHistory.ReadHistoryItem item = bookList.get(position);
		// Each bind requests the cover for this row's URL, so a recycled row is pointed at its new
		// book's image.
		ImageUtil.displayImage(item.getImageUrl(), holder.image);
		holder.bookname.setText(item.getName());
		holder.author.setText(item.getPenName());
		holder.chaptername.setText(item.getChapterName());
		holder.time.setText(item.getTime());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView bookname;
		TextView author;
		TextView chaptername;
		TextView time;
	}
}

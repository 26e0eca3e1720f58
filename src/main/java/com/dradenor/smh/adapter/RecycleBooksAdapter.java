/*
 * Backs a list of recycle-bin books. getView builds each row from the current books list, showing
 * the cover, the name and the author prefixed with "作者：". The constructor and changData set that
 * list, and changData also redraws. getCount, getItem and getView all read the same list, so it
 * has to hold every position the list view asks for.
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
import com.dradenor.smh.api.model.ComponentBook;
import com.dradenor.smh.util.ImageUtil;

import java.util.ArrayList;

/**
 * 回收站里的书
 */
public class RecycleBooksAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ComponentBook> books;

	public RecycleBooksAdapter(Context context, ArrayList<ComponentBook> books) {
		this.context = context;
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
		if (books == null) {
			this.books = new ArrayList<ComponentBook>();
		} else {
			this.books = books;
		}
	}

	/**
	 * 改变数据源. The list is kept, not copied, so rows the activity removes from it disappear on
	 * the next notifyDataSetChanged.
	 */
	public void changData(ArrayList<ComponentBook> books) {
		this.books = books;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public ComponentBook getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so a row's id changes whenever the rows before it are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A view is inflated only when the list view has none to recycle. The three child views
		// are kept in the tag so that reused rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recycle_book_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.recycle_book_image);
			holder.bookname = (TextView) convertView.findViewById(R.id.recycle_book_name);
			holder.bookauthor = (TextView) convertView.findViewById(R.id.recycle_book_author);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ComponentBook book = books.get(position);
		ImageUtil.displayImage(book.getImageSrc(), holder.iv);
		holder.bookname.setText(book.getName());
		// The author is shown behind a fixed "作者：" prefix. A null author is added to the text as
		// "null".
		holder.bookauthor.setText("作者：" + book.getAuthor());
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView bookname;
		TextView bookauthor;
	}
}

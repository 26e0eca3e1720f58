/*
 * Lists an author's books in activity_mybuy_item rows, showing cover, pen name, title and
 * description. Chapter details appear only when the book has a last-updated chapter id: the
 * chapter name, a finished or serializing state, and the update date. The constructor uses an
 * empty list when given null. changData swaps in a new list and asks the list view to redraw. Row
 * views are reused through a ViewHolder kept in the view's tag.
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
import com.dradenor.smh.api.model.DataAuthorBook;
import com.dradenor.smh.util.ImageUtil;

import java.util.ArrayList;

public class AuthorAdapter extends BaseAdapter {

	class ViewHolder {
		ImageView iv;

		TextView bookauthor;

		TextView bookname;

		TextView introduce;

		TextView chaptername;

		TextView bookstate;

		TextView update_time;
	}

	private ArrayList<DataAuthorBook.AuthorBook> books;

	private Context context;

	public AuthorAdapter(Context context, ArrayList<DataAuthorBook.AuthorBook> books) {
		this.context = context;
		if (books == null) {
			this.books = new ArrayList<DataAuthorBook.AuthorBook>();
		} else {
			this.books = books;
		}

	}

	/**
	 * The list is used as given, without the constructor's null replacement, so callers should
	 * pass a non-null list.
	 */
	public void changData(ArrayList<DataAuthorBook.AuthorBook> all) {
		books = all;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public DataAuthorBook.AuthorBook getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across changData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		ViewHolder holder = null;
		// Only a fresh row does the findViewById lookups; recycled rows get them back from the
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_mybuy_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.book_image);
			holder.bookauthor = (TextView) convertView.findViewById(R.id.bookauthor);
			holder.bookname = (TextView) convertView.findViewById(R.id.bookname);
			holder.introduce = (TextView) convertView.findViewById(R.id.introduce);
			holder.chaptername = (TextView) convertView.findViewById(R.id.my_chaptername);
			holder.bookstate = (TextView) convertView.findViewById(R.id.bookstate);
			holder.update_time = (TextView) convertView.findViewById(R.id.update_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DataAuthorBook.AuthorBook authorBook = books.get(position);
		// A null entry skips binding and returns the row with whatever it last showed.
		if (authorBook != null) {
			String imgurl = authorBook.getImageSrc();
			ImageUtil.displayImage(imgurl, holder.iv);
			holder.bookauthor.setText(authorBook.getPenName());
			holder.bookname.setText(authorBook.getName());
			holder.introduce.setText(authorBook.getDescription());
			if (authorBook.getLastUpdateChapterId() != null) {
				// recycled rows may have been hidden by an earlier item
				holder.chaptername.setVisibility(View.VISIBLE);
				holder.bookstate.setVisibility(View.VISIBLE);
				holder.update_time.setVisibility(View.VISIBLE);
				holder.chaptername.setText(authorBook.getLastCommonChapterName());
				// "Y" shows 完本 (finished); any other value, null included, shows 连载中
				// (serializing).
				if ("Y".equals(authorBook.getIsFinish())) {
					holder.bookstate.setText("完本");
				} else {
					holder.bookstate.setText("连载中");
				}
				holder.update_time.setText(authorBook.getLastUpdateChapterDate());
			} else {
				holder.chaptername.setVisibility(View.GONE);
				holder.bookstate.setVisibility(View.GONE);
				holder.update_time.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

}

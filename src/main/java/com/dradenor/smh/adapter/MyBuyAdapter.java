/*
 * Shows purchased books, one per row from activity_mybuy_item. Each row shows a cover loaded
 * through ImageUtil, the pen name, the book name and the description. When the book has a
 * last-update chapter id, the row also shows the last chapter name, a finished or serializing
 * label, and the update date. changData swaps in a new list and refreshes the view.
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
import com.dradenor.smh.api.model.DataMyBuy;
import com.dradenor.smh.util.ImageUtil;

import java.util.ArrayList;

/**
 * 我购买的书
 */
public class MyBuyAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<DataMyBuy.MyBuyBook> booklist;


	/**
	 * A null list becomes an empty one, so getCount starts at 0.
	 */
	public MyBuyAdapter(Context context, ArrayList<DataMyBuy.MyBuyBook> books) {
		this.context = context;
		if (books == null) {
			this.booklist = new ArrayList<>();
		} else {
			this.booklist = books;
		}
	}

	/**
	 * 改变数据源
	 * @param books
	 */
	public void changData(ArrayList<DataMyBuy.MyBuyBook> books) {
		// The list is replaced by reference. notifyDataSetChanged makes the list view query
		// getCount and getView again.
		this.booklist = books;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return booklist.size();
	}

	@Override
	public DataMyBuy.MyBuyBook getItem(int position) {
		return booklist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		ViewHolder holder = null;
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
		DataMyBuy.MyBuyBook book = booklist.get(position);
		// A null entry skips binding, so the row keeps whatever a recycled view last showed.
		if (book != null) {
			String imgurl = book.getImageSrc();
			ImageUtil.displayImage(imgurl, holder.iv);
			holder.bookauthor.setText(book.getPenName());
			holder.bookname.setText(book.getName());
			holder.introduce.setText(book.getDescription());
			// Without a last-update chapter id, all three update views are hidden. The else branch
			// shows them again, because this view may be reused for another book.
			if (book.getLastUpdateChapterId() == null) {
				holder.chaptername.setVisibility(View.GONE);
				holder.bookstate.setVisibility(View.GONE);
				holder.update_time.setVisibility(View.GONE);
			} else {
				// a recycled row may have hidden these
				holder.chaptername.setVisibility(View.VISIBLE);
				holder.bookstate.setVisibility(View.VISIBLE);
				holder.update_time.setVisibility(View.VISIBLE);
				holder.chaptername.setText(book.getLastCommonChapterName());
				// Only "Y" shows "完本". Any other value, including null, shows "连载中".
				if ("Y".equals(book.getIsFinish())) {
					holder.bookstate.setText("完本");
				} else {
					holder.bookstate.setText("连载中");
				}
				holder.update_time.setText(book.getLastUpdateChapterDate());
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView bookname;
		TextView introduce;
		TextView bookauthor;
		TextView chaptername;
		TextView bookstate;
		TextView update_time;
	}
}

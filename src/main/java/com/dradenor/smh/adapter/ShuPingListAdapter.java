/*
 * Shows a list of book reviews from a list kept by the adapter itself, binding user name, book
 * name, content and time through a per-row ShuPingListViewHolder. Tapping a book name opens
 * BookDetailActivity for that review's book.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.api.model.DataShuPing;

import java.util.ArrayList;

public class ShuPingListAdapter extends ArrayAdapter<DataShuPing.ShupingCell> {
	
	
	private Context icontext;
	private ArrayList<DataShuPing.ShupingCell> ShuPinglist;
	
	public ShuPingListAdapter(Context context, ArrayList<DataShuPing.ShupingCell> objects,
			int resource) {
		// ArrayAdapter's own storage stays empty; count and items come from ShuPinglist through
		// the overrides below.
		super(context, 0);
		this.icontext=context;
		setShuping(objects);
	}
	
	/**
	 * A null argument becomes an empty list, so getCount never meets null; a non-null list is kept
	 * by reference.
	 */
	public void setShuping(ArrayList<DataShuPing.ShupingCell> objects) {
		if (objects != null) {
			this.ShuPinglist = objects;
		} else {
			this.ShuPinglist = new ArrayList<DataShuPing.ShupingCell>();
		}
	}

	/**
	 * Appends to the current list without notifying; callers must call notifyDataSetChanged to
	 * show new rows.
	 */
	public void addShuPinglist(ArrayList<DataShuPing.ShupingCell> objects) {
		ShuPinglist.addAll(objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LayoutInflater mInflater=LayoutInflater.from(icontext);
		ShuPingListViewHolder holder = null;
		// New rows get a holder in their tag; recycled rows reuse it, so view lookups happen once
		// per row view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_jincaishuping_item,null);
			
			holder = new ShuPingListViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShuPingListViewHolder) convertView.getTag();
		}
		final TextView usename = holder.getusenameTextView();
		final TextView booname = holder.getbooknameTextView();
		final TextView content = holder.getcontentTextView();
		final TextView listtime = holder.gettimeTextView();
		 final DataShuPing.ShupingCell courseItem = ShuPinglist.get(position);
		if (courseItem != null) {	
			usename.setText(courseItem.getUserNickName());
			booname.setText(courseItem.getName());
			//添加书评的点击事件
			booname.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(icontext,
							BookDetailActivity.class);
					// The detail screen is told which book through the "bookId" extra.
					intent.putExtra("bookId", courseItem.getBookId());
					icontext.startActivity(intent);
				}
			});
			// Three leading spaces indent the review text.
			content.setText("   "+courseItem.getContent());
			listtime.setText(courseItem.getCreatetime());
		}
		return convertView;
	}
	@Override
	public int getCount() {
		 
		return ShuPinglist.size();
	}
	@Override
	public DataShuPing.ShupingCell getItem(int position) {
		
		return ShuPinglist.get(position);
	}
	@Override
	public long getItemId(int position) {
		
		return position;
	}
	


}

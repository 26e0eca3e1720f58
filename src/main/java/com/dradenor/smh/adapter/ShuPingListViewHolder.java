package com.dradenor.smh.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradenor.smh.R;

/**
 * Caches the four text views of a review row, each looked up from baseView on its first getter
 * call and reused after that.
 */
public class ShuPingListViewHolder {
	private TextView username;
	private TextView bookname;
	private TextView content;
	private TextView time;
	private View baseView;
	public ShuPingListViewHolder(View baseView) {
		this.baseView = baseView;
	}
	public TextView getusenameTextView() {
		if (username == null ) {
			username = (TextView) baseView.findViewById(R.id.username);
		}
		return username;
	}
	
	public TextView getbooknameTextView() {
		if (bookname == null ) {
			bookname = (TextView) baseView.findViewById(R.id.bookname);
		}
		return bookname;
	}
	
	public TextView getcontentTextView() {
		if (content == null ) {
			content = (TextView) baseView.findViewById(R.id.bookcontent);
		}
		return content;
	}
	
	public TextView gettimeTextView() {
		if (time == null ) {
			time = (TextView)baseView.findViewById(R.id.time);
		}
		return time;
	}
	
	
}

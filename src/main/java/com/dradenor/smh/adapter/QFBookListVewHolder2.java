/*
 * Wraps a row view and finds its title, author and bookmark TextViews lazily: each getter looks
 * its view up by id on the first call and returns the cached reference afterwards.
 */
package com.dradenor.smh.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradenor.smh.R;

public class QFBookListVewHolder2 {
	
	private TextView bookauthor;
	private TextView bookname;
	private TextView bookmark;

	private View baseView;
	
	public QFBookListVewHolder2(View view) {
		this.baseView=view;
	}
	
	public TextView getbookname(){
		if (bookname==null) {
			bookname=(TextView) baseView.findViewById(R.id.bookname);
		}	
		return bookname;
	}
	
	
	public TextView getbookauthor(){
		if (bookauthor==null) {
			bookauthor=(TextView) baseView.findViewById(R.id.bookauthor);
		}	
		return bookauthor;
	}
	
	public TextView getbookmark(){
		if (bookmark==null) {
			bookmark=(TextView) baseView.findViewById(R.id.bookmark);
		}	
		return bookmark;
	}
}

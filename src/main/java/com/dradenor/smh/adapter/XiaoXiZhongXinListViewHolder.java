/*
 * Wraps one inflated message row and looks up its two TextViews lazily: each getter calls
 * findViewById only on its first call and caches the result for later calls on the recycled view.
 */
package com.dradenor.smh.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradenor.smh.R;

public class XiaoXiZhongXinListViewHolder {

	private View baseView;
	private TextView contentTextView;
	private TextView contentTextViewtime;
	

	public XiaoXiZhongXinListViewHolder(View baseView) {
		this.baseView = baseView;
	}

	public TextView getcontentTextView() {
		if (contentTextView == null) {
			contentTextView = (TextView) baseView.findViewById(R.id.xiaoxizhongxinitem);
		}
		return contentTextView;
	}
	
	public TextView getcontentTextViewtime() {
		if (contentTextViewtime == null) {
			contentTextViewtime = (TextView) baseView.findViewById(R.id.xiaoxizhongxintime);
		}
		return contentTextViewtime;
	}

}

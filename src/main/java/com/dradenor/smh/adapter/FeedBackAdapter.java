/*
 * Shows the user's feedback entries, each as its content, its creation date and, once answered, a
 * reply line. The list kept by changeData is never null, so getCount and getView need no null
 * checks; after changeData the adapter's change notification must still be sent for the rows to
 * redraw.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.DataFeedBack;

import java.util.ArrayList;

/**
 * Lists the user's feedback: each row shows the text with its date and, once answered, the reply.
 */
public class FeedBackAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<DataFeedBack.FeedBack> list;

	public FeedBackAdapter(Context context, ArrayList<DataFeedBack.FeedBack> list) {
		this.context = context;
		changeData(list);
	}

	/**
	 * A null list is kept as an empty one; no refresh is sent.
	 */
	public void changeData(ArrayList<DataFeedBack.FeedBack> list) {
		this.list = list == null ? new ArrayList<DataFeedBack.FeedBack>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DataFeedBack.FeedBack getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching gives the row the parent's layout
			// params.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_feedback_item, parent, false);
		}
		TextView content = (TextView) convertView.findViewById(R.id.feedback_item_content);
		TextView date = (TextView) convertView.findViewById(R.id.feedback_item_date);
		TextView reply = (TextView) convertView.findViewById(R.id.feedback_item_reply);
		DataFeedBack.FeedBack item = list.get(position);
		content.setText(item.getContent());
		date.setText(item.getCreateDate());
		// The reply view is hidden or shown on every bind because rows are recycled: a row once
		// used for an answered entry would otherwise keep its old reply.
		if (TextUtils.isEmpty(item.getReplyContent())) {
			reply.setVisibility(View.GONE);
		} else {
			reply.setVisibility(View.VISIBLE);
			// With no admin name the reply is credited to the default "客服", giving "客服回复："
			// followed by the reply text.
			String name = TextUtils.isEmpty(item.getAdminName()) ? "客服" : item.getAdminName();
			reply.setText(name + "回复：" + item.getReplyContent());
		}
		return convertView;
	}
}

package com.brivito.wardrobe.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

/**
 * The messages of the feedback conversation, oldest first: the user's own on the right, the
 * answers on the left. It reads the conversation each time, so new replies show once it is
 * notified.
 */
public class ReplyListAdapter extends BaseAdapter {

	private Context context;
	private Conversation conversation;

	public ReplyListAdapter(Context context, Conversation conversation) {
		this.context = context;
		this.conversation = conversation;
	}

	@Override
	public int getCount() {
		return conversation.getReplyList().size();
	}

	@Override
	public Reply getItem(int position) {
		return conversation.getReplyList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(
				R.layout.view_feedback_reply, parent, false);
		Reply reply = getItem(position);
		((LinearLayout) row).setGravity(Reply.TYPE_USER_REPLY.equals(reply.getType()) ? Gravity.RIGHT : Gravity.LEFT);
		((TextView) row.findViewById(R.id.view_feedback_reply_content)).setText(reply.getContent());
		((TextView) row.findViewById(R.id.view_feedback_reply_date)).setText(DateFormat.format("yyyy-MM-dd kk:mm",
				reply.getDatetime()));
		return row;
	}
}

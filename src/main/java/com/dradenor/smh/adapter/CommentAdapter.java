/*
 * Renders a short list of comments, capped at three rows. Each row shows the commenter's nickname
 * in colour, the creation time formatted as a date, and the comment text.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.CommentItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	private ArrayList<CommentItem> list;
	private Context context;

	public CommentAdapter(ArrayList<CommentItem> ls, Context cont) {
		list = ls;
		context = cont;
	}

	@Override
	public int getCount() {
		// Caps the rows at three. For example, 5 comments give 3 rows and 2 comments give 2. The
		// list must be non-null.
		return list.size() <= 3 ? list.size() : 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView != null) {
			view = convertView;
		} else {
			view = View.inflate(context, R.layout.lv_comment_item, null);
		}

		CommentItem item = list.get(position);
		TextView tvName = (TextView) view.findViewById(R.id.comment_name);
		TextView tvTime = (TextView) view.findViewById(R.id.comment_time);
		TextView tvContent = (TextView) view.findViewById(R.id.comment_cotent);

		// Html.fromHtml turns the font tag into coloured text, so only the nickname is tinted and
		// the following "的评论" keeps the default colour.
		tvName.setText(Html.fromHtml("<font color=\"#3C9394\">" + item.getCommentUserNickName() + "</font>的评论"));
		// 格式化时间
		try {
            // getCommentCreateTime is treated as epoch milliseconds in a decimal string.
            // Format.format accepts the Long as a Number, and the result shows the date only, in
            // the device's default time zone.
            SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd");
            long time = Long.parseLong(item.getCommentCreateTime());
            String dateString = formatter.format(time);
            tvTime.setText(dateString);
        }catch (Exception e){
            //如果转换格式错误 显示数据
            tvTime.setText(item.getCommentCreateTime());
        }
		tvContent.setText(item.getCommentContent());
		return view;
	}

}

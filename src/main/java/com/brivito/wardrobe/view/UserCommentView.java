/*
 * Builds every row once, in the constructor, from the page of comments it is given; nothing
 * refreshes it later. A tap on a row is wired to a reply through CommonUtil. A confirmed long
 * press sends a delete request to deletehandler. The trailing row passes the same page, type and
 * id to the full comment list.
 */
package com.brivito.wardrobe.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivito.wardrobe.activity.CommentListActivity;
import com.brivito.wardrobe.adapter.AllCommentAdapter;
import com.dradenor.smh.R;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.DoDeleteCommentHandler;
import com.dradenor.smh.api.model.ComponentComment;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.api.model.WodfanResponseDataList;
import com.dradenor.smh.util.CommonUtil;

/**
 * The comments under a post: the first page of them, each one answered by a tap and, when it is
 * the user's own, deleted by a long press; and a row that opens all comments
 * (CommentListActivity, for result 2).
 */
public class UserCommentView extends LinearLayout {

	/** Request code of the comment list; the detail screen reloads when it answers RESULT_OK. */
	public static final int REQUEST_COMMENT_LIST = 2;

	/**
	 * Read only when a delete is confirmed, so setting it after construction still counts; if it
	 * was never set, null is passed.
	 */
	private DoDeleteCommentHandler deletehandler;

	public UserCommentView(final Context context, AttributeSet attrs, final WodfanResponseDataList comments,
			final String type, final String id) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		// With no comments, the view shows a single "暂无评论" row built from the "more" layout and
		// has no row that opens the full list.
		if (comments == null || comments.getItems() == null || comments.getItems().isEmpty()) {
			TextView none = (TextView) inflater.inflate(R.layout.view_comment_more, this, false);
			none.setText("暂无评论");
			addView(none);
			return;
		}
		for (ComponentWrapper wrapper : comments.getItems()) {
			// Components other than comments are skipped.
			if (!(wrapper.getComponent() instanceof ComponentComment)) {
				continue;
			}
			final ComponentComment cell = (ComponentComment) wrapper.getComponent();
			View row = inflater.inflate(R.layout.view_comment_row, this, false);
			AllCommentAdapter.bind(row, cell);
			// Wires the reply action for this row from the comment id, floor and author name.
			CommonUtil.handleComment(context, type, id, cell.getCommentId(), cell.getFloor(), cell.getUserName(), row);
			// Only comments flagged deletable get a long-press action.
			if (cell.isDeleteable()) {
				row.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						new AlertDialog.Builder(context).setTitle("确定要删除这条评论么")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Sends the delete request; the row is not removed here,
										// and the outcome goes to deletehandler.
										ApiUtil.getInstance().doDeleteComment(type, cell.getCommentId(), deletehandler);
									}
								}).setNegativeButton("取消", null).show();
						// Returning true consumes the long press, so the row's tap action does not
						// fire as well.
						return true;
					}
				});
			}
			addView(row);
		}
		TextView more = (TextView) inflater.inflate(R.layout.view_comment_more, this, false);
		more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast on the next call requires context to be an Activity; the result comes
				// back under REQUEST_COMMENT_LIST.
				Intent intent = new Intent(context, CommentListActivity.class);
				// Hands over the first page so the list can show it at once.
				intent.putExtra("data", comments);
				intent.putExtra(CommentListActivity.SOURCENAME, type);
				intent.putExtra(CommentListActivity.ID, id);
				((Activity) context).startActivityForResult(intent, REQUEST_COMMENT_LIST);
			}
		});
		addView(more);
	}

	public void setDeletehandler(DoDeleteCommentHandler deletehandler) {
		this.deletehandler = deletehandler;
	}
}

package com.brivito.wardrobe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.brivito.wardrobe.util.DatabaseUtil;
import com.dradenor.smh.R;

/**
 * The bar at the foot of a detail screen: the comment field, a send button, a share button and
 * the collect button (with its layout). The screens wire each part themselves and hide what they
 * don't use.
 */
public class CommentBar extends LinearLayout {

	public CommentBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_commentbar, this);
	}

	/**
	 * Ties the bar to one thing (type "subject", "star", ...): the collect button shows whether
	 * it is collected on this device.
	 */
	public void initCommentBar(String type, String id) {
		// Reads only the database on this device, synchronously. Something collected elsewhere but
		// not here shows as not selected.
		findViewById(R.id.view_commentbar_collector).setSelected(DatabaseUtil.getInstance().isCollected(type, id));
	}
}

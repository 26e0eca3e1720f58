package com.brivito.wardrobe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dradenor.smh.R;

/**
 * The head of the feedback conversation: the greeting shown above the replies.
 */
public class UMFeedBackHeaderView extends LinearLayout {

	public UMFeedBackHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Layout only; there is nothing to bind.
		LayoutInflater.from(context).inflate(R.layout.view_umfeedback_header, this);
	}
}

/*
 * Maps four menu buttons to an activity class each and opens it with a slide-in-from-right
 * transition. Cancel, or any other id, leaves the target null and only dismisses. A touch outside
 * the dialog also closes it.
 */
package com.dradenor.smh.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.BookShelfArrangeActivity;
import com.dradenor.smh.activity.FileActivity;
import com.dradenor.smh.activity.GroupActivity;
import com.dradenor.smh.activity.RecycleActivity;

/**
 * The bookshelf's menu: arrange the shelf, manage groups, open the recycle bin, or add a book from
 * the device's files.
 */
public class MyReadDialog extends Dialog implements View.OnClickListener {

	private Context context;

	public MyReadDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_myread);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.myread_arrange).setOnClickListener(this);
		findViewById(R.id.myread_group).setOnClickListener(this);
		findViewById(R.id.myread_recycle).setOnClickListener(this);
		findViewById(R.id.myread_local).setOnClickListener(this);
		findViewById(R.id.myread_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null for the cancel button, which means there is nothing to open.
		Class<?> target = null;
		switch (v.getId()) {
		case R.id.myread_arrange:
			target = BookShelfArrangeActivity.class;
			break;
		case R.id.myread_group:
			target = GroupActivity.class;
			break;
		case R.id.myread_recycle:
			target = RecycleActivity.class;
			break;
		case R.id.myread_local:
			target = FileActivity.class;
			break;
		default:
			break;
		}
		// The dialog is dismissed before any screen starts, on every path, so it is gone whether
		// or not a target opens.
		dismiss();
		if (target != null) {
			context.startActivity(new Intent(context, target));
			// overridePendingTransition exists only on Activity, so the slide animation applies
			// only when the dialog was built with an Activity context; otherwise the default
			// transition plays.
			if (context instanceof Activity) {
				((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
	}
}

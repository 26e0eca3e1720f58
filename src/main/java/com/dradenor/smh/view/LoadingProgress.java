package com.dradenor.smh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dradenor.smh.R;

/**
 * The shared "loading" dialog shown by CommonUtil.showProgressDialog: a spinner in a
 * transparent, untitled dialog that stays open until it is dismissed.
 */
public class LoadingProgress extends Dialog {

	public LoadingProgress(Context context) {
		super(context, R.style.MyDialog);
	}

	public LoadingProgress(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_loading_progress);
		// Taps outside leave it open. A Dialog stays cancelable by default, so the back key can
		// still close it.
		setCanceledOnTouchOutside(false);
	}
}

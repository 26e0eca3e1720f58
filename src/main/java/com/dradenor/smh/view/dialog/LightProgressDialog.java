package com.dradenor.smh.view.dialog;

import android.content.Context;

/**
 * An indeterminate progress dialog showing one message, made through create().
 */
public class LightProgressDialog extends android.app.ProgressDialog {

	/**
	 * @param context
	 * @param resId string resource of the message
	 */
	public static LightProgressDialog create(Context context, int resId) {
		return create(context, context.getResources().getString(resId));
	}

	public static LightProgressDialog create(Context context, CharSequence message) {
		LightProgressDialog dialog = new LightProgressDialog(context);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setProgressStyle(STYLE_SPINNER);
		// A touch outside does not close it. Back still cancels it unless setCancelable(false) is
		// also called.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Private, so instances come only from create().
	 */
	private LightProgressDialog(Context context) {
		super(context);
	}
}

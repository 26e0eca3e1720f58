package com.dradenor.smh.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dradenor.smh.R;

/**
 * A spinner with a message in an untitled dialog; show(context, message) makes one and shows it
 * at once, and the same instance can be shown again with show().
 */
public class ProgressDialog extends Dialog {

	private CharSequence message;

	public ProgressDialog(Context context) {
		super(context, R.style.MyDialog);
	}

	public static ProgressDialog show(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		// show runs onCreate, which puts the stored message into the layout.
		dialog.show();
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_progress_dialog);
		// The message may have been set before the layout existed; it was kept and is applied
		// here.
		setMessage(message);
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		TextView text = (TextView) findViewById(R.id.view_progress_dialog_message);
		// findViewById finds nothing before setContentView, so the message is then only stored.
		if (text != null) {
			text.setText(message);
		}
	}
}

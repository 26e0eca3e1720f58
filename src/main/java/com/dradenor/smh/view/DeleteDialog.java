package com.dradenor.smh.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The confirmation dialog of the delete prompts; callers give it their own content view and
 * buttons.
 */
public class DeleteDialog extends Dialog {

	public DeleteDialog(Context context) {
		super(context);
	}

	/**
	 * Lets the caller choose the dialog theme; the other constructor keeps the default.
	 */
	public DeleteDialog(Context context, int theme) {
		super(context, theme);
	}
}

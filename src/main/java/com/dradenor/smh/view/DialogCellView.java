package com.dradenor.smh.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.api.model.ActionDialog;

/**
 * One row of a form dialog: the name of a field and an input holding its value. Every edit is
 * reported to the listener with the field name.
 */
public class DialogCellView extends LinearLayout {

	private TextView nameView;
	private EditText valueView;
	private TextChangeListener listener;
	private String name;
	/** Set while initUI fills in the value, so that filling in is not reported as an edit. */
	private boolean binding = false;

	public DialogCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 8 dp on every side, turned into pixels for this screen.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);

		nameView = new TextView(context);
		nameView.setTextColor(Color.DKGRAY);
		addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		valueView = new EditText(context);
		valueView.setSingleLine(true);
		valueView.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filling in through initUI is not reported. Only later edits reach the listener,
				// together with the current field name.
				if (!binding && listener != null) {
					listener.onTextChanged(name, s.toString());
				}
			}
		});
		// Width 0 with weight 1: the input takes whatever width the name leaves.
		addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	/**
	 * Shows a field of the form.
	 */
	public void initUI(ActionDialog.DialogCell cell) {
		// setText calls afterTextChanged before it returns, so the flag must be set before it and
		// cleared only after.
		binding = true;
		name = cell.getName();
		nameView.setText(cell.getName());
		valueView.setText(cell.getValue());
		binding = false;
	}

	public void setOnTextChangeListener(TextChangeListener listener) {
		this.listener = listener;
	}

	public interface TextChangeListener {
		public void onTextChanged(String name, String value);
	}
}

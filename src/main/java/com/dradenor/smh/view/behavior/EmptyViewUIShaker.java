/*
 * Shows a centred column with an indeterminate spinner above a grey 15sp prompt, and hands itself
 * to WodfanEmptyView as the view to add. setLoadState turns each load state into spinner
 * visibility and prompt text.
 */
package com.dradenor.smh.view.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradenor.smh.view.WodfanEmptyView;

/**
 * Empty view look with a spinner while loading and a centred prompt for the empty and failed
 * states; the default state shows nothing.
 */
public class EmptyViewUIShaker extends LinearLayout implements EmptyViewUI {

	private ProgressBar progress;
	private TextView prompt;

	public EmptyViewUIShaker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		// The spinner is visible only in the loading state; every other state sets it to GONE.
		progress = new ProgressBar(context);
		progress.setIndeterminate(true);
		addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		prompt = new TextView(context);
		prompt.setTextColor(Color.GRAY);
		prompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		prompt.setGravity(Gravity.CENTER);
		addView(prompt, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setLoadState(int state, String text) {
		// The state values are WodfanEmptyView.EmptyViewLoadState constants. Any value other than
		// loading, empty or failure, LOADSTATE_DEFAULT included, hides the spinner and clears the
		// text, ignoring the prompt passed in.
		switch (state) {
		case WodfanEmptyView.EmptyViewLoadState.LOADSTATE_LOADING:
			progress.setVisibility(View.VISIBLE);
			prompt.setText(text);
			break;
		case WodfanEmptyView.EmptyViewLoadState.LOADSTATE_EMPTY:
		case WodfanEmptyView.EmptyViewLoadState.LOADSTATE_FAILURE:
			// GONE rather than INVISIBLE, so the prompt is centred alone with no space kept for
			// the spinner.
			progress.setVisibility(View.GONE);
			prompt.setText(text);
			break;
		default:
			progress.setVisibility(View.GONE);
			prompt.setText("");
			break;
		}
	}
}

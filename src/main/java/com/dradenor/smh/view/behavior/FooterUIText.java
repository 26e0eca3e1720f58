package com.dradenor.smh.view.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The look of a WodfanFooter as one line of text: a hint while more pages can be loaded, a
 * loading text while a page is on its way, a retry text after a failure, and nothing once the
 * last page has come.
 */
public class FooterUIText extends TextView {

	public static final int STATE_NORMAL = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_FAILURE = 2;
	public static final int STATE_END = 3;

	private int state = STATE_NORMAL;

	public FooterUIText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.GRAY);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		setPadding(0, padding, 0, padding);
		// The normal hint shows from the start, before any footer sets a state.
		setState(STATE_NORMAL);
	}

	public int getState() {
		return state;
	}

	/**
	 * An unknown state shows the normal hint like STATE_NORMAL, but getState still returns the
	 * value as given.
	 */
	public void setState(int state) {
		this.state = state;
		switch (state) {
		case STATE_LOADING:
			setText("加载中...");
			break;
		case STATE_FAILURE:
			setText("加载失败，点击重试");
			break;
		case STATE_END:
			// 最后一页：文字全部清空
			setText("");
			break;
		default:
			setText("加载更多");
			break;
		}
	}
}

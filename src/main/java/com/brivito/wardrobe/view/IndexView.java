package com.brivito.wardrobe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letters of an IndexBar, drawn one under the other over its whole height. Touches go to the
 * bar's callback; onIndexChange is told when the touched letter changes.
 */
public class IndexView extends View {

	private String[] index = new String[0];
	private IndexBar.OnIndexBar callback;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no letter is touched. It is reset on ACTION_UP, so the next touch reports its first
	 * letter.
	 */
	private int touched = -1;

	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	void setIndex(String[] index) {
		this.index = index != null ? index : new String[0];
		invalidate();
	}

	void setCallback(IndexBar.OnIndexBar callback) {
		this.callback = callback;
	}

	/** The letter at y, or -1 when there are none. */
	public int getIndexAt(float y) {
		if (index.length == 0 || getHeight() <= 0) {
			return -1;
		}
		// With 26 letters over 520 px, y = 130 gives 6.5, which becomes 6. A finger dragged above
		// or below the view is clamped to the first or last letter.
		int i = (int) (y * index.length / getHeight());
		return Math.max(0, Math.min(index.length - 1, i));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (index.length == 0) {
			return;
		}
		float cell = getHeight() / (float) index.length;
		for (int i = 0; i < index.length; i++) {
			// The baseline sits at the cell's middle plus a third of the text size, which roughly
			// centres each letter.
			canvas.drawText(index[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a callback, touches are still consumed but nothing is reported.
		if (callback != null) {
			callback.onIndexBarTouch(this, event);
			int now = getIndexAt(event.getY());
			if (now != touched) {
				touched = now;
				callback.onIndexChange(this);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			touched = -1;
		}
		// Always consumes, so the rest of the gesture (moves, up) keeps coming here.
		return true;
	}
}

package com.dradenor.smh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A one-line notice that moves its text from right to left across the view, over and over, once
 * initScrollTextView and starScroll have been called.
 */
public class AutoScrollTextView extends TextView {

	/** Pixels the text moves per frame. */
	private static final float STEP = 0.5f;

	private String text;
	private Paint paint;
	private float textLength = 0f;
	private float viewWidth = 0f;
	private float step = 0f;
	private float y = 0f;
	private float tempViewPlusTextLength = 0f;
	private float tempViewPlusTwoTextLength = 0f;
	private boolean isStarting = false;

	public AutoScrollTextView(Context context) {
		super(context);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Measures text against the view's width (the screen's width while the view is not laid
	 * out yet) and puts it just off the right edge.
	 */
	public void initScrollTextView(WindowManager windowManager, String text) {
		this.text = text;
		paint = getPaint();
		paint.setColor(getCurrentTextColor());
		textLength = paint.measureText(text);
		// getWidth is 0 until the view has been laid out.
		viewWidth = getWidth();
		if (viewWidth == 0 && windowManager != null) {
			viewWidth = windowManager.getDefaultDisplay().getWidth();
		}
		// With step at textLength the text starts at x = viewWidth, just off the right edge.
		step = textLength;
		tempViewPlusTextLength = viewWidth + textLength;
		tempViewPlusTwoTextLength = viewWidth + textLength * 2;
		// This places the baseline about one text size below the top padding.
		y = getTextSize() + getPaddingTop();
	}

	public void starScroll() {
		isStarting = true;
		invalidate();
	}

	public void stopScroll() {
		isStarting = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Before initScrollTextView, the view draws as a plain TextView.
		if (text == null) {
			super.onDraw(canvas);
			return;
		}
		canvas.drawText(text, tempViewPlusTextLength - step, y, paint);
		// A stopped text stays where it is.
		if (!isStarting) {
			return;
		}
		step += STEP;
		// The cycle restarts once the text is fully off the left edge (x < -textLength). With a
		// 400 px view and 100 px text that takes 1000 frames.
		if (step > tempViewPlusTwoTextLength) {
			step = textLength;
		}
		// Each frame asks for the next, so the speed follows the frame rate.
		invalidate();
	}
}

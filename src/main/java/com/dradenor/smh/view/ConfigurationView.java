package com.dradenor.smh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One bar of a bar chart: a bar of the given height in pixels standing on the bottom of the view,
 * the value written above it and the name below it. Values with no fraction are written without
 * decimals (90, not 90.0).
 */
public class ConfigurationView extends View {

	private int mBarHeight;
	private double mValue;
	private String mName;
	private boolean mShowFraction;
	private int mTextSize;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * @param showFraction true writes the value as it is; false drops a zero fraction
	 */
	public ConfigurationView(Context context, int barHeight, double value, String name,
			boolean showFraction, int textSize) {
		super(context);
		mBarHeight = barHeight;
		mValue = value;
		mName = name;
		mShowFraction = showFraction;
		mTextSize = textSize;
	}

	public String getValueText() {
		// Only when no fraction is wanted and the value is whole: 90.0 gives "90", while 90.5
		// stays "90.5".
		if (!mShowFraction && mValue == Math.floor(mValue)) {
			return String.valueOf((long) mValue);
		}
		return String.valueOf(mValue);
	}

	public String getName() {
		return mName;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		mPaint.setTextSize(mTextSize);
		// Built from the bottom up. With height 300 and text size 20, the name baseline is 290,
		// the name band starts at 270, and the bar bottom is 260.
		float nameTop = h - mTextSize * 1.5f;
		float barBottom = nameTop - mTextSize / 2f;
		// The bar takes the middle half of the width.
		float barLeft = w / 4f;
		float barRight = w * 3 / 4f;

		mPaint.setColor(Color.rgb(235, 92, 57));
		canvas.drawRect(barLeft, barBottom - mBarHeight, barRight, barBottom, mPaint);

		mPaint.setColor(Color.DKGRAY);
		String value = getValueText();
		// The value's baseline sits a third of the text size above the bar top.
		canvas.drawText(value, (w - mPaint.measureText(value)) / 2, barBottom - mBarHeight - mTextSize / 3f, mPaint);
		String name = mName == null ? "" : mName;
		canvas.drawText(name, (w - mPaint.measureText(name)) / 2, h - mTextSize / 2f, mPaint);
	}
}

package com.dradenor.smh.view;

/**
 * One slice of a ChartView: its share of the circle (0..1), colour, name and label font size.
 * Changing a value redraws the chart that made it.
 */
public class ChartProp {

	/**
	 * Every setter calls invalidate on this chart, so a change shows on the next draw.
	 */
	private ChartView mParent;
	private float mPercent;
	private int mColor;
	private String mName = "";
	private int mFontSize = 20;

	public ChartProp(ChartView parent) {
		mParent = parent;
	}

	/**
	 * Percent is a share of the full circle: 0.25 gives a 90 degree slice.
	 */
	public void setPercent(float percent) {
		mPercent = percent;
		mParent.invalidate();
	}

	public float getPercent() {
		return mPercent;
	}

	public void setColor(int color) {
		mColor = color;
		mParent.invalidate();
	}

	public int getColor() {
		return mColor;
	}

	public void setName(String name) {
		mName = name;
		mParent.invalidate();
	}

	public String getName() {
		return mName;
	}

	public void setFontSize(int fontSize) {
		mFontSize = fontSize;
		mParent.invalidate();
	}

	public int getFontSize() {
		return mFontSize;
	}
}

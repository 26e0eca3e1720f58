package com.dradenor.smh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A pie chart. Each ChartProp is a slice drawn clockwise from the start angle, sized by its
 * percent; a short guide line leads from the middle of the slice's edge to its name.
 */
public class ChartView extends View {

	private ArrayList<ChartProp> mChartProps = new ArrayList<ChartProp>();
	private Paint mPaint = new Paint();
	private Point mCenter = new Point();
	private int mR;
	private float mStartAngle;
	private int mWizardLineLength;

	public ChartView(Context context) {
		super(context);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAntiAlias(boolean antiAlias) {
		mPaint.setAntiAlias(antiAlias);
		invalidate();
	}

	public void setCenter(Point center) {
		mCenter = center;
		invalidate();
	}

	public void setR(int r) {
		mR = r;
		invalidate();
	}

	public void setStartAngle(float startAngle) {
		mStartAngle = startAngle;
		invalidate();
	}

	public void setWizardLineLength(int length) {
		mWizardLineLength = length;
		invalidate();
	}

	/**
	 * Replaces the slices with count new, empty ones and returns them for the caller to fill.
	 */
	public ArrayList<ChartProp> createCharts(int count) {
		mChartProps.clear();
		for (int i = 0; i < count; i++) {
			mChartProps.add(new ChartProp(this));
		}
		invalidate();
		// Returns the list the chart draws from, not a copy. Adding or removing props changes the
		// chart, and a later call clears this same list.
		return mChartProps;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF oval = new RectF(mCenter.x - mR, mCenter.y - mR, mCenter.x + mR, mCenter.y + mR);
		// Angles are in degrees, with 0 at three o'clock, growing clockwise. Each slice starts
		// where the last one ended.
		float angle = mStartAngle;
		for (int i = 0; i < mChartProps.size(); i++) {
			ChartProp prop = mChartProps.get(i);
			// A percent of 0.25 sweeps 90 degrees. Percents are not scaled, so shares that don't
			// sum to 1 leave a gap or overlap.
			float sweep = prop.getPercent() * 360;
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(prop.getColor());
			canvas.drawArc(oval, angle, sweep, true, mPaint);

			// guide line from the middle of the arc outward, then the name beside its end
			double middle = Math.toRadians(angle + sweep / 2);
			// Screen y grows downward, so cos and sin of the same angle follow drawArc's clockwise
			// direction.
			float x1 = (float) (mCenter.x + mR * Math.cos(middle));
			float y1 = (float) (mCenter.y + mR * Math.sin(middle));
			float x2 = (float) (mCenter.x + (mR + mWizardLineLength) * Math.cos(middle));
			float y2 = (float) (mCenter.y + (mR + mWizardLineLength) * Math.sin(middle));
			canvas.drawLine(x1, y1, x2, y2, mPaint);
			mPaint.setTextSize(prop.getFontSize());
			String name = prop.getName() == null ? "" : prop.getName();
			// Names right of the centre start 4 px after the line end; names on the left end 4 px
			// before it.
			float textX = x2 >= mCenter.x ? x2 + 4 : x2 - 4 - mPaint.measureText(name);
			// fontSize / 3 is integer division: size 20 moves the baseline down 6 px, so the text
			// sits about level with the line end.
			canvas.drawText(name, textX, y2 + prop.getFontSize() / 3, mPaint);
			angle += sweep;
		}
	}
}

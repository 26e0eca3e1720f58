/*
 * Draws a pill-shaped track, green when on and light grey when off, with a white knob at the
 * matching end. The checked field is the only state: onDraw reads it, and performClick and
 * setChecked change it and then call invalidate so the next draw shows it.
 */
package com.dradenor.smh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a track with a knob. A tap flips it and tells the listener;
 * setChecked only changes what is shown.
 */
public class Wiperswitch extends View {

	public interface OnChangedListener {
		void OnChanged(Wiperswitch wiperSwitch, boolean checkState);
	}

	private boolean checked = false;
	private OnChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public Wiperswitch(Context context) {
		this(context, null);
	}

	public Wiperswitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A plain View does not turn taps into performClick unless it is clickable, so without
		// this the switch never flips.
		setClickable(true);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		// The flip and redraw come before the listener call, so a listener reading isChecked
		// already gets the new checkState.
		checked = !checked;
		invalidate();
		if (listener != null) {
			listener.OnChanged(this, checked);
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		rect.set(0, 0, w, h);
		paint.setColor(checked ? Color.rgb(0x4C, 0xAF, 0x50) : Color.LTGRAY);
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob centre sits h/2 in from one end, so on a 100x40 view it is at x=80 when on and
		// x=20 when off. Its radius h/2-2 leaves a 2px rim of track around it.
		float cx = checked ? w - h / 2 : h / 2;
		canvas.drawCircle(cx, h / 2, h / 2 - 2, paint);
	}
}

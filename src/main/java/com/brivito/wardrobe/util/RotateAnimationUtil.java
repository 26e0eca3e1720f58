package com.brivito.wardrobe.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A half turn of a view about its vertical axis through (centerX, centerY), as a card flips: one
 * way to collect, back the other way (reverse) to uncollect. The listener is told the progress
 * of each frame, so the view can change its look as it turns past the middle.
 */
public class RotateAnimationUtil extends Animation {

	/**
	 * Milliseconds for the whole half turn.
	 */
	private static final long DURATION = 500;

	private final float centerX;
	private final float centerY;
	private final boolean reverse;
	private Camera camera;
	private InterpolatedTimeListener listener;

	public RotateAnimationUtil(float centerX, float centerY, boolean reverse) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.reverse = reverse;
		setDuration(DURATION);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// applyTransformation uses the camera, and the framework calls initialize before the first
		// frame.
		camera = new Camera();
	}

	public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (listener != null) {
			listener.interpolatedTime(interpolatedTime);
		}
		// Progress maps straight to angle: 0.25 gives 45°, and 0.5 gives 90°, where the view is
		// edge-on.
		float degrees = 180f * interpolatedTime;
		if (reverse) {
			degrees = -degrees;
		}
		// Past the middle the back of the card shows: turn it on so it is not drawn mirrored.
		if (interpolatedTime > 0.5f) {
			// For example, at 0.75 the angle of 135° becomes -45°, so the second half runs from
			// -90° back to 0 and the view ends facing front. When reversed, -135° becomes 45°.
			degrees += reverse ? 180f : -180f;
		}
		Matrix matrix = t.getMatrix();
		// save/restore keeps each frame's rotation from adding to the next.
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// The translations move the pivot from the view's top-left corner to (centerX, centerY).
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	public interface InterpolatedTimeListener {
		public void interpolatedTime(float interpolatedTime);
	}
}

package com.dradenor.smh.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measures of an activity's window.
 */
public class BaseTools {

	/** The width of the activity's display, in pixels. */
	public static int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// This is the size of the display the window is on, which can leave out the system bars.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}

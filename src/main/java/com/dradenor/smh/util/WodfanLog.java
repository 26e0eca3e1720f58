package com.dradenor.smh.util;

import android.util.Log;

/**
 * The app's log: writes to Logcat under one tag while debugging is on.
 */
public class WodfanLog {
	public static final String TAG = "Wodfan";
	/**
	 * Public and changeable at run time through setDebug. Only d() obeys it.
	 */
	public static boolean DEBUG = true;

	public static void setDebug(boolean debug) {
		DEBUG = debug;
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			// Log does not accept a null message; valueOf turns null into the text "null".
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	/**
	 * Errors are logged even while debugging is off.
	 */
	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}

/*
 * Each call opens the named preference file in private mode through the application context.
 * Setters write synchronously with commit and return whether the write succeeded.
 */
package com.dradenor.smh.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradenor.smh.WodfanApplication;

/**
 * Reads and writes the app's preference files ("config", "dradenor", "message", ...). A missing
 * string reads as "", a missing boolean as false and a missing long as 0.
 */
public class SharedPreferenceUtil {

	private static SharedPreferences prefs(String file) {
		return WodfanApplication.getContextFromApplication().getSharedPreferences(file,
				Context.MODE_PRIVATE);
	}

	public static String getString(String file, String key) {
		return getString(file, key, "");
	}

	/**
	 * defValue is returned only when the key is absent.
	 */
	public static String getString(String file, String key, String defValue) {
		return prefs(file).getString(key, defValue);
	}

	public static boolean setString(String file, String key, String value) {
		// commit blocks until the file is written, so the returned boolean reflects this write.
		return prefs(file).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String file, String key) {
		return prefs(file).getBoolean(key, false);
	}

	public static boolean setBoolean(String file, String key, boolean value) {
		return prefs(file).edit().putBoolean(key, value).commit();
	}

	public static long getLong(String file, String key) {
		return prefs(file).getLong(key, 0);
	}

	public static boolean setLong(String file, String key, long value) {
		return prefs(file).edit().putLong(key, value).commit();
	}

	/**
	 * Unlike the other methods, delete uses the caller's Context rather than the application's.
	 * Removing an absent key still commits and returns the commit result.
	 */
	public static boolean delete(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().remove(key).commit();
	}
}

/*
 * Looks up the active network through the system ConnectivityManager, using the application
 * context.
 */
package com.dradenor.smh.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dradenor.smh.WodfanApplication;

/**
 * Tells whether the device has a network connection.
 */
public class NetworkUtil {

	public static NetworkInfo getCurrentNetInfo() {
		ConnectivityManager cm = (ConnectivityManager) WodfanApplication.getContextFromApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when the service is unavailable or no network is active.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean currentNetworkAvailable() {
		NetworkInfo info = getCurrentNetInfo();
		// Null info counts as offline.
		return info != null && info.isConnected();
	}
}

package com.dradenor.smh.service.push;

import android.content.Context;

/**
 * Stand-in for the push client (an XMPP connection to the maker's push server, which can't be had
 * here). It keeps whether push is on and its notification icon; the app's notifications come from
 * PullNotificationService's polling.
 */
public class ServiceManager {
	private static final String PREFS = "push_service";
	private final Context context;

	public ServiceManager(Context context) {
		this.context = context;
	}

	public void setNotificationIcon(int iconId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("icon", iconId).commit();
	}

	public void startService() {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("started", true).commit();
	}

	public void stopService() {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("started", false).commit();
	}
}

/*
 * Gives the wakeful service its alarm settings: an inexact repeating wakeup on elapsed realtime
 * every PEROID (60·60·1000 ms, one hour), first due one period from now. Each firing starts
 * PullNotificationService.
 */
package com.dradenor.smh.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

public class WakefulListener implements WakefulIntentService.AlarmListener{
	public static final int PEROID = 60 * 60 * 1000;
	public static final String ACTION = "com.dradenor.reader.service.KEEP_CONNECTION_ALIVE";

	@Override
	public long getMaxAge() {
		return PEROID;
	}

	@Override
	public void scheduleAlarms(AlarmManager mgr, PendingIntent pi, Context context) {
		mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + PEROID, PEROID, pi);
	}

	@Override
	public void sendWakefulWork(Context context) {
		WakefulIntentService.sendWakefulWork(context, PullNotificationService.class);
	}

}

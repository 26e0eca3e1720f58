/*
 * Forwards broadcasts to a WakefulListener created by reflection. A broadcast with no action is
 * treated as the alarm firing: it records the time and starts the wakeful work. Any broadcast that
 * carries an action reschedules the alarms instead.
 */
package com.dradenor.smh.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradenor.smh.service.WakefulIntentService;
import com.dradenor.smh.util.WodfanLog;

public class AlarmReceiver extends BroadcastReceiver{
	private WakefulIntentService.AlarmListener getListener(Context context) {
		try {
			// Loading by name needs a public no-argument constructor. Each failure is rethrown as
			// a RuntimeException, which onReceive catches and logs.
			Class cl = Class.forName("com.dradenor.smh.service.WakefulListener");

			return ((WakefulIntentService.AlarmListener) cl.newInstance());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Listener class not found", e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(
					"Listener is not public or lacks public constructor", e);
		} catch (InstantiationException e) {
			throw new RuntimeException("Could not create instance of listener",
					e);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			WakefulIntentService.AlarmListener listener = getListener(context);

			if (listener != null) {
				if (intent.getAction() == null) {
					// Mode 0 makes the preferences file private. commit writes "lastAlarm"
					// synchronously before the work is started.
					context.getSharedPreferences(
							"com.dradenor.reader.service.PullNotificationService",
							0).edit()
							.putLong("lastAlarm", System.currentTimeMillis())
							.commit();
					listener.sendWakefulWork(context);
				} else {
					WakefulIntentService.scheduleAlarms(listener, context, true);
				}
			}
		} catch (Exception e) {
			WodfanLog.e("getListener: listener is null, " + e.toString());
		}
	}

}

package com.dradenor.smh.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.dradenor.smh.service.receiver.AlarmReceiver;

/**
 * An IntentService whose work runs under a wake lock, started by alarms that AlarmReceiver
 * receives. The listener schedules the alarms and says which service does the work.
 */
public abstract class WakefulIntentService extends IntentService {

	public interface AlarmListener {
		void scheduleAlarms(AlarmManager mgr, PendingIntent pi, Context context);

		void sendWakefulWork(Context context);

		long getMaxAge();
	}

	static final String NAME = "com.dradenor.smh.service.WakefulIntentService";
	static final String LAST_ALARM = "lastAlarm";
	/**
	 * One lock is shared by all these services and created on first use. It is reference counted,
	 * so each acquire in sendWakefulWork needs one release before the device may sleep.
	 */
	private static volatile PowerManager.WakeLock lockStatic = null;

	private static synchronized PowerManager.WakeLock getLock(Context context) {
		if (lockStatic == null) {
			PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			lockStatic = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, NAME);
			lockStatic.setReferenceCounted(true);
		}
		return lockStatic;
	}

	public static void sendWakefulWork(Context context, Class<?> clsService) {
		// Acquired before the service starts, so the device cannot sleep between this call and
		// onHandleIntent. The application context keeps the lock from holding an activity.
		getLock(context.getApplicationContext()).acquire();
		context.startService(new Intent(context, clsService));
	}

	/**
	 * Schedules the listener's alarms. Unless forced, an alarm set less than the listener's max
	 * age ago (AlarmReceiver keeps its time) is left as it is.
	 */
	public static void scheduleAlarms(AlarmListener listener, Context context, boolean force) {
		long lastAlarm = context.getSharedPreferences(
				"com.dradenor.reader.service.PullNotificationService", 0).getLong(LAST_ALARM, 0);
		// A stored time of 0 means no alarm time was ever saved.
		if (force || lastAlarm == 0
				|| System.currentTimeMillis() > lastAlarm + listener.getMaxAge()) {
			AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent i = new Intent(context, AlarmReceiver.class);
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,
					PendingIntent.FLAG_IMMUTABLE);
			listener.scheduleAlarms(mgr, pi, context);
		}
	}

	public WakefulIntentService(String name) {
		super(name);
		// If the process dies mid-work, the intent is delivered again after a restart, without a
		// new acquire.
		setIntentRedelivery(true);
	}

	protected abstract void doWakefulWork(Context context, Intent intent);

	@Override
	protected final void onHandleIntent(Intent intent) {
		try {
			doWakefulWork(this, intent);
		} finally {
			PowerManager.WakeLock lock = getLock(getApplicationContext());
			// A redelivered intent has no matching acquire. Checking isHeld keeps release from
			// failing on a lock that is not held.
			if (lock.isHeld()) {
				lock.release();
			}
		}
	}
}

/*
 * Checks a server for a new notification and posts it, but only when the service runs during hour
 * 12 or hour 20. doWakefulWork reads the last stored notification version and starts
 * PullNotificationTask with it. It then blocks on the task's latch until the request handler
 * finishes. The task makes the API request on the main thread and receives the result through its
 * listener callback. That callback builds a status-bar notification that opens MainFragmentList,
 * stores the new version, and posts the notification under an id taken from that version. The
 * shared NotificationManager field is set in doWakefulWork and read in the callback.
 */
package com.dradenor.smh.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.NotificationHandler;
import com.dradenor.smh.api.model.WodfanNotification;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.util.WodfanLog;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.concurrent.CountDownLatch;

public class PullNotificationService extends WakefulIntentService{
	private NotificationManager mNotificationManager;
	
	public PullNotificationService(){
		super("PullNotificationService");
	}
	
	/**
	 * The "HH" format gives the 0–23 hour in the default time zone. For example, 12:45 formats as
	 * "12" and returns true, while 13:00 returns false, so runs at any other hour do nothing.
	 */
	private boolean timeAvailable(){
		Timestamp ts = new Timestamp(System.currentTimeMillis());
	    SimpleDateFormat dateformat = new SimpleDateFormat( "HH" );
	    int time = Integer.valueOf( dateformat.format(ts) );
	    if(time==12 || time==20){
	    	return true;
	    }else{
	    	return false;
	    }
	}

	@Override
	protected void doWakefulWork(Context context, Intent intent) {
		if(timeAvailable()){
			// The field is assigned here because the task's callback reads it to post the
			// notification.
			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// The version stored by the previous successful callback is sent with the request, and
			// the callback overwrites it with the newer one.
			String version = SharedPreferenceUtil.getString("config", "notification");
			
			// The wake lock is released when this method returns, so it waits until the request
			// has finished and the notification is posted.
			PullNotificationTask task = new PullNotificationTask();
			task.execute(version);
			try {
				task.done.await();
			} catch (InterruptedException e) {
			}
		}
	}
	
	private class PullNotificationTask extends AsyncTask<String, Void, Void> implements NotificationHandler.OnNotificationRequestListener{
		/**
		 * This latch has a count of one and is released once, by the handler's onFinish.
		 * doWakefulWork is the only code that waits on it.
		 */
		private final CountDownLatch done = new CountDownLatch(1);

		/**
		 * Returns as soon as the request is posted to the main looper, so the task's background
		 * phase does no network work itself.
		 */
		@Override
		protected Void doInBackground(final String... params) {
			// android-async-http only takes a handler made on a thread with a looper, so the
			// request is made on the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
			NotificationHandler handler = new NotificationHandler() {
				@Override
				public void onFinish() {
					super.onFinish();
					// Releasing the latch here unblocks doWakefulWork.
					done.countDown();
				}
			};
			handler.setListener(PullNotificationTask.this);
			ApiUtil.getInstance().loadNotification(params[0], handler);
				}
			});
			
			return null;
		}

		/**
		 * Nothing is shown if the notification or its version is null. The version must parse as
		 * an int because it becomes the notification id, so a repeated version replaces the
		 * earlier notification with that id.
		 */
		@Override
		public void onNotificationRequestFinish(
				final WodfanNotification notification, NotificationHandler handler) {
			WodfanLog.d("onNotificationRequestFinish!");
			if (notification != null) {
				if(notification.getVersion() == null){
					return;
				}
				int _id = Integer.valueOf(notification.getVersion());

				Intent intent = new Intent(PullNotificationService.this,
						MainFragmentList.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("start_up", 0x01);
				intent.putExtra("action", notification.getParams());
				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this
				// activity, so the extras of the newest notification replace those of earlier
				// ones.
				PendingIntent contentIntent = PendingIntent.getActivity(
						PullNotificationService.this, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				Notification notif = new Notification();
				notif.icon = R.drawable.star_wardrobe;
				notif.tickerText = notification.getTicker();
				notif.when = System.currentTimeMillis();
				notif.defaults |= Notification.DEFAULT_SOUND;
				notif.defaults |= Notification.DEFAULT_VIBRATE;
				// Auto-cancel removes the notification when it is tapped.
				notif.flags |= Notification.FLAG_AUTO_CANCEL;
				notif.extras.putCharSequence(Notification.EXTRA_TITLE, notification.getTitle());
				notif.extras.putCharSequence(Notification.EXTRA_TEXT, notification.getContent());
				notif.contentIntent = contentIntent;

				// Only notify once the new version has been stored
				if (SharedPreferenceUtil.setString("config", "notification",
						notification.getVersion())) {
					// Posting happens only when the version write reports success.
					mNotificationManager.notify(_id, notif);
				}
			}
		}
	}
}

/*
 * Robolectric tests of the message center, of the unread count held in
 * WodfanApplication.messagecount, of the unread dots on the main screen and of the notification
 * that the alarm-started service posts. Before each test registerDevice points the app at the
 * local server and runs the splash screen until a device user has an id; after each test, open
 * screens are closed and the saved default time zone is put back. unreadCount asks the server for
 * the count, and asynchronous waits go through await, which idles the main looper until a
 * condition holds or five seconds pass. The notification tests move the default time zone with
 * atHour, so the local hour is the one under test.
 */
package com.dradenor.smh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.activity.AccountSafeActivity;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.activity.MessageCenterActivity;
import com.dradenor.smh.activity.MessageDetailActivity;
import com.dradenor.smh.activity.SplashActivity;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.UnreadMessageHandler;
import com.dradenor.smh.api.model.MessageCount;
import com.dradenor.smh.service.PullNotificationService;
import com.dradenor.smh.service.receiver.AlarmReceiver;
import com.dradenor.smh.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/** The message center, its unread count, and the polled notification. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@After
	public void closeScreens() {
		AppRunner.closeAll();
	}

	/**
	 * Saved in setUp and restored after each test, because atHour changes the default time zone
	 * for the whole JVM.
	 */
	private TimeZone zone;

	@Before
	public void setUp() throws Exception {
		zone = TimeZone.getDefault();
		registerDevice();
	}

	/** A new device registers on the splash screen; its account starts with one unread welcome message. */
	static void registerDevice() throws Exception {
		AppRunner.useLocalServer();
		Robolectric.buildActivity(SplashActivity.class).setup();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Each part is null-checked in turn, because the user and its id are filled in
				// only when the splash screen's request returns.
				return WodfanApplication.getInstance().getUser_2() != null
						&& WodfanApplication.getInstance().getUser_2().getUserId() != null
						&& !WodfanApplication.getInstance().getUser_2().getUserId().isEmpty();
			}
		});
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void readThenDeleteMessageAndSeeUnreadCount() throws Exception {
		assertEquals("1", unreadCount());
		// Sets the shared count to 1 by hand, so that its drop to "0" after reading can be seen.
		WodfanApplication.messagecount = "1";
		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		final ListView list = (ListView) center.findViewById(R.id.xiaoxilistview);
		awaitRows(list, 1);

		// Tapping the unread message removes it from the unread list at once and drops the shared
		// count to "0".
		list.performItemClick(null, 0, 0);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("0", WodfanApplication.messagecount);
		Intent open = shadowOf(center).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
		assertEquals("欢迎来到书名号阅读", ((TextView) detail.findViewById(R.id.Message_title)).getText().toString());
		// The server must now also count the message as read.
		assertEquals("0", unreadCount());

		// The readmessage button switches the list to read messages, where the opened message now
		// shows.
		center.findViewById(R.id.readmessage).performClick();
		awaitRows(list, 1);
		// Calls the long-press listener directly, then confirms the dialog it opens.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitRows(list, 0);
		center.findViewById(R.id.readmessage).performClick();
		// Idles half a second so a late reply has time to arrive; the reloaded read list must
		// still be empty.
		idle(500);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void clearEmptiesTheReadMessages() throws Exception {
		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		ListView list = (ListView) center.findViewById(R.id.xiaoxilistview);
		awaitRows(list, 1);
		list.performItemClick(null, 0, 0);
		Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(center).getNextStartedActivity()).setup();
		assertEquals("0", unreadCount());

		center.findViewById(R.id.readmessage).performClick();
		awaitRows(list, 1);
		// Clear empties the read list, and reloading it afterwards must find nothing.
		center.findViewById(R.id.clear).performClick();
		awaitRows(list, 0);
		center.findViewById(R.id.readmessage).performClick();
		idle(500);
		assertEquals(0, list.getAdapter().getCount());
	}

	/** Two unread messages put a dot on the "我的" tab and the 消息中心 entry; reading both there takes it away. */
	@Test
	public void unreadMessagesShowADotUntilRead() throws Exception {
		// Changing the password brings a second message besides the welcome.
		AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
		safe.findViewById(R.id.password_modify).performClick();
		AccountSteps.type(safe, R.id.newpassword, "after1");
		AccountSteps.type(safe, R.id.passwordagain, "after1");
		safe.findViewById(R.id.ensure).performClick();
		AccountSteps.awaitToast("密码修改成功");

		ActivityController<MainFragmentList> main = Robolectric.buildActivity(MainFragmentList.class).setup();
		final TextView mine = (TextView) main.get().findViewById(R.id.main_tab_mine);
		ViewGroup items = (ViewGroup) main.get().findViewById(R.id.main_menu_items);
		TextView entry = null;
		// Picks out the 消息中心 entry by its label among the menu items.
		for (int i = 0; i < items.getChildCount(); i++) {
			if ("消息中心".equals(((TextView) items.getChildAt(i)).getText().toString())) {
				entry = (TextView) items.getChildAt(i);
			}
		}
		final TextView center = entry;
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the shared count reads "2" and both labels carry their dot.
				return "2".equals(WodfanApplication.messagecount) && dotted(mine) && dotted(center);
			}
		});

		// Drains every start already recorded for the application, so the next intent read is the
		// one the menu click makes.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		mine.performClick();
		center.performClick();
		// Pauses and stops the main screen, as happens when another screen covers it.
		main.pause().stop();
		ActivityController<MessageCenterActivity> open = Robolectric.buildActivity(MessageCenterActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup();
		ListView list = (ListView) open.get().findViewById(R.id.xiaoxilistview);
		awaitRows(list, 2);
		// Each tap on row 0 removes that row, so the second message moves up to position 0 for the
		// next tap.
		for (int i = 0; i < 2; i++) {
			list.performItemClick(null, 0, 0);
			Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(open.get()).getNextStartedActivity()).setup();
		}
		assertEquals("0", unreadCount());
		open.pause().stop().destroy();
		// Brings the main screen back as a person returning would; after idling, both dots must be
		// gone.
		main.restart().resume();
		idle(500);
		assertFalse(dotted(mine));
		assertFalse(dotted(center));
		main.pause().stop().destroy();
	}

	private static boolean dotted(TextView label) {
		// getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
		// drawable where the dot is drawn.
		return label.getCompoundDrawables()[2] != null;
	}

	/** The hourly alarm polls the server at 12 o'clock; the unread message is posted and opens the main screen. */
	@Test
	public void polledNotificationShowsAndOpens() throws Exception {
		atHour(12);
		Context app = RuntimeEnvironment.getApplication();
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The receiver starts PullNotificationService; Robolectric records that start instead of
		// running the service.
		new AlarmReceiver().onReceive(app, new Intent());
		Intent work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PullNotificationService.class.getName(), work.getComponent().getClassName());
		final PullNotificationService service = Robolectric.buildService(PullNotificationService.class, work).create().get();
		// started without running the main looper, so the request waits; the wakeful work, and the
		// alarm's wake lock with it, lasts until the reply is in and posted
		service.onStartCommand(work, 0, 1);
		// Sleeps without idling, so the service must not have stopped itself while its reply
		// waits.
		Thread.sleep(300);
		assertFalse(shadowOf(service).isStoppedBySelf());
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Idling inside await delivers the reply, and exactly one notification gets
				// posted.
				return shadowOf(nm).size() == 1;
			}
		});
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The service then stops itself once the posting is done.
				return shadowOf(service).isStoppedBySelf();
			}
		});
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("欢迎来到书名号阅读", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
		// The service stores the message's version under config and notification, and the
		// notification is posted with that number as its id.
		String version = SharedPreferenceUtil.getString("config", "notification");
		assertEquals(n, shadowOf(nm).getNotification(Integer.parseInt(version)));

		// The content PendingIntent's saved intent must open the main screen.
		Intent opened = shadowOf(n.contentIntent).getSavedIntent();
		assertTrue(AppRunner.start(opened) instanceof MainFragmentList);

		// The same message is not posted twice: the next poll sends the stored version.
		nm.cancelAll();
		Robolectric.buildService(PullNotificationService.class, work).create().startCommand(0, 2);
		idle(1500);
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void noPollOutsideNoonAndEvening() throws Exception {
		// At 15 o'clock no poll is made, so after idling there is still no notification.
		atHour(15);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.buildService(PullNotificationService.class).create().startCommand(0, 1);
		idle(1500);
		assertEquals(0, shadowOf(nm).size());
	}

	/** Moves the default time zone so that the local hour is the one given. */
	private static void atHour(int hour) {
		// Example: the UTC hour is 20 and the wanted hour is 12, so (12 − 20) % 24 = −8, then +24
		// gives 16 and %24 leaves 16; 16 > 12, so the offset becomes −8.
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		int offset = ((hour - utc) % 24 + 24) % 24;
		if (offset > 12) {
			offset -= 24;
		}
		// %+03d writes the sign and two digits, so an offset of −8 gives the zone "GMT-08:00".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
	}

	private static String unreadCount() throws Exception {
		// The callback writes the result into a one-element array, because the anonymous class
		// cannot assign a local variable.
		final String[] count = new String[1];
		UnreadMessageHandler handler = new UnreadMessageHandler();
		handler.setGetResultListener(new UnreadMessageHandler.OnHandlerListener() {
			public void onGetResultRequestFinish(MessageCount result, UnreadMessageHandler handler) {
				count[0] = result.getUnReadMessagesCount();
			}

			// A failure leaves the slot null, and await then fails with "timed out".
			public void onGetResultRequestFailure(UnreadMessageHandler handler) {
			}
		});
		ApiUtil.getInstance().getUnReadMessageCount(handler);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return count[0] != null;
			}
		});
		return count[0];
	}

	private static void awaitRows(final ListView list, final int rows) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Counts every adapter row, with nothing taken off for header or footer views.
				return list.getAdapter().getCount() == rows;
			}
		});
	}

	private static void idle(long millis) throws Exception {
		// Idles for a fixed time, for checks that something does not happen, where there is no
		// condition to stop on.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// Checks once more after the loop, so a condition that became true on the last idle still
		// passes.
		assertTrue("timed out", done.call());
	}
}

package com.dradenor.smh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dradenor.smh.activity.RegistActivity;
import com.dradenor.smh.activity.SplashActivity;
import com.dradenor.smh.api.model.WodfanUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import bookserver.BookServer;

/** Steps the account and purchase tests share: the device's first start, registering, waiting. */
final class AccountSteps {

	/**
	 * Seeded from the clock so that names from separate runs are unlikely to repeat; at a time
	 * ending in 123456789 ms, the first name ends in 56789.
	 */
	private static int seq = (int) (System.currentTimeMillis() % 100000);

	static String newName(String prefix) {
		return prefix + (seq++);
	}

	static WodfanUser user() {
		return WodfanApplication.getInstance().getUser_2();
	}

	/**
	 * The splash screen registers the device anonymously, as on a first start, and moves on; the
	 * screen it opens is left aside.
	 */
	static BookServer firstStart() throws Exception {
		BookServer server = AppRunner.useLocalServer();
		final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return user() != null && splash.isFinishing();
			}
		});
		// Empties the queue of started activities so that later checks don't see the screen the
		// splash opened.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return server;
	}

	/** Registers a named user on the account form of the registration screen. */
	static RegistActivity registerAccount(String name, String password) throws Exception {
		RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// Switches the screen to the account form; the phone form comes first.
		reg.findViewById(R.id.register_account).performClick();
		type(reg, R.id.username_2, name);
		type(reg, R.id.password_2, password);
		type(reg, R.id.password_again_2, password);
		// Ticks the agreement box, which starts unticked; without it registration stops at
		// "请同意协议".
		reg.findViewById(R.id.checkbox_2).performClick();
		reg.findViewById(R.id.phone_regist_2).performClick();
		return reg;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** Runs the main looper, clock included, until the condition holds (answers come on other threads). */
	static void await(Callable<Boolean> done) throws Exception {
		// The limit is 5 s of real time; each round also moves the looper clock 100 ms and then
		// sleeps 50 ms so that server answers can arrive.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		// One last check after the deadline, so a condition met in the final sleep still passes.
		assertTrue("timed out", done.call());
	}
}

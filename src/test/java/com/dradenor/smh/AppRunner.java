package com.dradenor.smh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bookserver.BookServer;

/**
 * Runs the app as a device would under Robolectric: points it at the local server, starts the
 * manifest's launcher, idles the main looper and follows each activity the app starts.
 */
public final class AppRunner {

	/** Points the app at the server on this machine; call before the app's first request. */
	public static BookServer useLocalServer() {
		BookServer server = BookServer.shared();
		System.setProperty("smh.api.url", server.url());
		return server;
	}

	/** Starts the activity that the manifest names as the launcher. */
	public static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// Takes the first match only; if the manifest names no launcher the list is empty and this
		// throws IndexOutOfBoundsException.
		return start(main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
	}

	public static Activity start(Intent intent) throws Exception {
		// The intent must name an explicit component (a null component throws
		// NullPointerException), and that class must extend Activity or asSubclass throws
		// ClassCastException.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume. Keeping its controller lets
		// closeAll() tear it down after the test.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		started.add(controller);
		return controller.get();
	}

	private static final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();

	/** Closes the activities start() opened, so that none of them still lays out in a later test. */
	public static void closeAll() {
		for (ActivityController<? extends Activity> controller : started) {
			try {
				// An activity the app already finished can throw on these lifecycle calls. That
				// one is skipped so the rest still close.
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already closed by the app
			}
		}
		started.clear();
	}

	/**
	 * Lets the app run (looper idled, timers given time, answers from the server taken in) until
	 * quiet. Returns the next activity it starts, or null when it starts none.
	 */
	public static Activity next(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// idleFor moves the looper clock 100 ms so delayed posts fire. The sleep below gives
			// real threads, such as server answers, wall time to arrive.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// getNextStartedActivity removes the intent from the queue, so an implicit intent with
			// no component is dropped and not seen again.
			if (started != null && started.getComponent() != null) {
				return start(started);
			}
			Thread.sleep(20);
		}
		return null;
	}

	/** The texts a person sees on the activity's window. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// isShown() is false when this view or any ancestor is hidden, so a whole hidden subtree
		// is skipped.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void png(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, which a window not yet laid out has. The
		// size is clamped to at least 1×1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}

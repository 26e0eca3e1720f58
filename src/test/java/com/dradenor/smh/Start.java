package com.dradenor.smh;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.dradenor.smh.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the app from its launcher against the local server, prints
 * each screen it reaches with its texts and writes a PNG of it to target/screens. On the guide it
 * swipes past the last page, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		AppRunner.useLocalServer();
		Activity screen = AppRunner.launch();
		// Walks at most ten screens, and stops early once no new screen appears within 8 s.
		for (int n = 1; screen != null && n <= 10; n++) {
			File png = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
			AppRunner.png(screen, png);
			System.out.println("== " + screen.getClass().getName());
			System.out.println("   texts: " + AppRunner.texts(screen));
			System.out.println("   png: " + png.getPath());
			Activity next = AppRunner.next(8000);
			// The guide never moves on by itself, so when it has settled, swipe past its last page
			// and wait again.
			if (next == null && screen instanceof GuideActivity) {
				swipeToEnd((ViewPager) screen.findViewById(R.id.content_viewPager));
				next = AppRunner.next(8000);
			}
			screen = next;
		}
		System.out.println("== settled");
	}

	/** Pages to the guide's last page and swipes left on it. */
	static void swipeToEnd(ViewPager pager) {
		// Jumps straight to the last page without smooth scrolling, so the swipe below starts on
		// it.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		long t = SystemClock.uptimeMillis();
		// A press at x 300 and a release at x 100 100 ms later make a 200 px drag to the left,
		// past the last page.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
	}
}

package com.dradenor.smh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.dradenor.smh.activity.GuideActivity;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.net.InetAddress;
import java.net.ServerSocket;

import com.dradenor.smh.activity.BookShelfActivity;
import com.dradenor.smh.activity.MessageCenterActivity;
import com.dradenor.smh.activity.SearchBookActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void closeScreens() {
		// Closes every screen a test opened, so none carries over into the next test.
		AppRunner.closeAll();
	}

	@Test
	public void firstRunGoesFromSplashThroughGuideToMainScreen() throws Exception {
		AppRunner.useLocalServer();
		Activity splash = AppRunner.launch();
		assertTrue(splash instanceof SplashActivity);
		Activity guide = AppRunner.next(8000);
		assertTrue(guide instanceof GuideActivity);
		Start.swipeToEnd((ViewPager) guide.findViewById(R.id.content_viewPager));
		Activity main = AppRunner.next(8000);
		assertTrue(main instanceof MainFragmentList);
		assertTrue(AppRunner.texts(main).contains("书城"));
		// Passing the guide stores the app's version name under "guide" in the "dradenor"
		// preferences.
		assertEquals(WodfanApplication.getVersionName(), com.dradenor.smh.util.SharedPreferenceUtil.getString("dradenor", "guide"));
	}

	/** On a first start with the server out of reach, the splash still moves on to the guide. */
	@Test
	@Config(instrumentedPackages = "com.dradenor.smh.api") // its own sandbox, so WodfanApiClient reads smh.api.url afresh
	public void firstRunWithoutTheServerStillReachesTheGuide() throws Exception {
		// Binds a free port and closes it at once, so the URL below points at a port with no
		// server.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		String before = System.getProperty("smh.api.url");
		System.setProperty("smh.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/smh_client/interface");
		try {
			assertTrue(AppRunner.launch() instanceof SplashActivity);
			assertTrue(AppRunner.next(8000) instanceof GuideActivity);
		} finally {
			// Puts the property back as it was, so later tests see the same server address.
			if (before == null) {
				System.clearProperty("smh.api.url");
			} else {
				System.setProperty("smh.api.url", before);
			}
		}
	}

	@Test
	public void mainScreenOpensSearchTheShelfAndEachMenuScreen() throws Exception {
		AppRunner.useLocalServer();
		// Builds the main screen directly, skipping splash and guide.
		MainFragmentList main = Robolectric.buildActivity(MainFragmentList.class).setup().get();
		main.findViewById(R.id.main_search).performClick();
		assertEquals(SearchBookActivity.class.getName(), nextStarted());
		main.findViewById(R.id.main_tab_shelf).performClick();
		assertEquals(BookShelfActivity.class.getName(), nextStarted());

		View menu = main.findViewById(R.id.main_menu);
		main.findViewById(R.id.main_tab_mine).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		ViewGroup items = (ViewGroup) main.findViewById(R.id.main_menu_items);
		// Item 4 of the sixteen menu items opens the message center, and tapping it also hides the
		// menu.
		assertEquals(16, items.getChildCount());
		items.getChildAt(4).performClick();
		assertEquals(MessageCenterActivity.class.getName(), nextStarted());
		assertEquals(View.GONE, menu.getVisibility());
	}

	private static String nextStarted() {
		// This is null when nothing was started, and the next line then throws.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return started.getComponent().getClassName();
	}
}

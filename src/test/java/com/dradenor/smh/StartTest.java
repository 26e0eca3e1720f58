package com.dradenor.smh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.dradenor.smh.activity.GuideActivity;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
		assertEquals(WodfanApplication.getVersionName(), com.dradenor.smh.util.SharedPreferenceUtil.getString("dradenor", "guide"));
	}
}

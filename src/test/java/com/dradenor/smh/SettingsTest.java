/*
 * Robolectric tests of the settings screens. Most screens are built directly with
 * Robolectric.buildActivity(...).setup(). Saved choices are checked by reading them back through a
 * new BookManager or by building the screen a second time. The feedback and update tests first
 * register the device through MessagesTest and poll with MessagesTest.await. The web-page tests
 * load an address from AppRunner's local server. The touch test sends hand-made MotionEvents and
 * counts the move events a full-screen view receives.
 */
package com.dradenor.smh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.activity.AboutUsActivity;
import com.dradenor.smh.activity.ApplicationEditActivity;
import com.dradenor.smh.activity.FeedBackActivity;
import com.dradenor.smh.activity.IntroduceActivity;
import com.dradenor.smh.activity.SettingActivity;
import com.dradenor.smh.activity.SplashActivity;
import com.dradenor.smh.activity.VersionUpdateAtivity;
import com.dradenor.smh.activity.WebViewActivity;
import com.dradenor.smh.api.model.ActionWebView;
import com.dradenor.smh.book.BookConstant;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.view.Wiperswitch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Reader settings, the app settings with its about and introduce pages, feedback, update check, web page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void closeScreens() {
		AppRunner.closeAll();
	}

	@Test
	public void eachReaderSettingIsKept() throws Exception {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The starting values are read before the clicks, because the shortkey and backlight rows
		// toggle. The expected value is the opposite of the one read here, e.g. SHORTKEY_USED
		// becomes SHORTKEY_NOUSED.
		int shortkey = BookManager.getInstance().getShortkey();
		int bglight = BookManager.getInstance().getBglight();
		// fanye_fangzhen chooses TURN_REAL and ll_thirty chooses TIXING_30, as the assertions
		// below expect.
		s.findViewById(R.id.fanye_fangzhen).performClick();
		s.findViewById(R.id.ll_thirty).performClick();
		s.findViewById(R.id.yinliangjian_layout).performClick();
		s.findViewById(R.id.beijingdeng_layout).performClick();
		assertTrue(s.findViewById(R.id.iv_thirty).isShown());
		assertFalse(s.findViewById(R.id.iv_noremind).isShown());

		// Read back from the database, as on the next start.
		BookManager kept = new BookManager(RuntimeEnvironment.getApplication());
		assertEquals(BookConstant.TURN_REAL, kept.getTurnType());
		assertEquals(BookConstant.TIXING_30, kept.getTixing());
		assertEquals(shortkey == BookConstant.SHORTKEY_USED ? BookConstant.SHORTKEY_NOUSED : BookConstant.SHORTKEY_USED, kept.getShortkey());
		assertEquals(bglight == BookConstant.BGLIGHT_ON ? BookConstant.BGLIGHT_OFF : BookConstant.BGLIGHT_ON, kept.getBglight());

		// the screen opened again ticks the saved reminder
		assertTrue(Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.iv_thirty).isShown());

		// Clicking on the first, still-open instance checks that a later choice overwrites the
		// saved turn type.
		s.findViewById(R.id.fanye_huadong).performClick();
		assertEquals(BookConstant.TURN_SLIDE_HORIZEN, new BookManager(RuntimeEnvironment.getApplication()).getTurnType());
	}

	@Test
	public void pushSwitchOffIsKeptAndPagesOpen() throws Exception {
		ApplicationEditActivity edit = Robolectric.buildActivity(ApplicationEditActivity.class).setup().get();
		Wiperswitch push = (Wiperswitch) edit.findViewById(R.id.btn_switch2);
		// The push switch starts checked on a fresh start. One click turns it off, and the second
		// instance below reads that back.
		assertTrue(push.isChecked());
		push.performClick();
		// btn_switch1 toggles the static WodfanApplication.isSame. Clicking it twice checks both
		// directions and leaves the flag true.
		Wiperswitch same = (Wiperswitch) edit.findViewById(R.id.btn_switch1);
		same.performClick();
		assertFalse(WodfanApplication.isSame);
		same.performClick();
		assertTrue(WodfanApplication.isSame);

		ApplicationEditActivity again = Robolectric.buildActivity(ApplicationEditActivity.class).setup().get();
		assertFalse(((Wiperswitch) again.findViewById(R.id.btn_switch2)).isChecked());

		again.findViewById(R.id.item2).performClick();
		// A click only records the intent. AppRunner.start launches it so the new screen can be
		// inspected.
		Activity intro = AppRunner.start(shadowOf(again).getNextStartedActivity());
		assertTrue(intro instanceof IntroduceActivity);
		assertTrue(AppRunner.texts(intro).contains("< 功能介绍"));
		// Tapping the title finishes the introduce screen.
		intro.findViewById(R.id.mine_title).performClick();
		assertTrue(intro.isFinishing());

		again.findViewById(R.id.item3).performClick();
		Activity about = AppRunner.start(shadowOf(again).getNextStartedActivity());
		assertTrue(about instanceof AboutUsActivity);
		assertTrue(AppRunner.texts(about).contains("版本号v" + WodfanApplication.getVersionName()));
	}

	@Test
	public void feedbackIsSentAndListed() throws Exception {
		MessagesTest.registerDevice();
		FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		final ListView list = (ListView) fb.findViewById(R.id.feedback_items);
		// Posting with an empty text shows a toast instead of sending.
		fb.findViewById(R.id.btn_post).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		EditText text = (EditText) fb.findViewById(R.id.my_shuoshuo);
		text.setText("翻页有时会卡住");
		fb.findViewById(R.id.btn_post).performClick();
		// The sent feedback appears as the list's only row once the server's answer has arrived.
		MessagesTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		// The row is built through the adapter, so the test does not depend on the list having
		// laid out its children.
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.feedback_item_content);
		assertEquals("翻页有时会卡住", row.getText().toString());
		// After a successful send, the input field is cleared.
		assertEquals("", text.getText().toString());
	}

	@Test
	public void checkForUpdateSaysLatest() throws Exception {
		MessagesTest.registerDevice();
		VersionUpdateAtivity v = Robolectric.buildActivity(VersionUpdateAtivity.class).setup().get();
		// The version label is built from WodfanApplication.getVersionName() with the 版本号v prefix.
		assertEquals("版本号v" + WodfanApplication.getVersionName(), ((TextView) v.findViewById(R.id.version)).getText().toString());
		v.findViewById(R.id.check_version).performClick();
		MessagesTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("已是最新版本");
			}
		});
	}

	@Test
	public void webPageOpens() throws Exception {
		String url = AppRunner.useLocalServer().url() + "/page/download.html";
		Intent intent = webPage(url);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// The shadow records the last URL given to the WebView. The test checks that address,
		// since no page is rendered.
		assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.activity_webview_webview)).getLastLoadedUrl());
		// The 下载 title passed in the ActionWebView is among the screen's texts.
		assertTrue(AppRunner.texts(web).contains("下载"));
	}

	/** A drag reaches the screen once, on a plain screen and on a web page; a fast swipe to the right closes the screen. */
	@Test
	@Config(qualifiers = "xxhdpi")
	public void touchesReachTheScreenOnceAndASwipeRightCloses() throws Exception {
		// The xxhdpi qualifier fixes the screen density, so the pixel distances below have a fixed
		// size in dp.
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		// A result of 1 means the single move event of the drag was delivered exactly once, not
		// passed on twice.
		assertEquals(1, moves(about));
		Intent web = webPage(AppRunner.useLocalServer().url() + "/page/download.html");
		assertEquals(1, moves(Robolectric.buildActivity(WebViewActivity.class, web).setup().get()));

		long t = SystemClock.uptimeMillis();
		// DOWN at x 50, MOVE to 450 after 10 ms, UP at 900 after 20 ms. That is 850 px to the
		// right in 20 ms, a fast rightward swipe that must finish the screen.
		about.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		about.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 450, 300, 0));
		about.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 900, 300, 0));
		assertTrue(about.isFinishing());
	}

	/** Opens the address as the 下载 web page. */
	private static Intent webPage(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		// Only the address and the 下载 title are used by these tests. The other arguments are
		// passed as they stand.
		return intent.putExtra(WebViewActivity.PARAMS_INSTANCE, new ActionWebView(url, "下载", "", false, null));
	}

	/** The move events that a view over the whole screen gets from one slow drag. */
	private static int moves(Activity screen) {
		// A one-element array lets the anonymous listener increment a count that the method can
		// still return.
		final int[] moves = { 0 };
		View probe = new View(screen);
		probe.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				moves[0] += e.getAction() == MotionEvent.ACTION_MOVE ? 1 : 0;
				return true;
			}
		});
		// The probe covers the whole screen and its listener returns true, so it takes the full
		// gesture from DOWN onward.
		screen.addContentView(probe, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Idling the main looper lets the added view be laid out before any event is dispatched to
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// One MOVE from (10,10) to (20,20), 100 ms after DOWN, forms the slow drag whose
		// deliveries are counted.
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, 20, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 20, 20, 0));
		return moves[0];
	}

	/** A person turns the phone on a web page; the page comes back with its title and address. */
	@Test
	public void webPageSurvivesRecreation() throws Exception {
		String url = AppRunner.useLocalServer().url() + "/page/download.html";
		Intent intent = webPage(url);
		// recreate() destroys the activity and builds it again, as rotating the phone does. The
		// new instance must load the same address and show the same title.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().recreate().get();
		assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.activity_webview_webview)).getLastLoadedUrl());
		assertTrue(AppRunner.texts(web).contains("下载"));
	}

}

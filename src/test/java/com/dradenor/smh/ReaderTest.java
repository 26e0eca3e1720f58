/*
 * Robolectric tests for the reader (ContentActivity) and the screens around it: paging a local txt
 * file, server chapters, the chapter list, bookmarks, the shelf, a paid chapter, reading history
 * and reading time. It runs with Robolectric's native graphics mode, so views draw and measure
 * through the real graphics code that paging depends on. Steps tap views and idle the main looper.
 * Activities the app starts are taken from the shadow's started-intent queue and built by hand
 * through awaitStarted, which polls awaitIntent. The last test works on BookManager and DBHelper
 * directly and switches users to show that reading places and bookmarks belong to the current
 * user.
 */
package com.dradenor.smh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dradenor.smh.activity.AddBookreminderActivity;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.activity.BookShelfActivity;
import com.dradenor.smh.activity.ChapterListActivity;
import com.dradenor.smh.activity.ContentActivity;
import com.dradenor.smh.activity.MyReadingActivity;
import com.dradenor.smh.activity.PayforActivity;
import com.dradenor.smh.activity.ReadHistoryActivity;
import com.dradenor.smh.activity.SplashActivity;
import com.dradenor.smh.api.model.DataShuJiXiangQing;
import com.dradenor.smh.api.model.WodfanUser;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.sqlite.DBHelper;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.BookMarkListItem;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.view.ConfigurationView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Reading a book, its chapters and bookmarks, the reading history and reading time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {

	// ---- the jobs ----

	@Test
	public void turnsPagesOfALocalFileAndReopensAtTheSavedPlace() throws Exception {
		// Only the user is set; this test uses no server, just a file on the emulated device.
		WodfanApplication.getInstance().setUser(user("u-local"));
		StringBuilder sb = new StringBuilder();
		// 300 one-line paragraphs, enough for several pages. They are written with \r\n, yet the
		// page shows them separated by \n alone, as the first assertion expects.
		for (int i = 1; i <= 300; i++) {
			sb.append("第").append(i).append("段。\r\n");
		}
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "长夜.txt");
		FileOutputStream out = new FileOutputStream(file);
		// Encoded as GBK; the assertions on the shown text hold only if the reader decodes the
		// file in that same charset.
		out.write(sb.toString().getBytes("GBK"));
		out.close();
		// the book FileActivity opens for a txt file
		BookItem book = new BookItem();
		book.setBookid("长夜");
		book.setBookname("长夜");
		book.setBookUrl(file.getPath());
		// A local book whose URL is the file path.
		book.setBookType(BookItem.BOOKTYPE_LOCAL);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("book", book);

		ActivityController<ContentActivity> c = Robolectric.buildActivity(ContentActivity.class, intent).setup();
		// Idles the looper so layout and paging work posted during setup has run before the page
		// text is read.
		idle();
		ContentActivity r = c.get();
		String first = text(r, R.id.content_text);
		assertTrue(first.startsWith("第1段。\n第2段。"));
		tap(r, R.id.content_right);
		String second = text(r, R.id.content_text);
		// Counts the lines on the first page; because each paragraph fits on one line, the next
		// page starts with the following paragraph. For example, 18 lines means the second page
		// starts with "第19段。".
		int lines = first.split("\n").length;
		assertTrue(second.startsWith("第" + (lines + 1) + "段。"));
		tap(r, R.id.content_left);
		assertEquals(first, text(r, R.id.content_text));
		// A second tap to the left from the first page cannot go back any further and shows a
		// toast instead.
		tap(r, R.id.content_left);
		assertTrue(ShadowToast.showedToast("已经是第一页了"));
		// The test turns to page two before closing, so page two is the place that gets saved.
		tap(r, R.id.content_right);
		// The full pause, stop and destroy sequence lets the reader store its place before the
		// same intent reopens it.
		c.pause().stop().destroy();

		ContentActivity again = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
		idle();
		assertEquals(second, text(again, R.id.content_text));
	}

	@Test
	public void readsABookFromItsDetailAndTurnsItsChapters() throws Exception {
		AccountSteps.firstStart();
		// read goes through the detail page's read button, so the reader gets the intent the app
		// itself builds.
		final ContentActivity r = read("1003");
		assertEquals("第一章 修车铺开张", text(r, R.id.content_chaptername));
		assertTrue(text(r, R.id.content_text).startsWith("\u3000\u3000第一章 修车铺开张\n"));
		// The page just before chapter two is kept, so paging back can be checked against it.
		String lastPageOfFirst = turnUntilChapter(r, "第二章 老街的规矩");
		tap(r, R.id.content_left);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "第一章 修车铺开张".equals(text(r, R.id.content_chaptername));
			}
		});
		// paging back into a chapter shows its last page
		assertEquals(lastPageOfFirst, text(r, R.id.content_text));
		tap(r, R.id.content_left);
		// Paging back from the first page of the first chapter shows a toast instead of turning.
		assertTrue(ShadowToast.showedToast("已经是第一章了"));
	}

	@Test
	public void picksAChapterFromTheList() throws Exception {
		AccountSteps.firstStart();
		ContentActivity r = read("1003");
		// Tapping the middle shows the menu that holds the catalogue button.
		tap(r, R.id.content_middle);
		tap(r, R.id.content_catalog);
		final ChapterListActivity list = awaitStarted(r, ChapterListActivity.class);
		final ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pulltoregresh_listview)).getRefreshableView();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return position(lv, "第三章 拆迁的消息") >= 0;
			}
		});
		int p = position(lv, "第三章 拆迁的消息");
		// getChildAt takes a visible-child index, so the adapter position is offset by the first
		// visible position. For example, position 2 with first visible 0 gives child 2.
		lv.performItemClick(lv.getChildAt(p - lv.getFirstVisiblePosition()), p, p);
		final ContentActivity third = awaitStarted(list, ContentActivity.class);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "第三章 拆迁的消息".equals(text(third, R.id.content_chaptername));
			}
		});
		// the chapter came from the server; the reader it was picked from is closed
		assertTrue(r.isFinishing());
	}

	@Test
	public void addsListsOpensAndDeletesABookmark() throws Exception {
		AccountSteps.firstStart();
		ContentActivity r = read("1003");
		// The bookmark is added while chapter two is shown.
		turnUntilChapter(r, "第二章 老街的规矩");
		tap(r, R.id.content_middle);
		tap(r, R.id.content_addbookmark);
		assertTrue(ShadowToast.showedToast("添加书签成功！"));

		tap(r, R.id.content_catalog);
		ChapterListActivity list = awaitStarted(r, ChapterListActivity.class);
		tap(list, R.id.ll_bookmark);
		SwipeMenuListView marks = (SwipeMenuListView) list.findViewById(R.id.lv_bookmark);
		// The list holds one row. The database still returns one row for this book after the mark
		// is deleted: the reading place, which the database test below shows is also returned by
		// name.
		assertEquals(1, marks.getAdapter().getCount());
		View row = marks.getChildAt(0);
		assertTrue(texts(row).contains("第二章 老街的规矩"));

		// opening the mark closes this reader and opens one at the mark
		marks.performItemClick(row, 0, 0);
		// Idles so the click's work has run before the old reader is checked for closing.
		idle();
		assertTrue(r.isFinishing());
		ContentActivity atMark = awaitStarted(list, ContentActivity.class);
		assertEquals("第二章 老街的规矩", text(atMark, R.id.content_chaptername));

		// the row's swipe menu: "Open", then the delete icon
		ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
		// Child 1 of the swipe menu is the delete icon; idling lets its handler run before the
		// toast is checked.
		menu.getChildAt(1).performClick();
		idle();
		assertTrue(ShadowToast.showedToast("删除成功！"));
		assertEquals(0, marks.getAdapter().getCount());
		// Only the reading place is left in the database for this book.
		assertEquals(1, DBHelper.getInstance(list).queryBookMarksByBookName("长街灯火").size());
	}

	@Test
	public void readsFromTheShelfAtTheSavedPlace() throws Exception {
		AccountSteps.firstStart();
		ActivityController<ContentActivity> c = reader("1003");
		ContentActivity r = c.get();
		turnUntilChapter(r, "第二章 老街的规矩");
		// leaving a book that is not on the shelf offers to add it
		r.onBackPressed();
		c.pause().stop().destroy();
		AddBookreminderActivity remind = awaitStarted(r, AddBookreminderActivity.class);
		tap(remind, R.id.remind_sure);
		// Advances looper time by 200 ms so that work the confirm button posted with a short delay
		// can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(ShadowToast.showedToast("添加成功！"));
		assertTrue(DBHelper.getInstance(remind).isExist("1003"));

		final BookShelfActivity shelf = Robolectric.buildActivity(BookShelfActivity.class).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Shelf buttons are found by the BookItem in their tag, since the shelf fills in
				// asynchronously.
				return bookButton(shelf.getWindow().getDecorView(), "长街灯火") != null;
			}
		});
		View button = bookButton(shelf.getWindow().getDecorView(), "长街灯火");
		// Earlier starts are cleared so the next intent awaited is the reader's.
		drainStarted(shelf);
		long t = SystemClock.uptimeMillis();
		// The tap is sent as a real down and up touch pair at (5, 5), 50 ms apart, not through
		// performClick, so whatever handles the button's touches sees it.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		final ContentActivity again = awaitStarted(shelf, ContentActivity.class);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "第二章 老街的规矩".equals(text(again, R.id.content_chaptername));
			}
		});
	}

	@Test
	public void asksToBuyAPaidChapter() throws Exception {
		AccountSteps.firstStart();
		final ContentActivity r = read("1001");
		Intent pay = null;
		// Up to 10 page turns, each followed by up to 1 s of waiting for a started intent; the
		// loop stops at the first intent.
		for (int i = 0; i < 10 && pay == null; i++) {
			tap(r, R.id.content_right);
			pay = awaitIntent(r, 1000);
		}
		assertNotNull(pay);
		assertEquals(PayforActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("100102", pay.getStringExtra("chapterId"));
		assertEquals("第二章 茶棚旧客", pay.getStringExtra("chaptername"));
		assertEquals("0.05", pay.getStringExtra("prize"));
		// The reader stays on chapter one while payment for the next chapter is asked.
		assertEquals("第一章 雪夜下山", text(r, R.id.content_chaptername));
	}

	@Test
	public void seesAndClearsTheReadingHistory() throws Exception {
		AccountSteps.firstStart();
		read("1003");
		// history(1) waits until the list has exactly one row.
		ReadHistoryActivity h = history(1);
		assertTrue(AppRunner.texts(h).contains("长街灯火"));
		tap(h, R.id.clear_btn);
		AccountSteps.awaitToast("删除成功");
		awaitEmptyHistory();
	}

	/** A long press deletes one book (no detail page opens), then 清空 clears the rest on the server too. */
	@Test
	public void clearsTheRestOfTheHistoryAfterDeletingOneBook() throws Exception {
		AccountSteps.firstStart();
		read("1003");
		read("1001");
		ReadHistoryActivity h = history(2);
		ListView lv = (ListView) h.findViewById(R.id.readhistory_lv);
		idle();
		drainStarted(h);
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// 1000 ms of looper time pass between down and up, and the up event's time is t + 1000, so
		// the list sees a long press, not a tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
		// The long press opens no detail page; it opens a dialog whose doclick view confirms the
		// deletion.
		assertNull(shadowOf(h).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.doclick).performClick();
		AccountSteps.awaitToast("删除成功");
		// Resetting the toasts stops the next awaitToast from matching the toast already shown for
		// the single deletion.
		ShadowToast.reset();
		tap(h, R.id.clear_btn);
		AccountSteps.awaitToast("删除成功");
		awaitEmptyHistory();
	}

	@Test
	public void theReadingTimeReachesTheChart() throws Exception {
		AccountSteps.firstStart();
		ActivityController<ContentActivity> c = reader("1003");
		// Advances looper time by 78 minutes. On pause the reader stores the time in preferences
		// "dradenor"/"read_time" in milliseconds: 78 × 60000 = 4,680,000, with a tolerance of
		// 2000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(78));
		c.pause();
		assertEquals(78 * 60000L, SharedPreferenceUtil.getLong("dradenor", "read_time"), 2000);

		// the next start reports it, and clears it once the server has it
		Robolectric.buildActivity(SplashActivity.class).setup();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return SharedPreferenceUtil.getLong("dradenor", "read_time") == 0;
			}
		});
		final MyReadingActivity m = Robolectric.buildActivity(MyReadingActivity.class).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text(m, R.id.usetime).length() > 0;
			}
		});
		// 78 minutes ÷ 60 = 1.3 hours, shown as "1.3小时" and on the chart bar as "1.3".
		assertEquals("1.3小时", text(m, R.id.usetime));
		// The first child of the chart layout is the bar for this user.
		ConfigurationView mine = (ConfigurationView) ((ViewGroup) m.findViewById(R.id.barchart_layout)).getChildAt(0);
		assertEquals("1.3", mine.getValueText());
		// the only reader's time is the average
		assertEquals("我是探花", mine.getName());
	}

	// ---- the database rules the reader rests on ----

	@Test
	public void readingPlaceAndBookmarksInTheDatabase() throws Exception {
		// Sets a user only; BookManager and DBHelper are exercised with no server or screens.
		WodfanApplication.getInstance().setUser(user("u-a"));
		BookManager bm = BookManager.getInstance();
		BookItem book = new BookItem();
		book.setBookid("9001");
		book.setBookname("测试书");
		// no place stored yet: the shelf reads "0.00" and stores nothing
		assertEquals("0.00", bm.getCurrentReadingkMark("9001"));
		// the reader's first open stores the place "9001current" at 0%
		BookMarkListItem place = bm.getCurrentReadingkMark(book);
		assertEquals("9001current", place.getBookMarkId());
		assertEquals("0%", bm.getCurrentReadingkMark("9001"));
		// Changes the place and saves it through updateBookMark; reading it again returns the new
		// chapter, location and percent.
		place.setChapterId("900102");
		place.setLocation(120);
		place.setPercent("40.00%");
		bm.updateBookMark(place);
		BookMarkListItem saved = bm.getCurrentReadingkMark(book);
		assertEquals("900102", saved.getChapterId());
		assertEquals(120, saved.getLocation());
		assertEquals("40.00%", saved.getPercent());

		BookMarkListItem mark = new BookMarkListItem();
		mark.setBookMarkId("9001-1");
		mark.setBookId("9001");
		mark.setBookName("测试书");
		mark.setLocation(5);
		// A second row for the same book: together with the place, the query by name returns 2.
		bm.addBookMark(mark);
		DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(2, db.queryBookMarksByBookName("测试书").size());
		// another user on the device sees none of them
		WodfanApplication.getInstance().setUser(user("u-b"));
		assertEquals(0, db.queryBookMarksByBookName("测试书").size());
		// Deleting as u-b removes nothing, because the row belongs to u-a, as the count of 1 just
		// below shows.
		db.delBookMark(mark);
		WodfanApplication.getInstance().setUser(user("u-a"));
		assertEquals(1, db.queryBookMarkById("9001-1").size());
		db.delBookMark(mark);
		assertEquals(0, db.queryBookMarkById("9001-1").size());
		// After the second delete, only the reading place remains for the book.
		assertEquals(1, db.queryBookMarksByBookName("测试书").size());
	}

	// ---- steps ----

	private static ContentActivity read(String bookId) throws Exception {
		// The controller is dropped; tests that need the reader's lifecycle call reader instead.
		return reader(bookId).get();
	}

	/** Opens the book's detail and taps "read", as a person would. */
	private static ActivityController<ContentActivity> reader(String bookId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class);
		intent.putExtra("bookId", bookId);
		intent.putExtra("locationNo", "1100000");
		final BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.bookdetail_name).length() > 0;
			}
		});
		// Earlier starts are cleared so that the next intent taken is the one the read tap
		// records.
		drainStarted(detail);
		tap(detail, R.id.bookdetail_read);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
		// The reader is built from the app's own intent, so it carries the book extra that the
		// detail page built.
		ActivityController<ContentActivity> c = Robolectric.buildActivity(ContentActivity.class, next).setup();
		final ContentActivity r = c.get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text(r, R.id.content_text).length() > 0;
			}
		});
		return c;
	}

	/** Taps on the right until the chapter shown is the one named; returns the page before it. */
	private static String turnUntilChapter(final ContentActivity r, final String chapter) throws Exception {
		String before = null;
		// At most 20 taps. Each waits until the page text changes before the next tap, so no tap
		// is lost while a chapter loads. The assertion after the loop fails if the chapter is
		// never reached. before stays null when that chapter is already shown.
		for (int i = 0; i < 20 && !chapter.equals(text(r, R.id.content_chaptername)); i++) {
			before = text(r, R.id.content_text);
			final String page = before;
			tap(r, R.id.content_right);
			await(new Callable<Boolean>() {
				public Boolean call() {
					return !page.equals(text(r, R.id.content_text));
				}
			});
		}
		assertEquals(chapter, text(r, R.id.content_chaptername));
		return before;
	}

	/**
	 * Only an id and a default password are set, enough for the per-user rows that the database
	 * keeps.
	 */
	private static WodfanUser user(String id) {
		WodfanUser u = new WodfanUser();
		u.setUserId(id);
		u.setDefPass("x");
		return u;
	}

	/** Opens the reading history and waits for its rows. */
	private static ReadHistoryActivity history(final int rows) throws Exception {
		ReadHistoryActivity h = Robolectric.buildActivity(ReadHistoryActivity.class).setup().get();
		final ListView lv = (ListView) h.findViewById(R.id.readhistory_lv);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter may still be null while the list loads, so it is checked before its
				// count.
				return lv.getAdapter() != null && lv.getAdapter().getCount() == rows;
			}
		});
		return h;
	}

	/** Opens the reading history again and waits for its empty view. */
	private static void awaitEmptyHistory() throws Exception {
		final ReadHistoryActivity empty = Robolectric.buildActivity(ReadHistoryActivity.class).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return AccountSteps.shown(empty, R.id.ll);
			}
		});
	}

	private static void idle() {
		// Runs every task due now without moving the looper clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(Activity a, int id) {
		// Idling after the click lets the work its handler posted run before the caller asserts
		// anything.
		a.findViewById(id).performClick();
		idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Unlike AppRunner.texts, this walk also keeps hidden views and empty texts.
	 */
	private static java.util.List<String> texts(View v) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	private static int position(ListView lv, String chapterName) {
		// Gives -1 while the adapter is null or the chapter is not yet listed; entries that are
		// not ChapterItem are skipped.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (o instanceof DataShuJiXiangQing.ChapterItem
					&& chapterName.equals(((DataShuJiXiangQing.ChapterItem) o).getChapterName())) {
				return i;
			}
		}
		return -1;
	}

	/** The shelf button that stands for the book named. */
	private static View bookButton(View v, String name) {
		// A depth-first search that returns the first view whose BookItem tag has the given name.
		if (v.getTag() instanceof BookItem && name.equals(((BookItem) v.getTag()).getBookname())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = bookButton(((ViewGroup) v).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Forgets the activities started so far (the splash's next screen, for one). */
	private static void drainStarted(Activity a) {
		// Each call removes one recorded intent, so the empty loop ends once the queue is empty.
		while (shadowOf(a).getNextStartedActivity() != null) {
		}
	}

	private static Intent awaitIntent(Activity from, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Each round gives the looper 50 ms of its own time and sleeps 50 ms of real time, so
			// replies arriving on other threads can come in. The method returns null once millis
			// of wall time have passed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private static <T extends Activity> T awaitStarted(Activity from, Class<T> cls) throws Exception {
		// Waits up to 5 s, then requires the intent to be for cls and builds it with that same
		// intent, so its extras carry over.
		Intent next = awaitIntent(from, 5000);
		assertNotNull("nothing started", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, next).setup().get();
		idle();
		return a;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		AccountSteps.await(done);
	}
}

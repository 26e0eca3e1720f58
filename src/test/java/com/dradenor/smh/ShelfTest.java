/*
 * Runs the shelf screens end to end under Robolectric. Books reach the local store either through
 * the detail page's add button or directly through BookManager. Each test then builds
 * BookShelfActivity and reaches the arrange, group, recycle-bin and local-file screens through the
 * shelf's menu dialog. Each next screen is started from the intent the previous one recorded,
 * using AppRunner.start. Because screens load server answers in the background, most checks go
 * through until(), which steps the main looper and polls a condition for up to 15 seconds. Results
 * are checked both on screen and in the store through names() and stored().
 */
package com.dradenor.smh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.activity.AddBookreminderActivity;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.activity.BookShelfActivity;
import com.dradenor.smh.activity.BookShelfArrangeActivity;
import com.dradenor.smh.activity.ContentActivity;
import com.dradenor.smh.activity.DeleteDialogActivity;
import com.dradenor.smh.activity.FileActivity;
import com.dradenor.smh.activity.GroupActivity;
import com.dradenor.smh.activity.GroupAllActivity;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.activity.RecycleActivity;
import com.dradenor.smh.api.model.GroupComponent;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.sqlite.DBHelper;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.BookMarkListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The bookshelf, arranging it, groups, the recycle bin and local files. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

	@After
	public void closeScreens() {
		AppRunner.closeAll();
	}

	@Before
	public void setUp() throws Exception {
		AccountSteps.firstStart();
		// let the splash screen move on (to the guide) and forget the screen it started
		long end = System.currentTimeMillis() + 8000;
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(20);
		}
	}

	/** Adds a book on its detail page, as a reader does. */
	private static void addFromDetail(String bookId, final String name) throws Exception {
		Intent intent = new Intent().setClassName("com.dradenor.smh", BookDetailActivity.class.getName());
		intent.putExtra("bookId", bookId);
		final Activity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
		// Waiting for the name to appear makes the add tap happen only after the page has shown
		// this book.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return name.equals(((TextView) detail.findViewById(R.id.bookdetail_name)).getText().toString());
			}
		});
		detail.findViewById(R.id.bookdetail_add).performClick();
		// The add is confirmed in the store rather than on the detail screen.
		until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return names().contains(name);
			}
		});
	}

	/** The names of the books in the local store the shelf shows. */
	private static List<String> names() throws Exception {
		List<String> out = new ArrayList<String>();
		// Keeps the store's order; tests compare the list's toString, for example "[乙, 甲]", so
		// order matters.
		for (BookItem b : BookManager.getInstance().loadAllBook().getBookList()) {
			out.add(b.getBookname());
		}
		return out;
	}

	private static BookItem stored(String name) throws Exception {
		// The first book with that name wins; null if no stored book has it.
		for (BookItem b : BookManager.getInstance().loadAllBook().getBookList()) {
			if (name.equals(b.getBookname())) {
				return b;
			}
		}
		return null;
	}

	private static BookShelfActivity shelf() throws Exception {
		final BookShelfActivity shelf = Robolectric.buildActivity(BookShelfActivity.class).setup().get();
		until(new Callable<Boolean>() {
			public Boolean call() {
				// The greeting shows the shelf has loaded; frames() then lets its rows lay out
				// before tapBook searches them.
				return AppRunner.texts(shelf).contains("欢迎来到书名号阅读，今日有三本好书限时免费。");
			}
		});
		frames();
		return shelf;
	}

	/** Lets the looper and the clock run so lists lay out their rows. */
	private static void frames() {
		// Advances Robolectric's clock by 300 ms and runs every main-thread task due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** Lets the app run (looper, clock, server answers) until the condition holds. */
	private static void until(Callable<Boolean> done) throws Exception {
		// Between polls, the looper steps and the thread also sleeps 50 ms of real time, so
		// background work can finish. The condition is called once more after the loop and
		// asserted, so a timeout fails with "timed out" instead of letting the test go on.
		long end = System.currentTimeMillis() + 15000;
		while (!done.call() && System.currentTimeMillis() < end) {
			frames();
			Thread.sleep(50);
		}
		assertTrue("timed out", done.call());
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// showedToast matches any toast shown so far, not only the latest, so a toast
				// shown before the wait began also satisfies it.
				return ShadowToast.showedToast(text);
			}
		};
	}

	private static void waitFor(final Activity a, final String text, final boolean shown) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				// With shown false, the wait is for the text to disappear from the screen.
				return AppRunner.texts(a).contains(text) == shown;
			}
		});
	}

	/** Opens an entry of the shelf's menu and returns the screen it starts. */
	private static Activity menu(BookShelfActivity shelf, int entry) throws Exception {
		shelf.findViewById(R.id.bookshelfbutton1).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		// Tapping an entry must close the menu dialog; the shelf's recorded intent is then
		// consumed and started as the returned activity.
		menu.findViewById(entry).performClick();
		assertFalse(menu.isShowing());
		return AppRunner.start(shadowOf(shelf).getNextStartedActivity());
	}

	/** Taps (touch down, touch up) the shelf button that shows the named book. */
	private static void tapBook(Activity a, String name) {
		View button = null;
		for (View v : buttons(a.getWindow().getDecorView(), new ArrayList<View>())) {
			// If several shown views carry the same book, the last one in tree order is tapped.
			if (v.getTag() instanceof BookItem && name.equals(((BookItem) v.getTag()).getBookname())) {
				button = v;
			}
		}
		assertNotNull(name, button);
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point, 50 ms apart, make a short tap rather than a long press;
		// (5, 5) lies inside the button.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		frames();
	}

	private static List<View> buttons(View v, List<View> out) {
		// Depth-first over the whole tree; only shown views tagged with a BookItem are collected.
		if (v.isShown() && v.getTag() instanceof BookItem) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				buttons(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	/** Deletes books on the arrange screen (the server keeps them in the recycle bin). */
	private static void arrangeDelete(BookShelfActivity shelf, final String... books) throws Exception {
		// Precondition: at least one name, since books[0] is read at the end. Every named book is
		// tapped to select it before the recycle button is pressed.
		Activity arrange = menu(shelf, R.id.myread_arrange);
		assertTrue(arrange instanceof BookShelfArrangeActivity);
		frames();
		for (String name : books) {
			tapBook(arrange, name);
		}
		arrange.findViewById(R.id.shujiazhengli_huihsou).performClick();
		// The deletion counts as done only once none of the named books is left in the store.
		until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				for (String name : books) {
					if (names().contains(name)) {
						return false;
					}
				}
				return true;
			}
		});
		// Only the first name is checked on screen; the store check above already covered all of
		// them.
		waitFor(arrange, books[0], false);
	}

	@Test
	public void showsTheBooksAddedOnDetailPages() throws Exception {
		addFromDetail("1003", "长街灯火");
		addFromDetail("1001", "青锋照雪");
		BookShelfActivity shelf = shelf();
		List<String> texts = AppRunner.texts(shelf);
		assertTrue(texts.toString(), texts.contains("长街灯火"));
		assertTrue(texts.contains("青锋照雪"));

		// the other button shows the same books one to a row
		shelf.findViewById(R.id.qfmessage1).performClick();
		frames();
		// The test expects the author line to show in the one-to-a-row layout.
		assertTrue(AppRunner.texts(shelf).contains("作者:周而复"));
	}

	@Test
	public void anEmptyShelfOffersOneAddButtonThatLeadsToTheStore() throws Exception {
		BookShelfActivity shelf = shelf();
		// With no books, the only view tagged with a BookItem is the add button, whose tag carries
		// the name "add" that tapBook matches.
		assertEquals(1, buttons(shelf.getWindow().getDecorView(), new ArrayList<View>()).size());
		tapBook(shelf, "add");
		Intent store = shadowOf(shelf).getNextStartedActivity();
		assertEquals(MainFragmentList.class.getName(), store.getComponent().getClassName());
		assertEquals("home", store.getStringExtra("home"));
	}

	@Test
	public void opensAReadBookInTheReaderAndAnUnreadOneOnItsDetailPage() throws Exception {
		addFromDetail("1002", "星海拾荒者");
		BookShelfActivity shelf = shelf();

		tapBook(shelf, "星海拾荒者");
		Intent detail = shadowOf(shelf).getNextStartedActivity();
		// A book with no reading progress opens on its detail page.
		assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1002", detail.getStringExtra("bookId"));

		// once read (the reader keeps the place as the book's "current" mark) it opens in the reader
		BookMarkListItem mark = BookManager.getInstance().getCurrentReadingkMark(stored("星海拾荒者"));
		// Giving the current mark a percent is what makes the shelf treat the book as read.
		mark.setPercent("40%");
		BookManager.getInstance().updateBookMark(mark);
		tapBook(shelf, "星海拾荒者");
		// the shelf has no chapter list for it yet: it asks the server, then opens the reader
		until(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent in place for the getNextStartedActivity call below.
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		Intent read = shadowOf(shelf).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), read.getComponent().getClassName());
		BookItem book = (BookItem) read.getSerializableExtra("book");
		assertEquals("1002", book.getBookid());
		// The application's chapter-id list has one entry per "/"-separated id of the book; for
		// example, "a/b/c" gives 3.
		assertEquals(book.getChapterids().split("/").length, WodfanApplication.chapteridlist.size());
	}

	/** Tapping a read book the server does not know: no chapters come back, the shelf stays open. */
	@Test
	public void aReadBookTheServerDoesNotKnowStaysOnTheShelf() throws Exception {
		BookItem lost = book("9999", "失传之书");
		BookManager.getInstance().addBook(lost);
		BookMarkListItem mark = BookManager.getInstance().getCurrentReadingkMark(lost);
		mark.setPercent("40%");
		BookManager.getInstance().updateBookMark(mark);
		final BookShelfActivity shelf = shelf();
		tapBook(shelf, "失传之书");
		// contentFlag is already true right after the tap, while the chapter request is pending;
		// the wait ends when it turns false. No reader is then started and the shelf stays open.
		assertTrue(shelf.contentFlag);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !shelf.contentFlag;
			}
		});
		frames();
		assertEquals(null, shadowOf(shelf).getNextStartedActivity());
		assertFalse(shelf.isFinishing());
	}

	@Test
	public void arrangesAndDeletesBooks() throws Exception {
		addFromDetail("1003", "长街灯火");
		addFromDetail("1001", "青锋照雪");
		BookShelfActivity shelf = shelf();
		Activity arrange = menu(shelf, R.id.myread_arrange);
		frames();
		// A newly added book shows 0% read on the arrange screen.
		assertTrue(AppRunner.texts(arrange).contains("已阅0%"));

		arrange.findViewById(R.id.shujiazhengli_huihsou).performClick();
		// With nothing selected, the delete button only shows a toast.
		assertEquals("请选择要删除的书籍", ShadowToast.getTextOfLatestToast());
		// a second tap takes a book's selection back
		tapBook(arrange, "长街灯火");
		tapBook(arrange, "长街灯火");
		// The double tap leaves nothing selected; finishing this screen lets arrangeDelete open a
		// fresh one from the menu.
		arrange.finish();

		arrangeDelete(shelf, "青锋照雪");
		// Only the selected book left the store.
		assertEquals("[长街灯火]", names().toString());
		waitFor(shelf(), "青锋照雪", false);
	}

	@Test
	public void makesAGroupRenamesAndRemovesIt() throws Exception {
		addFromDetail("1003", "长街灯火");
		Activity groups = menu(shelf(), R.id.myread_group);
		assertTrue(groups instanceof GroupActivity);
		// Before any group exists, the screen already lists 未分组.
		assertTrue(AppRunner.texts(groups).contains("未分组"));

		groups = newGroup(groups, "都市", true);
		// A book's father holds the name of its group.
		assertEquals("都市", stored("长街灯火").getFather());
		assertEquals("[都市, 共1本书]", row(groups, "都市"));

		longPress(groups, "都市");
		Dialog operate = ShadowDialog.getLatestDialog();
		((EditText) operate.findViewById(R.id.group_name_edit)).setText("生活");
		operate.findViewById(R.id.group_operate_rename).performClick();
		// Renaming finishes the group screen and starts a new one, so the test continues on the
		// restarted screen.
		assertTrue(groups.isFinishing());
		groups = AppRunner.start(shadowOf(groups).getNextStartedActivity());
		assertEquals("[生活, 共1本书]", row(groups, "生活"));
		assertEquals(null, row(groups, "都市"));
		assertEquals("生活", stored("长街灯火").getFather());

		longPress(groups, "生活");
		ShadowDialog.getLatestDialog().findViewById(R.id.group_operate_delete).performClick();
		Activity delete = AppRunner.start(shadowOf(groups).getNextStartedActivity());
		assertTrue(delete instanceof DeleteDialogActivity);
		// Confirming on DeleteDialogActivity removes the group and starts the group screen again.
		delete.findViewById(R.id.shanchu_tv).performClick();
		groups = AppRunner.start(shadowOf(delete).getNextStartedActivity());
		assertEquals(null, row(groups, "生活"));
		assertEquals("[未分组, 共1本书]", row(groups, "未分组"));
		// The removed group's book returns to 未分组 with an empty-string father, unlike the "null"
		// string a newly stored book gets.
		assertEquals("", stored("长街灯火").getFather());
	}

	/** Makes a group on the group screen, putting the first book into it or none. */
	private static Activity newGroup(Activity groups, String name, boolean firstBook) throws Exception {
		// Confirming the name opens GroupAllActivity with every book; quanbu_tianjia saves, and
		// the group screen it starts is returned.
		groups.findViewById(R.id.xinjianfenzu).performClick();
		Dialog create = ShadowDialog.getLatestDialog();
		((EditText) create.findViewById(R.id.group_name_edit)).setText(name);
		create.findViewById(R.id.group_dialog_ok).performClick();
		Activity all = AppRunner.start(shadowOf(groups).getNextStartedActivity());
		assertTrue(all instanceof GroupAllActivity);
		frames();
		if (firstBook) {
			ListView books = (ListView) all.findViewById(R.id.fenzuquanbu_listview);
			// Position 0 is the first listed book; the tests that use this have only one book on
			// the shelf.
			books.performItemClick(books.getChildAt(0), 0, 0);
		}
		all.findViewById(R.id.quanbu_tianjia).performClick();
		return AppRunner.start(shadowOf(all).getNextStartedActivity());
	}

	/** Making a second group, a person taps 全选, then 取消全选, and saves: the first group keeps its book. */
	@Test
	public void selectingAllThenNoneKeepsBooksInTheirGroups() throws Exception {
		addFromDetail("1003", "长街灯火");
		Activity groups = newGroup(menu(shelf(), R.id.myread_group), "丙", true);
		groups.findViewById(R.id.xinjianfenzu).performClick();
		Dialog create = ShadowDialog.getLatestDialog();
		((EditText) create.findViewById(R.id.group_name_edit)).setText("丁");
		create.findViewById(R.id.group_dialog_ok).performClick();
		Activity all = AppRunner.start(shadowOf(groups).getNextStartedActivity());
		frames();
		all.findViewById(R.id.quanbu_quanxuan).performClick();
		all.findViewById(R.id.quanbu_quanxuan).performClick();
		all.findViewById(R.id.quanbu_tianjia).performClick();
		// The store is read directly, so the check does not depend on what the screen shows.
		assertEquals("丙", stored("长街灯火").getFather());
	}

	@Test
	public void movesABookToAnotherGroup() throws Exception {
		addFromDetail("1003", "长街灯火");
		Activity groups = newGroup(menu(shelf(), R.id.myread_group), "甲", true);
		groups = newGroup(groups, "乙", false);
		assertEquals("[乙, 共0本书]", row(groups, "乙"));

		ListView list = (ListView) groups.findViewById(R.id.fenzu_listview);
		for (int i = 0; i < list.getCount(); i++) {
			if ("甲".equals(((GroupComponent) list.getItemAtPosition(i)).getName())) {
				// getChildAt(i) assumes the list is not scrolled, so the row view sits at the same
				// index as the adapter item.
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		Activity detail = AppRunner.start(shadowOf(groups).getNextStartedActivity());
		frames();
		assertTrue(AppRunner.texts(detail).contains("长街灯火"));
		ListView books = (ListView) detail.findViewById(R.id.groupitemdetail_listview);
		// The long-click listener is called directly; the book screen is opened for a result, so
		// its intent is taken from getNextStartedActivityForResult.
		books.getOnItemLongClickListener().onItemLongClick(books, books.getChildAt(0), 0, 0);
		Activity book = AppRunner.start(shadowOf(detail).getNextStartedActivityForResult().intent);
		book.findViewById(R.id.group_groupby).performClick();
		Activity move = AppRunner.start(shadowOf(book).getNextStartedActivity());
		assertTrue(AppRunner.texts(move).containsAll(java.util.Arrays.asList("甲", "乙")));
		ViewGroup tags = (ViewGroup) move.findViewById(R.id.flowlayout);
		// The test expects tag 0 to be 甲, the book's current group, which only toasts; tag 1 is 乙,
		// which moves the book and finishes the screen.
		tags.getChildAt(0).performClick();
		assertEquals("该书已在该组！", ShadowToast.getTextOfLatestToast());
		tags.getChildAt(1).performClick();
		assertEquals("分组成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("乙", stored("长街灯火").getFather());
		assertTrue(move.isFinishing());
		// GroupActivity.maps is a static map keyed by group name; the sizes show that the move
		// updated it too.
		assertEquals(0, GroupActivity.maps.get("甲").size());
		assertEquals(1, GroupActivity.maps.get("乙").size());
	}

	/** The texts of the group row with this name, or null. */
	private static String row(Activity groups, String name) {
		frames();
		ListView list = (ListView) groups.findViewById(R.id.fenzu_listview);
		// Only laid-out rows are searched, so a group scrolled out of view gives null, just as a
		// missing group does. A match is returned as the row's texts, for example "[都市, 共1本书]".
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> texts = new ArrayList<String>();
			collect(list.getChildAt(i), texts);
			if (texts.contains(name)) {
				return texts.toString();
			}
		}
		return null;
	}

	private static void collect(View v, List<String> out) {
		// Collects the texts of TextViews, buttons included, in depth-first order; a TextView's
		// own children are not visited.
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static void longPress(Activity groups, String name) {
		ListView list = (ListView) groups.findViewById(R.id.fenzu_listview);
		for (int i = 0; i < list.getCount(); i++) {
			// Calls the listener for every item with that name, not just the first.
			if (name.equals(((GroupComponent) list.getItemAtPosition(i)).getName())) {
				list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i, i);
			}
		}
	}

	@Test
	public void recyclesRecoversAndDeletesForGood() throws Exception {
		addFromDetail("1003", "长街灯火");
		addFromDetail("1001", "青锋照雪");
		BookShelfActivity shelf = shelf();
		arrangeDelete(shelf, "长街灯火", "青锋照雪");
		// Both books are in the bin, so the shelf's store is empty.
		assertTrue(names().isEmpty());

		final Activity bin = menu(shelf, R.id.myread_recycle);
		assertTrue(bin instanceof RecycleActivity);
		waitFor(bin, "长街灯火", true);
		assertTrue(AppRunner.texts(bin).contains("青锋照雪"));

		// the row's swipe menu: 找回 puts the book back on the shelf
		ListView list = (ListView) bin.findViewById(R.id.lv_recycle);
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> texts = new ArrayList<String>();
			collect(list.getChildAt(i), texts);
			if (texts.contains("长街灯火")) {
				// A bin row's second child is its swipe menu, and that menu's first item is 找回.
				ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(1);
				menu.getChildAt(0).performClick();
			}
		}
		until(toast("找回成功！"));
		assertEquals("[长街灯火]", names().toString());
		waitFor(bin, "长街灯火", false);

		// Emptying the bin asks for confirmation; the recovered book is not affected and stays in
		// the store.
		bin.findViewById(R.id.recycle_delete).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(toast("删除成功！"));
		assertTrue(bin.findViewById(R.id.recycle_nobooks).isShown());
		assertEquals("[长街灯火]", names().toString());

		// A new bin screen loads its contents again, so showing recycle_nobooks there means the
		// deletion was kept.
		final Activity again = AppRunner.start(new Intent(bin, RecycleActivity.class));
		until(new Callable<Boolean>() {
			public Boolean call() {
				return again.findViewById(R.id.recycle_nobooks).isShown();
			}
		});
		waitFor(shelf(), "长街灯火", true);
	}

	@Test
	public void addsALocalTxtFileToTheShelf() throws Exception {
		// External storage must report as mounted before the file list can read it; the book file
		// is written under novels/old there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "novels/old");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "夜航.txt"));
		out.write("第一章 出港\n夜里的港口只剩下一盏灯。\n".getBytes("UTF-8"));
		out.close();

		Activity files = menu(shelf(), R.id.myread_local);
		assertTrue(files instanceof FileActivity);
		frames();
		click(files, "novels");
		click(files, "old");
		// up one level, twice, leads back to the top, which offers no way further up
		click(files, "返回上级");
		assertTrue(AppRunner.texts(files).contains("old"));
		click(files, "返回上级");
		assertTrue(AppRunner.texts(files).contains("novels"));
		assertFalse(AppRunner.texts(files).contains("返回上级"));
		click(files, "novels");
		click(files, "old");
		click(files, "夜航.txt");
		// Tapping a .txt file starts the reader at once, with a local book named after the file
		// minus ".txt".
		Intent open = shadowOf(files).getNextStartedActivity();
		BookItem book = (BookItem) open.getSerializableExtra("book");
		assertEquals(BookItem.BOOKTYPE_LOCAL, book.getBookType());
		assertEquals("夜航", book.getBookname());

		final Activity reader = AppRunner.start(open);
		assertTrue(reader instanceof ContentActivity);
		frames();
		// Leaving the reader with a book that is not on the shelf asks whether to add it;
		// remind_sure adds it to the store.
		reader.onBackPressed();
		Activity ask = AppRunner.start(shadowOf(reader).getNextStartedActivity());
		assertTrue(ask instanceof AddBookreminderActivity);
		ask.findViewById(R.id.remind_sure).performClick();
		frames();
		assertEquals("[夜航]", names().toString());
		assertTrue(AppRunner.texts(shelf()).contains("夜航"));
	}

	/** Clicks the row of the file list that shows this text. */
	private static void click(Activity files, String text) {
		ListView list = (ListView) files.findViewById(R.id.course_list);
		// frames() before the search lays out the rows, and after the click lets the list show the
		// new folder. A missing text throws an AssertionError naming it.
		frames();
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> texts = new ArrayList<String>();
			collect(list.getChildAt(i), texts);
			if (texts.contains(text)) {
				list.performItemClick(list.getChildAt(i), i, i);
				frames();
				return;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	private static BookItem book(String id, String name) {
		// A network book marked recentlyUpdated "1", built for storing directly through
		// BookManager without the server.
		BookItem b = new BookItem();
		b.setBookid(id);
		b.setBookname(name);
		b.setBookType(BookItem.BOOKTYPE_NET);
		b.setRecentlyUpdated("1");
		return b;
	}

	/** The store's own SQL: newest first, the group kept per book, rows per user, deleting and adding back. */
	@Test
	public void storeKeepsTheShelfsOrderGroupsAndRecycleRules() throws Exception {
		BookManager m = BookManager.getInstance();
		BookItem a = book("2001", "甲");
		m.addBook(a);
		// Each sleep puts more than a second between writes, so each write is clearly newer than
		// the one before.
		Thread.sleep(1100);
		m.addBook(book("2002", "乙"));
		assertEquals("[乙, 甲]", names().toString());
		Thread.sleep(1100);
		// Updating a stored book makes it the newest, so it moves to the front.
		m.updateBook(a);
		assertEquals("[甲, 乙]", names().toString());

		// a new book is stored under no group ("null"), which the group screen counts as ungrouped
		assertEquals("null", stored("乙").getFather());
		a.setFather("武侠");
		m.updateBookFather(a);
		assertEquals("武侠", stored("甲").getFather());
		assertEquals("1", stored("乙").getRecentlyUpdated());
		// updateFlag turns the book's recentlyUpdated from "1" to "0".
		m.updateFlag("2002");
		assertEquals("0", stored("乙").getRecentlyUpdated());

		// another user on the device sees none of these rows
		String me = AccountSteps.user().getUserId();
		// The store filters rows by the current user's id, so switching the id hides every book
		// until it is set back.
		AccountSteps.user().setUserId(me + "x");
		assertTrue(names().isEmpty());
		AccountSteps.user().setUserId(me);

		// deleting (to the recycle bin) removes only that book; recovering adds it back
		m.delBook("2001");
		assertEquals("[乙]", names().toString());
		// isExist looks a book up by id; after delBook it is gone, and addBook puts it back at the
		// front as the newest.
		assertFalse(DBHelper.getInstance(RuntimeEnvironment.getApplication()).isExist("2001"));
		m.addBook(a);
		assertTrue(DBHelper.getInstance(RuntimeEnvironment.getApplication()).isExist("2001"));
		assertEquals("[甲, 乙]", names().toString());
	}
}

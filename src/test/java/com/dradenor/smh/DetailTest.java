/*
 * Robolectric tests for the book detail screen: its fields, the read and chapter buttons, adding
 * to the shelf, comments, and the author's other books. Expected values come from books.json on
 * the test classpath, read with Gson. Each test opens BookDetailActivity with a bookId extra and
 * waits for the name to fill in. Clicks are checked through the intents the shadow records, and
 * the next activity is built by hand from such an intent where the test follows it.
 */
package com.dradenor.smh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.activity.AuthorBookListActivity;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.activity.ChapterListActivity;
import com.dradenor.smh.activity.CommentActivity;
import com.dradenor.smh.activity.ContentActivity;
import com.dradenor.smh.api.model.DataAuthorBook;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.sqlite.DBHelper;
import com.dradenor.smh.book.vo.BookItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.util.concurrent.Callable;

/** A book's detail, the shelf, its comments and its author. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/**
	 * Runs before every test in this class.
	 */
	@Before
	public void setUp() throws Exception {
		AccountSteps.firstStart(); // the device's anonymous user, as after the splash
	}

	/** The server's catalog (its data file). */
	static JsonArray books() throws Exception {
		// Decoded as UTF-8 so the Chinese names compare equal to the screen's text. The file is
		// read again on every call, so each book(i) parses the catalog afresh.
		InputStreamReader in = new InputStreamReader(DetailTest.class.getClassLoader().getResourceAsStream("books.json"), "UTF-8");
		return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("books");
	}

	/**
	 * The index is zero-based into the "books" array; an index past its end throws.
	 */
	static JsonObject book(int i) throws Exception {
		return books().get(i).getAsJsonObject();
	}

	/**
	 * A key that is absent makes get return null, and the call then throws a NullPointerException.
	 */
	static String s(JsonObject o, String key) {
		return o.get(key).getAsString();
	}

	/** Opens the detail as the lists do: bookId and locationNo extras. */
	private static BookDetailActivity detail(String bookId) throws Exception {
		Intent intent = new Intent();
		intent.putExtra("bookId", bookId);
		intent.putExtra("locationNo", "0");
		final BookDetailActivity a = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
		// The name view filling in marks the moment the detail reply has been applied, so the
		// tests read other fields only after this wait.
		AccountSteps.await(new Callable<Boolean>() {
			public Boolean call() {
				return text(a, R.id.bookdetail_name).length() > 0;
			}
		});
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheBookAndOpensReadingAndChapters() throws Exception {
		JsonObject b = book(1);
		BookDetailActivity a = detail(s(b, "id"));
		assertEquals(s(b, "name"), text(a, R.id.bookdetail_name));
		assertEquals("作者：" + s(b, "author"), text(a, R.id.bookdetail_author));
		// The state line depends only on the catalog's finished flag.
		assertEquals("状态：" + (b.get("finished").getAsBoolean() ? "完结" : "连载中"), text(a, R.id.bookdetail_state));

		a.findViewById(R.id.bookdetail_read).performClick();
		// getNextStartedActivity removes and returns the intent the click recorded; the reader
		// itself is never launched here.
		Intent read = shadowOf(a).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), read.getComponent().getClassName());
		BookItem item = (BookItem) read.getSerializableExtra("book");
		assertEquals(s(b, "id"), item.getBookid());
		// The total chapter count is the size of the static WodfanApplication.chapteridlist,
		// carried as a string; the catalogue button shows the same number.
		assertEquals(WodfanApplication.chapteridlist.size() + "", item.getTotalchapters());
		assertEquals("目录   共" + item.getTotalchapters() + "章", text(a, R.id.bookdetail_mulu));

		a.findViewById(R.id.bookdetail_mulu).performClick();
		Intent chapters = shadowOf(a).getNextStartedActivity();
		assertEquals(ChapterListActivity.class.getName(), chapters.getComponent().getClassName());
		assertEquals(s(b, "name"), ((BookItem) chapters.getSerializableExtra("book")).getBookname());
	}

	@Test
	public void addsTheBookToTheShelfOnce() throws Exception {
		JsonObject b = book(2);
		BookDetailActivity a = detail(s(b, "id"));
		// Precondition: the book must not be on the shelf yet, or the first click would not add
		// it.
		assertFalse(DBHelper.getInstance(a).isExist(s(b, "id")));
		a.findViewById(R.id.bookdetail_add).performClick();
		AccountSteps.awaitToast("已加入书架");
		boolean onShelf = false;
		// Every shelf book is scanned, and |= keeps the flag true once any name matches.
		for (BookItem i : BookManager.getInstance().loadAllBook().getBookList()) {
			onShelf |= s(b, "name").equals(i.getBookname());
		}
		assertTrue(onShelf);
		assertEquals("已在书架", text(a, R.id.bookdetail_add));

		a.findViewById(R.id.bookdetail_add).performClick();
		// The second click is refused straight away, so the latest toast is read with no waiting.
		assertEquals("该书已在书架中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void readsAndWritesComments() throws Exception {
		JsonObject b = book(3);
		final BookDetailActivity a = detail(s(b, "id"));
		a.findViewById(R.id.bookdetail_comment_write).performClick();
		// Writing a comment is started for a result, so the intent comes from the for-result
		// queue.
		Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
		final CommentActivity c = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
		AccountSteps.await(new Callable<Boolean>() {
			public Boolean call() {
				return text(c, R.id.commentcount).length() > 0;
			}
		});
		assertEquals(s(b, "name"), text(c, R.id.pinlun_title));
		// The count shown before posting is kept, so the wait below can detect the refresh after
		// the new comment.
		final String before = text(c, R.id.commentcount);

		// an empty (or blank) comment is refused before anything is sent
		((EditText) c.findViewById(R.id.pinglun_edittext)).setText("   ");
		c.findViewById(R.id.pinglun_button).performClick();
		assertEquals("请输入评论的内容！", ShadowToast.getTextOfLatestToast());

		((EditText) c.findViewById(R.id.pinglun_edittext)).setText("读来有味");
		c.findViewById(R.id.pinglun_button).performClick();
		AccountSteps.awaitToast("评论成功");
		// CommentActivity sets result code 100 after a successful post. Handing that result back
		// to the detail through receiveResult is what makes it reload its list.
		assertEquals(100, shadowOf(c).getResultCode());
		AccountSteps.await(new Callable<Boolean>() {
			public Boolean call() {
				return !text(c, R.id.commentcount).equals(before);
			}
		});

		// back on the detail, the new comment is listed first
		shadowOf(a).receiveResult(open, 100, shadowOf(c).getResultIntent());
		final ListView list = (ListView) a.findViewById(R.id.bookdetail_comment_list);
		AccountSteps.await(new Callable<Boolean>() {
			public Boolean call() {
				// getView with a null convertView inflates row 0 afresh from the adapter, so the
				// check sees the adapter's data, not a stale row.
				return list.getAdapter().getCount() > 0 && "读来有味".equals(((TextView) list.getAdapter()
						.getView(0, null, list).findViewById(R.id.comment_cotent)).getText().toString());
			}
		});
		assertFalse(a.findViewById(R.id.bookdetail_comment_none).isShown());
	}

	@Test
	public void opensTheAuthorsOtherBooks() throws Exception {
		// Finds the first pair of books that share an authorId; both loops stop once other is set.
		// If the catalog has no such pair, first stays null and detail(s(first, ...)) throws.
		JsonArray all = books();
		JsonObject first = null, other = null;
		for (int i = 0; i < all.size() && other == null; i++) {
			for (int j = i + 1; j < all.size() && other == null; j++) {
				if (s(all.get(i).getAsJsonObject(), "authorId").equals(s(all.get(j).getAsJsonObject(), "authorId"))) {
					first = all.get(i).getAsJsonObject();
					other = all.get(j).getAsJsonObject();
				}
			}
		}
		BookDetailActivity a = detail(s(first, "id"));
		a.findViewById(R.id.bookdetail_author).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(s(first, "authorId"), open.getStringExtra("authorId"));
		AuthorBookListActivity authors = Robolectric.buildActivity(AuthorBookListActivity.class, open).setup().get();
		final ListView list = (ListView) authors.findViewById(R.id.lv_mybuy);
		AccountSteps.await(new Callable<Boolean>() {
			public Boolean call() {
				// More than one row is awaited, because the author has at least the two books
				// found above.
				return list.getAdapter().getCount() > 1;
			}
		});
		assertEquals("作者列表", text(authors, R.id.title));

		int row = 0;
		// Walks the rows until the item's id is that of the other book.
		while (!s(other, "id").equals(((DataAuthorBook.AuthorBook) list.getAdapter().getItem(row)).getId())) {
			row++;
		}
		// The view is null and the id equals the position; the list's click handler uses them to
		// open that book's detail.
		list.performItemClick(null, row, row);
		Intent next = shadowOf(authors).getNextStartedActivity();
		assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(s(other, "id"), next.getStringExtra("bookId"));
		// The author list closes itself after opening the chosen book.
		assertTrue(authors.isFinishing());
	}
}

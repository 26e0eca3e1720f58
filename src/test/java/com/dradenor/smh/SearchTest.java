/*
 * Drives the search screen under Robolectric. Each test builds the activity with open(), which
 * stores it in the field s that the view helpers read. It then types or taps a keyword, presses
 * search_go and polls with AccountSteps.await until the result list, the failure layout or an
 * exact result count appears. The past-search record is checked both in shared preferences under
 * "dradenor"/"search_record" and in the screen's record list.
 */
package com.dradenor.smh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.activity.SearchBookActivity;
import com.dradenor.smh.adapter.ChildListAdapter;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Hot words, searching with pages, the search record and a result's detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * The activity open() last built; text(), results() and resultCount() all read it, so they
	 * only work after open(), and a second open() replaces it.
	 */
	private SearchBookActivity s;

	@Before
	public void setUp() throws Exception {
		AccountSteps.firstStart();
	}

	/** Opens the search screen and waits for its hot words. */
	private SearchBookActivity open() throws Exception {
		// The wait ends as soon as tv1 holds any non-empty text.
		s = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
		AccountSteps.await(new Callable<Boolean>() {
			public Boolean call() {
				return text(R.id.tv1).length() > 0;
			}
		});
		return s;
	}

	private String text(int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	private ListView results() {
		// Item clicks and adapters live on the plain ListView inside the pull-to-refresh view, not
		// on the wrapper itself.
		return ((com.handmark.pulltorefresh.library.PullToRefreshListView) s.findViewById(R.id.list_listview)).getRefreshableView();
	}

	private int resultCount() {
		ListView lv = results();
		// The inner list's adapter is a HeaderViewListAdapter because of the pull-to-refresh
		// header, so the book count comes from the wrapped ChildListAdapter, leaving the header
		// row out; a null adapter counts as 0 results.
		return lv.getAdapter() == null ? 0 : ((ChildListAdapter) ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).getCount();
	}

	private void awaitResults(final int n) throws Exception {
		AccountSteps.await(new Callable<Boolean>() {
			public Boolean call() {
				// Exact equality: a count that overshoots n never ends the wait.
				return resultCount() == n;
			}
		});
	}

	@Test
	public void hotWordTappedSearchesAndAResultOpensItsDetail() throws Exception {
		open();
		// The test expects the tap to fill search_et with the hot word, so the word is read back
		// from the edit field.
		s.findViewById(R.id.tv1).performClick();
		String word = text(R.id.search_et);
		assertTrue(word.length() > 0);
		AccountSteps.await(new Callable<Boolean>() {
			public Boolean call() {
				// Either outcome ends the wait, so the record check below holds whether or not the
				// word matched books.
				return results().isShown() || s.findViewById(R.id.failure_layout).isShown();
			}
		});
		// contains rather than equals, so the record may also hold other words.
		assertTrue(SharedPreferenceUtil.getString("dradenor", "search_record").contains(word));

		JsonObject b = DetailTest.book(0);
		((EditText) s.findViewById(R.id.search_et)).setText(DetailTest.s(b, "name"));
		s.findViewById(R.id.search_go).performClick();
		// The first stored book's name is expected to match exactly one book.
		awaitResults(1);
		assertFalse(s.findViewById(R.id.keyword_layout).isShown());
		results().performItemClick(null, 1, 1); // row 0 is the pull-to-refresh header
		Intent detail = shadowOf(s).getNextStartedActivity();
		assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(DetailTest.s(b, "id"), detail.getStringExtra("bookId"));
	}

	@Test
	public void typedKeywordIsSearchedPageByPage() throws Exception {
		open();
		((EditText) s.findViewById(R.id.search_et)).setText("的");
		s.findViewById(R.id.search_go).performClick();
		awaitResults(10); // a page holds 10 books; more than 10 have the word in their intro
		// A count above 10 shows that the second page was added to the first rather than replacing
		// it.
		s.loadingMore(); // what the list footer calls when scrolled to the end
		AccountSteps.await(new Callable<Boolean>() {
			public Boolean call() {
				return resultCount() > 10;
			}
		});
	}

	@Test
	public void emptyKeywordSearchesTheHintAndShowsBooksOfInterest() throws Exception {
		open();
		// search_go is pressed with search_et left empty.
		s.findViewById(R.id.search_go).performClick();
		AccountSteps.await(new Callable<Boolean>() {
			public Boolean call() {
				return s.findViewById(R.id.failure_layout).isShown();
			}
		});
		assertEquals("亲，找不到", text(R.id.prompt_info));
		assertEquals("您可能感兴趣的图书：", text(R.id.text));
		assertTrue(s.findViewById(R.id.hotbook_layout).isShown());
	}

	@Test
	public void searchRecordIsKeptShownAndCleared() throws Exception {
		// Clearing the record first makes the "no record yet" toast below independent of searches
		// made before this test.
		SharedPreferenceUtil.delete(RuntimeEnvironment.getApplication(), "dradenor", "search_record");
		open();
		s.findViewById(R.id.delete_btn).performClick();
		assertEquals("你还没有搜索记录...", ShadowToast.getTextOfLatestToast());

		final String word = DetailTest.s(DetailTest.book(1), "name");
		((EditText) s.findViewById(R.id.search_et)).setText(word);
		s.findViewById(R.id.search_go).performClick();
		awaitResults(1);
		// equals here: after the record was cleared, one search leaves that word as the whole
		// stored record.
		assertEquals(word, SharedPreferenceUtil.getString("dradenor", "search_record"));

		// The record list is filled when the screen is created, so a fresh activity is needed to
		// see it.
		open(); // a new visit shows the record
		ListView record = (ListView) s.findViewById(R.id.lv_record_word);
		assertEquals(1, record.getAdapter().getCount());
		// getView with a null convertView builds a new row, whose left_tv shows the word.
		assertEquals(word, ((TextView) record.getAdapter().getView(0, null, record).findViewById(R.id.left_tv)).getText().toString());

		s.findViewById(R.id.delete_btn).performClick();
		// Confirming in the dialog empties the stored record to "" and hides the record list with
		// GONE.
		ShadowDialog.getLatestDialog().findViewById(R.id.doclick).performClick();
		assertEquals("", SharedPreferenceUtil.getString("dradenor", "search_record"));
		assertEquals(View.GONE, record.getVisibility());
	}
}

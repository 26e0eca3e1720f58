package com.dradenor.smh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.activity.ActivityLimiteFree;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.activity.ChildListActivity;
import com.dradenor.smh.activity.ClassifySecondActivity;
import com.dradenor.smh.activity.IndexListActivity;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.activity.SubTopicActivity;
import com.dradenor.smh.activity.ThemeSecondActivity;
import com.dradenor.smh.activity.TopicMoreActivity;
import com.dradenor.smh.api.model.ComponentBook;
import com.dradenor.smh.view.behavior.FooterUIText;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Step 3: the bookstore, discovery and rankings tabs and the store lists they open. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	private MainFragmentList main;

	@Before
	public void setUp() throws Exception {
		AccountSteps.firstStart();
		main = Robolectric.buildActivity(MainFragmentList.class).setup().get();
	}

	@Test
	public void bookstoreShowsTheStoreAndATappedBookOpensItsDetail() throws Exception {
		final ListView free = (ListView) main.findViewById(R.id.shucheng_free_lv);
		waitFor(rows(free, 4));
		assertEquals("重回十七岁", ((TextView) free.getChildAt(0).findViewById(R.id.shujixiangqiang_book_title)).getText().toString());
		assertEquals("长街灯火", ((TextView) free.getChildAt(1).findViewById(R.id.list_book2_title)).getText().toString());
		assertTrue(AppRunner.texts(main).contains("江湖夜雨十年灯"));

		free.getChildAt(1).findViewById(R.id.list_book1_layout).performClick();
		Intent detail = started(BookDetailActivity.class);
		assertEquals("1003", detail.getStringExtra("bookId"));
		assertEquals("1100000", detail.getStringExtra("locationNo"));

		// the men's channel page, third of the bookstore's pages
		main.findViewById(R.id.textView3).performClick();
		final ListView men = (ListView) main.findViewById(R.id.listview_jpzs);
		waitFor(rows(men, 4));
		for (int i = 0; i < men.getAdapter().getCount(); i++) {
			assertEquals("man", ((ComponentBook) men.getAdapter().getItem(i)).getChannel());
		}
	}

	@Test
	public void discoveryShowsTopicsCategoriesAndRankingsAndOpensThem() throws Exception {
		main.findViewById(R.id.main_tab_found).performClick();
		waitFor(texts("江湖夜雨十年灯", "女生必读书单"));
		main.findViewById(R.id.theme_top_layout).performClick();
		assertEquals("t1", started(ThemeSecondActivity.class).getStringExtra("id"));

		main.findViewById(R.id.tv_classification).performClick();
		waitFor(texts("传统武侠/新派武侠"));
		main.findViewById(R.id.nansheng_item1).performClick();
		Intent category = started(ClassifySecondActivity.class);
		assertEquals("7", category.getStringExtra("secondid"));
		assertEquals("武侠", category.getCharSequenceExtra("title").toString());

		main.findViewById(R.id.tv_list).performClick();
		assertTrue(AppRunner.texts(main).contains("《九州列国志》、《星海拾荒者》、《青锋照雪》"));
		main.findViewById(R.id.nansheng_layout).performClick();
		Intent ranking = started(ChildListActivity.class);
		assertEquals("man", ranking.getStringExtra("channel"));
	}

	@Test
	public void aCategoryLoadsItsBooksAndAsksForTheNextPage() throws Exception {
		open(R.id.main_tab_found, R.id.tv_classification);
		waitFor(texts("管理/理财"));
		main.findViewById(R.id.chuban_item1).performClick();
		Activity category = AppRunner.start(started(ClassifySecondActivity.class));

		waitFor(texts(category, "小店经营之道"));
		// the list fits the screen, so the footer asks for page 2 at once; it is empty: last page
		waitFor(footerEnded(category));
		assertEquals(1, items(category, R.id.pull_refresh_list));
	}

	@Test
	public void aRankingPagesUntilTheServerHasNoMore() throws Exception {
		// the bookstore's 人气推荐 ranking holds all 16 books, ten to a page
		waitFor(texts("人气推荐"));
		main.findViewById(R.id.shucheng_popular_more).performClick();
		Activity index = AppRunner.start(started(IndexListActivity.class));
		waitFor(texts(index, "九州列国志"));
		assertEquals(10, items(index, R.id.fragment_subtopic_waterfall));
		// at the end of the list the reader taps 加载更多: page 2 brings the other six
		tapMore(index);
		waitFor(texts(index, "加载更多"));
		assertEquals(16, items(index, R.id.fragment_subtopic_waterfall));
		tapMore(index);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("没有更多了");
			}
		});
		assertEquals(16, items(index, R.id.fragment_subtopic_waterfall));

		open(R.id.main_tab_found, R.id.tv_list);
		waitFor(texts("男生必读榜"));
		main.findViewById(R.id.nansheng_layout).performClick();
		Activity ranking = AppRunner.start(started(ChildListActivity.class));
		waitFor(texts(ranking, "九州列国志", "古镇异闻录"));
		waitFor(footerEnded(ranking));
	}

	@Test
	public void theFreeListLoadsAPageAndEndsWhenTheNextIsEmpty() throws Exception {
		waitFor(texts("今日限免"));
		main.findViewById(R.id.shucheng_todayfree).performClick();
		Activity free = AppRunner.start(started(ActivityLimiteFree.class));
		final ListView list = (ListView) free.findViewById(R.id.listview_todayfree);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 7;
			}
		});
		// the reader scrolls to the foot of the list and stops: page 2 is asked for, and is empty
		list.setSelection(6);
		waitFor(texts(free, "正在加载..."));
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getFooterViewsCount() == 0;
			}
		});
		assertEquals(6, list.getAdapter().getCount());
	}

	@Test
	public void theTopicListLoadsAndATopicShowsItsBooks() throws Exception {
		waitFor(texts("专题"));
		main.findViewById(R.id.shucheng_topic_more).performClick();
		Activity topics = AppRunner.start(started(TopicMoreActivity.class));
		final ListView list = ((PullToRefreshListView) topics.findViewById(R.id.fragment_subtopic_waterfall)).getRefreshableView();
		waitFor(texts(topics, "刀光剑影之外，是少年的心事与江湖的人情。"));
		assertEquals(4, items(topics, R.id.fragment_subtopic_waterfall));

		// the first topic's row (the list's head may be scrolled out of sight)
		list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.component_topic_layout).performClick();
		Activity topic = AppRunner.start(started(SubTopicActivity.class));
		waitFor(texts(topic, "\"江湖夜雨十年灯\"", "青锋照雪", "玄门问道"));
	}

	// ------------------------------------------------------------------ helpers

	/** Taps a main tab, then a view on it once it is shown. */
	private void open(int tab, int view) throws Exception {
		main.findViewById(tab).performClick();
		final int id = view;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(id) != null;
			}
		});
		main.findViewById(view).performClick();
	}

	/** The rows of a pull-to-refresh list, without its head and foot. */
	private static int items(Activity a, int id) {
		ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static Intent started(Class<? extends Activity> cls) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private Callable<Boolean> texts(String... wanted) {
		return texts(main, wanted);
	}

	private static Callable<Boolean> texts(final Activity a, final String... wanted) {
		return new Callable<Boolean>() {
			public Boolean call() {
				for (String w : wanted) {
					if (!AppRunner.texts(a).contains(w)) {
						return false;
					}
				}
				return true;
			}
		};
	}

	private static Callable<Boolean> rows(final ListView list, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= n && list.getChildCount() >= n;
			}
		};
	}

	/** Taps the footer of the list on screen (its 加载更多). */
	private static void tapMore(Activity a) {
		((View) find(a.getWindow().getDecorView()).getParent()).performClick();
	}

	/** The list's footer shows no hint any more: the server sent an empty page. */
	private static Callable<Boolean> footerEnded(final Activity a) {
		return new Callable<Boolean>() {
			public Boolean call() {
				FooterUIText footer = find(a.getWindow().getDecorView());
				return footer != null && footer.getState() == FooterUIText.STATE_END;
			}
		};
	}

	private static FooterUIText find(View v) {
		if (v instanceof FooterUIText && v.isShown()) {
			return (FooterUIText) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				FooterUIText f = find(((ViewGroup) v).getChildAt(i));
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** Lets the app run (frames drawn, answers from the server taken in) until done holds. */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", done.call());
	}
}

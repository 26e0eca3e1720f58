/*
 * Robolectric tests of the store, discovery and rankings tabs of MainFragmentList and of the lists
 * they open, with expectations derived from books.json, which is read once into CATALOG. setUp
 * runs firstStart and builds the main screen before each test, and keeps its controller so the
 * screen can be recreated. A click only records an intent: started() idles the main looper, takes
 * the next started intent and checks its class, and AppRunner.start then launches it. Server
 * answers arrive asynchronously, so tests wait with waitFor, which advances the main looper and
 * polls a condition built by texts, rows, itemsAre or footerIs. The catalog helpers filter books
 * by field and derive the expected names, orders and counts.
 */
package com.dradenor.smh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.FooterUIText;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The bookstore, discovery and rankings tabs and the store lists they open, against the
 * stand-in server's catalog (books.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/**
	 * Loaded once per test class. Every expected name, order and count below comes from this
	 * object, so editing books.json changes what the tests expect.
	 */
	private static final JsonObject CATALOG = JsonParser.parseReader(
			new InputStreamReader(StoreTest.class.getResourceAsStream("/books.json"))).getAsJsonObject();

	/**
	 * Kept so that theRankingsColumnsListTheirOwnBooks can recreate the screen. main is reassigned
	 * after that.
	 */
	private ActivityController<MainFragmentList> screen;
	private MainFragmentList main;

	@After
	public void tearDown() {
		AppRunner.closeAll();
	}

	@Before
	public void setUp() throws Exception {
		// The first start runs before the main screen is built, so the screen's first requests go
		// to a ready server and account.
		AccountSteps.firstStart();
		screen = Robolectric.buildActivity(MainFragmentList.class).setup();
		main = screen.get();
	}

	@Test
	public void bookstoreShowsTheStoreAndATappedBookOpensItsDetail() throws Exception {
		final ListView free = (ListView) main.findViewById(R.id.shucheng_free_lv);
		// At least two rows are needed, because the second row is clicked further down.
		waitFor(rows(free, 2));
		for (int i = 0; i < free.getAdapter().getCount(); i++) {
			// Every row of the free list must be a book that the catalog marks free.
			assertTrue(names(books("free", "true")).contains(((ComponentBook) free.getAdapter().getItem(i)).getName()));
		}
		// 热卖推荐 lists the best sellers, as its 更多 does
		ListView hot = (ListView) main.findViewById(R.id.shucheng_hot_lv);
		waitFor(rows(hot, 1));
		for (int i = 0; i < hot.getAdapter().getCount(); i++) {
			// The hot list must follow the sales ranking position by position: row i holds the
			// book with the i-th highest sales.
			assertEquals(name(ranked("sales").get(i)), ((ComponentBook) hot.getAdapter().getItem(i)).getName());
		}
		assertTrue(AppRunner.texts(main).contains(name(first("topics"))));
		assertEquals("作者：江闻", ((TextView) main.findViewById(R.id.shucheng_author_lv).findViewById(R.id.shujixiangqiang_book_zhuozhe)).getText().toString());

		ComponentBook second = (ComponentBook) free.getAdapter().getItem(1);
		assertEquals(second.getName(), ((TextView) free.getChildAt(1).findViewById(R.id.list_book2_title)).getText().toString());
		// Tapping the row opens the detail screen with the book's id and location number as
		// extras.
		free.getChildAt(1).findViewById(R.id.list_book1_layout).performClick();
		Intent detail = started(BookDetailActivity.class);
		assertEquals(second.getBookId(), detail.getStringExtra("bookId"));
		assertEquals(second.getLocationNo(), detail.getStringExtra("locationNo"));

		// the men's channel, third of the bookstore's pages
		main.findViewById(R.id.textView3).performClick();
		final ListView men = (ListView) main.findViewById(R.id.listview_jpzs);
		waitFor(rows(men, 1));
		for (int i = 0; i < men.getAdapter().getCount(); i++) {
			// Every book on the men's channel page must carry the channel "man".
			assertEquals("man", ((ComponentBook) men.getAdapter().getItem(i)).getChannel());
		}
	}

	@Test
	public void discoveryShowsTopicsCategoriesAndRankingsAndOpensThem() throws Exception {
		main.findViewById(R.id.main_tab_found).performClick();
		waitFor(texts(name(first("topics"))));
		main.findViewById(R.id.theme_top_layout).performClick();
		// The top topic block opens the catalog's first topic, identified by its id.
		assertEquals(first("topics").get("id").getAsString(), started(ThemeSecondActivity.class).getStringExtra("id"));

		JsonObject wuxia = category("wuxia");
		main.findViewById(R.id.tv_classification).performClick();
		// The category row shows its sub-category names joined as subNames builds them.
		waitFor(texts(subNames(wuxia)));
		main.findViewById(R.id.nansheng_item1).performClick();
		Intent category = started(ClassifySecondActivity.class);
		assertEquals(wuxia.get("id").getAsString(), category.getStringExtra("secondid"));
		// The title travels as a CharSequence extra, so it is read with getCharSequenceExtra.
		assertEquals(name(wuxia), category.getCharSequenceExtra("title").toString());

		main.findViewById(R.id.tv_list).performClick();
		// A ranking's book name is shown opening with the 《 mark.
		assertTrue(((TextView) main.findViewById(R.id.nansheng_name)).getText().toString().startsWith("《"));
		main.findViewById(R.id.nansheng_layout).performClick();
		assertEquals("man", started(ChildListActivity.class).getStringExtra("channel"));
	}

	@Test
	public void aCategoryLoadsItsBooksAndAsksForTheNextPage() throws Exception {
		JsonObject jingguan = category("jingguan");
		open(R.id.main_tab_found, R.id.tv_classification);
		waitFor(texts(subNames(jingguan)));
		main.findViewById(R.id.chuban_item1).performClick();
		// Tapping the row records the intent, and AppRunner.start launches it so its list can be
		// read.
		Activity category = AppRunner.start(started(ClassifySecondActivity.class));

		List<JsonObject> inIt = booksOf(jingguan);
		waitFor(texts(category, name(inIt.get(0))));
		// the list fits the screen, so the footer asks for page 2 at once; it is empty: last page
		waitFor(footerIs(category, R.id.pull_refresh_list, FooterUIText.STATE_END));
		// The count must equal the books of all the category's sub-categories together, with
		// nothing added by the empty page 2.
		assertEquals(inIt.size(), items(category, R.id.pull_refresh_list));
	}

	@Test
	public void aRankingPagesUntilTheServerHasNoMore() throws Exception {
		// the bookstore's 人气推荐 ranking holds every book, ten to a page
		int all = CATALOG.getAsJsonArray("books").size();
		waitFor(texts("人气推荐"));
		main.findViewById(R.id.shucheng_popular_more).performClick();
		Activity index = AppRunner.start(started(IndexListActivity.class));
		// The first page holds exactly ten items.
		waitFor(itemsAre(index, R.id.fragment_subtopic_waterfall, 10));
		// at the end of the list the reader taps 加载更多: page 2 brings the rest
		footer(index, R.id.fragment_subtopic_waterfall).performClick();
		waitFor(itemsAre(index, R.id.fragment_subtopic_waterfall, all));
		// A third page has nothing, so the screen shows the 没有更多了 toast and the count stays at
		// all.
		footer(index, R.id.fragment_subtopic_waterfall).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("没有更多了");
			}
		});
		assertEquals(all, items(index, R.id.fragment_subtopic_waterfall));

		open(R.id.main_tab_found, R.id.tv_list);
		waitFor(texts("男生必读榜"));
		main.findViewById(R.id.nansheng_layout).performClick();
		final Activity ranking = AppRunner.start(started(ChildListActivity.class));
		// The number of books with channel "man". The men's ranking must list exactly these.
		int men = books("channel", "man").size();
		waitFor(itemsAre(ranking, R.id.listview, men));
		// all the men's books fit on page 1, so the page 加载更多 asks for is empty
		footer(ranking, R.id.listview).performClick();
		waitFor(footerIs(ranking, R.id.listview, FooterUIText.STATE_END));
		assertEquals(men, items(ranking, R.id.listview));
	}

	@Test
	public void theFreeListLoadsAPageAndEndsWhenTheNextIsEmpty() throws Exception {
		// The number of books that the catalog marks free.
		final int free = books("free", "true").size();
		waitFor(texts("今日限免"));
		main.findViewById(R.id.shucheng_todayfree).performClick();
		Activity limited = AppRunner.start(started(ActivityLimiteFree.class));
		final ListView list = (ListView) limited.findViewById(R.id.listview_todayfree);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter count includes the loading footer, so one page of free books gives
				// free + 1.
				return list.getAdapter() != null && list.getAdapter().getCount() == free + 1;
			}
		});
		// the reader scrolls to the foot of the list and stops: page 2 is asked for, and is empty
		list.setSelection(free);
		waitFor(texts(limited, "正在加载..."));
		// Robolectric does not scroll, so the listener is told directly that scrolling has
		// stopped. This triggers the request for page 2.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The empty page 2 removes the footer, which leaves exactly the free books in the
				// adapter.
				return list.getFooterViewsCount() == 0;
			}
		});
		assertEquals(free, list.getAdapter().getCount());
	}

	@Test
	public void theTopicListLoadsAndATopicShowsItsBooks() throws Exception {
		waitFor(texts("专题"));
		main.findViewById(R.id.shucheng_topic_more).performClick();
		Activity topics = AppRunner.start(started(TopicMoreActivity.class));
		// The topic list must show as many items as the catalog has topics.
		waitFor(itemsAre(topics, R.id.fragment_subtopic_waterfall, CATALOG.getAsJsonArray("topics").size()));

		ListView list = ((PullToRefreshListView) topics.findViewById(R.id.fragment_subtopic_waterfall)).getRefreshableView();
		View row = null;
		// Some children hold no topic layout, so the loop takes the first child that has one.
		for (int i = 0; row == null && i < list.getChildCount(); i++) {
			row = list.getChildAt(i).findViewById(R.id.component_topic_layout);
		}
		row.performClick();
		Activity topic = AppRunner.start(started(SubTopicActivity.class));
		JsonObject shown = null;
		for (JsonElement t : CATALOG.getAsJsonArray("topics")) {
			// The topic is looked up by the id the screen was opened with, whichever row was
			// tapped.
			if (t.getAsJsonObject().get("id").getAsString().equals(topic.getIntent().getStringExtra("id"))) {
				shown = t.getAsJsonObject();
			}
		}
		JsonArray ids = shown.getAsJsonArray("books");
		// The topic's name is shown in double quotes, together with the name of its first listed
		// book.
		waitFor(texts(topic, "\"" + name(shown) + "\"", name(books("id", ids.get(0).getAsString()).get(0))));
		assertEquals(ids.size(), items(topic, R.id.fragment_subtopic_waterfall));
	}

	@Test
	public void aSubCategoryPickedFromTheTitleMenuReloadsTheList() throws Exception {
		JsonObject jingguan = category("jingguan");
		JsonObject sub = jingguan.getAsJsonArray("subs").get(0).getAsJsonObject();
		open(R.id.main_tab_found, R.id.tv_classification);
		waitFor(texts(subNames(jingguan)));
		main.findViewById(R.id.chuban_item1).performClick();
		Activity category = AppRunner.start(started(ClassifySecondActivity.class));
		waitFor(itemsAre(category, R.id.pull_refresh_list, booksOf(jingguan).size()));

		// the menu lists 全部分类 and the sub-categories; the first sub-category is row 1
		category.findViewById(R.id.classifysecond_ll).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.btn_menu_lv);
		// Three rows: 全部分类 and the category's two sub-categories.
		assertEquals(3, menu.getAdapter().getCount());
		// Row 1 is the first sub-category. Picking it renames the title and reloads the list with
		// that sub-category's books.
		menu.performItemClick(null, 1, 1);
		assertEquals(name(sub), ((TextView) category.findViewById(R.id.classifysecond_tv)).getText().toString());
		waitFor(texts(category, name(books("cid", sub.get("cid").getAsString()).get(0))));

		// the second sub-category, 理财, has no books: the list empties
		category.findViewById(R.id.classifysecond_ll).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.btn_menu_lv)).performItemClick(null, 2, 2);
		waitFor(itemsAre(category, R.id.pull_refresh_list, 0));
	}

	@Test
	public void theFreeBooksPageListsEachChannelAndItsMoreShowsTheFreeOnes() throws Exception {
		waitFor(texts("限时免费"));
		main.findViewById(R.id.shucheng_free_more).performClick();
		// The free-books page is opened through the 更多 link of 限时免费 on the bookstore.
		final Activity freePage = AppRunner.start(started(com.dradenor.smh.activity.FreeBookActivity.class));
		final ListView men = (ListView) freePage.findViewById(R.id.listview_nanfree);
		waitFor(rows(men, 1));
		freePage.findViewById(R.id.btn_nan_morebook).performClick();
		Intent more = started(com.dradenor.smh.activity.FreeListActivity.class);
		// The men's 更多 link opens the free list with index type "free_man".
		assertEquals("free_man", more.getStringExtra("indexType"));

		Activity list = AppRunner.start(more);
		// free_btn switches the list to free books, which must equal the men's books that the
		// catalog marks free.
		list.findViewById(R.id.free_btn).performClick();
		int menFree = 0;
		for (JsonObject b : books("channel", "man")) {
			// Adds 1 for each men's book whose free flag is true.
			menFree += b.get("free").getAsBoolean() ? 1 : 0;
		}
		waitFor(itemsAre(list, R.id.sell_listview, menFree));
	}

	@Test
	public void returningToATabAndAChannelsMoreLinkShowTheRightPages() throws Exception {
		// Going to discovery and back checks that the store tab shows its content again.
		main.findViewById(R.id.main_tab_found).performClick();
		waitFor(texts(name(first("topics"))));
		main.findViewById(R.id.main_tab_store).performClick();
		waitFor(texts("限时免费"));

		// the men's page: its notice opens the notice's page, its categories' 更多 the category tab
		View page = channelPage(R.id.textView3, R.id.listview_jpzs);
		page.findViewById(R.id.paomadeng).performClick();
		Activity notice = AppRunner.start(started(com.dradenor.smh.activity.RecommendActivity.class));
		// The notice opens RecommendActivity, whose WebView loads an address ending in
		// recommend.html.
		assertTrue(shadowOf((android.webkit.WebView) notice.findViewById(R.id.recommend_webview)).getLastLoadedUrl().endsWith("recommend.html"));

		// the 出版 page's notice opens it too
		channelPage(R.id.textView2, R.id.listview_changxiaozhan).findViewById(R.id.paomadeng).performClick();
		// Only the started screen's class is checked. Calling started also consumes that intent.
		started(com.dradenor.smh.activity.RecommendActivity.class);
		// Returns to the men's tab, so that page, found earlier, is the one shown again.
		main.findViewById(R.id.textView3).performClick();

		page.findViewById(R.id.fenlei_morebook).performClick();
		waitFor(texts(subNames(category("wuxia"))));
		// The categories' 更多 moves to the discovery tab's classification view, whose marker line
		// is visible.
		assertEquals(View.VISIBLE, main.findViewById(R.id.line_classification).getVisibility());
	}

	/** Opens the channel tab and gives its scrolling page once the page's list has a row. */
	private View channelPage(int tab, int list) throws Exception {
		// The list must sit inside a view with id scrollview. The loop climbs the parents until it
		// reaches that view, which holds the channel's notice and links.
		main.findViewById(tab).performClick();
		View page = main.findViewById(list);
		waitFor(rows((ListView) page, 1));
		while (page.getId() != R.id.scrollview) {
			page = (View) page.getParent();
		}
		return page;
	}

	@Test
	public void theBookstoresNoticeOpensTheNewsList() throws Exception {
		// The bookstore's own page is found the same way, by climbing from its free list to the
		// enclosing scrollview.
		View page = main.findViewById(R.id.shucheng_free_lv);
		waitFor(rows((ListView) page, 1));
		while (page.getId() != R.id.scrollview) {
			page = (View) page.getParent();
		}
		page.findViewById(R.id.paomadeng).performClick();
		Activity news = AppRunner.start(started(com.dradenor.smh.activity.NewsListActivity.class));
		// The news list shows the title of the catalog's first news item.
		waitFor(texts(news, first("news").get("title").getAsString()));
	}

	@Test
	public void theRankingsColumnsListTheirOwnBooks() throws Exception {
		main.findViewById(R.id.main_tab_rank).performClick();
		// 畅销榜 opens first, the best seller at its head
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Column 0 is filled only when its first name is the best seller's.
				return !column(0).isEmpty() && column(0).get(0).equals(name(ranked("sales").get(0)));
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !column(1).isEmpty();
			}
		});
		// Saved here so that, after recreation, column 1 can be checked against its original first
		// book.
		final List<String> newest = column(1);
		((android.view.ViewGroup) main.findViewById(R.id.mRadioGroup_content)).getChildAt(4).performClick();
		final List<String> women = names(books("channel", "woman"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return column(4).size() == women.size() && column(4).containsAll(women);
			}
		});
		settle();
		// back on 畅销榜, whose page was built again, each book is listed once
		((android.view.ViewGroup) main.findViewById(R.id.mRadioGroup_content)).getChildAt(0).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !column(0).isEmpty();
			}
		});
		// Building a set of the names drops duplicates. Equal sizes mean no book appears twice.
		assertEquals(new java.util.HashSet<String>(column(0)).size(), column(0).size());
		assertEquals(name(ranked("sales").get(0)), column(0).get(0));

		// turned, the screen is built again and the second column still leads with its own book
		main = screen.recreate().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !column(1).isEmpty() && column(1).get(0).equals(newest.get(0));
			}
		});
	}

	/** Runs the rankings pager's scroll to its end, as the frames drawn on a device do. */
	private void settle() {
		// Twenty steps of 100 ms give the pager 2 seconds of looper time. computeScroll is called
		// at each step because no frames are drawn to advance its scroll.
		View pager = main.findViewById(R.id.mViewPager);
		for (int i = 0; i < 20; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			pager.computeScroll();
		}
	}

	/** The catalog's books, the highest of the field first. */
	private static List<JsonObject> ranked(final String field) {
		// Non-free and free books together. Books whose free flag is neither "false" nor "true"
		// are left out.
		List<JsonObject> all = books("free", "false");
		all.addAll(books("free", "true"));
		java.util.Collections.sort(all, new java.util.Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				// Descending order. For example, with sales 12 in a and 30 in b, compare returns
				// 18 > 0, so the book with 30 comes first.
				return b.get(field).getAsInt() - a.get(field).getAsInt();
			}
		});
		return all;
	}

	/** The names of the books in the rankings tab's column at the position. */
	private List<String> column(int position) {
		List<String> out = new ArrayList<String>();
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". If the
		// page has not been created or its view is gone, the column reads as empty.
		android.support.v4.app.Fragment f = main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + position);
		if (f == null || f.getView() == null) {
			return out;
		}
		ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.fragment_myspace_waterfall)).getRefreshableView();
		// Strips the pull-to-refresh header and footer so that only book items are counted.
		android.widget.ListAdapter books = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < books.getCount(); i++) {
			// Each item is a ComponentWrapper whose component is a ComponentXiangQingBook holding
			// the name.
			out.add(((com.dradenor.smh.api.model.ComponentXiangQingBook) ((com.dradenor.smh.api.model.ComponentWrapper) books.getItem(i)).getComponent()).getName());
		}
		return out;
	}

	// ------------------------------------------------------------------ the catalog

	private static JsonObject first(String list) {
		// The first entry of the named top-level array, e.g. the first topic or news item.
		return CATALOG.getAsJsonArray(list).get(0).getAsJsonObject();
	}

	private static String name(JsonObject o) {
		return o.get("name").getAsString();
	}

	private static List<JsonObject> books(String field, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement b : CATALOG.getAsJsonArray("books")) {
			// Values are compared as strings, so booleans and numbers are matched by their text,
			// as in "true" or "man".
			if (b.getAsJsonObject().get(field).getAsString().equals(value)) {
				out.add(b.getAsJsonObject());
			}
		}
		return out;
	}

	private static List<String> names(List<JsonObject> list) {
		List<String> out = new ArrayList<String>();
		for (JsonObject o : list) {
			out.add(name(o));
		}
		return out;
	}

	/**
	 * Returns null when no category has the key.
	 */
	private static JsonObject category(String key) {
		for (JsonElement c : CATALOG.getAsJsonArray("categories")) {
			if (c.getAsJsonObject().get("key").getAsString().equals(key)) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	/** The category row's line of sub-category names, e.g. 管理/理财. */
	private static String subNames(JsonObject category) {
		StringBuilder sb = new StringBuilder();
		for (JsonElement s : category.getAsJsonArray("subs")) {
			// A "/" is placed only between names, never at either end.
			sb.append(sb.length() > 0 ? "/" : "").append(name(s.getAsJsonObject()));
		}
		return sb.toString();
	}

	private static List<JsonObject> booksOf(JsonObject category) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		JsonArray subs = category.getAsJsonArray("subs");
		for (JsonElement s : subs) {
			// The books of each sub-category in turn, in the order the subs are listed.
			out.addAll(books("cid", s.getAsJsonObject().get("cid").getAsString()));
		}
		return out;
	}

	// ------------------------------------------------------------------ the screens

	/** Taps a main tab, then a view on it once it is shown. */
	private void open(int tab, final int view) throws Exception {
		// The tab's content may not exist yet, so the method waits until the target view can be
		// found before clicking it.
		main.findViewById(tab).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(view) != null;
			}
		});
		main.findViewById(view).performClick();
	}

	private static Intent started(Class<? extends Activity> cls) {
		// Idling first runs any pending posted work that starts the screen. Each call consumes one
		// recorded intent.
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
				// Both the adapter count and the laid-out children must reach n, because callers
				// go on to read getChildAt rows.
				return list.getAdapter() != null && list.getAdapter().getCount() >= n && list.getChildCount() >= n;
			}
		};
	}

	/** The rows of a pull-to-refresh list, without its head and foot. */
	private static int items(Activity a, int id) {
		ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		// Counts only the wrapped adapter's rows, leaving out header and footer views.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static Callable<Boolean> itemsAre(final Activity a, final int id, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return items(a, id) == n;
			}
		};
	}

	/** The 加载更多 footer under a pull-to-refresh list. */
	private static WodfanFooter footer(Activity a, int id) {
		ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// Starts after the headers and the items, so it looks only at footer positions. For those,
		// HeaderViewListAdapter returns the added view itself, so a click on it acts on the real
		// footer. Returns null if no WodfanFooter is found.
		for (int i = adapter.getHeadersCount() + adapter.getWrappedAdapter().getCount(); i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, list);
			if (v instanceof WodfanFooter) {
				return (WodfanFooter) v;
			}
		}
		return null;
	}

	/** The footer is in the given state (FooterUIText.STATE_END: the server sent an empty page). */
	private static Callable<Boolean> footerIs(final Activity a, final int id, final int state) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The footer's first child is the FooterUIText that holds the load state.
				return ((FooterUIText) footer(a, id).getChildAt(0)).getState() == state;
			}
		};
	}

	/** Lets the app run (frames drawn, answers from the server taken in) until done holds. */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Gives up after 8 seconds of real time. Each round advances the main looper by 50 ms,
		// then sleeps 20 ms so that background answers can arrive.
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		// Checks once more after the deadline, so a condition met at the very end still passes.
		assertTrue("timed out", done.call());
	}
}

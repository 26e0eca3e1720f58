/*
 * Robolectric tests that drive the app's screens one at a time against the local server, building
 * each activity from an intent and reading its views. When a screen starts another, the test reads
 * the intent Robolectric recorded and feeds it to a fresh activity, so a flow across screens
 * becomes a chain of start calls. Server replies arrive later, so checks go through await, which
 * polls a condition and idles the main looper until it holds or five seconds pass. Some tests
 * first set the user directly with login, or post comments through the API, before opening the
 * screens that show them.
 */
package com.brivito.wardrobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivito.wardrobe.activity.AllStarActivity;
import com.brivito.wardrobe.activity.AuthorizationActivity;
import com.brivito.wardrobe.activity.ClassifyActivity;
import com.brivito.wardrobe.activity.CommentActivity;
import com.brivito.wardrobe.activity.CommentListActivity;
import com.brivito.wardrobe.activity.HiZoneActivity;
import com.brivito.wardrobe.activity.HotMoreActivity;
import com.brivito.wardrobe.activity.ItemDetailActivity;
import com.brivito.wardrobe.activity.MessageListActivity;
import com.brivito.wardrobe.activity.MoreAppActivity;
import com.brivito.wardrobe.activity.PostActivity;
import com.brivito.wardrobe.activity.SearchActivity;
import com.brivito.wardrobe.activity.SearchItemResultActivity;
import com.brivito.wardrobe.activity.SettingActivity;
import com.brivito.wardrobe.activity.StatementActivity;
import com.brivito.wardrobe.activity.SubjectDetailActivity;
import com.brivito.wardrobe.activity.UmFeedBackActivity;
import com.brivito.wardrobe.activity.WebViewActivity;
import com.brivito.wardrobe.service.MessageService;
import com.brivito.wardrobe.util.DatabaseUtil;
import com.dradenor.smh.AppRunner;
import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.activity.SplashActivity;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.WodfanApiClient;
import com.dradenor.smh.api.handler.DoCommentHandler;
import com.dradenor.smh.api.model.ActionSpace;
import com.dradenor.smh.api.model.ActionWebView;
import com.dradenor.smh.api.model.WodfanUser;
import com.dradenor.smh.util.JsonUtil;
import com.dradenor.smh.view.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** The com.brivito.wardrobe screens, each from where it starts, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class WardrobeTest {

	@Before
	public void setUp() {
		// Points the app's requests at the local server before each test, so the rows, counts and
		// texts asserted below come from it.
		AppRunner.useLocalServer();
	}

	@Test
	public void starsAreListedUnderTheirDividers() throws Exception {
		AllStarActivity stars = start(AllStarActivity.class, new Intent());
		ListView list = (ListView) stars.findViewById(R.id.all_start_listView);
		// The star list fills in only after its request returns; awaitRows waits for exactly 12
		// data rows, with headers and footers left out of the count.
		awaitRows(list, 12);
		// Builds row 0's view through the adapter, so the check does not depend on which rows are
		// laid out; the first star starts a group, so its divider must be visible.
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.view_star_list_divider);
		assertEquals(View.VISIBLE, first.getVisibility());
	}

	@Test
	public void searchShowsHotGroupsAndFindsBooks() throws Exception {
		// Opens search the way a person would, through the main menu entry labelled 找一找;
		// fromMainMenu also asserts that this entry leads to SearchActivity.
		SearchActivity search = fromMainMenu("找一找", SearchActivity.class);
		ListView hot = (ListView) search.findViewById(R.id.search_list);
		awaitRows(hot, 2);

		search.findViewById(R.id.searchbutton).performClick();
		((EditText) search.findViewById(R.id.search_autoCompleteTextView)).setText("   ");
		// Calls the screen's intentData directly: a query of only spaces counts as empty and
		// raises this toast.
		search.intentData();
		assertEquals("关键词不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.search_autoCompleteTextView)).setText("青锋");
		search.findViewById(R.id.searchbutton).performClick();
		// Robolectric records the started intent instead of launching it; the query travels as an
		// extra, and start builds the result screen from that same intent.
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals("青锋", results.getStringExtra(SearchActivity.PARAMS_SERACH_QUERY));
		SearchItemResultActivity found = start(SearchItemResultActivity.class, results);
		// The result view is a pull-to-refresh wrapper, and its inner ListView holds the rows and
		// the header and footer views.
		ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) found
				.findViewById(R.id.activity_searchresul_waterfall)).getRefreshableView();
		awaitRows(rows, 1);

		// a result opens the item's detail
		BaseAdapter cells = (BaseAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		((ViewGroup) cells.getView(0, null, rows)).getChildAt(0).performClick();
		// Only the class of the started intent is checked; the detail screen itself is not built
		// here.
		assertEquals(ItemDetailActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent()
				.getClassName());
	}

	@Test
	public void hotMoreShowsAllOfAGroup() throws Exception {
		// Starts search directly instead of through the menu, because only the hot list matters
		// here.
		SearchActivity search = start(SearchActivity.class, new Intent());
		ListView hot = (ListView) search.findViewById(R.id.search_list);
		awaitRows(hot, 2);
		// Clicks the more link in the first hot group's row, which starts HotMoreActivity for that
		// group.
		hot.getAdapter().getView(0, null, hot).findViewById(R.id.view_search_hot_more).performClick();
		HotMoreActivity more = start(HotMoreActivity.class, shadowOf(search).getNextStartedActivity());
		assertEquals("大家都在搜", ((TextView) more.findViewById(R.id.title_textshow)).getText().toString());
		// The grid must list all 14 entries of the group.
		assertEquals(14, ((AdapterView<?>) more.findViewById(R.id.more_gridView)).getAdapter().getCount());
	}

	@Test
	public void postWithPictureShowsInTheSpace() throws Exception {
		// the app's start asks for the config that holds the categories a post is filed under
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Waits until the splash screen has logged in a device user and loaded the configuration's
		// subject categories, which the classify screen lists.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return WodfanApplication.getInstance().isLoggedIn()
						&& WodfanApplication.getInstance().getConfiguration().getConfig().getSubjectCategories() != null;
			}
		});
		// Replaces the device user with user 9101, so the space opened at the end is this poster's
		// own.
		login("9101");
		final PostActivity post = fromMainMenu("上传图片", PostActivity.class);
		// Waits for the upload token, then answers the picture chooser with a generated PNG.
		choosePicture(post);
		post.findViewById(R.id.activity_toupload_classify).performClick();
		// The classify screen is started for a result; the same intent is kept so the result can
		// be handed back to the post screen.
		Intent choose = shadowOf(post).getNextStartedActivityForResult().intent;
		ClassifyActivity classify = start(ClassifyActivity.class, choose);
		// texts collects the screen's visible texts; the four categories come from the
		// configuration loaded at splash.
		assertTrue(AppRunner.texts(classify).containsAll(Arrays.asList("读后感", "书摘", "书房", "手账")));
		((AdapterView<?>) classify.findViewById(R.id.activity_classify_grigview)).performItemClick(null, 1, 1);
		// Returns the classify screen's result code and intent to the post screen, as the system
		// would, after position 1 was picked.
		shadowOf(post).receiveResult(choose, shadowOf(classify).getResultCode(), shadowOf(classify).getResultIntent());
		((EditText) post.findViewById(R.id.activity_post_content)).setText("今天的书");
		((TitleBar) post.findViewById(R.id.activity_toupload_titlebar)).getChildAt(3).performClick();
		// The upload progress shows in this text view; the wait ends when its text starts with the
		// success prefix.
		final TextView hint = (TextView) post.findViewById(R.id.textView);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return hint.getText().toString().startsWith("上传成功");
			}
		});

		// Opens the space of user 9101 under the display name that login set for that id.
		final HiZoneActivity space = start(HiZoneActivity.class, new Intent().putExtra(HiZoneActivity.PARAMS_HIZONE,
				new ActionSpace("9101", "", "书友9101")));
		final ViewGroup table = (ViewGroup) space.findViewById(R.id.fragment_hizone_table);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The fourth tab cell shows its label and the post count on two lines, so one
				// uploaded post gives "帖子\n1".
				return "帖子\n1".equals(((TextView) table.getChildAt(3)).getText().toString());
			}
		});
		// another tab's list carries no post count: the count shown stays
		table.getChildAt(1).performClick();
		// Waits until the other tab has stopped loading before checking the count again.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !AppRunner.texts(space).contains("加载中...");
			}
		});
		assertEquals("帖子\n1", ((TextView) table.getChildAt(3)).getText().toString());
	}

	@Test
	public void aLinkIsRefusedToAUserWithoutPermission() throws Exception {
		// Logs in as 9103, the user that the local server answers without link permission.
		login("9103");
		final PostActivity post = start(PostActivity.class, new Intent());
		choosePicture(post);
		((EditText) post.findViewById(R.id.activity_post_content)).setText("http://shop.example/look");
		((TitleBar) post.findViewById(R.id.activity_toupload_titlebar)).getChildAt(3).performClick();
		// The expected refusal text is read from the app's string resources, so it matches
		// whatever the resource holds.
		final String refused = post.getString(R.string.toast_comment_permission);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return refused.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void subjectDetailShowsCommentsAndLikesAndListsAll() throws Exception {
		login("9102");
		// The first comment goes straight through the API, so only the second one passes through
		// the comment screen.
		comment("subject", "p9102", "第一条");
		final CommentActivity write = start(CommentActivity.class,
				new Intent().putExtra("type", "subject").putExtra("id", "p9102"));
		((EditText) write.findViewById(R.id.fragment_comment_content)).setText("第二条");
		// The comment screen finishes itself once submitting succeeds, so a finishing screen means
		// the second comment is stored.
		write.findViewById(R.id.fragment_comment_submit).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return write.isFinishing();
			}
		});
		// Opens the post with a collection count of 4 and waits until the newest comment shows.
		SubjectDetailActivity detail = subjectDetail("p9102", "9102", "4", "第二条");

		// Liking records the post as collected in the local database and raises the shown count
		// from 4 to 5.
		detail.findViewById(R.id.activity_post_newlike).performClick();
		assertTrue(DatabaseUtil.getInstance().isCollected("subject", "p9102"));
		assertEquals("5", ((TextView) detail.findViewById(R.id.view_post_liketext)).getText().toString());

		// allComments taps the last row of the detail's comment block and builds the list screen
		// that it starts.
		CommentListActivity list = allComments(detail);
		ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.commentlist))
				.getRefreshableView();
		final CommentListActivity shown = list;
		// The list starts newest first, so 第二条 must sit above 第一条.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRunner.texts(shown).indexOf("第二条") >= 0
						&& AppRunner.texts(shown).indexOf("第二条") < AppRunner.texts(shown).indexOf("第一条");
			}
		});
		((TitleBar) list.findViewById(R.id.activity_allcomment_titlebar)).getTableView().getChildAt(1).performClick();
		// The second title tab reverses the order, so the older comment now comes first.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRunner.texts(shown).indexOf("第一条") < AppRunner.texts(shown).indexOf("第二条");
			}
		});
		// Both comments are still listed after the reorder; the header and footer views of the
		// pull-to-refresh list are subtracted.
		assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
	}

	/** A person long-presses the last comment in the all-comments list and confirms: that comment is gone. */
	@Test
	public void longPressingTheLastCommentDeletesThatComment() throws Exception {
		login("9104");
		comment("subject", "p9104", "先说的");
		comment("subject", "p9104", "后说的");
		SubjectDetailActivity detail = subjectDetail("p9104", "9104", "0", "后说的");
		final CommentListActivity list = allComments(detail);
		ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.commentlist))
				.getRefreshableView();
		int last = rows.getHeaderViewsCount() + 1; // newest first: "先说的" is the second row
		// Calls the long-press listener directly with a position that already includes the header
		// rows; no row view is needed for it.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, last, last);
		// Confirms the delete dialog that the long press opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Only the long-pressed comment may go; the newer one must remain.
				return !AppRunner.texts(list).contains("先说的") && AppRunner.texts(list).contains("后说的");
			}
		});
	}

	@Test
	public void itemDetailShowsTheItemsPictures() throws Exception {
		// JsonUtil.getAction turns the JSON into the action object that the detail screen takes as
		// its extra.
		ItemDetailActivity item = start(ItemDetailActivity.class, new Intent().putExtra(ItemDetailActivity.PARAMS_INSTANCE,
				JsonUtil.getAction("{\"actionType\":\"itemDetail\",\"id\":\"1001\",\"channel\":\"smh\",\"source_id\":\"1001\","
						+ "\"description\":\"青锋照雪\",\"link\":\"http://127.0.0.1/\"}")));
		final ListView list = (ListView) item.findViewById(R.id.activity_ietemdetail_listview);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2; // the head and the cover
			}
		});
		// With only the head and the cover in the list, the no-more text must stay hidden.
		assertEquals(View.GONE, item.findViewById(R.id.activity_itemdetail_nomoretext).getVisibility());
	}

	@Test
	public void messageListShowsTheUsersMessages() throws Exception {
		// The splash screen logs in a device user, and the wait below blocks until that login is
		// done.
		Robolectric.buildActivity(SplashActivity.class).setup();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return WodfanApplication.getInstance().isLoggedIn();
			}
		});
		// Robolectric does not create services for bindService, so the service is built here and
		// its binder is registered for the bind the message screen makes.
		MessageService service = Robolectric.buildService(MessageService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
				RuntimeEnvironment.getApplication(), MessageService.class), service.onBind(null));
		MessageListActivity messages = fromMainMenu("互动消息", MessageListActivity.class);
		((TitleBar) messages.findViewById(R.id.activity_messagelist_titlebar)).getMessageTableView().getChildAt(2)
				.performClick();
		// After the third message tab is tapped, its list must fill with one message.
		awaitRows(((com.handmark.pulltorefresh.library.PullToRefreshListView) messages
				.findViewById(R.id.activity_messagelist_pulltorefreshlistview)).getRefreshableView(), 1);
	}

	@Test
	public void moreAppsAreListed() throws Exception {
		MoreAppActivity apps = start(MoreAppActivity.class, new Intent());
		// The local server offers one app, so the list must show a single row.
		awaitRows((ListView) apps.findViewById(R.id.activity_appdetail_listview), 1);
	}

	@Test
	public void settingsOpenFeedbackQuestionsAndLogin() throws Exception {
		// Clears the user first; with no one logged in, the logout row is expected to open the
		// authorization screen.
		WodfanApplication.getInstance().exitUser();
		SettingActivity settings = fromMainMenu("设置", SettingActivity.class);
		settings.findViewById(R.id.set_fankui_layout).performClick();
		assertEquals(UmFeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent()
				.getClassName());
		settings.findViewById(R.id.set_question_layout).performClick();
		// The questions row must carry the QUESTION type as an extra; the default 0 makes a
		// missing extra fail the check.
		assertEquals(StatementActivity.QUESTION, shadowOf(settings).getNextStartedActivity().getIntExtra(
				StatementActivity.STATEMENTTYPE, 0));
		settings.findViewById(R.id.set_logout_layout).performClick();
		assertEquals(AuthorizationActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent()
				.getClassName());
	}

	@Test
	public void statementShowsTheChosenPage() throws Exception {
		StatementActivity statement = start(StatementActivity.class, new Intent().putExtra(StatementActivity.STATEMENTTYPE,
				StatementActivity.QUESTION));
		assertTrue(AppRunner.texts(statement).contains("常见问题"));
		// Robolectric's WebView shadow records the last loaded URL without fetching the page.
		assertEquals("http://app-site.example/qa/qa_android_3.0.html", shadowOf((WebView) statement
				.findViewById(R.id.statement_webView)).getLastLoadedUrl());
	}

	@Test
	public void feedbackIsKeptInTheConversation() throws Exception {
		UmFeedBackActivity feedback = start(UmFeedBackActivity.class, new Intent());
		((EditText) feedback.findViewById(R.id.view_commentbar_content)).setText("希望能加夜间模式");
		feedback.findViewById(R.id.view_commentbar_image_publish).performClick();
		// Idles the main looper so the sent message is posted to the conversation before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppRunner.texts(feedback).contains("希望能加夜间模式"));
		// A second feedback screen must show the same text, so the conversation outlives the first
		// activity.
		UmFeedBackActivity again = start(UmFeedBackActivity.class, new Intent());
		assertTrue(AppRunner.texts(again).contains("希望能加夜间模式"));
	}

	@Test
	public void webViewOpensThePageAndLoginPagesOpenFromAuthorization() throws Exception {
		AuthorizationActivity auth = start(AuthorizationActivity.class, new Intent());
		auth.findViewById(R.id.activity_authorization_qq).performClick();
		// Tapping QQ starts the web view for a result, and that intent is reused to build it.
		Intent page = shadowOf(auth).getNextStartedActivityForResult().intent;
		WebViewActivity web = start(WebViewActivity.class, page);
		ActionWebView action = (ActionWebView) page.getSerializableExtra(WebViewActivity.PARAMS_INSTANCE);
		assertEquals(action.getWebUrl(), shadowOf((WebView) web.findViewById(R.id.activity_webview_webview))
				.getLastLoadedUrl());
		assertTrue(action.getWebUrl().endsWith("/connect/qq"));
		assertTrue(AppRunner.texts(web).contains("QQ登录登录"));
	}

	/** A person turns the device on the QQ login page: it comes back with its title and page. */
	@Test
	public void webViewKeepsItsPageWhenRecreated() throws Exception {
		AuthorizationActivity auth = start(AuthorizationActivity.class, new Intent());
		auth.findViewById(R.id.activity_authorization_qq).performClick();
		Intent page = shadowOf(auth).getNextStartedActivityForResult().intent;
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
				page.setClass(RuntimeEnvironment.getApplication(), WebViewActivity.class)).setup().recreate().get();
		ActionWebView action = (ActionWebView) page.getSerializableExtra(WebViewActivity.PARAMS_INSTANCE);
		assertEquals(action.getWebUrl(), shadowOf((WebView) web.findViewById(R.id.activity_webview_webview))
				.getLastLoadedUrl());
		assertTrue(AppRunner.texts(web).contains("QQ登录登录"));
	}

	/** A person leaves a plain web page for another app and comes back: the page is still open. */
	@Test
	public void webViewStaysOpenWhenReturnedTo() throws Exception {
		// Builds an action for a plain page on the app's own server that has nothing to do with
		// login.
		ActionWebView action = new ActionWebView(WodfanApiClient.url + "/recommend.html", "网页", "push", false, null);
		ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
						.putExtra(WebViewActivity.PARAMS_INSTANCE, action)).setup();
		// Walks through leaving for another app and coming back; the activity must not finish
		// itself along the way.
		web.pause().stop().restart().start().resume();
		assertFalse(web.get().isFinishing());
	}

	// ------------------------------------------------------------------ helpers

	private static void login(String id) {
		// Sets the user on the application directly, with no server call; the name is 书友 followed
		// by the id, which the space test relies on.
		WodfanUser user = new WodfanUser();
		user.setUserId(id);
		user.setUsername("书友" + id);
		WodfanApplication.getInstance().setUser(user);
	}

	private static void comment(String type, String id, String text) throws Exception {
		// The callback sets the flag from an anonymous class, so it is held in a one-element array
		// that the class can change.
		final boolean[] done = new boolean[1];
		DoCommentHandler handler = new DoCommentHandler();
		handler.setListener(new DoCommentHandler.OnDoCommentRequestListener() {
			public void onDoCommentRequestFinish(DoCommentHandler h) {
				done[0] = true;
			}

			// Errors are ignored: a failed request leaves the flag false, and await then fails
			// after five seconds.
			public void onDoCommentRequestError(DoCommentHandler h) {
			}
		});
		ApiUtil.getInstance().doComment(type, text, id, "", handler);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return done[0];
			}
		});
	}

	/** Waits for the post's upload token, then picks a picture as the picture chooser would answer. */
	/** Opens a post's detail page and waits for one of its comments. */
	private static SubjectDetailActivity subjectDetail(String id, String userId, String collectionCount,
			final String comment) throws Exception {
		// The action JSON carries the post id, its owner and the collection count that the like
		// button raises.
		SubjectDetailActivity detail = start(SubjectDetailActivity.class, new Intent().putExtra(
				SubjectDetailActivity.PARAMS_STARINSTANCE, JsonUtil.getAction("{\"actionType\":\"subjectDetail\",\"id\":"
						+ "\"" + id + "\",\"userId\":\"" + userId + "\",\"userName\":\"书友\",\"collectionCount\":\""
						+ collectionCount + "\"}")));
		final ViewGroup comments = (ViewGroup) detail.findViewById(R.id.activity_posts_layout_comment);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Reads the texts of the detail activity, reached through the context of the
				// comment block.
				return AppRunner.texts((Activity) comments.getContext()).contains(comment);
			}
		});
		return detail;
	}

	/** Taps the detail page's last comment row, which opens the list of all comments. */
	private static CommentListActivity allComments(SubjectDetailActivity detail) {
		// The comment block's first child holds the comment rows; its last child opens the full
		// list.
		ViewGroup view = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.activity_posts_layout_comment)).getChildAt(0);
		view.getChildAt(view.getChildCount() - 1).performClick();
		return start(CommentListActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
	}

	private static void choosePicture(final PostActivity post) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The screen fetches the token after it opens, and the picture is chosen only once
				// the token is there.
				return !post.UP_TOKEN.isEmpty();
			}
		});
		// The camera icon starts the picture chooser for a result.
		post.findViewById(R.id.camera_imageView).performClick();
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "look.png");
		FileOutputStream out = new FileOutputStream(picture);
		// Writes a 40 by 30 PNG into the app cache; PNG is lossless, so the quality value has no
		// effect.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Answers the chooser with RESULT_OK and gives the file both as a URI and as a path.
		shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("photo_uri", Uri.fromFile(picture)).putExtra("photo_path", picture.getPath()));
	}

	/** Opens the main screen's "我的" menu, taps the entry with that label and starts the screen it opens. */
	private static <T extends Activity> T fromMainMenu(String label, Class<T> cls) {
		// Builds a fresh main screen on every call, so earlier tests' screens play no part.
		MainFragmentList main = Robolectric.buildActivity(MainFragmentList.class).setup().get();
		main.findViewById(R.id.main_tab_mine).performClick();
		ViewGroup items = (ViewGroup) main.findViewById(R.id.main_menu_items);
		for (int i = 0; i < items.getChildCount(); i++) {
			// Clicks every entry with a matching label; the next started intent must then name
			// cls.
			if (label.equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
			}
		}
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), opened.getComponent().getClassName());
		return start(cls, opened);
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setClass keeps the intent's extras and names the activity; setup takes it through
		// create, start and resume.
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	private static void awaitRows(final ListView list, final int rows) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				// A missing adapter counts as not ready, and header and footer views are left out
				// of the row count.
				return list.getAdapter() != null
						&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows;
			}
		});
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		// The deadline is five seconds; a condition that is already true returns at once, without
		// any idling.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			// Idling runs the callbacks posted to the main looper, such as server replies, before
			// the condition is checked again.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

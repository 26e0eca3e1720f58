package com.dradenor.smh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.UnreadMessageHandler;
import com.dradenor.smh.api.model.MessageCount;
import com.dradenor.smh.fragment.FoundFragment;
import com.dradenor.smh.fragment.HomeFragment;
import com.dradenor.smh.fragment.PaiHangBangFragment;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;

/**
 * The main screen: the bookstore, discovery and rankings tabs, search, the way to the shelf, and
 * the "我的" menu of the account, reading, message and settings screens and of the wardrobe's
 * search, picture post, messages, settings and star pager. It opens on the
 * bookstore, and again on it when a caller sets the "main" flag or passes "home". A
 * notification's start-up action is run once the screen is up.
 */
public class MainFragmentList extends ActivityBase implements View.OnClickListener {

	/** True while the main screen is open; BookShelfActivity's exit only kills the process when false. */
	public static boolean isOpeningApplication = false;

	/** The "我的" menu: each entry's label and the screen it opens. */
	private static final String[] MENU_LABELS = { "我的账户", "我的购买", "阅读历史", "我的阅读", "消息中心", "账号安全",
			"切换账号", "绑定账号", "阅读设置", "应用设置", "意见反馈", "检查更新", "找一找", "上传图片", "互动消息", "设置" };
	/**
	 * Must line up with MENU_LABELS entry by entry and be at least as long, because the loop in
	 * onCreate walks the labels. showMessageDot finds the 消息中心 row by its MessageCenterActivity
	 * tag, so that class has to stay in this list.
	 */
	private static final Class<?>[] MENU_SCREENS = { MyAccountActivity.class, MyBuyActivity.class,
			ReadHistoryActivity.class, MyReadingActivity.class, MessageCenterActivity.class, AccountSafeActivity.class,
			AccountChangeActivity.class, BinglingAccountActivity.class, SettingActivity.class, ApplicationEditActivity.class,
			FeedBackActivity.class, VersionUpdateAtivity.class, com.brivito.wardrobe.activity.SearchActivity.class,
			com.brivito.wardrobe.activity.PostActivity.class, com.brivito.wardrobe.activity.MessageListActivity.class,
			com.brivito.wardrobe.activity.SettingActivity.class };

	private TextView[] tabs;
	private final Fragment[] pages = new Fragment[3];
	private View menu;
	/**
	 * -1 matches no tab, so the first showTab(0, null) is never skipped.
	 */
	private int current = -1;
	/** The server's unread message count, kept in WodfanApplication.messagecount. */
	private final UnreadMessageHandler unreadHandler = new UnreadMessageHandler();

	/**
	 * Opens the discovery tab at the page its tag names: "found" the theme pavilion, "found2" the
	 * categories, any other the lists. The bookstore's "more" links and the discovery tab use it.
	 */
	public final View.OnClickListener tablistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showTab(1, String.valueOf(v.getTag()));
		}
	};

	public static void setOpeningApplication(boolean opening) {
		isOpeningApplication = opening;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_fragment_list);
		// Set before anything else can close the screen. onDestroy clears it.
		setOpeningApplication(true);
		tabs = new TextView[] { (TextView) findViewById(R.id.main_tab_store),
				(TextView) findViewById(R.id.main_tab_found), (TextView) findViewById(R.id.main_tab_rank) };
		tabs[0].setOnClickListener(this);
		tabs[1].setTag("found");
		tabs[1].setOnClickListener(tablistener);
		tabs[2].setOnClickListener(this);
		findViewById(R.id.main_tab_shelf).setOnClickListener(this);
		findViewById(R.id.main_tab_mine).setOnClickListener(this);
		findViewById(R.id.main_search).setOnClickListener(this);
		menu = findViewById(R.id.main_menu);
		LinearLayout items = (LinearLayout) findViewById(R.id.main_menu_items);
		for (int i = 0; i < MENU_LABELS.length; i++) {
			TextView item = (TextView) getLayoutInflater().inflate(R.layout.main_menu_item, items, false);
			item.setText(MENU_LABELS[i]);
			item.setTag(MENU_SCREENS[i]);
			item.setOnClickListener(this);
			items.addView(item);
		}
		// The bookstore is built first. If the caller asked for it, openStoreIfAsked then only
		// clears the flag, since tab 0 is already current.
		showTab(0, null);
		openStoreIfAsked(getIntent());
		CommonUtil.handleSimulationClick(this, getIntent());
		unreadHandler.setGetResultListener(new UnreadMessageHandler.OnHandlerListener() {
			@Override
			public void onGetResultRequestFinish(MessageCount result, UnreadMessageHandler handler) {
				// An answer with interface code "1" leaves the stored count and the dots
				// unchanged.
				if (!"1".equals(handler.getResponse().getInterFaceCode())) {
					WodfanApplication.messagecount = result.getUnReadMessagesCount();
					showMessageDot();
				}
			}

			@Override
			public void onGetResultRequestFailure(UnreadMessageHandler handler) {
			}
		});
	}

	/** Asks for the unread message count each time the screen comes to the front. */
	@Override
	protected void onResume() {
		super.onResume();
		// Shows the last known count at once. The request below updates it when it answers.
		showMessageDot();
		ApiUtil.getInstance().getUnReadMessageCount(unreadHandler);
	}

	/** The "我的" tab and the 消息中心 entry show a dot while a message is unread. */
	private void showMessageDot() {
		// messagecount must hold a whole number. A count of 0 or less gives drawable id 0, which
		// removes the dot.
		int dot = Integer.parseInt(WodfanApplication.messagecount) > 0 ? R.drawable.reddot : 0;
		((TextView) findViewById(R.id.main_tab_mine)).setCompoundDrawablesWithIntrinsicBounds(0, 0, dot, 0);
		((TextView) menu.findViewWithTag(MessageCenterActivity.class)).setCompoundDrawablesWithIntrinsicBounds(0, 0, dot, 0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Kept so that later getIntent() calls see this intent and not the one the screen started
		// with.
		setIntent(intent);
		openStoreIfAsked(intent);
		super.onNewIntent(intent);
	}

	private void openStoreIfAsked(Intent intent) {
		if (SharedPreferenceUtil.getBoolean("dradenor", "main") || "home".equals(intent.getStringExtra("home"))) {
			// Cleared so that one set flag sends the user to the bookstore only once.
			SharedPreferenceUtil.setBoolean("dradenor", "main", false);
			showTab(0, null);
		}
	}

	private void showTab(int index, String flag) {
		menu.setVisibility(View.GONE);
		// Every call closes the menu. Tapping the current tab does nothing more, but a call with a
		// flag always goes on so the discovery tab can change page.
		if (index == current && flag == null) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment page : pages) {
			if (page != null) {
				transaction.hide(page);
			}
		}
		// Each tab is added once and then shown again: its pages live in the same fragment
		// manager. A tab shown again is told its page through the flags FoundFragment reads.
		if (pages[index] == null) {
			switch (index) {
			case 1:
				pages[1] = new FoundFragment(this, flag);
				break;
			case 2:
				pages[2] = new PaiHangBangFragment(this);
				break;
			default:
				pages[0] = HomeFragment.newInstance();
			}
			transaction.add(R.id.main_content, pages[index]);
		} else {
			// A null or other flag sets no preference, and the page is shown as it was.
			if ("found2".equals(flag)) {
				SharedPreferenceUtil.setBoolean("dradenor", "classification", true);
			} else if ("found1".equals(flag)) {
				SharedPreferenceUtil.setBoolean("dradenor", "list", true);
			} else if ("found".equals(flag)) {
				SharedPreferenceUtil.setBoolean("dradenor", "theme", true);
			}
			transaction.show(pages[index]);
		}
		// Allows the change after the state is saved, as from onNewIntent, instead of throwing.
		// Such a change can be lost if the screen is restored.
		transaction.commitAllowingStateLoss();
		current = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == index ? getResources().getColor(R.color.activity_titlebackground) : Color.DKGRAY);
		}
	}

	private void open(Class<?> screen) {
		menu.setVisibility(View.GONE);
		startActivity(new Intent(this, screen));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onClick(View v) {
		// Menu rows carry their screen class as tag, so they are opened before the id switch.
		// Views with any other tag fall through to the switch.
		if (v.getTag() instanceof Class) {
			open((Class<?>) v.getTag());
			return;
		}
		switch (v.getId()) {
		case R.id.main_tab_store:
			showTab(0, null);
			break;
		case R.id.main_tab_rank:
			showTab(2, null);
			break;
		case R.id.main_tab_shelf:
			open(BookShelfActivity.class);
			break;
		case R.id.main_search:
			open(SearchBookActivity.class);
			break;
		case R.id.main_tab_mine:
			menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open menu before it leaves the screen.
		if (menu.getVisibility() == View.VISIBLE) {
			menu.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setOpeningApplication(false);
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}
}

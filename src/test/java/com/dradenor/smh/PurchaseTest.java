/*
 * Robolectric tests that drive the reader's purchase and recharge screens against the BookServer
 * returned by AccountSteps.firstStart, which every test calls before it opens a screen. Helpers
 * build the intents that the book's screens send and start them through AppRunner. Tests then poll
 * with await until the server's answers have reached the views. Each test follows one flow: a paid
 * chapter that leads to recharge, recharge orders, the phone-bill pay page, buying one chapter or
 * a batch once a balance is set on the server, and the purchase and account history lists.
 */
package com.dradenor.smh;

import static com.dradenor.smh.AccountSteps.await;
import static com.dradenor.smh.AccountSteps.awaitToast;
import static com.dradenor.smh.AccountSteps.firstStart;
import static com.dradenor.smh.AccountSteps.shown;
import static com.dradenor.smh.AccountSteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradenor.smh.activity.BatchBuyActivity;
import com.dradenor.smh.activity.ContentActivity;
import com.dradenor.smh.activity.MobileRechargeActivity;
import com.dradenor.smh.activity.MyAccountActivity;
import com.dradenor.smh.activity.MyBuyActivity;
import com.dradenor.smh.activity.PayforActivity;
import com.dradenor.smh.activity.RechargePageActivity;
import com.dradenor.smh.activity.RechargeSuccessActivity;
import com.dradenor.smh.api.model.DataChapter;
import com.dradenor.smh.book.vo.BookItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import bookserver.BookServer;

/** Book 1001 of the server's data: chapter 1 free, chapters 2 and 3 cost 5 coins each. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@After
	public void closeScreens() {
		// Runs after each test so that screens started by one test are closed before the next test
		// begins.
		AppRunner.closeAll();
	}

	private static BookItem book() {
		// These fields match book 1001 as the server holds it, so that chapter ids and prices
		// resolve on the server.
		BookItem b = new BookItem();
		b.setBookid("1001");
		b.setBookname("青锋照雪");
		b.setIsMobile("1");
		b.setTotalchapters("3");
		return b;
	}

	/** The reader opened at a chapter, as the book's screens open it. */
	private static Activity read(String chapterId) throws Exception {
		// Only the chapter id is filled in. The tests pass 100102 for the first paid chapter and
		// 100103 for the one after it.
		DataChapter chapter = new DataChapter();
		chapter.setChapterId(chapterId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class);
		intent.putExtra("book", book());
		intent.putExtra("chapterInfo", chapter);
		return AppRunner.start(intent);
	}

	private static Activity payFor(String chapterId) throws Exception {
		// Starts the pay screen directly, with the extras the reader sends for a paid chapter, so
		// that a test can skip the reader.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayforActivity.class);
		intent.putExtra("book", book());
		intent.putExtra("chapterId", chapterId);
		intent.putExtra("chaptername", "第二章 茶棚旧客");
		intent.putExtra("prize", "0.05");
		return AppRunner.start(intent);
	}

	/** Opens the recharge page and waits for its three amounts. */
	private static Activity rechargePage(Intent intent) throws Exception {
		final Activity page = AppRunner.start(intent);
		// Waits until exactly three amount buttons are in the group, so that recharge_btn is only
		// clicked once the amounts have been laid out.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ((RadioGroup) page.findViewById(R.id.rechargeprice_rg)).getChildCount() == 3;
			}
		});
		return page;
	}

	private static void awaitText(final Activity a, final String part) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Matches a substring of all the screen's texts joined together, so part can fall
				// anywhere in any view.
				return AppRunner.texts(a).toString().contains(part);
			}
		});
	}

	private static String started(Activity a) {
		// Each call takes the next recorded intent off the activity's shadow, so a second call
		// returns the activity started after that one.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void aPaidChapterAsksToBeBoughtAndTooLittleBalanceLeadsToRecharge() throws Exception {
		firstStart();
		read("100102");
		// The reader starts the pay screen by itself when the chapter is paid. next waits up to
		// 5000 for it to appear.
		Activity payfor = AppRunner.next(5000);
		assertTrue(payfor instanceof PayforActivity);
		assertEquals("5天下币", ((TextView) payfor.findViewById(R.id.prize)).getText().toString());

		// The fresh account's balance is below the chapter's 5 coins, so confirming shows the
		// low-balance toast and starts the recharge page instead of buying.
		payfor.findViewById(R.id.btn_sure).performClick();
		awaitToast("余额不足，现自动跳转到充值界面！");
		assertEquals(RechargePageActivity.class.getName(), started(payfor));
	}

	@Test
	public void aRechargeOrderAnsweredUnpaidIsShownUnpaid() throws Exception {
		firstStart();
		// The flag extra set to "1" leads to a result screen with the failure text and with the
		// R.id.ll block hidden.
		Activity page = rechargePage(new Intent(RuntimeEnvironment.getApplication(), RechargePageActivity.class)
				.putExtra("flag", "1"));
		page.findViewById(R.id.recharge_btn).performClick();
		Activity result = AppRunner.next(5000);
		assertTrue(result instanceof RechargeSuccessActivity);
		assertEquals("充值失败,请稍后再试!", ((TextView) result.findViewById(R.id.flag)).getText().toString());
		assertFalse(shown(result, R.id.ll));

		// paying by phone bill opens the pay page of a new order
		final Activity byPhone = rechargePage(new Intent(RuntimeEnvironment.getApplication(), RechargePageActivity.class));
		// rechargetype2 selects paying by phone bill before the order is placed.
		byPhone.findViewById(R.id.rechargetype2).performClick();
		byPhone.findViewById(R.id.recharge_btn).performClick();
		// The page starts MobileRechargeActivity and finishes. Waiting for isFinishing ensures the
		// intent has been recorded before it is read.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return byPhone.isFinishing();
			}
		});
		Intent web = shadowOf(byPhone).getNextStartedActivity();
		assertEquals(MobileRechargeActivity.class.getName(), web.getComponent().getClassName());
		// The pay page address comes from the local server, and a new order id travels with it.
		assertTrue(web.getStringExtra("url").startsWith("http://127.0.0.1"));
		assertNotNull(web.getStringExtra("order"));
	}

	/** On the phone-bill pay page, the page reports success without a result; the person is told 支付失败. */
	@Test
	public void aPhonePaymentPageEndingWithoutAResultSaysPaymentFailed() throws Exception {
		firstStart();
		Activity page = rechargePage(new Intent(RuntimeEnvironment.getApplication(), RechargePageActivity.class));
		page.findViewById(R.id.rechargetype2).performClick();
		page.findViewById(R.id.recharge_btn).performClick();
		Activity pay = AppRunner.next(5000);
		assertTrue(pay instanceof MobileRechargeActivity);
		WebView web = (WebView) pay.findViewById(R.id.webview);
		// Calls the page's WebViewClient directly, as a navigation inside the WebView would,
		// because no real page runs here.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/pay/succ");
		awaitToast("支付失败");
		assertTrue(pay.isFinishing());
	}

	@Test
	public void withABalanceOneChapterIsBoughtAndRead() throws Exception {
		BookServer server = firstStart();
		// 100 coins covers the 5-coin chapter, and the 95 left covers the next chapter's automatic
		// purchase.
		server.setBalance(user().getUserId(), 100);
		Activity payfor = payFor("100102");
		((CheckBox) payfor.findViewById(R.id.auto_buy)).setChecked(true);
		payfor.findViewById(R.id.btn_sure).performClick();
		awaitToast("购买成功！");
		Activity reader = AppRunner.next(5000);
		assertTrue(reader instanceof ContentActivity);
		// The text of chapter 2 appears only after the server has sold it and the reader has
		// loaded it.
		awaitText(reader, "掌柜姓罗");

		// auto-buy is on: the next chapter is bought as it opens, so its text shows
		Activity next = read("100103");
		awaitText(next, "三个蓑衣客");
	}

	@Test
	public void withABalanceABatchIsBoughtAndRead() throws Exception {
		BookServer server = firstStart();
		// No balance is set yet, so the first batch attempt must fail for lack of coins.
		Activity payfor = payFor("100102");
		payfor.findViewById(R.id.ll_pl).performClick();
		final Activity batch = AppRunner.next(5000);
		assertTrue(batch instanceof BatchBuyActivity);
		final ExpandableListView list = (ExpandableListView) batch.findViewById(R.id.batchbuy_lv);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getExpandableListAdapter() != null && list.getChildCount() > 0;
			}
		});
		// Ticks the first row's checkbox. The bottom line then shows the total and the saving as
		// the batch screen works them out for the ticked chapters.
		list.getChildAt(0).findViewById(R.id.cb).performClick();
		assertEquals("需支付9天下币,本次为你节省1天下币",
				((TextView) batch.findViewById(R.id.batch_bottom_tv)).getText().toString());

		// With too little balance, the batch screen swaps its chapter list for the recharge block
		// rather than buying.
		batch.findViewById(R.id.batch_bottom_btn).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shown(batch, R.id.recharge_ll);
			}
		});
		assertFalse(shown(batch, R.id.batch_ll));

		// The balance is raised on the server only, and the same button now buys and opens the
		// reader at the first bought chapter.
		server.setBalance(user().getUserId(), 100);
		batch.findViewById(R.id.batch_bottom_btn).performClick();
		Activity reader = AppRunner.next(5000);
		assertTrue(reader instanceof ContentActivity);
		awaitText(reader, "掌柜姓罗");

		// bought chapters can no longer be chosen
		final Activity again = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), BatchBuyActivity.class)
				.putExtra("bookid", "1001").putExtra("price", 0.05));
		final ExpandableListView list2 = (ExpandableListView) again.findViewById(R.id.batchbuy_lv);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list2.getExpandableListAdapter() != null && list2.getChildCount() > 0;
			}
		});
		assertEquals(View.GONE, list2.getChildAt(0).findViewById(R.id.cb).getVisibility());
	}

	@Test
	public void buyRecordsAndRechargeHistoryAreListed() throws Exception {
		BookServer server = firstStart();
		// the server's message for an empty list is shown
		AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MyBuyActivity.class));
		awaitToast("还没有购买过书籍");
		server.setBalance(user().getUserId(), 100);
		// Buys chapter 2 for 5 coins, so the account pages below show 100 − 5 = 95 and one 5-coin
		// spend.
		payFor("100102").findViewById(R.id.btn_sure).performClick();
		awaitToast("购买成功！");

		final Activity mine = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MyBuyActivity.class));
		awaitText(mine, "青锋照雪");
		assertEquals(1, ((ListView) mine.findViewById(R.id.lv_mybuy)).getCount());

		final Activity account = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
		awaitText(account, "余额：95");
		account.findViewById(R.id.tv_consumption).performClick();
		// The consumption tab lists the one purchase.
		awaitText(account, "消费5天下币");
		account.findViewById(R.id.tv_recharge).performClick();
		// The balance was set on the server rather than recharged, so the recharge tab has nothing
		// to list.
		awaitText(account, "暂无充值记录");
	}
}

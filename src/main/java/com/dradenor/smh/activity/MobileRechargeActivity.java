/*
 * Hosts a payment page in a WebView and turns its final redirect into app actions. MyWebViewClient
 * watches each URL the page loads, and a URL containing "succ" is parsed with URLRequest to read
 * "resultcode" from the nested "redirecturl" query value. The "flag" extra picks the follow-up:
 * "1" queries the order through OrderQueryHandler and may open RechargeSuccessActivity, and any
 * other value batch-buys chapters through BatchBuyHandler and may open ContentActivity. The extras
 * read in onCreate are kept in fields so these later callbacks can use them.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.BatchBuyHandler;
import com.dradenor.smh.api.handler.OrderQueryHandler;
import com.dradenor.smh.api.model.BatchBuyItem;
import com.dradenor.smh.api.model.DataChapter;
import com.dradenor.smh.api.model.RechargeAccountItem;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.util.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话费充值界面
 * 
 * @ClassName: MobileRechargeActivity
 */
public class MobileRechargeActivity extends ActivityBase implements BatchBuyHandler.onBatchBuyListener,OrderQueryHandler.OrderQueryListener{

	private WebView webview;
	private OrderQueryHandler handler;
	/**
	 * The flag field holds the "flag" extra; onKeyDown and MyWebViewClient each declare a local
	 * named flag that hides it.
	 */
	private String strRequestValue, order, url, money, flag,isMobile,bookId,isDiscountStreet;
	private List<String> chapterIds;
	/**
	 * Set just before the order query so onOrderQuerySuccess can pass it on; true when the query
	 * is made.
	 */
	private boolean isSuccess = false;
	private BatchBuyHandler buyHandler;
	private String chapterId, chargeType, chapterName, locationNo;
	private BookItem book;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobilerecharge_layout);
		LinearLayout llTitle = (LinearLayout) this.findViewById(R.id.back_ll);
		llTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
		buyHandler = new BatchBuyHandler();
		buyHandler.setonBatchBuyListener(this);
		handler = new OrderQueryHandler();
		handler.setListener(this);
		webview = (WebView) findViewById(R.id.webview);
		WebSettings webSetting = webview.getSettings();
		webSetting.setSupportZoom(false);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.requestFocus();
		webview.setHorizontalScrollBarEnabled(false);
		webview.setScrollbarFadingEnabled(true);
		webview.setVerticalScrollBarEnabled(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webview.setWebViewClient(new MyWebViewClient());
		url = getIntent().getStringExtra("url");
		order = getIntent().getStringExtra("order");
		money = getIntent().getStringExtra("money");
		flag = getIntent().getStringExtra("flag");
		// Chapter and book extras are read only for flag "2"; otherwise they stay null and are
		// never used, because onBatchBuySuccess is reached only after a batch buy.
		if("2".equals(flag)){
			chargeType = getIntent().getStringExtra("chargeType");
			isMobile = getIntent().getStringExtra("isMobile");
			chapterId = getIntent().getStringExtra("chapterid");
			chapterName = getIntent().getStringExtra("chaptername");
			book = (BookItem) getIntent().getSerializableExtra("book");
			locationNo = getIntent().getStringExtra("locationNo");
			chapterIds = getIntent().getStringArrayListExtra("node");
			bookId = getIntent().getStringExtra("bookid");
			isDiscountStreet = getIntent().getStringExtra("isDiscountStreet");
		}
		webview.loadUrl(url);
	}

	@Override
	public void restoreSaveInstanceState(Bundle bundle) {		
	}

	/**
	 * Back steps through the WebView's own history first and closes the activity only when there
	 * is no earlier page.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public static Map<String, String> URLRequest(String URL) {
		Map<String, String> mapRequest = new HashMap<String, String>();
		String strUrlParam = TruncateUrlPage(URL);
		if (strUrlParam == null) {
			return mapRequest;
		}

		String[] arrSplit = strUrlParam.split("[&]");
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = strSplit.split("[=]");

			if (arrSplitEqual.length > 1) {
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

			} else {
				if (arrSplitEqual[0] != "") {
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}

	/**
	 * Lower-cases the whole URL before splitting, which is why callers look up "redirecturl" and
	 * "resultcode" in lower case. Only the text between the first and second "?" is returned.
	 */
	private static String TruncateUrlPage(String strURL) {
		String strAllParam = null;
		String[] arrSplit = null;
		strURL = strURL.trim().toLowerCase();
		arrSplit = strURL.split("[?]");
		if (strURL.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}
		return strAllParam;
	}
	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = true;
			String strRequestKey = null, redirectUrl = null;
			// Any URL containing "succ" ends the page flow, whether or not it reports a success.
			if (url.contains("succ")) {
				try {
					Map<String, String> map = URLRequest(url);
					for (String strKey : map.keySet()) {
						strRequestKey = strKey;
						if ("redirecturl".equals(strRequestKey)) {
							redirectUrl = map.get(strRequestKey);
							break;
						}
					}
					// The redirect URL is itself URL-encoded inside the outer query, so it is
					// decoded and parsed again to reach "resultcode". With no redirect, an empty
					// string gives an empty map.
					String qianhou = redirectUrl == null ? "" : URLDecoder.decode(redirectUrl, "UTF-8");
					Map<String, String> map2 = URLRequest(qianhou);
					for (String strKey : map2.keySet()) {
						strRequestKey = strKey;
						if ("resultcode".equals(strRequestKey)) {
							strRequestValue = map2.get(strRequestKey);
							break;
						}
					}
					// strRequestValue is a field, so it is set only when "resultcode" is present
					// in the redirect.
					if ("1".equals(strRequestValue)) {
						CommonUtil.showToast("支付成功");
						if("1".equals(MobileRechargeActivity.this.flag)){
							isSuccess = true;
							ApiUtil.getInstance().getMobileRechargeInfo(order,
									handler);
						}else{
							// The batch buy is confirmed in onBatchBuySuccess, which opens the
							// chapter reader when the interface code is "2".
							ApiUtil.getInstance().batchBuyBook("1", bookId,WodfanApplication.channelcode, isDiscountStreet, chapterIds ,buyHandler);
						}
					} else {
						// On a failed payment with flag "1", the success screen still opens, with
						// flag false. Other flows only show the toast.
						if("1".equals(MobileRechargeActivity.this.flag)){
							isSuccess = false;
							Intent intent = new Intent(MobileRechargeActivity.this,
									RechargeSuccessActivity.class);
							intent.putExtra("money", money);
							intent.putExtra("flag", isSuccess);
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						}
						CommonUtil.showToast("支付失败");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The activity closes for every "succ" URL. Returning false leaves that URL to the
				// WebView instead of loading it here.
				finish();
				flag = false;
			} else {
				System.out.println("else");
				// Other URLs are loaded in the same WebView, so the user's navigation stays inside
				// this activity.
				view.loadUrl(url);
				flag = true;
			}
			return flag;
		}
	}

	@Override
	public void onBatchBuySuccess(BatchBuyItem item, BatchBuyHandler handler) {
		// Acts only when the result code is "1". Interface codes "1" and "3" just show the server
		// message, and "2" opens the reader.
		if("1".equals(handler.getResponse().getResultCode())){
			if ("1".equals(handler.getResponse().getInterFaceCode())) {
				CommonUtil.showToast(handler.getResponse().getMessage());
			} else if ("2".equals(handler.getResponse().getInterFaceCode())) {
				CommonUtil.showToast(handler.getResponse().getMessage());
				// Builds the chapter to open from the chapterid and chaptername extras saved in
				// onCreate, plus the first chapter and chapter list held statically in
				// WodfanApplication.
				DataChapter chapterInfo = new DataChapter();
				chapterInfo.setChapterId(chapterId);
				chapterInfo.setChapterName(chapterName);
				Intent intent2 = new Intent();
				intent2.putExtra("chapterInfo", chapterInfo);
				intent2.putExtra("book", book);
				intent2.putExtra("chargeType", chargeType);
				intent2.putExtra("isMobile", isMobile);
				intent2.putExtra("locationNo", locationNo);
				intent2.putExtra("firstchapter", WodfanApplication.firstchapter);
				intent2.putExtra("chapterlist", WodfanApplication.chapteridlist);
				intent2.setClass(getApplicationContext(), ContentActivity.class);
				startActivity(intent2);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else if ("3".equals(handler.getResponse().getInterFaceCode())) {
				CommonUtil.showToast(handler.getResponse().getMessage());
			}
		}
	}

	@Override
	public void onBatchBuyFailure(BatchBuyHandler handler) {
		
	}

	@Override
	public void onOrderQuerySuccess(RechargeAccountItem accountItem, OrderQueryHandler handler) {
		System.out.println("onOrderQuerySuccess");
		// Opens the result screen only when both the result code is "1" and the interface code is
		// "2", passing the amounts from accountItem and the isSuccess value set before the query.
		if ("1".equals(handler.getResponse().getResultCode())) {
			if ("2".equals(handler.getResponse().getInterFaceCode())) {
				Intent intent = new Intent(MobileRechargeActivity.this,
						RechargeSuccessActivity.class);
				intent.putExtra("money", accountItem.getMoney());
				intent.putExtra("accountBalance", accountItem.getAccountBalance());
				intent.putExtra("presentMoney", accountItem.getPresentMoney());
				intent.putExtra("flag", isSuccess);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
	}

	@Override
	public void onOrderQueryFailure(OrderQueryHandler handler) {
		System.out.println("onOrderQueryFailure");
	}
}

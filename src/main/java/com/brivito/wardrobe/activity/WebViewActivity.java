/*
 * Shows a web page described by an ActionWebView taken from the launching intent, or from saved
 * state after recreation, under an optional styled title bar and above a refresh, back, forward
 * and close navigator. onCreate picks the title text, then attaches one of two web clients: an
 * auth client when the navigator is hidden, or a page-listening client when ignore-CPS prefixes
 * are configured. It then loads the action's URL. The auth client hands a callback URI to
 * authFinished, which builds a WodfanUser from its query parameters, stores it in the application,
 * sets the activity result and finishes. The page client calls webViewPageFinished, which dims or
 * brightens the arrows and injects configured script.
 */
package com.brivito.wardrobe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.component.ComponentWebviewView;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.util.CommonUtil;
import com.brivito.wardrobe.util.StatisticUtil;
import com.dradenor.smh.util.WodfanLog;
import com.dradenor.smh.api.model.ActionWebView;
import com.dradenor.smh.api.model.WodfanUser;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

import java.net.URLDecoder;

/**
 * Lint's JavaScript warning is suppressed because onCreate turns JavaScript on for the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends ActivityBase implements
		ComponentWebviewView.WodfanAuthWebViewClient.AuthStateListener,
		ComponentWebviewView.WodfanWebViewClient.OnWebPageListener {
	/**
	 * Drives the whole screen: title, URL, navigator visibility, client choice and whether
	 * statistics are logged; it is also what gets saved for recreation.
	 */
	private ActionWebView action;
	private WebView webView;
	private LinearLayout navigator;
	private ImageView nav_pre, nav_next, taobao_nav_close, web_refresh;
	/**
	 * Typed as the base client so either branch can assign it; the auth branch casts it back to
	 * register the auth listener.
	 */
	private ComponentWebviewView.WodfanWebViewClient client;
	TitleBar titlebar;
	/**
	 * Holds the URL the back button last read; back navigation needs it to be non-empty.
	 */
	String backurl;

	/**
	 * Key for both the launching intent extra and the saved-state bundle, so callers must use this
	 * constant as spelled.
	 */
	public static final String PARAMS_INSTANCE = "intance";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wardrobe_webview);

		// A recreated activity reads back the action that restoreSaveInstanceState stored under
		// PARAMS_INSTANCE.
		if (savedInstanceState != null) {
			action = (ActionWebView) savedInstanceState
					.getSerializable(PARAMS_INSTANCE);
		} else {
			action = (ActionWebView) getIntent().getExtras()
					.getSerializable(PARAMS_INSTANCE);
		}

		navigator = (LinearLayout) findViewById(R.id.activity_webview_navgator);

		titlebar = (TitleBar) findViewById(R.id.activity_webview_titlebar);
		// Default left button; the picture-background branch below replaces it with style 3.
		titlebar.setLeft(this, 1);

		if (action.getTitleStyle() != null) {
			titlebar.setVisibility(View.VISIBLE);
			titlebar.setTitle(this, action.getTitleStyle().getText());

			if (action.getTitleStyle().getPicUrl() != null
					&& !action.getTitleStyle().getPicUrl().equals("")) {
				titlebar.setTitleBarBackground(action.getTitleStyle()
						.getPicUrl());
				// Title colour comes from the style's colour string, and only when a background
				// picture URL is present.
				titlebar.setTitleBarTitleColor(CommonUtil
						.getColorFromColorString(action.getTitleStyle()
								.getFontColor()));
				titlebar.setLeft(this, 3);
			}
		} else {
			// 如果菜单的标题不为空，显示该标题，否则隐藏标题栏
			if (action.getTitle() != null
					&& !TextUtils.isEmpty(action.getTitle())) {
				// A third-party login title gets the set_loging string appended, e.g. the QQ login
				// title followed directly by that suffix, with no separator.
				if (isLoginWebViewTitle(action.getTitle())) {
					titlebar.setTitle(this,
							String.format("%s%s", action.getTitle(),
									getResources().getString(R.string.set_loging)));
				} else {
					titlebar.setTitle(this, action.getTitle());
				}
				titlebar.setLeft(this, 1);
			} else {
				titlebar.setVisibility(View.GONE);
			}
		}

		webView = (WebView) findViewById(R.id.activity_webview_webview);
		// Lets page script call window.open without a user gesture.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// Only the hidden-navigator login case and the case with a non-empty ignore-CPS prefix
		// list get a client; otherwise client stays null.
		if (action != null && action.getHideNavigator()) {// 如果隐藏导航栏，说明打开的第三方授权登录,注册AuthStateListener，避免activity被杀死后，无法finish
			client = new ComponentWebviewView.WodfanAuthWebViewClient();

			if (action.getOriginUrl() != null && !TextUtils.isEmpty(action.getOriginUrl())) {
				// Gives the client the action's origin URL as its back URL; it is skipped when the
				// origin is null or empty.
				client.setBackUrl(action.getOriginUrl());
			}

			((ComponentWebviewView.WodfanAuthWebViewClient) client)
					.setAuthStateListener(WebViewActivity.this);

			webView.setWebViewClient(client);
		} else if (WodfanApplication.getInstance().getConfiguration() != null
				&& WodfanApplication.getInstance().getConfiguration()
						.getConfig() != null
				&& WodfanApplication.getInstance().getConfiguration()
						.getConfig().getIgnoreCpsPrefix() != null
				&& WodfanApplication.getInstance().getConfiguration()
						.getConfig().getIgnoreCpsPrefix().size() > 0) {
			client = new ComponentWebviewView.WodfanWebViewClient();

			if (action.getOriginUrl() != null && !TextUtils.isEmpty(action.getOriginUrl())) {
				client.setBackUrl(action.getOriginUrl());
			}

			client.setWebPageListener(WebViewActivity.this);

			webView.setWebViewClient(client);
		}

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// Alerts are left to the default WebChromeClient handling.
				return super.onJsAlert(view, url, message, result);

			}
		});

		// Loading starts before the navigator views are found and wired, so their listeners are
		// attached while the first page loads.
		webView.loadUrl(action.getWebUrl());
		WodfanLog.d("WebViewActivity-loading url: " + action.getWebUrl());
		initTitlebar();
		initNavigator();

		web_refresh = (ImageView) findViewById(R.id.taobao_web_refresh);
		nav_pre = (ImageView) findViewById(R.id.taobao_nav_pre);
		// ImageView alpha runs from 0 to 255, so 100 shows the arrows dimmed until
		// webViewPageFinished reports history.
		nav_pre.setAlpha(100);
		nav_next = (ImageView) findViewById(R.id.taobao_nav_next);
		nav_next.setAlpha(100);
		taobao_nav_close = (ImageView) findViewById(R.id.taobao_nav_close);
		web_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each navigator button logs an event only when the action carries statistic data;
				// the refresh, close, back and forward buttons use labels 3, 4, 2 and 1.
				if (null != action.getActionStatistic()) {
					StatisticUtil.getInstance().onEvent(WebViewActivity.this,
							WebViewActivity.class.getSimpleName(),
							"43", "3");
				}
				webView.reload();
			}
		});
		taobao_nav_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != action.getActionStatistic()) {
					StatisticUtil.getInstance().onEvent(WebViewActivity.this,
							WebViewActivity.class.getSimpleName(),
							"43", "4");
				}
				finish();
			}

		});
		nav_pre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backurl = webView.getUrl();
				// Back needs both a non-empty current URL and WebView history; otherwise the tap
				// does nothing and no event is logged.
				if (null != backurl && !backurl.equals("")
						&& webView.canGoBack()) {
					if (null != action.getActionStatistic()) {
						StatisticUtil.getInstance().onEvent(
								WebViewActivity.this,
								WebViewActivity.class.getSimpleName(),
								"43", "2");
					}
					webView.goBack();
				}
			}
		});

		nav_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoForward()) {
					if (null != action.getActionStatistic()) {
						StatisticUtil.getInstance().onEvent(
								WebViewActivity.this,
								WebViewActivity.class.getSimpleName(),
								"43", "1");
					}
					webView.goForward();
				}
			}
		});

	}

	private void initTitlebar() {
	}

	private void initNavigator() {
		// Navigator visibility follows the same flag that chose the auth client in onCreate.
		if (action.getHideNavigator()) {
			navigator.setVisibility(View.GONE);
		}
	}

	@Override
	public void restoreSaveInstanceState(Bundle bundle) {
		// Stores the current action under the same key onCreate reads, so a recreated screen
		// reopens with the same configuration.
		bundle.putSerializable(PARAMS_INSTANCE, action);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only a screen that lost its action closes; a page opened without a web client (no
		// ignore-CPS prefixes) stays open.
		if (action == null) {// 被系统回收，直接关闭
			finish();
		}
	}

	@Override
	protected void onPause() {
		setCloseDispatchTouchEvent(false);
		super.onPause();
	}

	@Override
	protected void onStart() {
		// The flag is set before super.onStart and cleared before super.onPause, bracketing the
		// visible period.
		setCloseDispatchTouchEvent(true);
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 验证用户登录
	 */
	public void authFinished(Uri uri) {
		Bundle bundle = new Bundle();
		Intent returnIntent = new Intent();

		// Only status 200 logs the user in and sets RESULT_OK; status 500 reports the error and
		// sets RESULT_CANCELED. Any other status sets neither, and finish still runs.
		if (TextUtils.equals(uri.getQueryParameter("hichao_status"), "200")) {
			WodfanUser user = new WodfanUser();
			user.setToken(URLDecoder.decode(uri.getQueryParameter("token")));
			user.setUsername(URLDecoder.decode(uri
					.getQueryParameter("username")));
			user.setAvatar(URLDecoder.decode(uri.getQueryParameter("avatar")));
			user.setClient(URLDecoder.decode(uri
					.getQueryParameter("third_party")));
			user.setStatus(URLDecoder.decode(uri
					.getQueryParameter("hichao_status")));
			// user_id is read only when the raw query string contains that text; other fields are
			// decoded unconditionally.
			if (uri.getQuery().contains("user_id")) {
				user.setUserId(URLDecoder.decode(uri
						.getQueryParameter("user_id")));
			}
			// The user is stored before the message is built, because the message reads the
			// username back through getUser_2.
			WodfanApplication.getInstance().setUser(user);
			bundle.putString("auth_message", String.format("%s %s",
					WodfanApplication.getInstance().getUser_2().getUsername(),
					getResources().getString(R.string.auth_ok)));
			setResult(Activity.RESULT_OK, returnIntent);

			// The login event records which provider succeeded, from the decoded third_party
			// value: taobao, qq or weibo, as labels 1 to 3. Other providers log nothing.
			if (TextUtils.equals("taobao", user.getClient())) {// 淘宝
				StatisticUtil.getInstance().onEvent(this,
						WebViewActivity.class.getSimpleName(), "a1", "1");
			} else if (TextUtils.equals("qq", user.getClient())) {// QQ
				StatisticUtil.getInstance().onEvent(this,
						WebViewActivity.class.getSimpleName(), "a1", "2");
			} else if (TextUtils.equals("weibo", user.getClient())) {// 微博
				StatisticUtil.getInstance().onEvent(this,
						WebViewActivity.class.getSimpleName(), "a1", "3");
			}

		} else if (TextUtils.equals(
				uri.getQueryParameter("hichao_status"), "500")) {// 500错误时进行提示
			// Error code and message go to ApiUtil's shared error handling, and the message also
			// goes back to the caller as auth_message.
			ApiUtil.dealWithErrorAndErrorCode(
					uri.getQueryParameter("error_code"),
					uri.getQueryParameter("error"));
			bundle.putString("auth_message", uri.getQueryParameter("error"));
			setResult(Activity.RESULT_CANCELED, returnIntent);

			String thirdParty = URLDecoder.decode(uri.getQueryParameter("third_party"));

			if (TextUtils.equals("taobao", thirdParty)) {// 淘宝
				StatisticUtil.getInstance().onEvent(this,
						WebViewActivity.class.getSimpleName(), "a2", "1");
			} else if (TextUtils.equals("qq", thirdParty)) {// QQ
				StatisticUtil.getInstance().onEvent(this,
						WebViewActivity.class.getSimpleName(), "a2", "2");
			} else if (TextUtils.equals("weibo", thirdParty)) {// 微博
				StatisticUtil.getInstance().onEvent(this,
						WebViewActivity.class.getSimpleName(), "a2", "3");
			}
		}

		// auth_client is set on every path and is taken straight from getQueryParameter, without
		// the extra URLDecoder pass used for the user fields.
		bundle.putString("auth_client", uri.getQueryParameter("third_party"));
		returnIntent.putExtras(bundle);
		finish();
	}

	@Override
	public void webViewPageFinished(Uri uri) {
		WodfanLog.d("webview lifecycle======!!!!webViewPageFinished!!");
		// Each finished load resets arrow opacity from the WebView's history: full 255 when a move
		// is possible, 100 otherwise.
		if (webView.canGoBack()) {
			nav_pre = (ImageView) findViewById(R.id.taobao_nav_pre);
			nav_pre.setAlpha(255);/* 100% */
		} else {
			nav_pre = (ImageView) findViewById(R.id.taobao_nav_pre);
			nav_pre.setAlpha(100);
		}
		if (webView.canGoForward()) {
			nav_next = (ImageView) findViewById(R.id.taobao_nav_next);
			nav_next.setAlpha(255);/* 100% */
		} else {
			nav_next = (ImageView) findViewById(R.id.taobao_nav_next);
			nav_next.setAlpha(100);
		}
		// Script injection runs after every finished page, not just the first.
		doJavascriptFromConfig(webView);
	}

	/**
	 * 配置广告拦截js
	 * 
	 * @param view
	 *            内部加载的webview
	 */
	private void doJavascriptFromConfig(WebView view) {
		try {
			// The configured ad-blocker script runs through a javascript: URL. Any exception, such
			// as a missing configuration, is swallowed, and no script is injected.
			if (null != WodfanApplication.getInstance().getConfiguration()
					.getConfig().getWebAdBlocker()
					&& !TextUtils.isEmpty(WodfanApplication.getInstance()
							.getConfiguration().getConfig().getWebAdBlocker())) {
				view.loadUrl("javascript:"
						+ WodfanApplication.getInstance().getConfiguration()
								.getConfig().getWebAdBlocker());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 是否第三方登录网页标题
	 */
	private boolean isLoginWebViewTitle(String title) {
		// TextUtils.equals accepts null, so a null title simply returns false.
		return (TextUtils.equals(title, getResources().getString(
				R.string.set_loging_taobao))
				|| TextUtils.equals(title, getResources().getString(
						R.string.set_loging_sina)) || TextUtils.equals(title,
					getResources().getString(R.string.set_loging_qq)));
	}

}

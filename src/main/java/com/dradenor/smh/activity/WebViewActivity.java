/*
 * Shows a web page described by an ActionWebView, read from the launching intent's extras or,
 * after recreation, from the saved-state bundle under PARAMS_INSTANCE. onCreate sets up the title
 * bar from the action's title style or plain title, enables JavaScript, and picks one of two
 * WodfanWebViewClient variants depending on whether the navigator is hidden. It then adds a
 * JavaScript bridge named "huodong" and loads the action's web URL. onSaveInstanceState writes the
 * same action back, so a recreated activity shows the same page.
 */
package com.dradenor.smh.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.ActionWebView;
import com.dradenor.smh.component.ComponentWebviewView;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.WodfanLog;
import com.dradenor.smh.view.TitleBar;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class WebViewActivity extends ActivityBase implements ComponentWebviewView.WodfanWebViewClient.OnWebPageListener {

	// Key for the ActionWebView in both the intent extras and the saved-state bundle; onCreate and
	// onSaveInstanceState must use the same key for restore to work.
	public static final String PARAMS_INSTANCE = "intance";

	private ActionWebView action;

	String backurl;

	private WebView webView;

	private ComponentWebviewView.WodfanWebViewClient client;

	TitleBar titlebar;
	
	private LinearLayout navigator;
	
	private ImageView nav_pre;
	private ImageView nav_next;
	
	private ImageView web_refresh;
	
	private ImageView taobao_nav_close;

	
	// Requires action and navigator to be assigned first, since both are dereferenced.
	private void initNavigator(){
		if(action.getHideNavigator()){
			navigator.setVisibility(View.GONE);
		}
	}
	
	private void initTitlebar() {
	}

	// True when the title matches one of three string resources; onCreate then appends the loading
	// text to it.
	private boolean isLoginWebViewTitle(String paramString) {
		return (TextUtils.equals(paramString, getResources().getString(R.string.set_update_error)))
				|| (TextUtils.equals(paramString, getResources().getString(R.string.set_recommend_app)))
				|| (TextUtils.equals(paramString, getResources().getString(R.string.set_update_noversion)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		// Saved state wins over the intent, so a recreated activity uses the action stored by
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			action = (ActionWebView) savedInstanceState.getSerializable(PARAMS_INSTANCE);
		} else {
			Bundle bundle = getIntent().getExtras();
			action = (ActionWebView) bundle.getSerializable(PARAMS_INSTANCE);
		}
		navigator = (LinearLayout) findViewById(R.id.activity_webview_navgator);
		
		titlebar = (TitleBar) findViewById(R.id.activity_webview_titlebar);
		titlebar.setLeft(this, 1);

		if (action.getTitleStyle() != null) {
			titlebar.setVisibility(View.VISIBLE);
			titlebar.setTitle(this,action.getTitleStyle().getText());
			// Only a non-empty picture URL switches to a background image, takes the font color
			// from the title style and uses left button style 3; otherwise style 1 from above
			// stays.
			if (action.getTitleStyle().getPicUrl() != null && !(action.getTitleStyle().getPicUrl().equals(""))) {
				titlebar.setTitleBarBackground(action.getTitleStyle().getPicUrl());
				titlebar.setTitleBarTitleColor(CommonUtil.getColorFromColorString(action.getTitleStyle().getFontColor()));
				titlebar.setLeft(this, 3);
			}
		} else {
			if (action.getTitle() != null && !TextUtils.isEmpty(action.getTitle())) {
				if (isLoginWebViewTitle(action.getTitle())) {
					// For example, a title equal to R.string.set_update_error is shown as that
					// text followed directly by the R.string.set_loging text.
					titlebar.setTitle(this,String.format("%s%s", new Object[] { action.getTitle(), getResources().getString(R.string.set_loging) }));
				} else {
					titlebar.setTitle(this,action.getTitle());
				}
				titlebar.setLeft(this, 1);
			} else {
				// With no title style and an empty title the bar is hidden entirely.
				titlebar.setVisibility(View.GONE);
			}
		}

		webView = (WebView)findViewById(R.id.activity_webview_webview);
		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// The auth client is not given this activity as page listener, so webViewPageFinished is
		// only wired up in the other branch.
		if (null != action && action.getHideNavigator()) {
			client = new ComponentWebviewView.WodfanAuthWebViewClient();
			if (null != action.getOriginUrl() && !TextUtils.isEmpty(action.getOriginUrl())) {
				client.setBackUrl(action.getOriginUrl());

			}
			this.webView.setWebViewClient(client);
		} else {

			client = new ComponentWebviewView.WodfanWebViewClient();
			if (null != action.getOriginUrl() && !TextUtils.isEmpty(action.getOriginUrl())) {
				client.setBackUrl(action.getOriginUrl());
			}
			client.setWebPageListener(this);
			this.webView.setWebViewClient(client);
		}
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
			
		});
		// Page scripts call huodong.onHuoDong(json); only methods annotated @JavascriptInterface
		// are reachable from JavaScript.
		webView.addJavascriptInterface(new DemoJavaScriptInterface(), "huodong");
		System.out.println(action.getWebUrl()+"=action.getWebUrl()");
		this.webView.loadUrl(action.getWebUrl());
		WodfanLog.d("WebViewActivity-loading url: " + action.getWebUrl());
		initTitlebar();

	}

	@Override
	protected void onPause() {
		// Touch-dispatch closing is switched off while paused and back on in onStart.
		setCloseDispatchTouchEvent(false);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A restarted activity whose web view client was never set is finished rather than shown.
		if (client == null) {
			finish();
		}
	}

	@Override
	protected void onStart() {
		setCloseDispatchTouchEvent(true);
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(PARAMS_INSTANCE, action);
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void webViewPageFinished(Uri url) {
		WodfanLog.d("webViewPageFinished!!");
	}

	final class DemoJavaScriptInterface {

		@JavascriptInterface
		public void onHuoDong(final String json) {
			// The WebView calls bridge methods off the UI thread; doShare is posted to a Handler
			// bound to the calling thread's Looper instead of running inline.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					doShare(json);
				}
			});

		}
	}

	private void goToGetMsg() {
	}
	

	private void doShare(final String dataString) {
	}
	
	// Appends the current millisecond time to the type, or uses the time alone when type is null;
	// at time 12345 ms, "img" gives "img12345".
	private String buildTransaction(final String type) {
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}

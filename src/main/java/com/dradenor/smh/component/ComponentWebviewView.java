/*
 * Hosts a WebView as a component and supplies the WebViewClient subclasses used with it. The
 * constructor enables JavaScript, installs WodfanWebViewClient, and adds a chrome client that logs
 * prompts and confirms before the default handling. initUI then loads the component's URL.
 * WodfanWebViewClient tracks start, redirect and finish state to notify its page listener, and on
 * a connect error falls back to a back URL. WodfanAuthWebViewClient adds a progress dialog around
 * navigation and reports pages whose URL carries a hichao_status parameter.
 */
package com.dradenor.smh.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.ComponentBase;
import com.dradenor.smh.api.model.ComponentWebView;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.NetworkUtil;
import com.dradenor.smh.util.WodfanLog;

public class ComponentWebviewView extends LinearLayout implements ComponentBehavior {

	private WebView webview;
	
	public ComponentWebviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_recycle_item, this);
		
		// The WebView is found by this id inside the inflated item layout.
		webview = (WebView)findViewById(R.id.view_itemdetail_fav_collect_ll);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WodfanWebViewClient());
		// Alerts pass straight through; prompts and confirms are logged first and then left to the
		// default chrome client.
		webview.setWebChromeClient(new WebChromeClient(){
			 @Override
	         public boolean onJsAlert(WebView view, String url, String message, JsResult result) {  
	              return super.onJsAlert(view, url, message, result);  
	         }  
			  
			 @Override  
	         public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) { 
	            Log.e("JavaScript输入框", " " + message + "," + result);  
	            return super.onJsPrompt(view, url, message, defaultValue, result);  
	         }
			 
			 @Override  
	         public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {  
	     		Log.e("JavaScript确认框", " " + message + "," + result);  
	              return super.onJsConfirm(view, url, message, result);  
	         } 
		});
		
	}

	@Override
	public void initUI(ComponentBase componentBase) {
		if( componentBase instanceof ComponentWebView ) {
			ComponentWebView webComponent = (ComponentWebView)componentBase;
			// A null URL skips loading, and other component types are ignored, so the WebView
			// keeps its current page.
			if(webComponent.getUrlWeb()!=null){
				webview.loadUrl(webComponent.getUrlWeb());
			}
		}
	}

	@Override
	public void adapte(ComponentWrapper wrapperC) {
	}

	@Override
	public void destroy() {
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void initUIForActivity(int activityType) {
	}

	public static class WodfanWebViewClient extends WebViewClient {
		private OnWebPageListener pagelistener;
		/**
		 * Loaded instead of the failing page on a connect error; when null or empty, a toast is
		 * shown.
		 */
		private String backUrl;
		/**
		 * Cleared by onPageStarted and set again by onPageFinished unless a redirect is pending.
		 */
		private boolean loadingFinished;
		private boolean redirect;

		public void setBackUrl(String backUrl) {
			this.backUrl = backUrl;
		}

		public String getBackUrl() {
			return backUrl;
		}

		/**
		 * Default Constructor
		 */
		public WodfanWebViewClient() {
		}

		public WodfanWebViewClient(String backUrl) {
			this.backUrl = backUrl;
		}

		/**
		 * @param pagelistener
		 *            the pagelistener to set
		 */
		public void setWebPageListener(OnWebPageListener pagelistener) {
			this.pagelistener = pagelistener;
			// Setting a listener also resets the state to finished with no redirect pending.
			loadingFinished = true;
			this.redirect = false;
		}

		/**
		 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
		 *      java.lang.String)
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// With no redirect pending, the finish counts as complete and the listener gets the
			// parsed URL. With one pending, this finish is swallowed and the flag cleared, so the
			// next finish is reported.
			if (!redirect) {
				loadingFinished = true;
			}
			if (loadingFinished && !redirect) {
				// 页面加载完毕，回调。
				if (null != pagelistener) {
					Uri uri = Uri.parse(url);
					pagelistener.webViewPageFinished(uri);
				}
			} else {
				redirect = false;
			}
		}

		/**
		 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView,
		 *      java.lang.String, android.graphics.Bitmap)
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			loadingFinished = false;
		}

		/**
		 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView,
		 *      int, java.lang.String, java.lang.String)
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Loading stops on every error, but only -6, WebViewClient.ERROR_CONNECT, goes on to
			// try the back URL or show a toast.
			view.stopLoading();
			WodfanLog.d("onReceivedError：" + failingUrl);
			if (errorCode == -6) {// 连接服务器失败时，有后退地址则加载后退地址
				if (backUrl != null && !TextUtils.isEmpty(backUrl)) {
					view.loadUrl(backUrl);
				} else {
					CommonUtil.showToast(R.string.fragment_comment_title);
				}
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Every SSL error cancels the load, so a page with a certificate error is never
			// displayed.
			handler.cancel();
		}

		public static interface OnWebPageListener {
			public void webViewPageFinished(Uri uri);
		}

	}

	public static class WodfanAuthWebViewClient extends WodfanWebViewClient {
		private AuthStateListener listener;

		/**
		 * @param listener
		 *            the listener to set
		 */
		public void setAuthStateListener(AuthStateListener listener) {
			this.listener = listener;
		}

		/**
		 * @see com.dradenor.smh.component.ComponentWebviewView.WodfanWebViewClient#onPageFinished(android.webkit.WebView,
		 *      java.lang.String)
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// The base finish logic runs first, so the page listener fires before the auth check
			// and the dialog is dismissed.
			super.onPageFinished(view, url);
			CommonUtil.dismissProgressDialog();
			Uri uri = Uri.parse(url);
			String queryValue = uri
					.getQueryParameter("hichao_status");
			// Any hichao_status value, even an empty one, stops loading and reports the URI.
			// Without a listener, the page simply stays loaded.
			if (listener != null && queryValue != null) {
				view.stopLoading();
				listener.authFinished(uri);
			}
		}

		/**
		 * @param view
		 * @param url
		 * @param favicon
		 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView,
		 *      java.lang.String, android.graphics.Bitmap)
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// When offline, the base start is skipped, so loadingFinished keeps its earlier value
			// for this URL.
			if (!NetworkUtil.currentNetworkAvailable()) {
		        CommonUtil.showToast(R.string.clearcdialog_progress_waiting);
		        CommonUtil.dismissProgressDialog();
		        view.stopLoading();
			} else {
				super.onPageStarted(view, url, favicon);
			}
		}

		/**
		 * @param view
		 * @param url
		 * @return
		 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView,
		 *      java.lang.String)
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Shows progress for every navigation; the dialog is dismissed when a page finishes
			// loading or the network is unavailable.
			CommonUtil.showProgressDialog(view.getContext());
			// Returns the default decision, so the WebView itself still loads the URL.
			return super.shouldOverrideUrlLoading(view, url);
		}

		public static interface AuthStateListener {
			public void authFinished(Uri uri);
		}
	}
}

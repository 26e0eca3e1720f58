/*
 * Shows a web page in a WebView, taking its url from the Intent or, when the Intent gives none,
 * from a recommendation requested through RecommendHandler. The back area and the back key share
 * one exit rule: if the "notify" preference is set, the bookshelf opens and the flag is cleared;
 * otherwise the screen just finishes. The back key first steps back through the WebView's own
 * history.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.RecommendHandler;
import com.dradenor.smh.api.model.DataRecommend;
import com.dradenor.smh.api.model.DataShuCheng;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.util.UpdateManager;

/**
 * 获取推荐书籍信息
 */
public class RecommendActivity extends ActivityBase {

	private LinearLayout backLayout;
	private TextView tvTitle;
	private WebView webview;
	private String url;
	/**
	 * Set only when the "system" extra is an AdvTextCellTop; null otherwise.
	 */
	private DataShuCheng.AdvTextCellTop message;
	private RecommendHandler handler;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		backLayout = (LinearLayout) findViewById(R.id.mine_title);
		tvTitle = (TextView) findViewById(R.id.title);
		webview = (WebView) findViewById(R.id.recommend_webview);
		handler = new RecommendHandler();
		// An AdvTextCellTop passed in under "system" takes precedence over the "notify" url,
		// because its url and title are assigned after the notify ones.
		// The channel pages pass a DataShuCheng.TextData under "system", the shelf an AdvTextCellTop.
		Object system = getIntent().getSerializableExtra("system");
		message = system instanceof DataShuCheng.AdvTextCellTop ? (DataShuCheng.AdvTextCellTop) system : null;
		// The "notify" extra is cast to String, so it must be a string or absent.
		url = (String) getIntent().getSerializableExtra("notify");
		if (url != null) {
			tvTitle.setText("通知");
		}
		if (message != null) {
			url = message.getUrlPath();
			tvTitle.setText("书名号");
		}
		if (system instanceof DataShuCheng.TextData) {
			url = ((DataShuCheng.TextData) system).getUrlPath();
			tvTitle.setText("书名号");
		}
		// When no extra gives a url, the page stays empty until the recommendation request returns
		// one.
		if (url != null) {
			setupView();
		} else {
			ApiUtil.getInstance().loadRecommend(handler);
		}

		handler.setGetResultListener(new RecommendHandler.OnRecommendHandlerListener() {
			@Override
			public void onGetResultRequestFinish(DataRecommend response, RecommendHandler resultHandler) {
				// A response with interface code "1" is skipped; any other code loads the returned
				// url if there is one.
				if (!"1".equals(resultHandler.getResponse().getInterFaceCode())) {
					if (response != null) {
						url = response.getUrlPath();
						if (url != null) {
							setupView();
						}
					}
				}
			}

			@Override
			public void onGetResultRequestFailure(RecommendHandler resultHandler) {
			}
		});


		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharedPreferenceUtil.getBoolean("dradenor", "notify")){
					Intent intent = new Intent(RecommendActivity.this,BookShelfActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					finish();
					SharedPreferenceUtil.setBoolean("dradenor", "notify", false);
				}else{
					finish();
				}
			}
		});
	}

	private void setupView() {

		// Links followed in the page load in this same WebView, so they build up the history that
		// the back key walks.
		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);

	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		UpdateManager.getUpdateManager();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the WebView has pages to go back to, the key only steps back and the activity
			// stays.
			if (webview.canGoBack()) {
				webview.goBack();
				return true;
			} else if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP){
				// Same exit rule as the back area, except the bookshelf opens without the slide
				// animation.
				if(SharedPreferenceUtil.getBoolean("dradenor", "notify")){
					Intent intent = new Intent(RecommendActivity.this,BookShelfActivity.class);
					startActivity(intent);
					SharedPreferenceUtil.setBoolean("dradenor", "notify", false);
					finish();
				}else{
					finish();
				}
				return true;
			}else{
				return super.onKeyUp(keyCode, event);
			}
		}
		return super.onKeyUp(keyCode, event);
	}

}

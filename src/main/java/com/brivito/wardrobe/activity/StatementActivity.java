/*
 * Shows one of three fixed web pages in a WebView, chosen by the integer extra stored under
 * STATEMENTTYPE. SHENGMING, QUESTION and INTRODUCE each set a matching title and load their own
 * URL. The remaining lifecycle overrides only call their super methods.
 */
package com.brivito.wardrobe.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

public class StatementActivity extends ActivityBase {
	private WebView webView;
	public static final String STATEMENTTYPE = "type";
	public static final int SHENGMING = 100;
	public static final int QUESTION = 200;
	public static final int INTRODUCE = 300;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statement);
		TitleBar tb = (TitleBar) findViewById(R.id.activity_statement_titlebar);
		tb.setLeft(this,1);
		webView = (WebView) findViewById(R.id.statement_webView);
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		// A wide viewport with overview mode lays each page out at its own width and zooms out to
		// fit the screen. Zoom support and the built-in controls let the user enlarge it again.
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		// A missing extra reads as 0, which matches no case, so the title stays unset and the
		// WebView loads nothing.
		int type = getIntent().getIntExtra(STATEMENTTYPE, 0);
		switch (type) {
		case SHENGMING:
			tb.setTitle(this,getResources().getString(R.string.set_shengming));
			webView.loadUrl("http://assets.example/static/disclaimer/");
			break;
		case QUESTION:
			tb.setTitle(this,getResources().getString(R.string.set_question));
			webView.loadUrl("http://app-site.example/qa/qa_android_3.0.html");
			break;
		case INTRODUCE:
			tb.setTitle(this,getResources().getString(R.string.set_introduce));
			webView.loadUrl("http://app-site.example/intro/intro_android_3.0.html");
			break;
		}
		

	}


	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	
	@Override
	protected void onStop() {
		super.onStop();
	}

	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		
	}

}

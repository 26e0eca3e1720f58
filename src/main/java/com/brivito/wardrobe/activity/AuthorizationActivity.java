package com.brivito.wardrobe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;
import com.dradenor.smh.api.WodfanApiClient;
import com.dradenor.smh.api.model.ActionWebView;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.view.TitleBar;

/**
 * Login with a Taobao, Weibo or QQ account: the chosen party's login page opens in
 * WebViewActivity, which signs the user in when the page comes back with the result; this screen
 * then shows the result and closes once the login succeeded.
 */
public class AuthorizationActivity extends ActivityBase implements View.OnClickListener {

	private static final int REQUEST_LOGIN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorization);
		TitleBar titlebar = (TitleBar) findViewById(R.id.activity_authorization_titlebar);
		titlebar.setTitle(this, getResources().getString(R.string.set_loging));
		titlebar.setLeft(this, 1);
		findViewById(R.id.activity_authorization_taobao).setOnClickListener(this);
		findViewById(R.id.activity_authorization_weibo).setOnClickListener(this);
		findViewById(R.id.activity_authorization_qq).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_authorization_taobao:
			login("taobao", R.string.set_loging_taobao);
			break;
		case R.id.activity_authorization_weibo:
			login("weibo", R.string.set_loging_sina);
			break;
		case R.id.activity_authorization_qq:
			login("qq", R.string.set_loging_qq);
			break;
		}
	}

	/** Opens the party's login page, without the page navigator, as a login page is shown. */
	private void login(String thirdParty, int title) {
		ActionWebView action = new ActionWebView(WodfanApiClient.url + "/connect/" + thirdParty,
				getResources().getString(title), "push", true, null);
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra(WebViewActivity.PARAMS_INSTANCE, action);
		startActivityForResult(intent, REQUEST_LOGIN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_LOGIN || data == null || data.getExtras() == null) {
			return;
		}
		String message = data.getExtras().getString("auth_message");
		if (!TextUtils.isEmpty(message)) {
			CommonUtil.showToast(message);
		}
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}
}

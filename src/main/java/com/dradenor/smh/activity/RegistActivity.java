/*
 * Registration screen with two tabs, phone registration (phone number, password, verification
 * code) and account registration (username, password), where the tab headers swap which scroll
 * view is visible and recolor the headers. doclick reads the active form into the Str fields,
 * checks for empty fields and matching passwords, and requires the agreement flag before calling
 * ApiUtil.loadRegist. RegisterHandler's listener then shows either the success panel, storing a
 * WodfanUser on the application, or the fail panel with the server message.
 * VerifyUniqueLoginUserHandler handles username checks on focus change and verification code
 * requests, showing the server message in guider when the interface code is "1".
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.RegisterHandler;
import com.dradenor.smh.api.handler.VerifyUniqueLoginUserHandler;
import com.dradenor.smh.api.model.DataRegist;
import com.dradenor.smh.api.model.DataVerifyUniqueLoginUser;
import com.dradenor.smh.api.model.WodfanUser;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;

import java.net.URLDecoder;

public class RegistActivity extends BaseActivity{

	private Button account_regist;
	private Button go_to_see1;
	private Button go_to_see2;
	private Button phone_regist;
	private Button regist_again;
	private ScrollView sv_account;
	private ScrollView sv_phone;
	private EditText checknumber_1;
	private Button regist_get_checknumber_1;
	private CheckBox check_account;
	private CheckBox check_phone;
	private EditText password_1;
	private EditText password_again_1;
	private EditText password_again_2;
	private EditText password_2;
	private LinearLayout back;
	private TextView register_account;
	private TextView register_phone;

	/**
	 * Snapshots of the form fields, filled by getPhoneData or getAccountData just before doclick
	 * validates them.
	 */
	private String Strpassword_1;
	private String Strpassword_2;
	private String Strpassword_again_1;
	private String Strpassword_again_2;
	private String Strusername_1;
	private String Strusername_2;
	private String Strchecknumber_1;

	private EditText username_1;
	private EditText username_2;
	private LinearLayout success;
	private LinearLayout fails;

	/**
	 * Agreement state shared by both tab checkboxes: it holds whichever checkbox changed last, and
	 * switching tabs does not reset it.
	 */
	private boolean flag;
	private RegisterHandler registerhandler;
	private TextView fail_message;
	private TextView guider;
	/**
	 * Created in onCreate after addListenter, but only used from focus and click callbacks that
	 * fire later.
	 */
	private VerifyUniqueLoginUserHandler verifyLoginhandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
		sv_phone.setVisibility(View.VISIBLE);
		// getResId looks the colors "on" and "off" up by name at runtime, and these calls replace
		// the header colors set at the end of initView.
		register_phone.setBackgroundColor(getResources().getColor(getResId("on", "color")));
		sv_account.setVisibility(View.GONE);
		register_account.setBackgroundColor(getResources().getColor(getResId("off", "color")));
		addListenter();
		verifyLoginhandler = new VerifyUniqueLoginUserHandler();
		verifyLoginhandler.setGetResultListener(new VerifyUniqueLoginUserHandler.OnVerifyLoginHandlerListener() {
			@Override
			public void onResultRequestFinish(DataVerifyUniqueLoginUser response, VerifyUniqueLoginUserHandler resulthandler) {
				// Interface code "1" is treated as a rejection: the server message goes into
				// guider. Any other code hides guider and shows a toast.
				if ("1".equals(resulthandler.getResponse().getInterFaceCode())) {
					guider.setVisibility(View.VISIBLE);
					guider.setText(resulthandler.getResponse().getMessage());
				} else {
					if (guider.isShown()) {
						guider.setVisibility(View.INVISIBLE);
					}
					CommonUtil.showToast("请求成功，请稍后");
				}
			}

			@Override
			public void onResultRequestFailure(VerifyUniqueLoginUserHandler resulthandler) {
				fails.setVisibility(View.VISIBLE);
				if (!fails.isShown()) {
					fails.setVisibility(View.VISIBLE);
				} else {
					fails.setVisibility(View.GONE);
				}

			}

		});
		// This listener and the next one write the same flag, so agreement is not tracked per tab.
		check_phone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					flag = true;
				} else {
					flag = false;
				}
			}
		});
		check_account.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					flag = true;
				} else {
					flag = false;
				}
			}
		});
		registerhandler = new RegisterHandler();
		registerhandler.setListener(new RegisterHandler.OnRegisterHandlerListener() {
			@Override
			public void OnRegisterHandlerFinish(DataRegist data, RegisterHandler dossologinghandler) {
				// For registration, any interface code other than "1" counts as success; "1" shows
				// the server message in the fail panel.
				if (!"1".equals(dossologinghandler.getResponse().getInterFaceCode())) {
					success.setVisibility(View.VISIBLE);
					if (data != null) {
						data.getUserAvatr();
						String UID = data.getUserId();
						String userName = data.getUserName();
						// The returned user token is stored as the user's default password.
						String password = data.getUserToken();
						// The single-argument URLDecoder.decode uses the platform default charset.
						userName = URLDecoder.decode(userName);
						WodfanUser user = new WodfanUser();
						user.setDefPass(password);
						user.setUserId(UID);
						user.setUsername(userName);
						// The decoded user is kept on the application instance; nothing else in
						// this screen reads it.
						WodfanApplication.getInstance().setUser(user);
					}
				} else {

					fail_message.setText(dossologinghandler.getResponse().getMessage());
					fails.setVisibility(View.VISIBLE);

				}

			}

			// Transport errors on registration show the fail panel with a generic message.
			@Override
			public void onRegisterHandlerError(DataRegist ssousermodel, RegisterHandler dossologinghandler) {
				fail_message.setText("注册失败，请检查网络后重试");
				fails.setVisibility(View.VISIBLE);
			}
		});

	}

	private void addListenter() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pArg0) {
				finish();
			}
		});
		register_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching tabs also hides the fail panel, so an error from the other form is not
				// left showing.
				sv_phone.setVisibility(View.VISIBLE);
				sv_account.setVisibility(View.GONE);
				register_phone.setBackgroundColor(getResources().getColor(getResId("on", "color")));
				register_account.setBackgroundColor(getResources().getColor(getResId("off", "color")));
				if (fails.isShown()) {
					fails.setVisibility(View.GONE);
				}
			}
		});
		register_account.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sv_phone.setVisibility(View.GONE);
				sv_account.setVisibility(View.VISIBLE);
				register_phone.setBackgroundColor(getResources().getColor(getResId("off", "color")));
				register_account.setBackgroundColor(getResources().getColor(getResId("on", "color")));
				if (fails.isShown()) {
					fails.setVisibility(View.GONE);
				}
			}
		});
		regist_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fails.setVisibility(View.GONE);
			}
		});
		// Both "go see" buttons set the "main" flag under "dradenor" before opening the main list.
		// This activity is not finished, so back returns here.
		go_to_see2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferenceUtil.setBoolean("dradenor", "main", true);
				Intent intent = new Intent(RegistActivity.this, MainFragmentList.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		go_to_see1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferenceUtil.setBoolean("dradenor", "main", true);
				Intent intent = new Intent(RegistActivity.this, MainFragmentList.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		// Fires both when the account username field gains focus and when it loses focus, and each
		// time sends its current text with type "1", even when the text is empty.
		username_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View paramView, boolean paramBoolean) {
				String mobile = username_2.getText().toString();
				ApiUtil.getInstance().loadVetifyLogin("1", mobile, verifyLoginhandler);
				if (fails.isShown()) {
					fails.setVisibility(View.GONE);
				}
			}
		});
	}

	// 手机注册获取信息
	public void getPhoneData() {
		// username_1 is bound to the phone field, so the phone number doubles as the username.
		Strusername_1 = username_1.getText().toString();
		Strpassword_1 = password_1.getText().toString();
		Strpassword_again_1 = password_again_1.getText().toString();
		Strchecknumber_1 = checknumber_1.getText().toString();
	}

	// 账户注册获取信息
	public void getAccountData() {
		Strusername_2 = username_2.getText().toString();
		Strpassword_2 = password_2.getText().toString();
		Strpassword_again_2 = password_again_2.getText().toString();
	}

	public void doclick(View view) {
		switch (view.getId()) {
			case R.id.mine_title:// 返回到上一页面
				RegistActivity.this.finish();
				break;
	
			case R.id.phone_regist_2: // 帐号注册
				// The fail panel and the keyboard are hidden before validation, so each press
				// starts from a clean state and the toasts are not hidden behind the keyboard.
				fails.setVisibility(View.GONE);
				getAccountData();
				hidsoftkeyboard();
				// Checks run in order: empty fields, then the password match, then agreement. For
				// example, username "a" with password "x" and confirmation "y" gets the mismatch
				// toast and no request is sent.
				if ("".equals(Strusername_2) || "".equals(Strpassword_2)) {
					CommonUtil.showToast("用户名或密码不能为空");
					return;
				}
				if (!Strpassword_2.equals(Strpassword_again_2)) {
					CommonUtil.showToast("两次密码输入不一致");
					return;
				}
	
				if (flag) {
					// Account registration sends type "1" with no verification code or phone.
					ApiUtil.getInstance().loadRegist("1", Strusername_2, Strpassword_2, null, null, registerhandler);
				} else {
					CommonUtil.showToast("请同意协议");
				}
				break;
			case R.id.regist_get_checknumber_1:// 获取验证码
				// Verification codes are requested with type "2" for the phone field's current
				// text; an empty field shows a toast instead.
				String mobile = username_1.getText().toString();
				if (!"".equals(mobile)) {
					ApiUtil.getInstance().loadVetifyLogin("2", mobile, verifyLoginhandler);
				} else {
					CommonUtil.showToast("手机号不能为空");
				}
				if (guider.isShown()) {
					guider.setVisibility(View.VISIBLE);
					
				}
				break;
			case R.id.phone_regist_1:// 手机注册
				fails.setVisibility(View.GONE);
				getPhoneData();
				hidsoftkeyboard();
				// The confirmation field is not checked for emptiness here, but an empty
				// confirmation with a non-empty password fails the equality check below.
				if ("".equals(Strusername_1) || "".equals(Strpassword_1) || "".equals(Strchecknumber_1)) {
					CommonUtil.showToast("用户名或密码或验证码不能为空");
					return;
				}
				if (!Strpassword_1.equals(Strpassword_again_1)) {
					CommonUtil.showToast("两次密码输入不一致");
					return;
				}
	
				if (flag) {
					String phone = username_1.getText().toString();
					// The phone field's text is passed twice, as the username (already read into
					// Strusername_1) and again as the phone argument.
					ApiUtil.getInstance().loadRegist("2", Strusername_1, Strpassword_1, Strchecknumber_1, phone, registerhandler);
				} else {
					CommonUtil.showToast("请同意协议");
				}

				
	
				break;
	
		}
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.mine_title);

		register_phone = (TextView) findViewById(R.id.register_phone);
		register_account = (TextView) findViewById(R.id.register_account);

		username_1 = (EditText) findViewById(R.id.phone);// 手机注册的用户名
		password_1 = (EditText) findViewById(R.id.password_1);// 手机注册的密码
		password_again_1 = (EditText) findViewById(R.id.password_again_1);// 手机注册再次输入的密码
		checknumber_1 = (EditText) findViewById(R.id.checknumber_1);
		regist_get_checknumber_1 = (Button) findViewById(R.id.regist_get_checknumber_1);
		phone_regist = (Button) findViewById(R.id.phone_regist_1);

		username_2 = (EditText) findViewById(R.id.username_2);// 账户注册的用户名
		password_2 = (EditText) findViewById(R.id.password_2);// 账户注册的密码
		password_again_2 = (EditText) findViewById(R.id.password_again_2);// 账户注册再次输入的密码
		account_regist = (Button) findViewById(R.id.phone_regist_2);

		check_phone = (CheckBox) findViewById(R.id.checkbox_1);// 手机注册进行协议同意的checkbox
		check_account = (CheckBox) findViewById(R.id.checkbox_2);// 账户注册进行协议同意的checkbox

		sv_phone = (ScrollView) findViewById(R.id.scrollview_phone);
		sv_account = (ScrollView) findViewById(R.id.scrollview_account);

		success = (LinearLayout) findViewById(R.id.regist_success);
		fails = (LinearLayout) findViewById(R.id.regist_fail);

		regist_again = (Button) findViewById(R.id.regist_again);

		go_to_see2 = (Button) findViewById(R.id.go_to_see2);
		go_to_see1 = (Button) findViewById(R.id.go_to_see1);
		fail_message = (TextView) findViewById(R.id.fail_message);

		// The header colors set here are overwritten by onCreate as soon as initView returns.
		sv_phone.setVisibility(View.VISIBLE);
		register_phone.setBackgroundColor(Color.BLUE);
		register_phone.setTextColor(Color.WHITE);
		sv_account.setVisibility(View.GONE);
		register_phone.setBackgroundColor(Color.GRAY);
		register_phone.setTextColor(Color.BLACK);
		guider = (TextView) findViewById(R.id.guider);

	}

	/**
	 * Resolves a resource id by name and type in the application package; getIdentifier returns 0
	 * when no such resource exists.
	 */
	private int getResId(String variableName, String resourceName) {
		return getApplication().getResources().getIdentifier(variableName, resourceName, getApplication().getPackageName());
	}

	/**
	 * imm.isActive() reports whether any view is active in the input method. The keyboard is only
	 * hidden when some view has focus, because the window token comes from that focused view.
	 */
	public void hidsoftkeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		if (isOpen && getCurrentFocus() != null) {
			//隐藏软键盘
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}
}

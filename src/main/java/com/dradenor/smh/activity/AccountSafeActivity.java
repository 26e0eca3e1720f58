/*
 * Edits account settings in two tabs swapped inside one container: an information form (name,
 * phone, verification code, birthday, sex) and a password form. initView inflates and binds both
 * forms, and addListener depends on it because it reads those views directly. initData creates
 * four request handlers and at once asks the server for the current account data, which fills the
 * information form when it arrives. Successful saves and password changes update the application's
 * stored user and close the activity. The interface code "1" means a rejected request in every
 * callback.
 */
package com.dradenor.smh.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.AccountSecurityInfoSetHandler;
import com.dradenor.smh.api.handler.ChangePasswordHandler;
import com.dradenor.smh.api.handler.GetAccountSafebeforeHandler;
import com.dradenor.smh.api.handler.GetCheckNumberHandler;
import com.dradenor.smh.api.model.AccountSecurityInfo;
import com.dradenor.smh.api.model.DataAcountSafeBefore;
import com.dradenor.smh.api.model.DataChangePassword;
import com.dradenor.smh.api.model.DataCheckNumber;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.DataCheckUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountSafeActivity extends ActivityBase implements
		DatePickerDialog.OnDateSetListener {

	/**
	 * ON and OFF are color resource names resolved at runtime through getResId to mark the
	 * selected tab.
	 */
	protected static final String ON = "on";

	protected static final String OFF = "off";

	private TextView accountMessage;

	private TextView passwordMofify;

	private LinearLayout content;

	/**
	 * password and message hold the two inflated forms; only one is attached to content at a time.
	 */
	private View password = null;

	private View message = null;

	private LinearLayout back;

	private Button getCheck;
	
	private Button save;
	
	private Button ensure;
	
	private String checkNumber;

	private GetCheckNumberHandler checkhandler;

	private EditText etphone;

	private EditText etyear;

	private EditText etusername;

	private EditText etchecknumber;

	private EditText etnewpassword;
	
	private EditText etpasswordagain;
	
	private EditText etorigpassword;

	/** 账户信息模块 */
	
	private GetAccountSafebeforeHandler beforehandler = null;

	private AccountSecurityInfoSetHandler accountInfohandler = null;
	
	private ChangePasswordHandler changehandler = null;

	private String name;

	private String phone;

	private String checknum;

	private String year;
	
	/**
	 * Server value saying whether the name may change; "1" disables the name field.
	 */
	private String flag;
	
	private String month;
	
	private String day;
	
	private RadioButton nan;

	private RadioButton nv;

	private RadioGroup sex;

	private String sexbefore;
	
	/**
	 * "0" when nan is checked and "1" when nv is checked; written by the radio listener and again
	 * on save.
	 */
	private String sexafter;
	
	
	/** 密码修改模块 */
	/** 新密码*/
	private String newpassword;
	/** 确定密码*/
	private String passwordagain;
	/** 原密码*/
	private String origpassword;
	
	private GetCheckNumberHandler getcheckhandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhanghuanquan);
		initView();
		// initData runs before addListener, but the loaded values arrive asynchronously and
		// overwrite anything typed before the reply.
		initData();

		addListener();
	}

	private void initData() {

		beforehandler = new GetAccountSafebeforeHandler();
		beforehandler
				.setAccountBeforeResultListener(new GetAccountSafebeforeHandler.OnGetAccountBeforeResultRequestListener() {

					@Override
					public void onGetAccountBeforeResultRequestFinish(
							DataAcountSafeBefore responsedata,
							GetAccountSafebeforeHandler resulthandler) {

						if (responsedata != null) {
							etusername.setText(responsedata.getUserName());
							// The cursor is placed at the end of the loaded name. A null user name
							// from the server leaves the field empty.
							etusername.setSelection(etusername.getText().length());
							etphone.setText(responsedata.getMobile());
							String birthday = responsedata.getBirthday();
							String sex = responsedata.getSex();
							flag = responsedata.getAllowChangeName();
							if("1".equals(flag)){
								etusername.setEnabled(false);
							}
							// Any sex value other than "1", including null, checks nan.
							if ("1".equals(sex)) {
								nv.setChecked(true);
							} else {
								nan.setChecked(true);
							}
							// The birthday string is shown as the server sent it, without
							// reformatting.
							if(birthday != null){
								etyear.setText(birthday);
							}
						}
					}

					@Override
					public void onGetAccountBeforeResultRequestFailure(
							GetAccountSafebeforeHandler resulthandler) {

					}
				});
		ApiUtil.getInstance().loadAccountBefore(beforehandler);

		checkhandler = new GetCheckNumberHandler();
		checkhandler
				.setGetResultListener(new GetCheckNumberHandler.OnGetCheckNumberHandlerListener() {

					public void onGetResultRequestFinish(
							DataCheckNumber response,
							GetCheckNumberHandler resulthandler) {
						if (!"1".equals(resulthandler.getResponse()
								.getInterFaceCode())) {
							CommonUtil.showToast("请求成功，请稍后");
						} else {
							CommonUtil.showToast(resulthandler.getResponse()
									.getMessage());
						}
					}

					public void onGetResultRequestFailure(
							GetCheckNumberHandler resulthandler) {

					}
				});
		accountInfohandler = new AccountSecurityInfoSetHandler();
		accountInfohandler
				.setAccountMofifyListener(new AccountSecurityInfoSetHandler.OnAccountModifyResultRequestListener() {

					@Override
					public void onAccountModifyResultRequestFinish(
							AccountSecurityInfo responsedata,
							AccountSecurityInfoSetHandler resulthandler) {
						if (!"1".equals(resulthandler.getResponse()
								.getInterFaceCode())) {
							CommonUtil.showLongToast(resulthandler
									.getResponse().getMessage());
							// The object from getUser_2 is changed in place with the new name,
							// then passed to setUser.
							WodfanApplication.getInstance().getUser_2().setUsername(name);
							WodfanApplication.getInstance().setUser(WodfanApplication.getInstance().getUser_2());
							finish();
						} else {
							CommonUtil.showLongToast(resulthandler
									.getResponse().getMessage());
						}
					}

					@Override
					public void onAccountModifyResultRequestFailure(
							AccountSecurityInfoSetHandler resulthandler) {

					}
				});
		changehandler = new ChangePasswordHandler();
		changehandler.setChangePasswordListener(new ChangePasswordHandler.OnChangePasswordResultRequestListener() {
			
			@Override
			public void onChangePasswordResultRequestFinish(
					DataChangePassword responsedata,
					ChangePasswordHandler resulthandler) {
				if(!"1".equals(resulthandler.getResponse()
						.getInterFaceCode())){
					CommonUtil.showToast(resulthandler.getResponse().getMessage());
					// Only after the server accepts the change is the encoded new password stored
					// on the user.
					WodfanApplication.getInstance().getUser_2().setDefPass(WodfanApplication.encode(newpassword));
					WodfanApplication.getInstance().setUser(WodfanApplication.getInstance().getUser_2());
					finish();
				}else{
					CommonUtil.showToast(resulthandler.getResponse().getMessage());
				}
			}
			
			@Override
			public void onChangePasswordResultRequestFailure(
					ChangePasswordHandler resulthandler) {
				
			}
		});

	}

	private void addListener() {

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		accountMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A view can have only one parent, so the container is cleared first; otherwise
				// tapping the current tab again would add an attached view a second time and
				// throw.
				content.removeAllViews();
				content.addView(message);
				accountMessage.setBackgroundColor(getResources().getColor(
						getResId(ON, "color")));
				passwordMofify.setBackgroundColor(getResources().getColor(
						getResId(OFF, "color")));
			}
		});
		passwordMofify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				accountMessage.setBackgroundColor(getResources().getColor(
						getResId(OFF, "color")));
				passwordMofify.setBackgroundColor(getResources().getColor(
						getResId(ON, "color")));
				content.removeAllViews();
				content.addView(password);
			}
		});
		/**单选框选择*/
		sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Other ids leave sexafter unchanged.
				switch (checkedId) {
				case R.id.radionan:
					sexafter = "0";
					break;

				case R.id.radionv:
					sexafter = "1";
					break;
				}

			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getAccountData();
				// check is true for an empty name and checkUserName for an invalid one; both must
				// be false. An empty name stops at check, so only its error is shown.
				if(!check(etusername) && !checkUserName(etusername)){
					// 出生日期为空时提示
					if (StringEmpgy(year)) {
						CommonUtil.showToast("请完善出生日期");
					} else {
						// The checked button is read directly, so sexafter follows the form even
						// if the listener never ran; with no button checked it keeps its earlier
						// value.
						switch (sex.getCheckedRadioButtonId()) {
						case R.id.radionan:
							sexafter = "0";
							break;
						
						case R.id.radionv:
							sexafter = "1";
							break;
						}
						// The verification code typed by the user is sent with the other fields
						// and the birthday string.
						ApiUtil.getInstance().loadAccountSafeSet(name, phone, sexafter, year, checknum, accountInfohandler);
					}
				}
				
			}
		});
		
		getCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = etphone.getText().toString().trim();
				// The code is requested only for a non-empty number that passes
				// DataCheckUtil.isMobileNO; an empty field stops at check.
				if(!check(etphone) && !checkPhone(etphone)){
					ApiUtil.getInstance().getCheckNumber(phone, checkhandler);
				}
			}
		});
		ensure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getPasswordData();
				// Only the new password is sent, and the repeat field must match it exactly after
				// trimming.
				if(StringEmpgy(newpassword)){
					CommonUtil.showToast("密码不能为空");
				}else{
					if(newpassword.equals(passwordagain)){
						ApiUtil.getInstance().loadPasswordModify(newpassword, changehandler);
					}else{
						CommonUtil.showToast("两次密码输入不一致");
					}
				}
			}
		});

	}

	/**
	 * Callers pass trimmed field text, so whitespace-only input counts as empty.
	 */
	public boolean StringEmpgy(String s) {
		return s.equals("") || s.length() == 0 || s == null;
	}

	/**
	 * Returns true and puts a black error message and focus on the field when its trimmed text is
	 * empty; false means it has content.
	 */
	public boolean check(EditText input) {

		boolean b = false;
		String value = input.getText().toString().trim();
		String estring = "用户名不能为空";
		if (value.equals("")) {
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(getResources()
					.getColor(R.color.black));
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
					estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			input.setError(ssbuilder);
			b = true;
			input.setFocusable(true);
			input.setFocusableInTouchMode(true);
			input.requestFocus();
		}
		return b;
	}

	public boolean checkUserName(EditText input) {

		boolean b = false;
		String value = input.getText().toString().trim();
		// Allows 2 to 12 characters from the common CJK ideograph range, Latin letters or digits,
		// and the second pattern rejects names made only of digits: "ab12" passes, while "12345"
		// and "a" fail.
		Pattern pattern =Pattern.compile("^[\u4e00-\u9fa5a-zA-Z0-9]{2,12}$", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(value);
		Pattern pattern2 =Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE);
		Matcher matcher2 = pattern2.matcher(value);
		String estring = "用户名不符合规定";
		if (matcher2.matches() || !matcher.matches()) {
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(getResources()
					.getColor(R.color.black));
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
					estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			input.setError(ssbuilder);
			b = true;
			input.setFocusable(true);
			input.setFocusableInTouchMode(true);
			input.requestFocus();
		}
		return b;
	}
	
	public boolean checkPhone(EditText input) {

		boolean b = false;
		String value = input.getText().toString().trim();
		String estring = "手机号格式错误";	
		// Shows the error and returns true when isMobileNO rejects the trimmed text.
		if (!DataCheckUtil.isMobileNO(value)) {
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(getResources()
					.getColor(R.color.black));
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
					estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			input.setError(ssbuilder);
			b = true;
			input.setFocusable(true);
			input.setFocusableInTouchMode(true);
			input.requestFocus();
		}
		return b;
	}
	
	public void getPasswordData(){
		newpassword = etnewpassword.getText().toString().trim();
		passwordagain = etpasswordagain.getText().toString().trim();
	}

	public void getAccountData() {
		
		// All four values are trimmed copies taken at save time; the save click handler reads them
		// right after this call.
		name = etusername.getText().toString().trim();
		phone = etphone.getText().toString().trim();
		checknum = etchecknumber.getText().toString().trim();
		year = etyear.getText().toString().trim();	
	}

	private void initView() {

		content = (LinearLayout) findViewById(R.id.neirongcontent);
		accountMessage = (TextView) findViewById(R.id.account_message);
		passwordMofify = (TextView) findViewById(R.id.password_modify);
		password = getLayoutInflater().inflate(
				R.layout.activity_zhanghuanquan_mimaxiugai, null);
		message = getLayoutInflater().inflate(
				R.layout.activity_zhanghuanquan_zhanghuxinxi, null);
		// Both forms are inflated once and kept for the activity's lifetime; adding message here
		// makes the information tab the first one shown.
		content.addView(message);
		back = (LinearLayout) findViewById(R.id.mine_title);
		   //账户消息
		etusername = (EditText) message.findViewById(R.id.safe_username);
		etphone = (EditText) message.findViewById(R.id.safe_phone);
		etchecknumber = (EditText) message
				.findViewById(R.id.checknumber);
		etyear = (EditText) message.findViewById(R.id.year);
		etyear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The picker always opens at today's date, not at the stored birthday.
				Calendar d = Calendar.getInstance(Locale.CHINA);
				Date myDate = new Date();
				d.setTime(myDate);
				int year = d.get(Calendar.YEAR);
				int month = d.get(Calendar.MONTH);
				int day = d.get(Calendar.DAY_OF_MONTH);
				// The activity is its own date listener, so the choice arrives in onDateSet.
				DatePickerDialog dlg = new DatePickerDialog(AccountSafeActivity.this, AccountSafeActivity.this, year, month, day);
				dlg.setTitle("设置生日");
				dlg.show();
			}
		});
		getCheck = (Button)message.findViewById(R.id.safe_getcheck);
		save = (Button)message.findViewById(R.id.save);
		
		//密码
		ensure = (Button)password.findViewById(R.id.ensure);
		etnewpassword = (EditText)password.findViewById(R.id.newpassword);
		etpasswordagain = (EditText)password.findViewById(R.id.passwordagain);
		
		sex = (RadioGroup)message.findViewById(R.id.radioGroup1);
		nan = (RadioButton)message.findViewById(R.id.radionan);
		nv = (RadioButton)message.findViewById(R.id.radionv);
	}

	@Override
	public void restoreSaveInstanceState(Bundle bundle) {

	}

	private int getResId(String name, String type) {
		// Looks up a resource id by name and type in the app's package; getIdentifier returns 0
		// when no such resource exists.
		return getApplication().getResources().getIdentifier(name, type,
				getApplication().getPackageName());
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar d = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		d.setTime(myDate);
		int y = d.get(Calendar.YEAR);
		// Only the year is compared, so any date in the current year is accepted, while a year
		// after the current one shows the toast and leaves the field unchanged.
		if (year > y) {
			CommonUtil.showToast("输入的日期有误，请重新输入");
		} else {
			// DatePicker months start at zero, hence the +1, and nothing is zero-padded: 5 March
			// 1990 arrives as month 2 and is written as "1990-3-5".
			etyear.setText(new StringBuilder().append(year).append("-")
					.append(month + 1).append("-").append(day).toString());
		}

	}
}

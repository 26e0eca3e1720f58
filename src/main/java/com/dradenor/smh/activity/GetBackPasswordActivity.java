/*
 * Resets a forgotten password by phone number: the user asks for a verification code, then submits
 * the code with a new password typed twice. Both buttons send requests through ApiUtil with
 * handlers built in onCreate. After a successful reset, the encoded new password is stored on the
 * application's getUser_2 user, that user becomes the current user, and the screen closes.
 */
package com.dradenor.smh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ForgetPasswordHandler;
import com.dradenor.smh.api.handler.GetCheckNumberHandler;
import com.dradenor.smh.api.model.DataCheckNumber;
import com.dradenor.smh.api.model.DataForgetPassword;
import com.dradenor.smh.util.CommonUtil;

public class GetBackPasswordActivity extends ActivityBase {
	
	private LinearLayout back;
	/**
	 * Values copied from the fields by getData; the reset callback reads Strpassword_1 from here,
	 * so it holds the password as of the last submit.
	 */
	private String Strusername_1;
	private String Strpassword_1;
	private String Strpassword_again_1;
	private String Strchecknumber_1;
	private EditText username_1;
	private EditText password_1;
	private EditText password_again_1;
	private EditText checknumber_1;
	private Button regist_get_checknumber_1;
	private Button submmit;
	private String checknum;
	private String mobile;
	private GetCheckNumberHandler getcheckhandler;
	private ForgetPasswordHandler forgethandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getbackpassword);
		initView();
		addListenter();
		//获取checknumer1
		getcheckhandler = new GetCheckNumberHandler();
		getcheckhandler.setGetResultListener(new GetCheckNumberHandler.OnGetCheckNumberHandlerListener() {
			@Override
			public void onGetResultRequestFinish(DataCheckNumber response, GetCheckNumberHandler resulthandler) {
				// An interface code other than "1" is treated as success and shows a fixed wait
				// message; "1" shows the server's message.
				if (!"1".equals(resulthandler.getResponse().getInterFaceCode())) {
					CommonUtil.showToast("请求成功，请稍后");
				}
				else {
					CommonUtil.showToast(resulthandler.getResponse().getMessage());
				}
			}
			@Override
			public void onGetResultRequestFailure(GetCheckNumberHandler resulthandler) {
				
			}
		});
		//重设密码
		forgethandler = new ForgetPasswordHandler();
		forgethandler.setGetResultListener(new ForgetPasswordHandler.OnForgetPasswordrHandlerListener() {
			@Override
			public void onGetResultRequestFinish(DataForgetPassword response, ForgetPasswordHandler resulthandler) {
				// Same code rule: any value other than "1" means the reset went through.
				if (!"1".equals(resulthandler.getResponse().getInterFaceCode())) {
					CommonUtil.showToast(resulthandler.getResponse().getMessage());
					WodfanApplication.getInstance().getUser_2().setDefPass(WodfanApplication.encode(Strpassword_1));
					WodfanApplication.getInstance().setUser(WodfanApplication.getInstance().getUser_2());
					finish();
				}
				else {
					CommonUtil.showToast(resulthandler.getResponse().getMessage());
				}
			}
			@Override
			public void onGetResultRequestFailure(ForgetPasswordHandler resulthandler) {
				
			}
		});
	}
	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}
	/**
	 * Snapshots all four fields; submit calls this first so that the checks and the request use
	 * the same values.
	 */
	public void getData(){
		Strusername_1=username_1.getText().toString();
		Strpassword_1=password_1.getText().toString();
		Strpassword_again_1=password_again_1.getText().toString();
		Strchecknumber_1=checknumber_1.getText().toString();
	}
	
	//各控件的监听事件
	private void addListenter(){
		
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				GetBackPasswordActivity.this.finish();				
			}
		});
		
		/**
		 * 获取验证码
		 */
		regist_get_checknumber_1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Strusername_1=username_1.getText().toString();
				// The code is only requested when a phone number was typed; an empty field shows a
				// toast instead.
				if(Strusername_1!=null&&Strusername_1.length()>0){
					ApiUtil.getInstance().getCheckNumber(Strusername_1, getcheckhandler);
				}else{
					CommonUtil.showToast("手机号不能为空");
			}
				
			}
		});
		
		
		/**
		 * 提交
		 */
		submmit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			getData();
			// Checks run in order and stop at the first failure: empty password, mismatch with the
			// repeat, empty code; the phone number is sent as typed.
			if("".equals(Strpassword_1)){
				CommonUtil.showToast("密码不能为空");
				
			}else if(!Strpassword_1.equals(Strpassword_again_1)){
				CommonUtil.showToast("两次密码输入不一致");
			}else if("".equals(Strchecknumber_1)){
				CommonUtil.showToast("验证码不能为空");
			}else{
				ApiUtil.getInstance().loadPasswordForget(Strusername_1,Strchecknumber_1,Strpassword_1, forgethandler);
			}
			}
		});
	}
	
	
	/**
	 * 获取各控件
	 */
	private void initView(){
		back = (LinearLayout)findViewById(R.id.mine_title);
		username_1 = (EditText)findViewById(R.id.username);
		password_1 = (EditText)findViewById(R.id.password);
		password_again_1 = (EditText)findViewById(R.id.password_again);
		checknumber_1 = (EditText)findViewById(R.id.checknumber);
		regist_get_checknumber_1 = (Button)findViewById(R.id.regist_get_checknumber);
		submmit = (Button)findViewById(R.id.submmit);
		
		
	}
}

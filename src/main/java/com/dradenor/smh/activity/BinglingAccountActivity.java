/*
 * Lets the user request a check code for a typed phone number and then submit the number and code
 * together. onCreate calls initView before addListener because the click handlers dereference the
 * buttons it finds. The two handlers are built after the listeners are attached, which works
 * because each click reads its handler field only when pressed. The get-check button sends the
 * number with checkhandler, the next button sends number and code with bindhandler, and each
 * handler's listener reacts when its request ends.
 */
package com.dradenor.smh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dradenor.smh.R;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.AccountSecurityInfoSetHandler;
import com.dradenor.smh.api.handler.GetCheckNumberHandler;
import com.dradenor.smh.api.model.AccountSecurityInfo;
import com.dradenor.smh.api.model.DataCheckNumber;
import com.dradenor.smh.util.CommonUtil;

/**
 * Screen for entering a phone number and a check code: the code is sent to the number typed, and
 * the number is bound with the code through the account security call.
 */
public class BinglingAccountActivity extends ActivityBase{

	private EditText phonenumber;
	private EditText checknumber;
	private Button getcheck;
	private Button next;
	/**
	 * Receives the result of the check-code request started by the getcheck button.
	 */
	private GetCheckNumberHandler checkhandler;
	/**
	 * Receives the result of the bind request started by the next button.
	 */
	private AccountSecurityInfoSetHandler bindhandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bangdingzhanghu);
		initView();
		addListener();
		
		checkhandler = new GetCheckNumberHandler();
		checkhandler.setGetResultListener(new GetCheckNumberHandler.OnGetCheckNumberHandlerListener() {
			@Override
			public void onGetResultRequestFinish(DataCheckNumber checknumber,
					GetCheckNumberHandler checkhandler) {
				
				System.out.println(checkhandler.getResponse().getMessage()+"_____________");
				if (checkhandler != null){
					// The toast appears only when the response message equals this exact text, so
					// any other message, including an error text, shows nothing.
					if ("短信发送成功".equals(checkhandler.getResponse().getMessage())) {
						
						CommonUtil.showToast("请求成功，请稍后");
					} 
				}
			}
			
			@Override
			public void onGetResultRequestFailure(GetCheckNumberHandler checkhandler) {
				
			}
		});
		bindhandler = new AccountSecurityInfoSetHandler();
		bindhandler.setAccountMofifyListener(new AccountSecurityInfoSetHandler.OnAccountModifyResultRequestListener() {
			@Override
			public void onAccountModifyResultRequestFinish(AccountSecurityInfo responsedata,
					AccountSecurityInfoSetHandler resulthandler) {
				// The server message is shown whatever the outcome.
				CommonUtil.showToast(resulthandler.getResponse().getMessage());
				// The screen closes for any interface code other than "1", including null, and
				// stays open when the code is "1".
				if (!"1".equals(resulthandler.getResponse().getInterFaceCode())) {
					finish();
				}
			}

			@Override
			public void onAccountModifyResultRequestFailure(AccountSecurityInfoSetHandler resulthandler) {
				
			}
		});
	}
	
	private void addListener() {
		
		getcheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The number is only trimmed, not checked, so an empty field is sent as an empty
				// string.
				ApiUtil.getInstance().getCheckNumber(phonenumber.getText().toString().trim(), checkhandler);
				
			}
		});
		
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the typed mobile and its code are filled in; name, sex and birthday are left empty.
				ApiUtil.getInstance().loadAccountSafeSet("", phonenumber.getText().toString().trim(), "", "",
						checknumber.getText().toString().trim(), bindhandler);
			}
		});
	}

	/**
	 * Must run before addListener, which calls setOnClickListener on getcheck and next.
	 */
	private void initView() {
		phonenumber = (EditText) findViewById(R.id.phonenumber);
		checknumber = (EditText) findViewById(R.id.checknumber);
		getcheck = (Button) findViewById(R.id.getcheck);
		next = (Button) findViewById(R.id.next);
	}

	/**
	 * Does nothing, so no typed number or code is put back by this hook.
	 */
	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		
		
	}

}

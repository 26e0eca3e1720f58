package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dradenor.smh.R;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.GetCheckNumberHandler;
import com.dradenor.smh.api.model.DataCheckNumber;
import com.dradenor.smh.util.CommonUtil;

/**
 * Screen for entering a phone number and a check code; the only server call shown is the request
 * that sends the code.
 */
public class BinglingAccountActivity extends ActivityBase{

	private EditText phonenumber;
	private EditText checknumber;
	private Button getcheck;
	private Button next;
	private GetCheckNumberHandler checkhandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bangdingzhanghu);
		initView();
		addListener();
		
		// The handler is built after addListener, but it is only read when the button is clicked,
		// so this order holds.
		checkhandler = new GetCheckNumberHandler();
		checkhandler.setGetResultListener(new GetCheckNumberHandler.OnGetCheckNumberHandlerListener() {
			@Override
			public void onGetResultRequestFinish(DataCheckNumber checknumber,
					GetCheckNumberHandler checkhandler) {
				
				System.out.println(checkhandler.getResponse().getMessage()+"_____________");
				if (checkhandler != null){
					// Success is detected by comparing the server's message text exactly, so any
					// change to that wording stops the toast from showing.
					if ("短信发送成功".equals(checkhandler.getResponse().getMessage())) {
						
						CommonUtil.showToast("请求成功，请稍后");
					} 
				}
			}
			
			@Override
			public void onGetResultRequestFailure(GetCheckNumberHandler checkhandler) {
				
			}
		});
	}
	
	private void addListener() {
		
		getcheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The number sent here is fixed, not read from the phonenumber field, so what the
				// user types has no effect on the request.
				ApiUtil.getInstance().getCheckNumber("13800000000", checkhandler);
				
			}
		});
		
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Moving on does not depend on the check code or on any reply to the request.
				Intent intent = new Intent(BinglingAccountActivity.this,BookDetailActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}

	private void initView() {
		phonenumber = (EditText) findViewById(R.id.phonenumber);
		checknumber = (EditText) findViewById(R.id.checknumber);
		getcheck = (Button) findViewById(R.id.getcheck);
		next = (Button) findViewById(R.id.next);
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		
		
	}

}

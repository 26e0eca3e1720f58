/*
 * Shows the outcome of a recharge from the Intent. A true "flag" shows the amount, the new balance
 * and any bonus; a false or missing flag shows a failure message and hides those views. The back
 * area closes the screen, and the store button opens MainFragmentList after setting the "main"
 * flag.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.util.SharedPreferenceUtil;

public class RechargeSuccessActivity extends ActivityBase implements View.OnClickListener  {
	private LinearLayout llContent,llBack;
	private TextView tvMoney,tvFlag,tvGift,tvBalance;// 充值金额,充值标志,是否返赠,充值后的余额
	private Button btnGo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rechargesuccess_layout);
		initView();
		
		boolean flag = getIntent().getBooleanExtra("flag", false);
		if(flag){
			String money = getIntent().getStringExtra("money");
			String accountBalance = getIntent().getStringExtra("accountBalance");
			String presentMoney = getIntent().getStringExtra("presentMoney");
			
			// presentMoney must be empty or integer text, since Integer.parseInt throws
			// NumberFormatException on anything else; an empty value leaves tvGift as the layout
			// set it. For example, "20" shows the bonus line and "0" hides it.
			if(!"".equals(presentMoney)){
				int valueOf = Integer.parseInt(presentMoney);
				if(valueOf>0){
					tvGift.setVisibility(View.VISIBLE);
					tvGift.setText("，返赠" + presentMoney);
				}
				else{
					tvGift.setVisibility(View.GONE);
				}
			}
			tvFlag.setText("充值成功!");
			llContent.setVisibility(View.VISIBLE);
			tvMoney.setVisibility(View.VISIBLE);
			tvBalance.setVisibility(View.VISIBLE);
			tvMoney.setText(money + "天下币");
			tvBalance.setText(accountBalance);
		}else{
			tvFlag.setText("充值失败,请稍后再试!");
			tvGift.setVisibility(View.GONE);
			llContent.setVisibility(View.GONE);
			tvMoney.setVisibility(View.GONE);
			tvBalance.setVisibility(View.GONE);
		}
		
		
	}

	/**
	 * Must run before onCreate reads the Intent, because every view field used there is assigned
	 * here.
	 */
	private void initView() {
		llContent=(LinearLayout)findViewById(R.id.ll);
		llBack=(LinearLayout)findViewById(R.id.back_ll);
		llBack.setOnClickListener(this);
		tvMoney=(TextView)findViewById(R.id.money);// 充值金额
		btnGo=(Button)findViewById(R.id.goBookStore);// 去下书
		btnGo.setOnClickListener(this);
		tvFlag=(TextView)findViewById(R.id.flag);// 状态
		tvGift=(TextView)findViewById(R.id.text);// 返赠
		tvBalance=(TextView)findViewById(R.id.balance);// 充值后余额
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_ll:
			finish();
			break;
		case R.id.goBookStore:// 去下书
			// The flag is set before the activity starts, and this screen finishes so that back
			// does not return to it.
			SharedPreferenceUtil.setBoolean("dradenor", "main", true);
			Intent intent = new Intent(RechargeSuccessActivity.this, MainFragmentList.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

}

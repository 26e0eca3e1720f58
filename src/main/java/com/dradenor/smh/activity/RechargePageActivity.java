package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.MobileDataHandler;
import com.dradenor.smh.api.handler.RechageCodeHandler;
import com.dradenor.smh.api.handler.RechargeHandler;
import com.dradenor.smh.api.handler.RechargeInfoHandler;
import com.dradenor.smh.api.model.MobileData;
import com.dradenor.smh.api.model.RechargeAccountItem;
import com.dradenor.smh.api.model.RechargeCode;
import com.dradenor.smh.api.model.RechargeData;
import com.dradenor.smh.api.model.RechargeType;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.view.dialog.ProgressDialog;

import java.util.List;

/**
 * 充值页面
 * 
 * Lists the amounts the server offers (rechargePage) and pays the chosen one either through an
 * order the server settles (rechargeOrder, then recharge) or through the phone-bill page
 * (rdoOrder, shown by MobileRechargeActivity). The result page tells whether the order was paid.
 * The "flag" extra tells who opened it: "1" my account, "2" batch buy (its chapter extras are
 * handed on to the phone-bill page), none a single chapter buy.
 */
public class RechargePageActivity extends ActivityBase implements
		RechargeInfoHandler.OnRechargeInfoListener, RechageCodeHandler.OnRechageCodeListener,
		RechargeHandler.OnRechargeListener, MobileDataHandler.MobileDataListener {

	private LinearLayout llBack;
	private RadioGroup rgPrice;
	private RadioGroup rgType;
	private TextView tvGive;
	private Button btnRecharge;
	private ProgressDialog progressDialog;
	private RechargeInfoHandler infoHandler;
	private RechageCodeHandler codeHandler;
	private RechargeHandler rechargeHandler;
	private MobileDataHandler mobileHandler;
	private List<RechargeType> types;
	private RechargeType selected;
	/**
	 * "1", "2" or null, as the class comment describes.
	 */
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rechargepage_layout);
		flag = getIntent().getStringExtra("flag");
		infoHandler = new RechargeInfoHandler();
		infoHandler.setOnRechargeInfoListener(this);
		codeHandler = new RechageCodeHandler();
		codeHandler.setGetCodeListener(this);
		rechargeHandler = new RechargeHandler();
		rechargeHandler.setOnRechargeListener(this);
		mobileHandler = new MobileDataHandler();
		mobileHandler.setOnMobileDataListener(this);
		initView();
		// One dialog serves the whole screen and is shown again for each payment. Every callback
		// dismisses it.
		progressDialog = ProgressDialog.show(this, "加载中...");
		ApiUtil.getInstance().getRechargeInfo(infoHandler);
	}

	private void initView() {
		llBack = (LinearLayout) findViewById(R.id.back_ll);
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rgPrice = (RadioGroup) findViewById(R.id.rechargeprice_rg);
		rgType = (RadioGroup) findViewById(R.id.rechargetype_rg);
		tvGive = (TextView) findViewById(R.id.give_tv);
		btnRecharge = (Button) findViewById(R.id.recharge_btn);
		rgPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The buttons are numbered from 1 in the order of the server's list.
				if (types == null || checkedId < 1 || checkedId > types.size()) {
					return;
				}
				selected = types.get(checkedId - 1);
				String give = selected.getPresentMoney();
				// An empty or "0" bonus hides the line.
				if (!TextUtils.isEmpty(give) && !"0".equals(give)) {
					tvGive.setVisibility(View.VISIBLE);
					tvGive.setText("返赠" + give + "天下币");
				} else {
					tvGive.setVisibility(View.GONE);
				}
			}
		});
		btnRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is selected until the price list has arrived and a button is checked.
				if (selected == null) {
					CommonUtil.showToast("请选择充值金额");
					return;
				}
				progressDialog.show();
				// Any type other than rechargetype2, including none checked, goes through the
				// server order.
				if (rgType.getCheckedRadioButtonId() == R.id.rechargetype2) {
					// 话费充值
					ApiUtil.getInstance().getMobileUrl(selected.getId(), WodfanApplication.channelcode, mobileHandler);
				} else {
					ApiUtil.getInstance().getRechargeOrder(selected.getId(), WodfanApplication.channelcode, codeHandler);
				}
			}
		});
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	private void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void OnRechargeInfoSuccess(RechargeData data, RechargeInfoHandler callBackHandler) {
		dismissDialog();
		// An empty answer leaves the list empty, and no toast is shown.
		if (data == null || data.getNode() == null) {
			return;
		}
		types = data.getNode();
		// Ids run from 1 to n so that a checked id maps back to types.get(id - 1). For example,
		// the third amount has id 3 and is types.get(2).
		rgPrice.removeAllViews();
		for (int i = 0; i < types.size(); i++) {
			RadioButton rb = new RadioButton(this);
			rb.setId(i + 1);
			rb.setText(types.get(i).getMoney() + "元");
			rgPrice.addView(rb);
		}
		if (types.size() > 0) {
			// Checking the first amount fires the listener above, so selected is set without a
			// tap.
			rgPrice.check(1);
		}
	}

	@Override
	public void OnRechargeInfoFailure(RechargeInfoHandler callBackHandler) {
		dismissDialog();
		CommonUtil.showToast("网络异常，请重试！");
	}

	/**
	 * The order is placed; the server is then asked to settle it, and its answer says whether it
	 * was paid.
	 */
	@Override
	public void OnRechageCodeSuccess(RechargeCode data, RechageCodeHandler callBackHandler) {
		// The dialog stays up across the second request. It is dismissed here only on a refused
		// order, and otherwise by the recharge callbacks.
		if ("1".equals(callBackHandler.getResponse().getResultCode()) && data != null
				&& !TextUtils.isEmpty(data.getOrderNo())) {
			ApiUtil.getInstance().recharge(data.getOrderNo(), rechargeHandler);
		} else {
			dismissDialog();
			CommonUtil.showToast("下单失败，请重试！");
		}
	}

	@Override
	public void OnRechageCodeFailure(RechageCodeHandler callBackHandler) {
		dismissDialog();
		CommonUtil.showToast("网络异常，请重试！");
	}

	/**
	 * Result code "1" with interface code "2" is a paid order, which shows the amounts and the new
	 * balance; any other answer shows the order as not paid.
	 */
	@Override
	public void onRechargeSuccess(RechargeAccountItem data, RechargeHandler callBackHandler) {
		dismissDialog();
		boolean paid = "1".equals(callBackHandler.getResponse().getResultCode())
				&& "2".equals(callBackHandler.getResponse().getInterFaceCode());
		Intent intent = new Intent(this, RechargeSuccessActivity.class);
		intent.putExtra("flag", paid);
		if (paid) {
			intent.putExtra("money", data.getMoney());
			intent.putExtra("accountBalance", data.getAccountBalance());
			intent.putExtra("presentMoney", data.getPresentMoney());
		} else {
			// When the order is not paid, the amount asked for is shown. selected is set here,
			// because the button requires it.
			intent.putExtra("money", selected.getMoney());
		}
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		// Closed so that back from the result page does not return here.
		finish();
	}

	@Override
	public void onRechargeFailure(RechargeHandler callBackHandler) {
		dismissDialog();
		CommonUtil.showToast("网络异常，请重试！");
	}

	/**
	 * Opens the phone-bill page for the order. Opened from batch buy ("2") the page buys the
	 * chosen chapters once paid, so the caller's extras go with it; otherwise it queries the order.
	 */
	@Override
	public void OnMobileDataSuccess(MobileData data, MobileDataHandler callBackHandler) {
		dismissDialog();
		if (data == null || TextUtils.isEmpty(data.getUrl())) {
			CommonUtil.showToast("下单失败，请重试！");
			return;
		}
		Intent intent = new Intent(this, MobileRechargeActivity.class);
		// The caller's extras go in first, so the puts below replace its "flag" and "money".
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		// BatchBuyActivity hands the location on as "locatinoNo"; the phone-bill page reads
		// "locationNo".
		intent.putExtra("locationNo", getIntent().getStringExtra("locatinoNo"));
		intent.putExtra("url", data.getUrl());
		intent.putExtra("order", data.getOrderNo());
		intent.putExtra("money", selected.getMoney());
		// Only "2" is kept. "1" and a missing flag both become "1".
		intent.putExtra("flag", "2".equals(flag) ? "2" : "1");
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}

	@Override
	public void OnMobileDataFailure(MobileDataHandler callBackHandler) {
		dismissDialog();
		CommonUtil.showToast("网络异常，请重试！");
	}
}

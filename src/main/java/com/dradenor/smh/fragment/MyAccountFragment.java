/*
 * Shows the signed-in user's account figures and lets the user redeem an exchange code or open the
 * recharge page. onCreate builds two handlers with this fragment as their listener, so each
 * network result comes back through one of the four callbacks at the bottom. Building the view
 * opens a progress dialog and starts the account request. A successful redemption starts that
 * request again, so the figures refresh and the dialog closes when the new account data arrives.
 */
package com.dradenor.smh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.RechargePageActivity;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.AccountInfoHandler;
import com.dradenor.smh.api.handler.BookCouponsHandler;
import com.dradenor.smh.api.model.AccountInfo;
import com.dradenor.smh.api.model.BookCouponsItem;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.view.dialog.ProgressDialog;

/**
 * My Account
 */
public class MyAccountFragment extends FragmentBase implements
		AccountInfoHandler.OnAccountInfoListerner,BookCouponsHandler.OnBookCouponsListener {
	private TextView tvAccount;
	private TextView tvBalance;
	private TextView tvGive;
	private TextView tvLuckdraw;
	private TextView tvExchange;
	private TextView tvBind;
	private Button btnExchange;
	private EditText etChangeCode;
	private TextView tvRecharge;
	private ProgressDialog progressDialog;
	private AccountInfoHandler handler;
	private BookCouponsHandler bch;
	
	private TextView tvText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Handlers are built here, before any view exists, because initView already passes handler
		// to the account request and the exchange button passes bch.
		handler = new AccountInfoHandler();
		handler.setListener(this);
		bch=new BookCouponsHandler();
		bch.setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_myaccount, null);
		initView(view);
		return view;
	}

	/**
	 * The progress dialog opens as soon as the view is built. It stays up until a non-null account
	 * response, a failed request or a rejected coupon result dismisses it.
	 */
	private void initView(View view) {
		progressDialog=ProgressDialog.show(getActivity(), "加载中...");
		tvAccount = (TextView) view.findViewById(R.id.tv_account);
		tvBalance=(TextView) view.findViewById(R.id.tv_balance);
		tvGive = (TextView) view.findViewById(R.id.tv_give);
		tvLuckdraw=(TextView) view.findViewById(R.id.tv_luckdraw);
		tvExchange=(TextView) view.findViewById(R.id.tv_exchange);
		etChangeCode=(EditText) view.findViewById(R.id.et_exchange_code);
		btnExchange=(Button) view.findViewById(R.id.btn_exchange);
		btnExchange.setOnClickListener(new MyListener());
		
		tvText = (TextView) view.findViewById(R.id.tv_text);
		
		tvRecharge=(TextView)view.findViewById(R.id.tv_recharge);
		tvRecharge.setOnClickListener(new RechargeListener());
		// Started last so every TextView that onGetResultRequestFinish writes to is already bound
		// when a response arrives.
		ApiUtil.getInstance().getAccountInfo(handler);
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		
	}
	class RechargeListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(getActivity(),RechargePageActivity.class);
			// The flag goes in as the string "1", not a number, so the receiving activity must
			// read it as a string extra.
			intent.putExtra("flag", "1");
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
	
	class MyListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_exchange:
				// Surrounding spaces are trimmed, so a code of only spaces counts as empty and
				// gets a toast without any request.
				String changeCode=etChangeCode.getText().toString().trim();
				if ("".equals(changeCode)) {
					CommonUtil.showToast("请输入兑换码");
				} else {
					// The dialog created in initView is shown again here; it closes on a coupon
					// failure, on a rejected result, or on the account reload that a success
					// triggers.
					progressDialog.show();
					ApiUtil.getInstance().getBookCoupons(changeCode, bch);
				}
				break;
			}
		}
	}

	@Override
	public void onGetResultRequestFailure(AccountInfoHandler handler) {
		System.out.println("onGetResultRequestFailure");
		// Guarded because the dialog may already be closed, for example when a later account
		// reload fails after the first load succeeded.
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		CommonUtil.showToast("加载失败，请稍后重试");
	}

	@Override
	public void onGetResultRequestFinish(AccountInfo response,
			AccountInfoHandler resulthandler) {
		if(response!=null){
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			System.out.println(response.toString());
			tvAccount.setText("账号："+response.getUsername());
			// Only the value sits inside the font tag, so Html.fromHtml draws the number red while
			// the label keeps the default color.
			tvBalance.setText(Html.fromHtml("余额："+"<font color=\"#FF0000\">"+response.getMoney()+"</font>"));
			tvGive.setText(Html.fromHtml("充值返赠："+"<font color=\"#FF0000\">"+response.getPresentMoney()+"</font>"));
			tvLuckdraw.setText(Html.fromHtml("抽奖活动："+"<font color=\"#FF0000\">"+response.getActivity()+"</font>"));
			tvExchange.setText(Html.fromHtml("兑换："+"<font color=\"#FF0000\">"+response.getCoupons()+"</font>"));
		}
	}
	@Override
	public void onBookCouponsFailure(BookCouponsHandler hanlder) {
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		CommonUtil.showToast("兑换失败，请稍后重试");
	}
	@Override
	public void onBookCouponsSuccess(BookCouponsItem item,
			BookCouponsHandler couponHandler) {
		// Only result code "1" is acted on. Within it, interface code "2" counts as a successful
		// redemption, and any other code shows the server's message.
		if ("1".equals(couponHandler.getResponse().getResultCode())) {
			if ("2".equals(couponHandler.getResponse().getInterFaceCode())) {
				// On this path the reload's finish callback is what closes the dialog, so no
				// dismiss is called here.
				ApiUtil.getInstance().getAccountInfo(handler);
				CommonUtil.showToast("成功兑换"+item.getExchangeMoney()+"天下币,"+"有效期"+item.getEndTime());
				// The code is cleared only on success, so a rejected code stays in the field for
				// correction.
				etChangeCode.setText("");
			}else {
				progressDialog.dismiss();
				CommonUtil.showToast(couponHandler.getResponse().getMessage());
			}
		}
	}
}

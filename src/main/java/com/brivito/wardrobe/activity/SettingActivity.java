/*
 * Builds the settings screen. Element binds the rows of activity_wardrobe_setting and makes this
 * activity their click listener. onClick then switches on the clicked view's id: it logs a
 * statistics event and then opens a page, clears the image cache, checks for updates or logs the
 * user out. onCreate must inflate the layout before Element runs, because every lookup there reads
 * the inflated view tree. The login row's label and icon follow login state: onResume sets them,
 * and a confirmed logout changes them at once.
 */
package com.brivito.wardrobe.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.adapter.WodfanComponentAdapter;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.ImageUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.util.UpdateManager;
import com.brivito.wardrobe.util.StatisticUtil;
import com.dradenor.smh.api.handler.ComponentHandler;
import com.dradenor.smh.api.model.ActionShare;
import com.dradenor.smh.api.model.ShareWebPage;
import com.dradenor.smh.api.model.WodfanResponseDataList;
import com.brivito.wardrobe.view.NoScrollGridView;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class SettingActivity extends ActivityBase implements View.OnClickListener,ComponentHandler.OnComponentRequestListener {

	private RelativeLayout set_fankui_layout;
	private RelativeLayout set_qingchu_layout;
	private RelativeLayout set_question_layout;
	private RelativeLayout set_introduce_layout;
	private RelativeLayout set_up_layout;
	private RelativeLayout set_shengming_layout;
	private RelativeLayout set_weixin_layout;
	private RelativeLayout set_logout_layout;
	private TextView set_shengming_moreapp;
	private NoScrollGridView set_shengming_gv;
	private ComponentHandler mMoreAppHandler;

	/**
	 * Looks up each row and registers this activity as its listener. onClick switches on the view
	 * id, so which field holds a row does not change what clicking it does.
	 */
	public void Element() {
		TitleBar tb = (TitleBar) findViewById(R.id.activity_setting_titlebar); 
		tb.setTitle(this, "设置");
		tb.setLeft(this,1);
		set_fankui_layout = (RelativeLayout) findViewById(R.id.set_shengming_layout);
		set_qingchu_layout = (RelativeLayout) findViewById(R.id.set_qingchu_layout);
		set_question_layout = (RelativeLayout) findViewById(R.id.set_question_layout);
		set_introduce_layout = (RelativeLayout) findViewById(R.id.set_introduce_layout);
		set_up_layout = (RelativeLayout) findViewById(R.id.set_up_layout);
		set_shengming_layout = (RelativeLayout) findViewById(R.id.set_fankui_layout);
		set_weixin_layout = (RelativeLayout) findViewById(R.id.set_weixin_layout);
		set_logout_layout = (RelativeLayout) findViewById(R.id.set_logout_layout);
		set_shengming_gv = (NoScrollGridView) findViewById(R.id.set_shengming_gv);
		set_shengming_moreapp = (TextView) findViewById(R.id.set_shengming_moreapp);
		// Sets the underline flag on the label's Paint so the more-apps text is drawn underlined.
		set_shengming_moreapp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		set_shengming_moreapp.setOnClickListener(this);
		
		set_fankui_layout.setOnClickListener(this);
		set_qingchu_layout.setOnClickListener(this);
		set_question_layout.setOnClickListener(this);
		set_introduce_layout.setOnClickListener(this);
		set_logout_layout.setOnClickListener(this);
		set_up_layout.setOnClickListener(this);
		set_shengming_layout.setOnClickListener(this);
		//分享
		ActionShare action = new ActionShare(new ShareWebPage(
				"http://assets.example/images/images/20130531/22861222-0024-490f-b925-878b3650150f.png",
				"http://app-site.example/download", getResources().getString(R.string.share_app_title), getResources().getString(R.string.share_app_content)));
		// The statistic attached to the share is a second ActionShare, built from the same image
		// link, download link, title and text as the action itself.
		action.setActionStatistic(new ActionShare(new ShareWebPage(
				"http://assets.example/images/images/20130531/22861222-0024-490f-b925-878b3650150f.png",
				"http://app-site.example/download", getResources().getString(R.string.share_app_title), getResources().getString(R.string.share_app_content))));

		// set_weixin_layout is not registered with onClick. Instead it is passed to
		// CommonUtil.handleAction together with the share action.
		CommonUtil.handleAction(set_weixin_layout, action);
		
		
	}

	@Override
	public void onClick(View v) {
		// Each branch that starts an activity replaces this empty Intent, and the other branches
		// never use it.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.set_fankui_layout:// 意见反馈
			StatisticUtil.getInstance().onEvent(this,SettingActivity.class.getSimpleName(), "81","4");
			i = new Intent(this,UmFeedBackActivity.class);
			this.startActivity(i);
			break;
		case R.id.set_question_layout://常见问题
			StatisticUtil.getInstance().onEvent(this,SettingActivity.class.getSimpleName(), "81","9");
			i = new Intent(this, StatementActivity.class);
			i.putExtra(StatementActivity.STATEMENTTYPE, StatementActivity.QUESTION);
			this.startActivity(i);
			break;
		case R.id.set_introduce_layout://介绍
			StatisticUtil.getInstance().onEvent(this,SettingActivity.class.getSimpleName(), "81","a");
			i = new Intent(this, StatementActivity.class);
			i.putExtra(StatementActivity.STATEMENTTYPE, StatementActivity.INTRODUCE);
			this.startActivity(i);
			break;
		case R.id.set_qingchu_layout:
			StatisticUtil.getInstance().onEvent(this,SettingActivity.class.getSimpleName(), "81","5");
			// The progress dialog is shown before clearCache runs synchronously here on the UI
			// thread.
			CommonUtil.showProgressDialog(this, R.string.clearcdialog_progress_waiting);
			ImageUtil.clearCache(this);
			// The Timer dismisses the dialog 500 ms after scheduling, from the Timer's own
			// background thread. The dialog therefore stays up for about half a second even when
			// clearing returns at once.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					CommonUtil.dismissProgressDialog();
					
				}
			}, 500);
			break;
		case R.id.set_up_layout:
			StatisticUtil.getInstance().onEvent(this,SettingActivity.class.getSimpleName(), "81","7");
			UpdateManager.getUpdateManager().checkVersionInfo(this);
			break;
		case R.id.set_shengming_layout:
			StatisticUtil.getInstance().onEvent(this,SettingActivity.class.getSimpleName(), "81","6");
			i = new Intent(this, StatementActivity.class);
			i.putExtra(StatementActivity.STATEMENTTYPE, StatementActivity.SHENGMING);
			this.startActivity(i);
			break;
		case R.id.set_logout_layout:
			// A logged-out user is sent to the authorization screen. A logged-in user must confirm
			// in a dialog before exitUser runs.
			if (!WodfanApplication.getInstance().isLoggedIn()) {
				startActivity(new Intent(SettingActivity.this,
						AuthorizationActivity.class));
			} else {
				new AlertDialog.Builder(this)
						.setTitle(R.string.dialog_logout)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// exitUser reports success as a boolean. Only on success
										// is the check_subject_permission entry in the config
										// preferences reset to an empty string, the event logged
										// and the row switched to its login label and icon. The
										// switch happens here because onResume will not run again
										// while this screen stays in front.
										if (WodfanApplication.getInstance()
												.exitUser()) {
											SharedPreferenceUtil.setString(
													"config",
													"check_subject_permission",
													"");
											StatisticUtil.getInstance()
											.onEvent(
													SettingActivity.this,
													SettingActivity.class.getSimpleName(),
													"81", "2");
											CommonUtil
													.showToast(R.string.toast_exit_user_ok);
											((TextView) findViewById(R.id.logout_textView1))
													.setText(R.string.set_denglu);
											((ImageView) findViewById(R.id.logout_imageView1))
													.setBackgroundResource(R.drawable.set_icon_login);
										} else {
											CommonUtil
													.showToast(R.string.toast_exit_user_error);
										}
									}
								}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							
							// Cancel adds nothing beyond the dialog's default dismissal.
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			}
			break;
		case R.id.set_shengming_moreapp:
			startActivity(new Intent(this,MoreAppActivity.class));
			break;
		}
		
	}
	
	/**
	 * Callback from the ComponentHandler. With a null or empty item list nothing changes, so the
	 * more-apps container stays visible. With at least one item, that container is hidden and the
	 * grid gets an adapter over the items.
	 */
	public void onCollectionListRequestFinish(WodfanResponseDataList responseDataList, ComponentHandler handle) {
		if(responseDataList.getItems() != null && responseDataList.getItems().size() > 0){
			findViewById(R.id.set_shengming_moreapp_ll).setVisibility(View.GONE);
		  WodfanComponentAdapter customAdapter = new WodfanComponentAdapter(SettingActivity.this,responseDataList.getItems(),0,1,3,SettingActivity.class.getSimpleName());
		  set_shengming_gv.setAdapter(customAdapter);
		}
	}

	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		
	}

	
	/**
	 * 首次加载
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wardrobe_setting);
		Element();
		// The handler is created after Element, so set_shengming_gv is already bound before this
		// listener can receive a result.
		mMoreAppHandler = new ComponentHandler();
		mMoreAppHandler.setListener(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so a login finished in AuthorizationActivity shows
		// in the logout row's label and icon.
		if (!WodfanApplication.getInstance().isLoggedIn()) {
			((TextView) findViewById(R.id.logout_textView1)).setText(R.string.set_denglu);
			((ImageView) findViewById(R.id.logout_imageView1)).setBackgroundResource(R.drawable.set_icon_login);
		} else {
			((TextView) findViewById(R.id.logout_textView1)).setText(R.string.set_logout);
			((ImageView) findViewById(R.id.logout_imageView1)).setBackgroundResource(R.drawable.set_icon_logout);
		}
	}
}

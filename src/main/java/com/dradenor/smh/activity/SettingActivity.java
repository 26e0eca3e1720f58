/*
 * Settings screen for the reader: it shows the saved preferences from the `BookManager` singleton
 * and turns taps into changes to them. `Element` finds the views after the layout is set and
 * paints each control from `BookManager`'s current values. `onClick` writes each change twice,
 * through `updateValue` with a string key and through the matching setter, then repaints the
 * affected control. `changeTime` and `Fanye` are the shared repaint helpers, used both at setup
 * and after clicks, so start-up and click handling always produce the same look.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.book.BookConstant;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.view.TitleBar;

public class SettingActivity extends ActivityBase implements View.OnClickListener{
	/**
	 * View references are filled only in `Element`, so `changeTime`, `Fanye` and `onClick` must
	 * not run before `Element` has.
	 */
	private TextView fanye_fangzhen,orientationtext,fanye_huadong;
	private RelativeLayout fanye_layout,set_up_layout,set_weixin_layout,set_shengming_layout,yinliangjian_layout,beijingdeng_layout,hengshu_layout;
	private LinearLayout ll_noremind,ll_fifteen,ll_thirty,ll_fortyfive;
	private ImageView tixing_iv_noremind,tixing_iv_fifteen,tixing_iv_thirty,tixing_iv_fortyfive,yingliang_fanyeoffset_iv,beijingdeng_ffset_iv;
	private RelativeLayout tixing_layout;

	/**
	 * Wires the title bar and every settings row, then sets each control from `BookManager`; it
	 * needs `setContentView` to have run first, or every `findViewById` returns null.
	 */
	public void Element() {
		TitleBar titlebar = (TitleBar) findViewById(R.id.activity_setting_titlebar);
		titlebar.setTitle(this, "更多设置");
		titlebar.setLeft(this, 1);
		titlebar.setLeftListener(this, R.drawable.back_button_white, new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				SettingActivity.this.finish();
			}			
		});
		hengshu_layout = (RelativeLayout) findViewById(R.id.hengshu_layout);
		// The row is hidden here but still gets this listener, so the `hengshu_layout` branch of
		// `onClick` only fires if something makes the row visible again.
		hengshu_layout.setVisibility(View.GONE);
		hengshu_layout.setOnClickListener(this);
		orientationtext = (TextView) findViewById(R.id.orientationtext);
		// Orientation is coded as 2 and 1: 2 locks this screen to landscape, 1 to portrait, and
		// the label shows the other mode's text; any other value leaves both the orientation and
		// the layout's default label alone.
		int orient = BookManager.getInstance().getOrient();
		if(orient == 2){
			orientationtext.setText("竖屏阅读");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if(orient == 1){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			orientationtext.setText("横屏阅读");
		}
		
		fanye_fangzhen = (TextView) findViewById(R.id.fanye_fangzhen);
		fanye_fangzhen.setOnClickListener(this);
		fanye_huadong = (TextView) findViewById(R.id.fanye_huadong);
		fanye_huadong.setOnClickListener(this);
		ll_noremind = (LinearLayout) findViewById(R.id.ll_noremind);
		ll_fifteen = (LinearLayout) findViewById(R.id.ll_fifteen);
		ll_thirty  = (LinearLayout) findViewById(R.id.ll_thirty);
		ll_fortyfive  = (LinearLayout) findViewById(R.id.ll_fortyfive);
		ll_noremind.setOnClickListener(this);
		ll_fifteen.setOnClickListener(this);
		ll_thirty.setOnClickListener(this);
		ll_fortyfive.setOnClickListener(this);
		tixing_iv_noremind = (ImageView) findViewById(R.id.iv_noremind);
		tixing_iv_fifteen = (ImageView) findViewById(R.id.iv_fifteen);
		tixing_iv_thirty = (ImageView) findViewById(R.id.iv_thirty);
		tixing_iv_fortyfive = (ImageView) findViewById(R.id.iv_fortyfive);
		// The saved reminder gets the tick; any other value ticks 不提醒.
		int tixing = BookManager.getInstance().getTixing();
		if(tixing == BookConstant.TIXING_15){
			changeTime(R.id.iv_fifteen);
		}else if(tixing == BookConstant.TIXING_30){
			changeTime(R.id.iv_thirty);
		}else if(tixing == BookConstant.TIXING_45){
			changeTime(R.id.iv_fortyfive);
		}else{
			changeTime(R.id.iv_noremind);
		}
		// Highlights the saved page-turn mode: `TURN_REAL` marks `fanye_fangzhen`, and any other
		// value marks `fanye_huadong`.
		if(BookManager.getInstance().getTurnType() == BookConstant.TURN_REAL){
			fanye_fangzhen.setBackgroundResource(R.drawable.mark);
			fanye_fangzhen.setTextColor(getResources().getColor(R.color.white));
			fanye_huadong.setBackgroundColor(getResources().getColor(R.color.white));
		}else{
			fanye_huadong.setTextColor(getResources().getColor(R.color.white));
			fanye_huadong.setBackgroundResource(R.drawable.mark);
			fanye_fangzhen.setBackgroundColor(getResources().getColor(R.color.white));
		}
		yinliangjian_layout = (RelativeLayout) findViewById(R.id.yinliangjian_layout);
		yinliangjian_layout.setOnClickListener(this);
		yingliang_fanyeoffset_iv = (ImageView) findViewById(R.id.yingliang_fanyeoffset_iv);
		// Only `SHORTKEY_USED` shows the switch as on; every other stored value shows it off,
		// matching the toggle test in `onClick`.
		if(BookManager.getInstance().getShortkey() == BookConstant.SHORTKEY_USED){
			yingliang_fanyeoffset_iv.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
		}else{
			yingliang_fanyeoffset_iv.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
		}
		beijingdeng_layout = (RelativeLayout) findViewById(R.id.beijingdeng_layout);
		beijingdeng_layout.setOnClickListener(this);
		beijingdeng_ffset_iv = (ImageView) findViewById(R.id.beijingdeng_ffset_iv);
		// Only `BGLIGHT_ON` shows the switch as on, but the toggle in `onClick` tests for
		// `BGLIGHT_OFF`, so any third value is displayed off and then switched to off on the first
		// tap.
		if(BookManager.getInstance().getBglight() == BookConstant.BGLIGHT_ON){
			beijingdeng_ffset_iv.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
		}else{
			beijingdeng_ffset_iv.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
		}
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		// Every branch persists the value as a string through `updateValue` and also sets it in
		// memory, so the next screen that reads `BookManager` sees the change without reloading.
		switch (v.getId()) {
		case R.id.fanye_fangzhen:
			BookManager.getInstance().updateValue("turntype", BookConstant.TURN_REAL+"");
			BookManager.getInstance().setTurnType(BookConstant.TURN_REAL);
			Fanye(R.id.fanye_fangzhen);
			break;
		case R.id.fanye_huadong:
			BookManager.getInstance().updateValue("turntype", BookConstant.TURN_SLIDE_HORIZEN+"");
			BookManager.getInstance().setTurnType(BookConstant.TURN_SLIDE_HORIZEN);
			Fanye(R.id.fanye_huadong);
			break;
		case R.id.ll_noremind:
			BookManager.getInstance().updateValue("tixing", BookConstant.TIXING_NONE+"");
			BookManager.getInstance().setTixing(BookConstant.TIXING_NONE);
			// `changeTime` takes the tick image's id, not the clicked row's id; passing the row id
			// would hit its default case and change nothing.
			changeTime(R.id.iv_noremind);
			break;
		case R.id.ll_fifteen:
			BookManager.getInstance().updateValue("tixing", BookConstant.TIXING_15+"");
			BookManager.getInstance().setTixing(BookConstant.TIXING_15);
			changeTime(R.id.iv_fifteen);
			break;
		case R.id.ll_thirty:
			BookManager.getInstance().updateValue("tixing", BookConstant.TIXING_30+"");
			BookManager.getInstance().setTixing(BookConstant.TIXING_30);
			changeTime(R.id.iv_thirty);
			break;
		case R.id.ll_fortyfive:
			BookManager.getInstance().updateValue("tixing", BookConstant.TIXING_45+"");
			BookManager.getInstance().setTixing(BookConstant.TIXING_45);
			changeTime(R.id.iv_fortyfive);
			break;
		case R.id.yinliangjian_layout:
			// A toggle: if the current value is `SHORTKEY_USED` it becomes `SHORTKEY_NOUSED`, and
			// any other value becomes `SHORTKEY_USED`, so the icon and stored value stay in step.
			if(BookManager.getInstance().getShortkey() == BookConstant.SHORTKEY_USED){
				yingliang_fanyeoffset_iv.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
				BookManager.getInstance().updateValue("shortkey", BookConstant.SHORTKEY_NOUSED+"");
				BookManager.getInstance().setShortkey(BookConstant.SHORTKEY_NOUSED);
			}else{
				yingliang_fanyeoffset_iv.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
				BookManager.getInstance().updateValue("shortkey", BookConstant.SHORTKEY_USED+"");
				BookManager.getInstance().setShortkey(BookConstant.SHORTKEY_USED);
			}
			break;
		case R.id.beijingdeng_layout:
			// Inverse test to the shortcut toggle: only `BGLIGHT_OFF` turns the light on; any
			// other value, including `BGLIGHT_ON`, turns it off.
			if(BookManager.getInstance().getBglight() == BookConstant.BGLIGHT_OFF){
				beijingdeng_ffset_iv.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
				BookManager.getInstance().updateValue("bglight", BookConstant.BGLIGHT_ON+"");
				BookManager.getInstance().setBglight(BookConstant.BGLIGHT_ON);
			}else{
				beijingdeng_ffset_iv.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
				BookManager.getInstance().updateValue("bglight", BookConstant.BGLIGHT_OFF+"");
				BookManager.getInstance().setBglight(BookConstant.BGLIGHT_OFF);
			}
			break;
		case R.id.hengshu_layout:
			// Swaps 2 and 1 and updates the label, but does not call `setRequestedOrientation`, so
			// this screen keeps its current orientation until `Element` runs again; values other
			// than 1 or 2 are left untouched.
			int orient = BookManager.getInstance().getOrient();
			if(orient == 2){
				orientationtext.setText("横屏阅读");
				BookManager.getInstance().setOrient(1);
				BookManager.getInstance().updateValue("orient", "1");
			}else if(orient == 1){
				orientationtext.setText("竖屏阅读");
				BookManager.getInstance().setOrient(2);
				BookManager.getInstance().updateValue("orient", "2");
			} 
			break;
		default:
			break;
		}
	
		
	}
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before `Element`, which looks up every view in it.
		setContentView(R.layout.fragment_set);
		Element();
	}
	/**
	 * Nothing is restored here; all control state is rebuilt from `BookManager` in `Element`.
	 */
	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		
	}
	/**
	 * Radio-style tick: exactly one of the four images is made visible and the others `INVISIBLE`,
	 * which keeps their space so the rows do not shift; an unknown id leaves all four unchanged.
	 */
	public void changeTime(int key){
		switch (key) {
		case R.id.iv_noremind:
			tixing_iv_noremind.setVisibility(ImageView.VISIBLE);
			tixing_iv_fifteen.setVisibility(ImageView.INVISIBLE);
			tixing_iv_thirty.setVisibility(ImageView.INVISIBLE);
			tixing_iv_fortyfive.setVisibility(ImageView.INVISIBLE);
			break;
		case R.id.iv_fifteen:
			tixing_iv_noremind.setVisibility(ImageView.INVISIBLE);
			tixing_iv_fifteen.setVisibility(ImageView.VISIBLE);
			tixing_iv_thirty.setVisibility(ImageView.INVISIBLE);
			tixing_iv_fortyfive.setVisibility(ImageView.INVISIBLE);
			break;
		case R.id.iv_thirty:
			tixing_iv_noremind.setVisibility(ImageView.INVISIBLE);
			tixing_iv_fifteen.setVisibility(ImageView.INVISIBLE);
			tixing_iv_thirty.setVisibility(ImageView.VISIBLE);
			tixing_iv_fortyfive.setVisibility(ImageView.INVISIBLE);
			break;
		case R.id.iv_fortyfive:
			tixing_iv_noremind.setVisibility(ImageView.INVISIBLE);
			tixing_iv_fifteen.setVisibility(ImageView.INVISIBLE);
			tixing_iv_thirty.setVisibility(ImageView.INVISIBLE);
			tixing_iv_fortyfive.setVisibility(ImageView.VISIBLE);
			break;
		default:
			break;
		}
	}
	/**
	 * Two-way highlight: the chosen view gets the `mark` background with white text, and the other
	 * gets a white background with black text; any other id does nothing.
	 */
	public void Fanye(int key){
		switch (key) {
		case R.id.fanye_fangzhen:
			fanye_fangzhen.setBackgroundResource(R.drawable.mark);
			fanye_fangzhen.setTextColor(getResources().getColor(R.color.white));
			fanye_huadong.setBackgroundColor(getResources().getColor(R.color.white));	
			fanye_huadong.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.fanye_huadong:
			fanye_huadong.setBackgroundResource(R.drawable.mark);
			fanye_huadong.setTextColor(getResources().getColor(R.color.white));
			fanye_fangzhen.setTextColor(getResources().getColor(R.color.black));
			fanye_fangzhen.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
	}
}

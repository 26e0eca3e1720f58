/*
 * Shows an account screen with three pages (account, recharge, consumption) in a ViewPager, each
 * with a header tab above it. Tapping a tab only moves the pager. The page-change listener then
 * recolors the tabs, using currIndex to find the tab that was active before. A separate button
 * opens the bookshelf, and tapping the title bar closes the screen.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.MyFragmentPagerAdapter;
import com.dradenor.smh.fragment.ConsumptionFragment;
import com.dradenor.smh.fragment.MyAccountFragment;
import com.dradenor.smh.fragment.RechargeFragment;

import java.util.ArrayList;

/**
 * 我的账户
 */
public class MyAccountActivity extends FragmentActivity {

	private LinearLayout ll;
	private Button btnBook;
	private TextView tvMyAccount;
	private TextView tvRecharge;
	private TextView tvConsumption;
	private ViewPager mPager;// 页卡内容
	private ArrayList<Fragment> fragmentsList;
	/**
	 * Index of the tab now highlighted, which onPageSelected reads to gray out the old tab. It
	 * starts at 0 to match the first page shown.
	 */
	private int currIndex = 0;// 当前页卡编号

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount);

		// The tab views must be looked up first, because the page-change listener set up in
		// initViewPager recolors them.
		initTextView();
		initViewPager();
	}

	/**
	 * 初始化头标
	 */
	private void initTextView() {

		btnBook = (Button) findViewById(R.id.shujia_btn);
		btnBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this,
						BookShelfActivity.class);
				startActivity(intent);
				// Slides the bookshelf in from the right; this activity stays on the back stack
				// because finish is not called.
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});

		ll = (LinearLayout) findViewById(R.id.title);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvMyAccount = (TextView) findViewById(R.id.tv_myaccount);
		tvRecharge = (TextView) findViewById(R.id.tv_recharge);
		tvConsumption = (TextView) findViewById(R.id.tv_consumption);
		// Indices 0, 1 and 2 must match the order in which initViewPager adds the fragments.
		tvMyAccount.setOnClickListener(new MyOnClickListener(0));
		tvRecharge.setOnClickListener(new MyOnClickListener(1));
		tvConsumption.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * 初始化ViewPager，加载账户、充值、消费三个页卡
	 */
	private void initViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		MyAccountFragment myAccountFragment = new MyAccountFragment();
		RechargeFragment rechargeFragment = new RechargeFragment();
		ConsumptionFragment consumptionFragment = new ConsumptionFragment();
		// The order of insertion fixes each page's index: account 0, recharge 1, consumption 2.
		fragmentsList.add(myAccountFragment);
		fragmentsList.add(rechargeFragment);
		fragmentsList.add(consumptionFragment);
		MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList);

		mPager.setAdapter(myFragmentPagerAdapter);
		// The listener is attached after this call, so no onPageSelected fires for the first page.
		// The first tab's starting look therefore comes from the layout.
		mPager.setCurrentItem(0);// 初始号为第一页
		mPager.setOnPageChangeListener(new MyOnPageChangeListener()); // 设置翻页监听器
	}

	/**
	 * 头标点击监听
	 *
	 */
	public class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// No colors change here; if the page actually changes, the pager calls onPageSelected,
			// which restyles the tabs.
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 *
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// Example: moving from page 2 to page 1 with currIndex 2 grays the consumption tab,
			// then gives the recharge tab white text on the title background. The old tab's
			// background is chosen from currIndex.
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					tvRecharge.setBackgroundColor(getResources().getColor(
							R.color.recharge_graytitle));
				} else if (currIndex == 2) {
					tvConsumption.setBackgroundColor(getResources().getColor(
							R.color.recharge_graytitle));
				}
				tvMyAccount.setTextColor(getResources().getColor(R.color.white));
				tvMyAccount.setBackgroundColor(getResources().getColor(
						R.color.activity_titlebackground));
				break;

			case 1:
				if (currIndex == 0) {
					tvMyAccount.setBackgroundColor(getResources().getColor(
							R.color.recharge_graytitle));
				} else if (currIndex == 2) {
					tvConsumption.setBackgroundColor(getResources().getColor(
							R.color.recharge_graytitle));
				}
				tvRecharge.setTextColor(getResources().getColor(R.color.white));
				tvRecharge.setBackgroundColor(getResources().getColor(
						R.color.activity_titlebackground));
				break;

			case 2:
				if (currIndex == 0) {
					tvMyAccount.setBackgroundColor(getResources().getColor(
							R.color.recharge_graytitle));
				} else if (currIndex == 1) {
					tvRecharge.setBackgroundColor(getResources().getColor(
							R.color.recharge_graytitle));
				}
				tvConsumption.setTextColor(getResources().getColor(
						R.color.white));
				tvConsumption.setBackgroundColor(getResources().getColor(
						R.color.activity_titlebackground));
				break;
			default:
				break;
			}
			// Stored after recoloring so the next call knows which tab to gray. An index outside
			// 0–2 is still stored, but no colors change for it.
			currIndex = arg0;
		}

		/**
		 * Only the final page selection matters, so both scroll callbacks are left empty.
		 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
}

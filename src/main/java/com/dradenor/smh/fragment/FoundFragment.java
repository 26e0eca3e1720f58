/*
 * Shows a three-page ViewPager (classification, list and theme pages) under a row of three tab
 * labels, each paired with an underline view; the selected tab shows its underline and yellow
 * text, while the other two hide theirs and turn white. onCreateView inflates the layout once,
 * builds the pages through initView and then picks the first page from the "flag" argument. A tab
 * click only moves the pager, and MyOnPageChangeListener restyles the tabs once the page is
 * selected. Whenever the fragment is shown again, onHiddenChanged reads and clears three one-shot
 * preference flags, each of which asks for one page.
 */
package com.dradenor.smh.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.adapter.MyFragmentPagerAdapter;
import com.dradenor.smh.util.SharedPreferenceUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FoundFragment extends FragmentBase {
	/**
	 * With this constructor activity stays null, so onCreateView falls back to getActivity().
	 */
	public FoundFragment() {
	}

	/**
	 * Keeps the host activity and stores f as the "flag" argument read in onCreateView: "found"
	 * opens page 2, "found2" opens page 0, and any other value opens page 1.
	 */
	public FoundFragment(MainFragmentList activity,String f) {
		this.activity = activity;
		Bundle bundle = new Bundle();
		bundle.putString("flag", f);
		setArguments(bundle);
	}
	private String flag;
	private ViewPager vp;
	/**
	 * Index of the last selected page, written by onPageSelected.
	 */
	private int currIndex = 1;
	private ArrayList<Fragment> fragmentsList;
	private TextView tvClassification, tvList, tvTheme;
	private View lineClassification, lineList, lineTheme;
	private MainFragmentList activity;
	private LinearLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container the fragment is not being placed in a view, so nothing is built.
		if (container == null) {
			return null;
		}
		if (activity == null) {
			activity = (MainFragmentList) getActivity();
		}
		// The layout is kept across view recreations so the pager and its pages are built only
		// once; it must be detached from its old parent because a view can have only one parent.
		// This early return skips the flag handling below, so the pager stays on whatever page it
		// last showed.
		if (layout != null) {
			// 复用已创建的布局
			ViewGroup parent = (ViewGroup) layout.getParent();
			parent.removeAllViews();
			return layout;
		} else {
			// Inflated with a null root so it is not attached here; the fragment manager adds the
			// returned view to container.
			layout = (LinearLayout) inflater.inflate(
					R.layout.found_fragment_layout, null);
			initView();
		}
		flag = this.getArguments().getString("flag");
		// The listener is registered only after this block, so these setCurrentItem calls do not
		// reach onPageSelected and the tabs must be restyled by hand; the final else moves the
		// pager only and leaves the tabs as they were inflated.
		if ("found".equals(flag)) {
			vp.setCurrentItem(2);
			lineClassification.setVisibility(View.GONE);
			tvClassification.setTextColor(getResources().getColor(
					R.color.white));
			lineList.setVisibility(View.GONE);
			tvList.setTextColor(getResources().getColor(R.color.white));
			lineTheme.setVisibility(View.VISIBLE);
			tvTheme.setTextColor(getResources().getColor(R.color.my_yellow));
		}else if("found2".equals(flag)){
			vp.setCurrentItem(0); 
			lineClassification.setVisibility(View.VISIBLE);
			tvClassification.setTextColor(getResources().getColor(
					R.color.my_yellow));
			lineList.setVisibility(View.GONE);
			tvList.setTextColor(getResources().getColor(R.color.white));
			lineTheme.setVisibility(View.GONE);
			tvTheme.setTextColor(getResources().getColor(R.color.white));
		} else {
			vp.setCurrentItem(1);
		}
		// Registered after the first jump, so from here on every page change restyles the tabs
		// through onPageSelected.
		vp.setOnPageChangeListener(new MyOnPageChangeListener());
		return layout;
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	/**
	 * Each tab's click index matches the order in which the pages are added below: classification
	 * 0, list 1, theme 2.
	 */
	private void initView() {
		vp = (ViewPager) layout.findViewById(R.id.found_viewpager);
		tvClassification = (TextView) layout
				.findViewById(R.id.tv_classification);
		tvClassification.setOnClickListener(new MyOnClickListener(0));
		lineClassification = layout.findViewById(R.id.line_classification);
		lineList = layout.findViewById(R.id.line_list);
		tvList = (TextView) layout.findViewById(R.id.tv_list);
		tvList.setOnClickListener(new MyOnClickListener(1));
		tvTheme = (TextView) layout.findViewById(R.id.tv_theme_pavilion);
		tvTheme.setOnClickListener(new MyOnClickListener(2));
		lineTheme = layout.findViewById(R.id.line_theme_pavilion);

		fragmentsList = new ArrayList<Fragment>();
		ClassifyFragment classifyFragment = new ClassifyFragment();
		ListFragment listFragment = new ListFragment();
		ThemePavilionFragment themePavilionFragment = new ThemePavilionFragment();

		fragmentsList.add(classifyFragment);
		fragmentsList.add(listFragment);
		fragmentsList.add(themePavilionFragment);
		MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(
				getFragmentManager(),FoundFragment.this.fragmentsList);
		vp.setAdapter(fragmentPagerAdapter);
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager; the tab styling follows from onPageSelected.
			vp.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			System.out.println("arg0:" + arg0);
			switch (arg0) {
			case 0:
				lineList.setVisibility(View.GONE);
				tvList.setTextColor(getResources().getColor(R.color.white));
				lineTheme.setVisibility(View.GONE);
				tvTheme.setTextColor(getResources().getColor(R.color.white));
				lineClassification.setVisibility(View.VISIBLE);
				tvClassification.setTextColor(getResources().getColor(
						R.color.my_yellow));
				break;
			case 1:
				lineClassification.setVisibility(View.GONE);
				tvClassification.setTextColor(getResources().getColor(
						R.color.white));
				lineTheme.setVisibility(View.GONE);
				tvTheme.setTextColor(getResources().getColor(R.color.white));
				lineList.setVisibility(View.VISIBLE);
				tvList.setTextColor(getResources()
						.getColor(R.color.my_yellow));
				break;
			case 2:
				lineClassification.setVisibility(View.GONE);
				tvClassification.setTextColor(getResources().getColor(
						R.color.white));
				lineList.setVisibility(View.GONE);
				tvList.setTextColor(getResources().getColor(R.color.white));
				lineTheme.setVisibility(View.VISIBLE);
				tvTheme.setTextColor(getResources().getColor(R.color.my_yellow));
				break;
			default:
				break;
			}
			currIndex = arg0;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// The flags are checked in the order theme, classification, list, and each is set back to
		// false before use so it acts only once. If several are true, every one posts a page
		// change in that order and restyles the tabs, so the last one wins: with theme and list
		// both set, pages 2 and then 1 are posted and the pager ends on the list page.
		if (!hidden) {
			boolean t = SharedPreferenceUtil.getBoolean("dradenor", "theme");
			if (t) {
				System.out.println("theme");
				SharedPreferenceUtil.setBoolean("dradenor", "theme", false);
				showPage(2);
				lineClassification.setVisibility(View.GONE);
				tvClassification.setTextColor(getResources().getColor(
						R.color.white));
				lineList.setVisibility(View.GONE);
				tvList.setTextColor(getResources().getColor(R.color.white));
				lineTheme.setVisibility(View.VISIBLE);
				tvTheme.setTextColor(getResources().getColor(R.color.my_yellow));
			}

			boolean c = SharedPreferenceUtil.getBoolean("dradenor",
					"classification");
			if (c) {
				System.out.println("classification");
				SharedPreferenceUtil.setBoolean("dradenor", "classification",
						false);
				showPage(0);
				lineClassification.setVisibility(View.VISIBLE);
				tvClassification.setTextColor(getResources().getColor(
						R.color.my_yellow));
				lineList.setVisibility(View.GONE);
				tvList.setTextColor(getResources().getColor(R.color.white));
				lineTheme.setVisibility(View.GONE);
				tvTheme.setTextColor(getResources().getColor(R.color.white));
			}

			boolean i = SharedPreferenceUtil.getBoolean("dradenor", "list");
			if (i) {
				System.out.println("list");
				SharedPreferenceUtil.setBoolean("dradenor", "list", false);
				showPage(1);
				lineClassification.setVisibility(View.GONE);
				tvClassification.setTextColor(getResources().getColor(
						R.color.white));
				lineList.setVisibility(View.VISIBLE);
				tvList.setTextColor(getResources().getColor(R.color.my_yellow));
				lineTheme.setVisibility(View.GONE);
				tvTheme.setTextColor(getResources().getColor(R.color.white));
			}

		}
	}

	/**
	 * Turns the pager once the running fragment transaction is over: the pages live in the
	 * activity's fragment manager (support-v4 r7 has no child one), which onHiddenChanged may not
	 * re-enter.
	 */
	private void showPage(final int index) {
		vp.post(new Runnable() {
			@Override
			public void run() {
				vp.setCurrentItem(index);
			}
		});
	}

}

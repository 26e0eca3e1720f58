/*
 * Ranking screen: builds a horizontal strip of column tabs from Constants.getData() and a
 * ViewPager whose six ChildPaiHangFragment pages differ only in the ranking type string they
 * receive. Clicking a tab moves the pager to that tab's index. Selecting a page calls selectTab,
 * which scrolls the strip to centre that tab and marks it selected, so tab index and page index
 * must stay in step. onCreate must run before the view is built, because the screen width it
 * stores feeds setParam and the centring maths. onCreateView inflates the layout once and hands
 * back the same view on later calls.
 */
package com.dradenor.smh.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.api.handler.BookListHandler;
import com.dradenor.smh.api.model.ComponentXiangQingBook;
import com.dradenor.smh.api.model.NewsClassify;
import com.dradenor.smh.util.BaseTools;
import com.dradenor.smh.view.ColumnHorizontalScrollView;
import com.dradenor.smh.view.Constants;

import java.util.ArrayList;

/**
 * 排行榜
 */
@SuppressLint("ValidFragment")
public class PaiHangBangFragment extends FragmentBase {
	public static final String TAG = "MySpaceFragment";
	/**
	 * Only the length of this array matters to the pager: it sets getCount to six, and
	 * getPageTitle picks an entry by position.
	 */
	private static final String[] CONTENT = new String[] { "", "", "",
			"", "", "" };
	/**
	 * Holds the tab strip; setParam hands it the screen width, the strip and both shade images.
	 */
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	LinearLayout mRadioGroup_content;
	private ViewPager mViewPager;
	private RelativeLayout relativeLayout; 
	RelativeLayout rl_column;
	public ImageView shade_left;
	public ImageView shade_right;

	private BookListHandler shuchengInfoHandler;

	/**
	 * Pixel width set in onCreate; stays zero until then, which would break tab centring.
	 */
	private int mScreenWidth = 0;
	/**
	 * One fifth of the screen width, e.g. 1080 px gives 216.
	 */
	private int mItemWidth = 0;
	/**
	 * Replaced wholesale by initColumnData; one tab TextView is built per entry, in list order.
	 */
	private ArrayList<NewsClassify> newsClassify = new ArrayList<NewsClassify>();
	/** 当前选中的栏目 */
	private int columnSelectIndex = 0;
	int page = 1;
	ArrayList<ComponentXiangQingBook> listnew = new ArrayList<ComponentXiangQingBook>();
	ArrayList<ComponentXiangQingBook> listhot = new ArrayList<ComponentXiangQingBook>();
	ArrayList<ComponentXiangQingBook> listfavour = new ArrayList<ComponentXiangQingBook>();
	ArrayList<ComponentXiangQingBook> listman = new ArrayList<ComponentXiangQingBook>();
	ArrayList<ComponentXiangQingBook> listwoman = new ArrayList<ComponentXiangQingBook>();
	ArrayList<ComponentXiangQingBook> listclass = new ArrayList<ComponentXiangQingBook>();
	int currenttab = 0;
	/**
	 * Comes from the one-argument constructor or, failing that, from getActivity() in
	 * onCreateView; every child page receives it.
	 */
	private MainFragmentList activity;

	/**
	 * Leaves activity null; onCreateView fills it in before any view work.
	 */
	public PaiHangBangFragment() {
	}

	public PaiHangBangFragment(MainFragmentList activity) {
		this.activity = activity;
	}

	/**
	 * Looks views up inside relativeLayout, so it may only run after that layout is inflated.
	 */
	private void initPage() {
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) relativeLayout
				.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) relativeLayout
				.findViewById(R.id.mRadioGroup_content);
		shade_left = (ImageView) relativeLayout.findViewById(R.id.shade_left);
		shade_right = (ImageView) relativeLayout.findViewById(R.id.shade_right);
		rl_column = (RelativeLayout) relativeLayout
				.findViewById(R.id.rl_column);
		mViewPager = (ViewPager) relativeLayout.findViewById(R.id.mViewPager);
		setChangelView();
	}

	/**
	 * 当栏目项发生变化时候调用,初始化Tab
	 */
	private void setChangelView() {
		// Order matters: tabs are built from the column data, and the pager listener relies on the
		// tabs already existing.
		initColumnData();
		initTabColumn();
		initListView();
	}

	/**
	 * 初始化ViewPager
	 */
	private void initListView() {
		newsClassify.size();
		activity.getLayoutInflater();
		LayoutInflater.from(activity);
		// The pages go into the activity's fragment manager; support-v4 r7 has no child fragment manager.
		TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(getFragmentManager());
        mViewPager.setAdapter(adapter);
        // Swipes reach selectTab through this listener, keeping the highlighted tab in step with
        // the visible page.
        mViewPager.setOnPageChangeListener(pageListener);		
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * FragmentPagerAdapter calls getItem only when no fragment for that position is already held
	 * by the manager.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

        @Override   
        public Fragment getItem(int position) {
           // Position picks the ranking type, e.g. 3 gives "man"; each page gets an empty Bundle
           // as its arguments. The null branch is never reached while getCount returns 6.
           if (position == 0) {
              Fragment fragment = new ChildPaiHangFragment(activity,"","sell",null);
              Bundle bundle = new Bundle();
              fragment.setArguments(bundle); 
              return fragment;
           } else if (position == 1) {
              Fragment fragment = new ChildPaiHangFragment(activity,"","new",null);
              Bundle bundle = new Bundle();
              fragment.setArguments(bundle); 
              return fragment;
           }else if (position == 2) {
              Fragment fragment = new ChildPaiHangFragment(activity,"","popular",null);
              Bundle bundle = new Bundle();
              fragment.setArguments(bundle); 
              return fragment;
           }else if (position == 3) {
              Fragment fragment = new ChildPaiHangFragment(activity,"","man",null);
              Bundle bundle = new Bundle();
              fragment.setArguments(bundle); 
              return fragment;
           }else if (position == 4) {
              Fragment fragment = new ChildPaiHangFragment(activity,"","woman",null);
              Bundle bundle = new Bundle();
              fragment.setArguments(bundle); 
              return fragment;
           }else if (position == 5) {
              Fragment fragment = new ChildPaiHangFragment(activity,"","class",null);
              Bundle bundle = new Bundle();
              fragment.setArguments(bundle); 
              return fragment;
           }else{
              return null;
           }
        }

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array for any position.
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			mViewPager.setCurrentItem(position);

			// Keeps the strip's highlight and scroll position matched to the page the user swiped
			// to.
			selectTab(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	private void getData(String channel, String type, String pageNum) {


	}

	/**
	 * 选择的Column里面的Tab
	 */
	private void selectTab(int tab_postion) {
		// Stored so that a rebuilt tab strip preselects the same tab in initTabColumn.
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			// Scroll offset that centres the tab: with left 600, width 200 and screen 1080, the
			// result is 600 + 100 - 540 = 160.
			int i2 = l + k / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
		}
		// Exactly one child ends up selected: the one whose index equals the page position.
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	/**
	 * 获取Column栏目 数据
	 */
	private void initColumnData() {
		newsClassify = Constants.getData();

	}

	/**
	 * 初始化Column栏目项
	 */
	private void initTabColumn() {
		// Clears earlier tabs so rebuilding the strip does not add duplicates.
		mRadioGroup_content.removeAllViews();
		int count = newsClassify.size();
		// Uses mScreenWidth, so onCreate must already have run.
		mColumnHorizontalScrollView.setParam(activity, mScreenWidth,
				mRadioGroup_content, shade_left, shade_right, rl_column);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// Margins and padding are raw pixel values, not dp.
			params.leftMargin = 5;
			params.rightMargin = 5;
			TextView columnTextView = new TextView(getContext());
			columnTextView.setTextAppearance(getContext(), R.style.top_category_scroll_view_item_text);
			columnTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setPadding(5, 5, 5, 5);

			// The view id equals the tab index.
			columnTextView.setId(i);
			columnTextView.setSingleLine(true);
			columnTextView.setText(newsClassify.get(i).getTitle());
			columnTextView.setTextColor(getResources().getColorStateList(
					R.color.top_category_scroll_text_color_day));
			// Preselects the tab recorded by the last selectTab call, or the first tab at start.
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finds the clicked view by identity; its loop index is the page index, so it
					// is passed to setCurrentItem, and a changed page then fires onPageSelected
					// and selectTab.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						if (localView != v) {
							localView.setSelected(false);
						} else {

							localView.setSelected(true);
							
							mViewPager.setCurrentItem(i);
						}
					}
				}
			});
			// Inserting at index i keeps child order equal to page order, which both selectTab and
			// the click handler depend on.
			mRadioGroup_content.addView(columnTextView, i, params);
		}
	}

	/*********************** 以下内容全部都是生命周期方法 ***********************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the host to be an Activity, because the context is cast to one.
		mScreenWidth = BaseTools.getWindowsWidth((Activity) getContext());
		mItemWidth = mScreenWidth / 5;// 一个Item宽度为屏幕的1/5
		shuchengInfoHandler = new BookListHandler();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// No container means there is nowhere to attach the view, so no view is created.
		if (container == null) {
			return null;
		}
		if (activity == null) {
			activity = (MainFragmentList) getActivity();
		}

		// The kept layout must be removed from its old parent before it is returned again, since a
		// view can have only one parent.
		if (relativeLayout != null) {
			((ViewGroup) relativeLayout.getParent()).removeAllViews();

		} else {
			relativeLayout = (RelativeLayout) inflater.inflate(
					R.layout.fragment_myspace, null);
			initPage();
			// Runs only on the first inflation, together with initPage.
			getData(null, "collection", "1");
		}

		return relativeLayout;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void restoreSaveInstanceState(Bundle arg0) {

	}

}

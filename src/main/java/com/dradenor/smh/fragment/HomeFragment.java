/*
 * Builds a four-tab home screen: four text labels over a ViewPager of four pages, plus a cursor
 * image that slides under the selected label. onCreateView only inflates the layout; onViewCreated
 * wires the labels, sizes the cursor and builds the pages, adapter and page listener;
 * onActivityCreated then attaches the adapter. On each page selection the listener animates the
 * cursor from the slot in currentItem to the new one and colours the chosen label orange and the
 * rest black.
 */
package com.dradenor.smh.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.smh.R;

import java.util.ArrayList;

public class HomeFragment extends FragmentBase {

	public static final String TAG = "HomeFragment";
	
	private ViewPager mViewPager;

	 ShuChengFragment shuChengFragment;
	 ChuBanFragment chuBanFragment;
	 NanShengFragment nanShengFragment;
	 NvShengFragment nvShengFragment;
	
	 private ImageView imageView;
 	 private Animation animation;
	 /**
	  * Holds the cursor's starting translation, set in initeCursor.
	  */
	 private Matrix matrix = new Matrix();
	 private TextView textView1;
	 private TextView textView2;
	 private TextView textView3;
	 private TextView textView4;
	 
	private ArrayList<Fragment> mFragmentList;

	private TabPagerAdapter mPagerAdapter;

	private Bitmap cursor;
	private int offSet = 0;// 移动图片偏移量
	private int bmWidth;// 移动图片宽度
	private int currentItem; // 记录当前页卡编号

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	public static HomeFragment newInstance() {
		HomeFragment fragment = new HomeFragment();
		return fragment;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_smh, container,
				false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDisplay();
	}

	/**
	 * mViewPager is looked up only after the click listeners are set, but they read it only when
	 * clicked, by which time it is assigned.
	 */
	private void initViews(View view) {
		imageView = (ImageView) view.findViewById(R.id.cursor);
		textView1 = (TextView)view.findViewById(R.id.textView1);
		textView2 = (TextView)view.findViewById(R.id.textView2);
		textView3 = (TextView)view.findViewById(R.id.textView3); 
		textView4 = (TextView)view.findViewById(R.id.textView4); 		
		textView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mViewPager.setCurrentItem(0);
			}
		});
		textView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mViewPager.setCurrentItem(1);
			}
		});
		textView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mViewPager.setCurrentItem(2);
			}
		});
		textView4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mViewPager.setCurrentItem(3);
			}
		});	


		initeCursor();
		mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
		mFragmentList = new ArrayList<Fragment>();
		
		shuChengFragment = new ShuChengFragment();
		chuBanFragment = new ChuBanFragment();
		nanShengFragment = new NanShengFragment();
		nvShengFragment = new NvShengFragment();
		

		mFragmentList.add(shuChengFragment);
		mFragmentList.add(chuBanFragment);
		mFragmentList.add(nanShengFragment);
		mFragmentList.add(nvShengFragment);
		
		// Built here but attached only in onActivityCreated through initDisplay.
		mPagerAdapter = new TabPagerAdapter(getFragmentManager(),
				mFragmentList);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int i, float v, int i2) {
					}

					@Override
					public void onPageScrollStateChanged(int i) {
					}

					@Override
					public void onPageSelected(int i) {
						// Tab k's cursor sits k*(2*offSet+bmWidth) pixels right of its start. With
						// a 1080-pixel screen and a 60-pixel cursor, offSet is 105, so tabs 1, 2
						// and 3 sit at 270, 540 and 810; going from tab 1 to tab 3 animates from
						// 270 to 810.
						switch (i) {
						case 0:
							if (currentItem == 1) {
								animation = new TranslateAnimation(offSet*2+bmWidth, 0, 0, 0); 
							} else if (currentItem == 2) {
								animation = new TranslateAnimation(offSet*4+bmWidth*2, 0, 0, 0); 
							} else if (currentItem == 3) {
								animation = new TranslateAnimation(offSet*6+bmWidth*3, 0, 0, 0);
							}
							textView1.setTextColor(Color.parseColor("#f56302"));
							textView2.setTextColor(Color.BLACK);
							textView3.setTextColor(Color.BLACK);
							textView4.setTextColor(Color.BLACK);
							break;
						case 1:
							if (currentItem == 0) {
								animation = new TranslateAnimation(0, offSet*2+bmWidth, 0, 0); 
							} else if (currentItem == 2) {
								animation = new TranslateAnimation(offSet*4+bmWidth*2, offSet*2+bmWidth, 0, 0); 
							} else if (currentItem == 3) {
								animation = new TranslateAnimation(offSet*6+bmWidth*3, offSet*2+bmWidth, 0, 0);
							}
							textView2.setTextColor(Color.parseColor("#f56302"));
							textView1.setTextColor(Color.BLACK);
							textView3.setTextColor(Color.BLACK);
							textView4.setTextColor(Color.BLACK);
							break;
						case 2:
							if (currentItem == 0) {
								animation = new TranslateAnimation(0, offSet*4+bmWidth*2, 0, 0); 
							} else if (currentItem == 1) {
								animation = new TranslateAnimation(offSet*2+bmWidth, offSet*4+bmWidth*2, 0, 0); 
							} else if (currentItem == 3) {
								animation = new TranslateAnimation(offSet*6+bmWidth*3, offSet*4+bmWidth*2, 0, 0);
							}
							textView3.setTextColor(Color.parseColor("#f56302"));
							textView2.setTextColor(Color.BLACK);
							textView1.setTextColor(Color.BLACK);
							textView4.setTextColor(Color.BLACK);
							break;
						case 3:
							if (currentItem == 0) {
								animation = new TranslateAnimation(0, offSet*6+bmWidth*3, 0, 0); 
							} else if (currentItem == 1) {
								animation = new TranslateAnimation(offSet*2+bmWidth, offSet*6+bmWidth*3, 0, 0); 
							} else if (currentItem == 2) {
								animation = new TranslateAnimation(offSet*4+bmWidth*2, offSet*6+bmWidth*3, 0, 0);
							}
							textView4.setTextColor(Color.parseColor("#f56302"));
							textView2.setTextColor(Color.BLACK);
							textView3.setTextColor(Color.BLACK);
							textView1.setTextColor(Color.BLACK);
							break;
						default:
							break;
						}

						// Updated before the animation starts so the next selection measures from
						// this tab; setFillAfter keeps the cursor at the end position, because the
						// animation does not move the view itself.
						currentItem = i;
						animation.setDuration(100);
						animation.setFillAfter(true);
						imageView.startAnimation(animation);
					}
				});
	}
	
	


	/************ 初始化游标位置 **************/
	private void initeCursor() {
		// Decoded only to read its width.
		cursor = BitmapFactory.decodeResource(getResources(),
				R.drawable.smh_cursor);
		bmWidth = cursor.getWidth();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		// Splits each quarter of the screen into the cursor plus equal margins: with 1080 pixels
		// and a 60-pixel cursor, (1080 - 240) / 8 = 105, giving 105 + 60 + 105 = 270 per tab.
		offSet = (screenWidth - bmWidth*4) / 8;
		matrix.setTranslate(offSet, 0);// 将图片移动到初始位置
		imageView.setImageMatrix(matrix);
		currentItem = 0;
	}

	private void initDisplay() {
		// 没有这行，Fragment将不会显示
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.invalidate();
		// getItemPosition keeps the default result, so this refresh leaves the existing pages in
		// place.
		mPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (shuChengFragment != null) {
			transaction.hide(shuChengFragment);
		}
		if (chuBanFragment != null) {
			transaction.hide(chuBanFragment);
		}
		if (nanShengFragment != null) {
			transaction.hide(nanShengFragment);
		}
		if (nvShengFragment != null) {
			transaction.hide(nvShengFragment);
		}
		
	}


	/**
	 * Serves the pre-built fragments by position through the fragment manager passed in. Because
	 * destroyItem is empty, pages that scroll away are never removed or saved by
	 * FragmentStatePagerAdapter and stay added to that manager.
	 */
	private class TabPagerAdapter extends FragmentStatePagerAdapter {

		private ArrayList<Fragment> fragmentsList;

		public TabPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragmentsList) {
			super(fm);
			this.fragmentsList = fragmentsList;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentsList.get(position);
		}


		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

	}



}

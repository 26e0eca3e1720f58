/*
 * Turns a list of page views into a self-turning picture pager with a matching row of dots.
 * setData builds one ImageView per item, tags it with that item and hands the list to start, which
 * rebuilds the dots, installs the adapter and sets a page listener that moves the focused dot.
 * startTimer posts a runnable that advances one page every SCROLL_TIME milliseconds and reposts
 * itself while running is set; stopTimer clears the flag and drops the pending post. A tap reads
 * the item back from the view's tag to choose the activity to open.
 */
package com.dradenor.smh.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.activity.SubTopicActivity;
import com.dradenor.smh.activity.WebViewActivity;
import com.dradenor.smh.api.model.ActionWebView;
import com.dradenor.smh.api.model.ComponentXiangQingBook;
import com.dradenor.smh.api.model.DataCuXiao;
import com.dradenor.smh.api.model.DataShuCheng;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner at the top of the bookstore pages: a pager of pictures that turns to the next one
 * every few seconds while its timer runs, with a row of dots under it showing the current page.
 * setData fills it with adverts, books and topics; a tap opens the advert's web page, the book's
 * detail or the topic.
 */
public class MyImgScroll extends ViewPager {

	/** Time each picture stays before the next one, in milliseconds. */
	private static final int SCROLL_TIME = 4000;

	/**
	 * Starts the activities for taps; setData falls back to the view's context when start has not
	 * set it.
	 */
	private Activity mActivity;
	private List<View> mListViews;
	private LinearLayout mOvalLayout;
	/**
	 * Dot currently marked focused, so the page listener can reset it; initOvalLayout puts it back
	 * to 0 because dot 0 starts focused.
	 */
	private int oldIndex = 0;
	/**
	 * True between startTimer and stopTimer; it keeps a second startTimer from posting a second
	 * turn and lets a pending turn end the cycle.
	 */
	private boolean running = false;
	/**
	 * Posts turn to the looper of the thread that constructed this view.
	 */
	private Handler handler = new Handler();

	private Runnable turn = new Runnable() {
		@Override
		public void run() {
			// With one page or none there is nothing to turn to, so the cycle ends without
			// reposting; the modulo wraps to the first page, e.g. with 3 pages, page 2 goes to (2
			// + 1) % 3 = 0.
			if (running && mListViews != null && mListViews.size() > 1) {
				setCurrentItem((getCurrentItem() + 1) % mListViews.size());
				handler.postDelayed(this, SCROLL_TIME);
			}
		}
	};

	public MyImgScroll(Context context) {
		super(context);
	}

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the given views as the banner pages, with one dot per page in ovalLayout.
	 */
	public void start(Activity mainActivity, List<View> imgList, LinearLayout ovalLayout) {
		mActivity = mainActivity;
		mListViews = imgList;
		mOvalLayout = ovalLayout;
		initOvalLayout();
		setAdapter(new MyPagerAdapter());
		setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (mOvalLayout == null || mOvalLayout.getChildCount() == 0) {
					return;
				}
				// Keeps the index inside the dot row; with 3 dots, position 4 maps to dot 1.
				int cur = position % mOvalLayout.getChildCount();
				View old = mOvalLayout.getChildAt(oldIndex);
				if (old != null) {
					old.findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_normal);
				}
				mOvalLayout.getChildAt(cur).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_focused);
				oldIndex = cur;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Replaces the pages by one picture for each item: a DataShuCheng.AdvTextCellTop, a
	 * ComponentXiangQingBook or a DataCuXiao.ZhuantiCell.
	 */
	public void setData(List<Object> list, LinearLayout ovalLayout) {
		List<View> views = new ArrayList<View>();
		for (Object item : list) {
			ImageView img = new ImageView(getContext());
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The tag carries the source item so itemListener can pick the activity for a tap.
			img.setTag(item);
			ImageLoader.getInstance().displayImage(imageOf(item), img);
			img.setOnClickListener(itemListener);
			views.add(img);
		}
		// The cast requires the view to sit in an Activity context when start has not run before.
		if (mActivity == null) {
			mActivity = (Activity) getContext();
		}
		start(mActivity, views, ovalLayout);
	}

	public void startTimer() {
		if (!running) {
			// The flag is set before posting so turn sees it when it runs.
			running = true;
			handler.postDelayed(turn, SCROLL_TIME);
		}
	}

	public void stopTimer() {
		running = false;
		// Removing the pending post keeps a turn from firing after the timer is stopped.
		handler.removeCallbacks(turn);
	}

	private void initOvalLayout() {
		oldIndex = 0;
		if (mOvalLayout == null) {
			return;
		}
		// Old dots are removed so repeated start calls keep exactly one dot per page.
		mOvalLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < mListViews.size(); i++) {
			mOvalLayout.addView(inflater.inflate(R.layout.ad_bottom_item, null));
		}
		if (mOvalLayout.getChildCount() > 0) {
			mOvalLayout.getChildAt(0).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_focused);
		}
	}

	private static String imageOf(Object item) {
		if (item instanceof DataShuCheng.AdvTextCellTop) {
			return ((DataShuCheng.AdvTextCellTop) item).getImageSrc();
		} else if (item instanceof ComponentXiangQingBook) {
			return ((ComponentXiangQingBook) item).getImageSrc();
		} else if (item instanceof DataCuXiao.ZhuantiCell) {
			return ((DataCuXiao.ZhuantiCell) item).getImageSrc();
		}
		return null;
	}

	private OnClickListener itemListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Object item = v.getTag();
			Intent intent;
			if (item instanceof DataShuCheng.AdvTextCellTop) {
				// The advert's URL goes into an ActionWebView passed under the extra key
				// "intance".
				ActionWebView actionWebView = new ActionWebView(((DataShuCheng.AdvTextCellTop) item).getUrlPath(), "", "push", true, null);
				intent = new Intent(mActivity, WebViewActivity.class);
				intent.putExtra("intance", actionWebView);
			} else if (item instanceof ComponentXiangQingBook) {
				ComponentXiangQingBook book = (ComponentXiangQingBook) item;
				intent = new Intent(mActivity, BookDetailActivity.class);
				intent.putExtra("bookId", book.getId());
				intent.putExtra("locationNo", book.getLocationNo());
			} else if (item instanceof DataCuXiao.ZhuantiCell) {
				DataCuXiao.ZhuantiCell topic = (DataCuXiao.ZhuantiCell) item;
				intent = new Intent(mActivity, SubTopicActivity.class);
				intent.putExtra("id", topic.getId());
				intent.putExtra("name", topic.getName());
				intent.putExtra("locationNo", topic.getLocationNo());
			} else {
				// Items of any other type, whose pages also get no picture from imageOf, ignore
				// taps.
				return;
			}
			mActivity.startActivity(intent);
			mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	};

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is itself the key that instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = mListViews.get(position);
			// A view that already has a parent makes addView throw IllegalStateException, so it is
			// detached first.
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}

/*
 * Runs a four-page swipeable intro. initReadGuide decodes four drawables into ImageViews, gives
 * each one the background color at the same index in colors, and hands them to a ViewPagerAdapter.
 * The touch listener records where a press starts. On release, if the finger moved more than 50
 * pixels leftward while the last page is showing, it stores the app version name under "guide" and
 * false under "back". It then opens MainFragmentList and finishes.
 */
package com.dradenor.smh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.util.SharedPreferenceUtil;

import java.io.InputStream;
import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
	ViewPager vp;
	ArrayList<View> views = new ArrayList<View>();
	ArrayList<Integer> colors = new ArrayList<Integer>();
	int currentPosition = 0;
	int touchStartX=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		vp = (ViewPager) findViewById(R.id.content_viewPager);
		
		// These four adds must come before initReadGuide, which reads colors.get(i) for each of
		// the four drawables.
		colors.add(Integer.valueOf(getResources().getColor(R.color.guide_01)));
		colors.add(Integer.valueOf(getResources().getColor(R.color.guide_02)));
		colors.add(Integer.valueOf(getResources().getColor(R.color.guide_03)));
		colors.add(Integer.valueOf(getResources().getColor(R.color.guide_04)));
		initReadGuide();
		addViewPageListener();
	}

	private void addViewPageListener() {
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Only the last page's index is ever stored here; scrolling on earlier pages
				// leaves currentPosition unchanged.
				if(position == views.size()-1 ){
					currentPosition = position;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		vp.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {  
				case MotionEvent.ACTION_DOWN:  
					// The start x is kept so that ACTION_UP can measure the horizontal travel of
					// the gesture.
					touchStartX = (int) event.getX();  
					break;  

				case MotionEvent.ACTION_UP:  
					// Example: a press at x=400 released at x=320 gives 80, which is more than 50,
					// so this is a leftward swipe. If it happens on page 3 of four views, the
					// guide ends. A rightward swipe gives a negative difference and never
					// qualifies.
					if(touchStartX-event.getX()>50 && vp.getCurrentItem() == (views.size()-1)){
						SharedPreferenceUtil.setString("dradenor", "guide", WodfanApplication.getVersionName());
						SharedPreferenceUtil.setBoolean("dradenor", "back", false);
						Intent in = new Intent(GuideActivity.this, MainFragmentList.class);
						// The default of 0 means "action" and "start_up" are forwarded only when
						// the launching intent carried a nonzero start_up.
						if (getIntent().getIntExtra("start_up", 0) != 0) {
							in.putExtra("action", getIntent().getStringExtra("action"));
							in.putExtra("start_up", getIntent().getIntExtra("start_up", 0));
						}
						startActivity(in);
						finish();
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
					break;  

				default:  
					break;  
				}  
				// Returning false leaves the event to the ViewPager, so normal paging still works
				// alongside this check.
				return false;
			}
		});
	}
	
	private void initReadGuide() {
		LayoutInflater.from(this);
		final int[] imgurl = {
				R.drawable.guide_01,
				R.drawable.guide_02,
				R.drawable.guide_03,
				R.drawable.guide_04};
		for (int i = 0; i < imgurl.length; i++) {
			ImageView iv = new ImageView(this);
			InputStream is = this.getResources().openRawResource(imgurl[i]);
			BitmapFactory.Options options=new BitmapFactory.Options();
			// With inJustDecodeBounds false, decodeStream returns a full bitmap rather than only
			// its size.
			options.inJustDecodeBounds = false;
			// ARGB_4444 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the
			// memory each full-screen image needs.
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			Bitmap bitmap = BitmapFactory.decodeStream(is,null,options);
			iv.setImageBitmap(bitmap);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setBackgroundColor(colors.get(i));
			views.add(iv);
		}
		
		ViewPagerAdapter adapter = new ViewPagerAdapter(this,views);
		vp.setAdapter(adapter);
		
	}
	
	/**
	 * Pages over a fixed list of prebuilt views, and each page's key object is the view itself. A
	 * null list becomes an empty one, which gives zero pages.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		public ArrayList<View> view;
		private Context context;

		public ViewPagerAdapter(Context context, ArrayList<View> view) {
			super();
			setViews(view);
			this.context = context;
		}
		private void setViews(ArrayList<View> view) {
			if (view != null) {
				this.view = view;
			} else {
				this.view = new ArrayList<View>();
			}
		}
		@Override
		public int getCount() {
			return this.view.size();
		}

		@Override
		public void destroyItem(ViewGroup container,
				int position, Object object) {
			// The view is only detached from the container and stays in the list, so
			// instantiateItem can add the same instance again later.
			container.removeView(this.view.get(position));
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The prebuilt view is added to the container and then returned as the key that
			// isViewFromObject matches by identity.
			container.addView(this.view.get(position), 0);
			return this.view.get(position);
		}

	}
}

/*
 * Shows two pages for one channel, new books at index 0 and hot books at index 1, in a ViewPager
 * under two tab labels. The channel string from the starting intent is copied into each fragment's
 * arguments under the key "channel". Tapping a label moves the pager to its page, and the
 * page-change listener then swaps the label background colors, so the labels follow swipes as well
 * as taps.
 */
package com.dradenor.smh.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.MyFragmentPagerAdapter;
import com.dradenor.smh.fragment.HotBookFragment;
import com.dradenor.smh.fragment.NewBookFragment;

import java.util.ArrayList;

public class ChannelBookListActivity extends FragmentActivity {

	private ViewPager vp;
	private TextView tvNewBook;
	private TextView tvHotBook;
	private ArrayList<Fragment> fragmentsList;
	private String channel;
	private LinearLayout ll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channelbooklist_layout);
		
		fragmentsList = new ArrayList<Fragment>();
		
		// Null when the intent has no such extra, and passed to both fragments as it is.
		channel = getIntent().getStringExtra("channel");
		vp = (ViewPager) findViewById(R.id.viewpager);
		tvNewBook = (TextView) findViewById(R.id.new_btn);
		tvNewBook.setOnClickListener(new MyOnClickListener(0));
		tvHotBook = (TextView) findViewById(R.id.hot_btn);
		tvHotBook.setOnClickListener(new MyOnClickListener(1));
		ll = (LinearLayout) findViewById(R.id.title);
		ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChannelBookListActivity.this.finish();
			}
		});
		
		NewBookFragment newBookFragment = new NewBookFragment();
		Bundle bnb = new Bundle();
		bnb.putString("channel", channel);
		newBookFragment.setArguments(bnb);
		HotBookFragment hotBookFragment = new HotBookFragment();
		Bundle bnh = new Bundle();
		bnh.putString("channel", channel);
		hotBookFragment.setArguments(bnh);
		
		// The order of this list fixes the page indices used by MyOnClickListener and
		// onPageSelected: 0 is new books and 1 is hot books.
		fragmentsList.add(newBookFragment);
		fragmentsList.add(hotBookFragment);
		
		FragmentManager fm = getSupportFragmentManager();
		
		MyFragmentPagerAdapter fa = new MyFragmentPagerAdapter(fm, fragmentsList);
		
		vp.setAdapter(fa);
		// Opens on hot books. The page listener is set only after this call, so this first
		// selection does not run onPageSelected, and the labels keep their layout colors until a
		// page change.
		vp.setCurrentItem(1);
		vp.setOnPageChangeListener(new MyPageChangeListener());
		
		
	}
	
	/**
	 * Bound to a fixed page index when built; a click selects that page, and a real page change
	 * then runs onPageSelected.
	 */
	public class MyOnClickListener implements View.OnClickListener{
		
		int index;
		
		public MyOnClickListener(int i){
			index = i;
		}
		
		@Override
		public void onClick(View v) {
			vp.setCurrentItem(index);
		}
		
	}
	
	public class MyPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			// sgray marks the selected label and qgray the other one; any index other than 0 or 1
			// leaves both colors unchanged.
			switch (arg0) {
			case 0:
				tvNewBook.setBackgroundColor(getResources().getColor(R.color.sgray));
				tvHotBook.setBackgroundColor(getResources().getColor(R.color.qgray));
				break;
			case 1:
				tvNewBook.setBackgroundColor(getResources().getColor(R.color.qgray));
				tvHotBook.setBackgroundColor(getResources().getColor(R.color.sgray));
				break;
			default:
				break;
			}
			
		}
		
	}

}

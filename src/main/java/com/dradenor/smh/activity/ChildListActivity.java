/*
 * Shows three ranked-list pages in a swipeable pager, and each page fragment gets the same
 * "channel" string from the launching intent in its arguments bundle. Tapping one of three tab
 * labels moves the pager to page 0, 1 or 2. The page-change listener then shows only the matching
 * indicator icon. The title text also comes from the intent, and tapping the title bar closes the
 * screen.
 */
package com.dradenor.smh.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.MyFragmentPagerAdapter;
import com.dradenor.smh.fragment.BestListFragment;
import com.dradenor.smh.fragment.NewListFragment;
import com.dradenor.smh.fragment.PopularityListFragment;

import java.util.ArrayList;

/**
 * 榜单子列表展示：人气、精品、新书三个页面
 * @ClassName: ChildListActivity 
 */
public class ChildListActivity extends ActivityBase {
	private ViewPager vp;// 用来放置界面切换
	private LinearLayout llTitle;
	private ImageView ivPopularity, ivBest, ivNewbook;
	private TextView tvPopularity, tvBest, tvNewBook, tvTitle;
	/**
	 * Both come from the launching intent's extras; channel is forwarded unchanged to every page
	 * fragment.
	 */
	private String channel,title;
	/**
	 * The order of this list fixes the page indices used by the tab listeners and by
	 * onPageSelected: 0 popularity, 1 best, 2 new books.
	 */
	private ArrayList<Fragment> fragmentsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.childlist_layout);
		initView();
	}

	private void initView() {
		fragmentsList = new ArrayList<Fragment>();
		vp = (ViewPager) findViewById(R.id.viewpager);
		llTitle = (LinearLayout) findViewById(R.id.title);
		llTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ivPopularity = (ImageView) findViewById(R.id.popularity_list_icon);
		ivBest = (ImageView) findViewById(R.id.best_list_icon);
		ivNewbook = (ImageView) findViewById(R.id.newbook_list_icon);
		tvTitle=(TextView) findViewById(R.id.chlidlist_title);
		tvPopularity = (TextView) findViewById(R.id.popularity_list);
		tvPopularity.setOnClickListener(new MyOnClickListener(0));
		tvBest = (TextView) findViewById(R.id.best_list);
		tvBest.setOnClickListener(new MyOnClickListener(1));
		tvNewBook = (TextView) findViewById(R.id.newbook_list);
		tvNewBook.setOnClickListener(new MyOnClickListener(2));

		// If the extra is absent, getStringExtra returns null, and that null is what each fragment
		// bundle receives.
		channel = getIntent().getStringExtra("channel");
		title=getIntent().getStringExtra("title");
		tvTitle.setText(title);
		PopularityListFragment pf = new PopularityListFragment();
		Bundle bnlPf = new Bundle();
		bnlPf.putString("channel", channel);
		pf.setArguments(bnlPf);

		BestListFragment bf = new BestListFragment();
		Bundle bnl = new Bundle();
		bnl.putString("channel", channel);
		bf.setArguments(bnl);

		NewListFragment nf = new NewListFragment();
		Bundle bnlNf = new Bundle();
		bnlNf.putString("channel", channel);
		nf.setArguments(bnlNf);

		fragmentsList.add(pf);
		fragmentsList.add(bf);
		fragmentsList.add(nf);

		FragmentManager fm = getSupportFragmentManager();
		MyFragmentPagerAdapter mpAdapter = new MyFragmentPagerAdapter(fm,
				fragmentsList);
		vp.setAdapter(mpAdapter);// 设置适配置器
		// The pager opens on the middle (best) page. The listener is attached only on the next
		// line, so this jump does not run onPageSelected, and the starting icon state is whatever
		// the layout defines.
		vp.setCurrentItem(1);// 设置当前项
		vp.setOnPageChangeListener(new MyPageChangeListener());// 页面改变时引发的事件监听器
	}

	/**
	 * 内部类 继承了OnPageChangeListener接口 针对ViewPager页面进行相关转换
	 */
	public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Each handled page leaves exactly one indicator icon visible; an index outside 0 to 2
			// leaves visibility unchanged.
			switch (position) {
			case 0:
				ivPopularity.setVisibility(View.VISIBLE);
				ivBest.setVisibility(View.GONE);
				ivNewbook.setVisibility(View.GONE);
				break;
			case 1:
				ivPopularity.setVisibility(View.GONE);
				ivBest.setVisibility(View.VISIBLE);
				ivNewbook.setVisibility(View.GONE);
				break;
			case 2:
				ivPopularity.setVisibility(View.GONE);
				ivBest.setVisibility(View.GONE);
				ivNewbook.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * The pager page this label selects, matching the fragment order in fragmentsList.
		 */
		int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// When this actually changes the page, the pager also calls onPageSelected, so the
			// icons follow a tap the same way they follow a swipe.
			vp.setCurrentItem(index);
		}

	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}
}

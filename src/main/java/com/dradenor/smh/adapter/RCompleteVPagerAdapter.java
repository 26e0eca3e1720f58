/*
 * Pages a horizontal ViewPager through a list of books three at a time, using one prebuilt view
 * per page from the views list. instantiateItem adds the page view to the pager, fills its three
 * cells from node04 starting at index 3 × page, and hides the second and third cells when the list
 * runs out. Tapping a cell opens BookDetailActivity with the book id and the fixed locationNo,
 * plays a slide transition and finishes the current activity, so the Context passed in must be an
 * Activity. The page count comes from views, not from node04.
 */
package com.dradenor.smh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.api.model.ComponentBook;
import com.dradenor.smh.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 完本 横向 ViewPager，每页三本书
 */
public class RCompleteVPagerAdapter extends PagerAdapter {
	/**
	 * One view per page; its size is the page count.
	 */
	private List<View> views;
	private Context context;
	/**
	 * Books in display order; page i shows indices 3i to 3i + 2.
	 */
	private ArrayList<ComponentBook> node04;
	/**
	 * Sent with every detail request as the "locationNo" extra.
	 */
	private String locationNo = "2001000";

	public RCompleteVPagerAdapter(List<View> views,
			ArrayList<ComponentBook> node04, Context context) {
		this.views = views;
		this.node04 = node04;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return views != null ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return arg0 == arg1;
	}

	/**
	 * Removes the same page view that instantiateItem added, so it can be added again when the
	 * page comes back.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	/**
	 * Binding runs again on every instantiation, replacing the earlier listeners and texts of that
	 * page view.
	 */
	@Override
	public Object instantiateItem(View arg0, int arg1) {

		((ViewPager) arg0).addView(views.get(arg1), 0);

		View view = views.get(arg1);
		// Index of the page's first book: page 2 gives p = 6, so its cells show books 6, 7 and 8.
		final int p = arg1 * 3;
		View myview = view.findViewById(R.id.view_free_first);
		// Each listener captures p and looks the book up only when clicked, reading node04 as it
		// is at tap time.
		myview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ComponentBook cb = node04.get(p);
				Intent intent = new Intent(context, BookDetailActivity.class);
				intent.putExtra("bookId", cb.getId());
				intent.putExtra("locationNo", locationNo);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				((Activity) context).finish();
				
			}
		});
		View secondView = view.findViewById(R.id.view_free_second);
		secondView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ComponentBook cb = node04.get(p+1);
				Intent intent = new Intent(context, BookDetailActivity.class);
				intent.putExtra("bookId", cb.getId());
				intent.putExtra("locationNo", locationNo);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				((Activity) context).finish();
				
			}
		});
		View thirdView = view.findViewById(R.id.view_free_third);
		thirdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ComponentBook cb = node04.get(p+2);
				Intent intent = new Intent(context, BookDetailActivity.class);
				intent.putExtra("bookId", cb.getId());
				intent.putExtra("locationNo", locationNo);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				((Activity) context).finish();
				
			}
		});

		// 第一格
		ImageView ivFirst = (ImageView) view
				.findViewById(R.id.free_image_first);
		TextView tvfirstbname = (TextView) view.findViewById(R.id.first_bookname);
		TextView tvfirstbauthor = (TextView) view.findViewById(R.id.first_bookauthor);
		// 第二格
		ImageView ivSecond = (ImageView) view
				.findViewById(R.id.free_image_second);
		TextView tvSecondbname = (TextView) view.findViewById(R.id.second_bookname);
		TextView tvSecondbauthor = (TextView) view.findViewById(R.id.second_bookauthor);
		// 第三格
		ImageView ivThird = (ImageView) view.findViewById(R.id.free_image_third);
		TextView tvThirdbname = (TextView) view.findViewById(R.id.third_bookname);
		TextView tvThirdbauthor = (TextView) view.findViewById(R.id.third_bookauthor);

		// The first cell is filled without a bounds check, so every page needs at least one book:
		// views.size() must not exceed ceil(node04.size() / 3).
		ComponentBook cb = node04.get(p);

		ImageUtil.displayImage(cb.getImageSrc(), ivFirst);
		tvfirstbname.setText(cb.getName()); 
		tvfirstbauthor.setText("作者：" + cb.getAuthor()); 

		// 第二格
		if (p + 1 < node04.size()) {
			// With 7 books, page 2 has p = 6: 7 < 7 fails, so the second and third cells are
			// hidden.
			secondView.setVisibility(View.VISIBLE);
			ComponentBook cb2 = node04.get(p + 1);
			ImageUtil.displayImage(cb2.getImageSrc(), ivSecond);
			tvSecondbname.setText(cb2.getName());
			tvSecondbauthor.setText("作者：" + cb2.getAuthor());
		} else {
			// INVISIBLE keeps the cell's space in the layout instead of collapsing it.
			secondView.setVisibility(View.INVISIBLE);
		}

		// 第三格
		if (p + 2 < node04.size()) {
			// The third cell needs p + 2 below the size; with 8 books, page 2 shows the second
			// cell but hides the third.
			thirdView.setVisibility(View.VISIBLE);
			ComponentBook cb3 = node04.get(p + 2);
			ImageUtil.displayImage(cb3.getImageSrc(), ivThird);
			tvThirdbname.setText(cb3.getName());
			tvThirdbauthor.setText("作者：" + cb3.getAuthor());
		} else {
			thirdView.setVisibility(View.INVISIBLE);
		}

		// The page view doubles as the key object checked in isViewFromObject.
		return views.get(arg1);
	}

}

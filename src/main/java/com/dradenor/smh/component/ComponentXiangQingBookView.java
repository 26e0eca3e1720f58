/*
 * Shows one book's title, author line, description and cover in an inflated layout, and opens the
 * book's detail screen when the book area is tapped. The constructor inflates the layout and
 * caches its child views. initUI then fills them from a ComponentXiangQingBook model and binds the
 * click. getView returns the view itself, and the other interface hooks do nothing.
 */
package com.dradenor.smh.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.api.model.ComponentBase;
import com.dradenor.smh.api.model.ComponentWord;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.api.model.ComponentXiangQingBook;
import com.dradenor.smh.util.ImageUtil;

/**
 * 书籍信息组件视图
 * 
 */
public class ComponentXiangQingBookView extends LinearLayout implements ComponentBehavior {
	
	/**
	 * Kept for starting the detail activity; it is cast to Activity on click, so this view must be
	 * built with an Activity context.
	 */
	private Context context;
	private RelativeLayout shujixiangqing_book_layout;
	private android.widget.FrameLayout shujixiangqing_num;
	private TextView shujixiangqiang_book_title;
	private TextView shujixiangqiang_book_zhuozhe;
	private TextView shujixiangqiang_book_jianjie;
	private ImageView shujixiangqing_book_cover;

	public ComponentXiangQingBookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this attaches the layout as children, which the findViewById lookups
		// below depend on; run before it, they would find nothing.
		mInflater.inflate(R.layout.view_component_shujixiangqing_book, this);
		
		shujixiangqing_book_layout = (RelativeLayout) findViewById(R.id.shujixiangqing_book_layout);
		shujixiangqing_num = (FrameLayout) findViewById(R.id.shujixiangqing_num);
		shujixiangqiang_book_title = (TextView) findViewById(R.id.shujixiangqiang_book_title);
		shujixiangqiang_book_zhuozhe = (TextView) findViewById(R.id.shujixiangqiang_book_zhuozhe);
		shujixiangqiang_book_jianjie = (TextView) findViewById(R.id.shujixiangqiang_book_jianjie);
		shujixiangqing_book_cover = (ImageView) findViewById(R.id.shujixiangqing_book_cover);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void initUI(ComponentBase componentBase) {
		// Any other model type leaves the view untouched, keeping whatever text and click listener
		// it already had.
		if (componentBase instanceof ComponentXiangQingBook) {
			final ComponentXiangQingBook book = (ComponentXiangQingBook)componentBase;
			shujixiangqiang_book_title.setText(book.getName());;
			// The pen name wins when present; only a null pen name falls back to the author field.
			if (book.getPenName() != null) {
				shujixiangqiang_book_zhuozhe.setText("作者：" + book.getPenName());
			} else {
				shujixiangqiang_book_zhuozhe.setText("作者：" + book.getAuthor());
			}
			shujixiangqiang_book_jianjie.setText(book.getDescription());
			ImageUtil.displayImage(book.getImageSrc(), shujixiangqing_book_cover);
			// The listener captures the final book, so a later initUI call replaces it with one
			// that opens the newer book.
			shujixiangqing_book_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, BookDetailActivity.class);
					intent.putExtra("bookId", book.getId());
					intent.putExtra("locationNo", book.getLocationNo());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			});
		}
		
	}

	/**
	 * The wrapper, teardown and activity-type hooks have no effect on this view.
	 */
	@Override
	public void adapte(ComponentWrapper wrapper) {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void initUIForActivity(int type) {
	}

	@SuppressWarnings("unused")
	private void initWordStyle(ComponentWord mContent) {
	}
}

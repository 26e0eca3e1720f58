/*
 * Inflates view_component_newslist into this layout and, through initUI, fills the title, date and
 * image from a DataNewsList.NewsCellTop. A tap on the row opens the item's page. Any other
 * ComponentBase leaves the row as it was. destroy cancels the image task for the row's picture,
 * and adapte and initUIForActivity do nothing.
 */
package com.dradenor.smh.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.WebViewActivity;
import com.dradenor.smh.api.model.ActionWebView;
import com.dradenor.smh.api.model.ComponentBase;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.api.model.DataNewsList;
import com.dradenor.smh.util.ImageUtil;

/**
 * 
 *            类说明：新闻公告列表的一条
 */
public class ComponentNewsListView extends LinearLayout implements
		ComponentBehavior {

	private Context context;
	private RelativeLayout component_newslist_layout;
	private ImageView view_component_newslist_image;
	private TextView view_component_newslist_title;
	private TextView view_component_newslist_date;

	/**
	 * Inflating into this and looking up the children here lets initUI run right after
	 * construction. The context is later cast to Activity for the transition, so it has to be one.
	 */
	public ComponentNewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_component_newslist, this);
		component_newslist_layout = (RelativeLayout) findViewById(R.id.component_newslist_layout);
		view_component_newslist_image = (ImageView) findViewById(R.id.view_component_newslist_image);
		view_component_newslist_title = (TextView) findViewById(R.id.view_component_newslist_title);
		view_component_newslist_date = (TextView) findViewById(R.id.view_component_newslist_date);
	}

	@Override
	public void initUI(ComponentBase componentBase) {
		// Only NewsCellTop is handled. For any other type the earlier text, image and click
		// listener stay in place.
		if (componentBase instanceof DataNewsList.NewsCellTop) {
			// The local is final so that the click listener can read the item after initUI
			// returns.
			final DataNewsList.NewsCellTop news = (DataNewsList.NewsCellTop) componentBase;
			view_component_newslist_title.setText(news.getTitle());
			view_component_newslist_date.setText(news.getDate());
			ImageUtil.displayImage(news.getImageSrc(),
					view_component_newslist_image);
			component_newslist_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the news item's page in the web view, titled with the item's title.
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra(WebViewActivity.PARAMS_INSTANCE,
							new ActionWebView(news.getNewsUrl(), news.getTitle(), "push", true, null));
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			});
		}
	}

	@Override
	public void adapte(ComponentWrapper wrapperC) {

	}

	@Override
	public void destroy() {
		// Cancels any image task still aimed at this row's picture, so it does not land after the
		// row is dropped.
		ImageUtil.cancelTask(view_component_newslist_image);
	}

	@Override
	public View getView() {
		// The row is its own view.
		return this;
	}

	@Override
	public void initUIForActivity(int activityType) {

	}
}

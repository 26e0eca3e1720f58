/*
 * Shows one promotion topic row with a description and an image, and opens SubTopicActivity when
 * it is tapped. The constructor inflates the layout and finds the views it binds. initUI sets the
 * text and image from a topic cell and installs a click listener that reads the cell captured at
 * bind time. The remaining interface methods are empty.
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
import com.dradenor.smh.activity.SubTopicActivity;
import com.dradenor.smh.api.model.ComponentBase;
import com.dradenor.smh.api.model.ComponentWord;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.api.model.DataCuXiao;
import com.dradenor.smh.util.ImageUtil;

/**
 * 
 *            类说明：view component_topic实体类
 */
public class ComponentTopicListView extends LinearLayout implements
		ComponentBehavior {

	private Context context;
	private TextView view_component_topic_desc;
	private ImageView view_component_topic_image;
	private TextView view_component_topic_title;
	private RelativeLayout component_topic_layout;

	public ComponentTopicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_component_topic, this);
		component_topic_layout = (RelativeLayout) findViewById(R.id.component_topic_layout);
		view_component_topic_desc = (TextView) findViewById(R.id.view_component_topic_desc);
		view_component_topic_image = (ImageView) findViewById(R.id.view_component_topic_image);
	}

	@Override
	public void initUI(ComponentBase componentBase) {
		// Other component types leave the row unbound and without a click listener.
		if (componentBase instanceof DataCuXiao.ZhuantiCell) {
			final DataCuXiao.ZhuantiCell componentWord = (DataCuXiao.ZhuantiCell) componentBase;
			view_component_topic_desc.setText(componentWord.getDescription());
			ImageUtil.displayImage(componentWord.getImageSrc(),
					view_component_topic_image);
			// Each bind replaces the previous listener, so a reused row always opens the topic it
			// was last bound to.
			component_topic_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The target screen receives the topic's id under "id" and its location number
					// under "locationNo".
					Intent intent = new Intent(context, SubTopicActivity.class);
					intent.putExtra("id",
							componentWord.getId());
					intent.putExtra("locationNo",
							componentWord.getLocationNo());
					// The context must be an Activity, because it is cast to one to play the
					// right-to-left slide; any other context throws ClassCastException.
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

	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void initUIForActivity(int activityType) {

	}

	private void initWordStyle(ComponentWord word) {
	}
}

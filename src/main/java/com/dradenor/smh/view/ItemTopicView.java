/*
 * Inflates the topic head layout into this LinearLayout and exposes its picture, title and
 * description views as public fields that callers fill directly.
 */
package com.dradenor.smh.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;

/**
 * The head of a topic's book list: the topic's picture, name and description.
 */
public class ItemTopicView extends LinearLayout {

	public ImageView view_component_topic_image;
	public TextView view_component_topic_title;
	public TextView view_component_topic_desc;

	public ItemTopicView(Context context) {
		super(context);
		// Passing this as root attaches the layout's views here, so the findViewById calls below
		// can only find them after this line.
		LayoutInflater.from(context).inflate(R.layout.item_topic_view, this);
		view_component_topic_image = (ImageView) findViewById(R.id.view_component_topic_image);
		view_component_topic_title = (TextView) findViewById(R.id.view_component_topic_title);
		view_component_topic_desc = (TextView) findViewById(R.id.view_component_topic_desc);
	}
}

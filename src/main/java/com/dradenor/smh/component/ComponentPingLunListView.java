/*
 * Renders one book review row. The constructor inflates the row layout and finds three text views,
 * and initUI fills them from a review cell; adapte, destroy and initUIForActivity do nothing.
 */
package com.dradenor.smh.component;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.ComponentBase;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.api.model.DataShuPing;

/**
 * 
 *            类说明：书评列表项
 */
public class ComponentPingLunListView extends LinearLayout implements
		ComponentBehavior {

	private Context context;
	private TextView shupingitmetitle;
	private TextView pingluncontent;
	private TextView pingluntime;
	private RelativeLayout component_chapter_layout;

	public ComponentPingLunListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.wodeshuping_listitme, this);
		shupingitmetitle = (TextView) findViewById(R.id.shupingitmetitle);
		pingluncontent = (TextView) findViewById(R.id.pingluncontent);
		pingluntime = (TextView) findViewById(R.id.pingluntime);
	}

	@Override
	public void initUI(ComponentBase componentBase) {
		// Only review cells are rendered; any other type leaves the texts as they were.
		if (componentBase instanceof DataShuPing.ShupingCell) {
			final DataShuPing.ShupingCell componentChapter = (DataShuPing.ShupingCell) componentBase;
		String toWord="对";
		String net=componentChapter.getUserNickName();
		String string = componentChapter.getName();
			// Colours the nickname and the book title blue around fixed text; with nickname A and
			// title B, the row reads A对《B》的书评. A null nickname or title shows as the word null.
			shupingitmetitle.setText(Html.fromHtml("<font color=\"#67A8FC\">"+net+"</font>"+toWord+"《<font color=\"#67A8FC\">"+string+"</font>"+"》的书评"));
			
		String content = componentChapter.getContent();
			pingluncontent.setText(content);
			// The creation time is shown exactly as the cell stores it, without formatting.
			pingluntime.setText(componentChapter.getCreatetime());
			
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
}

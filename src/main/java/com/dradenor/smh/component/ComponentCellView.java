/*
 * Shows an image cell. The constructor inflates a layout holding an image and a linear layout, and
 * initUI loads the cell's URL into the image through ImageUtil. initUIForActivity adjusts
 * visibility or margins for the activity type, and destroy passes the image view to
 * ImageUtil.cancelTask.
 */
package com.dradenor.smh.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.ComponentBase;
import com.dradenor.smh.api.model.ComponentCell;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.util.ImageUtil;

/**
 * 
 * @description
 * 	调整Cell 的逻辑显示。
 */
public class ComponentCellView extends RelativeLayout implements ComponentBehavior {

	private ImageView imageView;
	
	private LinearLayout layout;

	public ComponentCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_component_cell, this);
		imageView = (ImageView)findViewById(R.id.view_component_cell_id);
		layout = (LinearLayout)findViewById(R.id.view_component_cell_ll);
	}

	@Override
	public void initUI(ComponentBase componentBase) {
		// Other component types are ignored, so the image keeps whatever it showed before.
		if( componentBase instanceof ComponentCell ) {
			ComponentCell cellCompopnent = (ComponentCell)componentBase;
			ImageUtil.displayImage(cellCompopnent.getUrl(), imageView);
		}
	}

	@Override
	public void adapte(ComponentWrapper wrapperC) {
	}

	@Override
	public void destroy() {
		// The only teardown the cell does; adapte is empty, so nothing else is held.
		ImageUtil.cancelTask(imageView);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void initUIForActivity(int activityType) {
		
		// Type 1 shows the linear layout and type 7 gives the image full-size params with 10-pixel
		// side margins; any other type changes nothing.
		if(1 == activityType) {
			layout.setVisibility(View.VISIBLE);
		}else if(7 == activityType) {
			LayoutParams pa = new LayoutParams (LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			pa.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(pa);
		}
		
	}
}

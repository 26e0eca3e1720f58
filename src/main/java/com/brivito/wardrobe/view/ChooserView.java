/*
 * Inflates the item layout into itself, keeps its icon and label views, and fills them through
 * initUI.
 */
package com.brivito.wardrobe.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;

/**
 * One row of the "open with" chooser: the app's icon and name.
 */
public class ChooserView extends LinearLayout {

	private ImageView icon;
	private TextView label;

	public ChooserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_chooser_item, this);
		icon = (ImageView) findViewById(R.id.view_chooser_icon);
		label = (TextView) findViewById(R.id.view_chooser_label);
	}

	/**
	 * Sets both views at once; an adapter can call this again on a reused row to show another app.
	 */
	public void initUI(Drawable drawable, String name) {
		icon.setImageDrawable(drawable);
		label.setText(name);
	}
}

/*
 * Builds the bar in code: a hidden full-size background picture, a centred title, and left and
 * right buttons hidden until set. Callers then configure it through the setters: setLeft,
 * setLeftListener and setRightListener show buttons with a drawable and tap handler, setTitle
 * either sets the text or swaps the title for a tab view, and setTitleBarBackground shows a
 * picture loaded from a URL. Each tab view is created at most once and kept for getTableView and
 * getMessageTableView, which return null until the matching setTitle call.
 */
package com.dradenor.smh.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivito.wardrobe.view.MessageTableView;
import com.brivito.wardrobe.view.TableView;
import com.dradenor.smh.R;
import com.dradenor.smh.util.ImageUtil;

/**
 * The bar at the top of a screen: a left (back) button, a centred title and a right button. The
 * title can instead be a tab row (TITLE_TYPE_MESSAGE_TABLE or TITLE_TYPE_TABLE), and a picture
 * can be loaded as the bar background.
 */
public class TitleBar extends RelativeLayout {

	/** setLeft: no left button */
	public static final int LEFT_TYPE_NONE = 0;
	/** setLeft: back button that finishes the activity */
	public static final int LEFT_TYPE_BACK = 1;
	/** setLeft: back button drawn over a title background picture */
	public static final int LEFT_TYPE_BACK_ON_PICTURE = 3;

	/** setTitle: the message tabs (comment, like, msg) */
	public static final int TITLE_TYPE_MESSAGE_TABLE = 4;
	/** setTitle: the two sort tabs */
	public static final int TITLE_TYPE_TABLE = 6;

	private ImageView background;
	private TextView left;
	private TextView title;
	private TextView right;
	private TableView tableView;
	private MessageTableView messageTableView;

	public TitleBar(Context context) {
		super(context);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The super constructor has already applied any XML background, so the default colour is
		// used only when none was given.
		if (getBackground() == null) {
			setBackgroundColor(Color.parseColor("#FF6699FF"));
		}
		// 48dp in pixels, e.g. 96 px at a density of 2.0; it sets the bar's minimum height and the
		// height of the title and both buttons.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
		setMinimumHeight(height);

		background = new ImageView(context);
		background.setScaleType(ImageView.ScaleType.FIT_XY);
		background.setVisibility(View.GONE);
		// Added first so RelativeLayout draws it beneath every later child.
		addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setGravity(Gravity.CENTER);
		title.setSingleLine(true);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(title, titleParams);

		// Buttons are added after the title so they draw over it where a long title reaches them.
		left = newButton(context);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		leftParams.addRule(CENTER_VERTICAL);
		addView(left, leftParams);

		right = newButton(context);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		rightParams.addRule(CENTER_VERTICAL);
		addView(right, rightParams);
	}

	private TextView newButton(Context context) {
		TextView button = new TextView(context);
		button.setTextColor(Color.WHITE);
		button.setGravity(Gravity.CENTER);
		button.setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
		button.setVisibility(View.GONE);
		return button;
	}

	/**
	 * The left button; LEFT_TYPE_BACK and LEFT_TYPE_BACK_ON_PICTURE show a back button that
	 * finishes the activity, LEFT_TYPE_NONE hides it.
	 */
	public void setLeft(final Activity activity, int type) {
		// LEFT_TYPE_BACK_ON_PICTURE is handled the same as LEFT_TYPE_BACK; every other value,
		// LEFT_TYPE_NONE included, hides the button.
		if (type == LEFT_TYPE_BACK || type == LEFT_TYPE_BACK_ON_PICTURE) {
			left.setText("返回");
			setLeftListener(activity, R.drawable.back_button_white, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		} else {
			left.setVisibility(View.GONE);
		}
	}

	public void setLeftListener(Activity activity, int resId, View.OnClickListener listener) {
		// Replaces any earlier background and tap handler; text set by setLeft stays.
		left.setBackgroundResource(resId);
		left.setOnClickListener(listener);
		left.setVisibility(View.VISIBLE);
	}

	public void setRightListener(Activity activity, int resId, View.OnClickListener listener) {
		right.setBackgroundResource(resId);
		right.setOnClickListener(listener);
		right.setVisibility(View.VISIBLE);
	}

	public void setRightVisibility(Activity activity, boolean visible) {
		right.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTitle(Activity activity, String text) {
		title.setText(text);
		// Makes the title visible again after a tab-row call hid it; the tab row itself is not
		// removed.
		title.setVisibility(View.VISIBLE);
	}

	/**
	 * Puts a tab row in place of the title text: TITLE_TYPE_MESSAGE_TABLE or TITLE_TYPE_TABLE.
	 */
	public void setTitle(Activity activity, int type) {
		// Built on every call but used only when a tab view is first created.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		if (type == TITLE_TYPE_MESSAGE_TABLE) {
			// Later calls only hide the title again; a tab view of the other type, if already
			// added, stays in the bar, and any other type value changes nothing.
			if (messageTableView == null) {
				messageTableView = new MessageTableView(activity, null);
				addView(messageTableView, params);
			}
			title.setVisibility(View.GONE);
		} else if (type == TITLE_TYPE_TABLE) {
			if (tableView == null) {
				tableView = new TableView(activity, null);
				addView(tableView, params);
			}
			title.setVisibility(View.GONE);
		}
	}

	public void setTitleBarBackground(String url) {
		// The picture is shown before the load finishes; its loading is left to ImageUtil.
		background.setVisibility(View.VISIBLE);
		ImageUtil.displayImage(url, background);
	}

	public void setTitleBarTitleColor(int color) {
		title.setTextColor(color);
	}

	public TableView getTableView() {
		return tableView;
	}

	public MessageTableView getMessageTableView() {
		return messageTableView;
	}
}

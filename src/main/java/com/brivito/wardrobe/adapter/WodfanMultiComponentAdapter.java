package com.brivito.wardrobe.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.component.ComponentBehavior;
import com.dradenor.smh.component.WodfanComponent;
import com.dradenor.smh.util.UIUtil;

import java.util.ArrayList;

/**
 * Components in columns for a ListView: each row holds columnCount components side by side, each
 * as wide as a column and ratio times as high. componentMark names the screen the components are
 * shown on.
 */
public class WodfanMultiComponentAdapter extends BaseAdapter {

	private Context context;
	private String componentMark;
	private ArrayList<ComponentWrapper> items = new ArrayList<ComponentWrapper>();
	private int columnCount = 2;
	private float ratio = 1f;

	public WodfanMultiComponentAdapter(Context context, String componentMark) {
		this.context = context;
		this.componentMark = componentMark;
	}

	/** The number of columns and the height of a component as a multiple of its width. */
	public void initColumnCountAndRatio(int columnCount, float ratio) {
		this.columnCount = Math.max(1, columnCount);
		this.ratio = ratio;
		notifyDataSetChanged();
	}

	/**
	 * @param isAppend true adds a later page after the components shown; false replaces them
	 */
	public void addData(ArrayList<ComponentWrapper> list, boolean isAppend) {
		if (!isAppend) {
			items = new ArrayList<ComponentWrapper>();
		}
		if (list != null) {
			for (ComponentWrapper wrapper : list) {
				if (wrapper != null && wrapper.getComponent() != null) {
					items.add(wrapper);
				}
			}
		}
		notifyDataSetChanged();
	}

	public void clearDataNotify() {
		items = new ArrayList<ComponentWrapper>();
		notifyDataSetChanged();
	}

	/** The components shown, in order. */
	public ArrayList<ComponentWrapper> getItems() {
		return items;
	}

	/** Rows, not components. */
	@Override
	public int getCount() {
		return (items.size() + columnCount - 1) / columnCount;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position * columnCount);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		int gap = UIUtil.getGapWidth();
		int width = (parent.getResources().getDisplayMetrics().widthPixels - gap * (columnCount + 1)) / columnCount;
		for (int i = position * columnCount; i < Math.min(items.size(), (position + 1) * columnCount); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width * ratio));
			params.setMargins(gap, gap, 0, 0);
			params.gravity = Gravity.TOP;
			row.addView(createComponentView(context, items.get(i), componentMark), params);
		}
		return row;
	}

	/** A component's view with its data and action, or an empty view for a kind that has no view. */
	public static View createComponentView(Context context, ComponentWrapper wrapper, String componentMark) {
		WodfanComponent component = new WodfanComponent(context, wrapper, 0, componentMark);
		ComponentBehavior behavior = component.generateComponent();
		if (behavior == null) {
			return new View(context);
		}
		component.initAction(behavior.getView());
		behavior.initUI(component.getComponentBase());
		return behavior.getView();
	}
}

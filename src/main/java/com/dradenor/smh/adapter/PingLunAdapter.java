/*
 * Shows comment cells (DataShuPing.ShupingCell) in a list. Each cell is wrapped in a
 * ComponentWrapper and paired with a WodfanComponent. setData either replaces the whole list or
 * appends a page of new cells after the current ones. It keeps the components and wodfanComponents
 * lists index-aligned, which getView needs because it reads both at one position. Views are built
 * from the WodfanComponent only when a recycled view lacks a holder; otherwise the held
 * ComponentBehavior is rebound to the current cell. componentMark and activityType are copied into
 * each WodfanComponent when it is created.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.api.model.DataShuPing;
import com.dradenor.smh.component.ComponentBehavior;
import com.dradenor.smh.component.ComponentFactory;
import com.dradenor.smh.component.WodfanComponent;
import com.dradenor.smh.util.WodfanLog;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class PingLunAdapter extends BaseAdapter implements Serializable {

	private static final long serialVersionUID = 8372392092412251113L;
	private int typeCount;
	private Context context;
	/**
	 * Parallel to wodfanComponents; appends add to both lists in the same order.
	 */
	private ArrayList<ComponentWrapper> components;
	private ArrayList<WodfanComponent> wodfanComponents;
	private int adapterType;
	private String componentMark;
	private int activityType;

	public void setComponentMark(String componentMark) {
		this.componentMark = componentMark;
	}

	public PingLunAdapter(Context context, ArrayList<DataShuPing.ShupingCell> shuping) {

		this.context = context;
		this.components = new ArrayList<ComponentWrapper>();
		this.wodfanComponents = new ArrayList<WodfanComponent>();
		typeCount = ComponentFactory.getComponentTypeCount();
		adapterType = 0;
		activityType = 0;
		this.setData(shuping, false);
	}

	/**
	 * 添加新的评论 直接粘贴上
	 * @param shuping
	 * @param isUserChanged
	 *			是否追加到现有数据之后
	 */
	public void setData(ArrayList<DataShuPing.ShupingCell> shuping, boolean isUserChanged) {

		if (shuping == null) {
			this.notifyDataSetChanged();
			return;
		}
		// Recreates the lists when setDataNull has cleared them, so a later append does not hit a
		// null list.
		if (components == null) {
			components = new ArrayList<ComponentWrapper>();
		}
		if (wodfanComponents == null) {
			wodfanComponents = new ArrayList<WodfanComponent>();
		}
		// Replace mode: the wrappers list is cleared in place, and the components are rebuilt into
		// a fresh list.
		if (isUserChanged == false) {
			ArrayList<WodfanComponent> temp_wodfanComponents = new ArrayList<WodfanComponent>();
			components.clear();
			for (int i = 0; i < shuping.size(); i++) {
				ComponentWrapper componentWrapper = new ComponentWrapper();
				// Each cell is tagged with the type string before it is wrapped.
				shuping.get(i).setCompnenType("pinglun");
				componentWrapper.setComponent(shuping.get(i));
				this.components.add(componentWrapper);
				// 一次性创建所有的wodfananComponent;
				temp_wodfanComponents.add(new WodfanComponent(context, componentWrapper, activityType, componentMark));
			}
			wodfanComponents = temp_wodfanComponents;
		} else {
			ArrayList<WodfanComponent> temp_wodfanComponents = new ArrayList<WodfanComponent>();
			for (int i = 0; i < shuping.size(); i++) {
				ComponentWrapper componentWrapper = new ComponentWrapper();
				shuping.get(i).setCompnenType("pinglun");
				componentWrapper.setComponent(shuping.get(i));
				this.components.add(componentWrapper);
				// 一次性创建所有的wodfananComponent;
				temp_wodfanComponents.add(new WodfanComponent(context, componentWrapper, activityType, componentMark));
			}
			// Appended after the wrappers loop, so both lists grow by the same count and stay
			// aligned.
			wodfanComponents.addAll(temp_wodfanComponents);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * After this, getCount returns 0 until setData is called again, which rebuilds the lists.
	 */
	public void setDataNull() {

		this.components = null;
		this.wodfanComponents = null;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return components != null ? components.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return components != null && components.get(position) != null ? components.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WodfanLog.d("GETTING VIEW POSITION:" + position);
		View v = convertView;
		// Returns convertView unchanged when the position is outside either list or the lists were
		// nulled; this may be null.
		if (wodfanComponents != null && components != null && (position < wodfanComponents.size()) && position < components.size()) {
			WodfanComponent wodfanComponent = wodfanComponents.get(position);
			WodfanComponentHolder holder;
			// A recycled view is reused only if it carries a holder tag. Otherwise a new view is
			// generated and the holder is attached to it.
			if (convertView == null || convertView.getTag() == null) {

				holder = new WodfanComponentHolder();
				ComponentBehavior component = wodfanComponent.generateComponent();
				v = component.getView();
				holder.setComponent(component);
				v.setTag(holder);
			} else {

				holder = (WodfanComponentHolder) convertView.getTag();
			}

			ComponentWrapper componentWrapper = this.components.get(position);

			// These rebinding steps run for new and recycled views alike, so the view reflects the
			// cell at this position.
			wodfanComponent.initAction(holder.getComponent().getView());
			holder.getComponent().initUI(wodfanComponent.getComponentBase());
			holder.getComponent().adapte(componentWrapper);
			holder.getComponent().initUIForActivity(wodfanComponent.getActivityType());
			ComponentFactory.changeComponentSize(holder.getComponent(), componentWrapper, this.adapterType, true);
		}
		return v;
	}

	@Override
	public int getViewTypeCount() {
		return typeCount;
	}

	/**
	 * Tag stored on each row view so that recycled rows can be rebound without building a new
	 * component.
	 */
	public static final class WodfanComponentHolder {

		private ComponentBehavior component;

		public ComponentBehavior getComponent() {

			return component;
		}

		public void setComponent(ComponentBehavior component) {

			this.component = component;
		}
	}

}

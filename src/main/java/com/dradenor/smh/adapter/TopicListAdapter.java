/*
 * Feeds a ListView with rows built from ZhuantiCell items. setData tags each cell with the
 * "topiclist" type, wraps it in a new ComponentWrapper and pairs it with a WodfanComponent at the
 * same index, so components and wodfanComponents stay parallel lists. getView takes the
 * WodfanComponent for a position, creates or reuses that row's ComponentBehavior through a
 * WodfanComponentHolder stored as the view tag, and binds the wrapper to it. setDataNull drops
 * both lists, after which getCount reports zero.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.api.model.DataCuXiao;
import com.dradenor.smh.component.ComponentBehavior;
import com.dradenor.smh.component.ComponentFactory;
import com.dradenor.smh.component.WodfanComponent;
import com.dradenor.smh.util.WodfanLog;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicListAdapter extends BaseAdapter implements Serializable{
	
	private static final long serialVersionUID = 8372392092412251113L;
	
	private Context context;
	private ArrayList<ComponentWrapper> components;
	private int typeCount;
	private String componentMark;	
	/**
	 * Holds one WodfanComponent per entry in components, in the same order; getView indexes both
	 * lists with the same position.
	 */
	private ArrayList<WodfanComponent> wodfanComponents;
	
	/**
	 * 传给 ComponentFactory.changeComponentSize，控制组件的显示尺寸
	 */
	private int adapterType;
	private int activityType;
	
	public TopicListAdapter(Context contex,
			ArrayList<DataCuXiao.ZhuantiCell> components) {

		this.context = contex;
		this.components = new ArrayList<ComponentWrapper>();
		this.wodfanComponents = new ArrayList<WodfanComponent>();
		this.typeCount = ComponentFactory.getComponentTypeCount();
		this.adapterType = 0;
		this.activityType = 0;
		// componentMark is still null at this point, so the WodfanComponents made for the initial
		// cells receive a null mark.
		setData(components, false);
	}
	
	@Override
	public int getCount() {
		return components != null ? components.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (components != null && components.get(position) != null) ? components
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		WodfanLog.d("GETTING VIEW POSITION:" + position);
		// Both lists are null-checked and bounds-checked, so an out-of-range position skips
		// binding and convertView is returned as passed in.
		if (wodfanComponents != null && components != null && position<wodfanComponents.size()&&position<components.size()) {
			WodfanComponent wodfanComponent = wodfanComponents.get(position);
			final WodfanComponentHolder holder;
			

			// A recycled row carries its holder as tag, so only untagged views get a new component
			// from this position's WodfanComponent. getItemViewType is not overridden, so every
			// row has BaseAdapter's type 0 and any view may be reused for any position.
			if (convertView != null && convertView.getTag() != null) {
				holder = (WodfanComponentHolder) convertView.getTag();
				view = convertView;
			} else {
				holder = new WodfanComponentHolder();
				ComponentBehavior component = wodfanComponent
						.generateComponent();
				view = component.getView();
				holder.setComponent(component);
				view.setTag(holder);
			}
			
			// These binding steps run on every call, reused view or not, so a recycled row is
			// refreshed with this position's wrapper, UI base, activity type and size.
			ComponentWrapper componentWrapper = components.get(position);
			wodfanComponent.initAction(holder.getComponent().getView());
			holder.getComponent().initUI(wodfanComponent.getComponentBase());
			holder.getComponent().adapte(componentWrapper);
			holder.getComponent().initUIForActivity(
					wodfanComponent.getActivityType());

			ComponentFactory.changeComponentSize(holder.getComponent(),
					componentWrapper, adapterType, true);
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return typeCount;
	}

	/**
	 * Read only when setData creates WodfanComponents, so a new mark applies to cells loaded after
	 * this call and not to rows already built.
	 */
	public void setComponentMark(String componentMark) {
		this.componentMark = componentMark;
	}

	public void setData(ArrayList<DataCuXiao.ZhuantiCell> componentWrappers,
			boolean isAppend) {

		if (componentWrappers == null) {
			notifyDataSetChanged();
		} else {
			// Replace mode builds both lists afresh, while append mode adds to the existing ones
			// and keeps them index-aligned. For example, loading 3 cells and then appending 2
			// gives 5 wrappers and 5 WodfanComponents, with the appended ones at positions 3 and
			// 4. In both modes the caller's cells are modified in place when their type is set.
			if (!isAppend) {
				ArrayList<WodfanComponent> wodfanComponents = new ArrayList<WodfanComponent>();
				components = new ArrayList<ComponentWrapper>();
				for(int i = 0 ;i < componentWrappers.size() ; i++){
					ComponentWrapper wrapper = new ComponentWrapper();
					componentWrappers.get(i).setCompnenType("topiclist");
					wrapper.setComponent(componentWrappers.get(i));
					components.add(wrapper);
					wodfanComponents.add(new WodfanComponent(context, wrapper, activityType,
							componentMark));
				}
				this.wodfanComponents = wodfanComponents;
			} else {
				ArrayList<WodfanComponent> wodfanComponents = new ArrayList<WodfanComponent>();
				for(int i = 0 ;i < componentWrappers.size() ; i++){
					ComponentWrapper wrapper = new ComponentWrapper();
					componentWrappers.get(i).setCompnenType("topiclist");
					wrapper.setComponent(componentWrappers.get(i));
					components.add(wrapper);
					wodfanComponents.add(new WodfanComponent(context, wrapper, activityType,componentMark));
				}
				this.wodfanComponents.addAll(wodfanComponents);
			}
			notifyDataSetChanged();
		}
	}

	public void setDataNull() {
		components = null;
		wodfanComponents = null;
		notifyDataSetChanged();
	}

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

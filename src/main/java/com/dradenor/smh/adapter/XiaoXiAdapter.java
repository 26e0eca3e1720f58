/*
 * Feeds a ListView with rows built from XiaoXiCell items. setData tags each cell with the "xiaoxi"
 * type, wraps it in a new ComponentWrapper and pairs it with a WodfanComponent at the same index
 * in a parallel list. getView takes the WodfanComponent for a position, creates or reuses the
 * row's ComponentBehavior through a WodfanComponentHolder tag, and binds the wrapper, UI base,
 * activity type and size onto it. setDataNull drops both lists, and a later setData in replace
 * mode rebuilds them.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.api.model.DataXiaoXi;
import com.dradenor.smh.component.ComponentBehavior;
import com.dradenor.smh.component.ComponentFactory;
import com.dradenor.smh.component.WodfanComponent;
import com.dradenor.smh.util.WodfanLog;

import java.io.Serializable;
import java.util.ArrayList;

public class XiaoXiAdapter extends BaseAdapter implements
		Serializable {

	private static final long serialVersionUID = 8372392092412251113L;

	private Context context;
	private ArrayList<ComponentWrapper> components;
	private int typeCount;
	private String componentMark;
	private ArrayList<WodfanComponent> wodfanComponents;

	/**
	 * 传给 ComponentFactory.changeComponentSize，控制组件的显示尺寸
	 */
	private int adapterType;
	private int activityType;

	public XiaoXiAdapter(Context contex,
			ArrayList<DataXiaoXi.XiaoXiCell> components) {

		this.context = contex;
		this.components = new ArrayList<ComponentWrapper>();
		this.wodfanComponents = new ArrayList<WodfanComponent>();
		this.typeCount = ComponentFactory.getComponentTypeCount();
		this.adapterType = 0;
		this.activityType = 0;
		// componentMark is still null at this point, so the initial WodfanComponents receive a
		// null mark.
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
		// The null and bounds checks make calls after setDataNull, or with a position past either
		// list, skip binding and return convertView as passed in.
		if (wodfanComponents != null && components != null && position<wodfanComponents.size()&&position<components.size()) {
			WodfanComponent wodfanComponent = wodfanComponents.get(position);
			final WodfanComponentHolder holder;
			

			// Every row reports BaseAdapter's default type 0, so any tagged view may be reused for
			// any position; the steps below rebind it.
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
	 * Affects only WodfanComponents created by later setData calls.
	 */
	public void setComponentMark(String componentMark) {
		this.componentMark = componentMark;
	}

	public void setData(ArrayList<DataXiaoXi.XiaoXiCell> componentWrappers,
			boolean isAppend) {

		if (componentWrappers == null) {
			notifyDataSetChanged();
		} else {
			if (!isAppend) {
				// components is null after setDataNull; recreating it here lets a replace after
				// that call succeed.
				if (components == null) {
					components = new ArrayList<ComponentWrapper>();
				}
				components.clear();
				ArrayList<WodfanComponent> wodfanComponents = new ArrayList<WodfanComponent>();
				for(int i = 0 ;i < componentWrappers.size() ; i++){
					ComponentWrapper wrapper = new ComponentWrapper();
					// The caller's cell is modified in place, with its type set before it is
					// wrapped.
					componentWrappers.get(i).setCompnenType("xiaoxi");
					wrapper.setComponent(componentWrappers.get(i));
					components.add(wrapper);
					wodfanComponents.add(new WodfanComponent(context, wrapper, activityType,
							componentMark));
				}
				// wodfanComponents is replaced by the newly built list, so it again has one entry
				// per wrapper in components.
				this.wodfanComponents = wodfanComponents;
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

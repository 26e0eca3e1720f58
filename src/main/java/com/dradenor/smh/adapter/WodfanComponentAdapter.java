/*
 * Feeds a ListView with ComponentWrapper rows, pairing each wrapper with a WodfanComponent at the
 * same index in a parallel list. getView looks up that WodfanComponent, creates or reuses the
 * row's ComponentBehavior through a WodfanComponentHolder kept as the view tag, then binds the
 * wrapper and resizes the component according to adapterType. Unlike the single-source adapters,
 * it reports a per-row view type from ComponentFactory. Its constructors let the caller choose
 * adapterType, the view type count, activityType and componentMark.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.component.ComponentBehavior;
import com.dradenor.smh.component.ComponentFactory;
import com.dradenor.smh.component.WodfanComponent;
import com.dradenor.smh.util.WodfanLog;

import java.io.Serializable;
import java.util.ArrayList;

public class WodfanComponentAdapter extends BaseAdapter implements
		Serializable {

	private static final long serialVersionUID = 8372392092412251113L;

	private Context context;
	private ArrayList<ComponentWrapper> components;
	/**
	 * Must be greater than every value getItemViewType returns, as ListView requires; the
	 * constructors taking viewType set it directly instead of asking ComponentFactory.
	 */
	private int typeCount;
	private String componentMark;
	private ArrayList<WodfanComponent> wodfanComponents;

	/**
	 * 传给 ComponentFactory.changeComponentSize，控制组件的显示尺寸
	 */
	private int adapterType;
	/**
	 * Read only when setData builds WodfanComponents, so it affects rows only if it is set before
	 * the data is loaded.
	 */
	private int activityType;

	public WodfanComponentAdapter(Context contex,
			ArrayList<ComponentWrapper> components) {

		this.context = contex;
		this.components = new ArrayList<ComponentWrapper>();
		this.wodfanComponents = new ArrayList<WodfanComponent>();
		this.typeCount = ComponentFactory.getComponentTypeCount();
		this.adapterType = 0;
		this.activityType = 0;
		setData(components, false);
	}

	public WodfanComponentAdapter(Context contex,
			ArrayList<ComponentWrapper> components, int adapterType) {
		// adapterType is assigned after the chained constructor has already loaded the data; this
		// works because adapterType is read only in getView. activityType stays 0.
		this(contex, components);
		this.adapterType = adapterType;
	}

	public WodfanComponentAdapter(Context contex,
			ArrayList<ComponentWrapper> components, int adapterType,
			int viewType) {
		this(contex, components, adapterType);
		// The view type count taken from ComponentFactory is overwritten by viewType.
		this.typeCount = viewType;
	}

	public WodfanComponentAdapter(Context contex,
			ArrayList<ComponentWrapper> components, int adapterType,
			int viewType, int activityType) {
		this.context = contex;
		this.components = new ArrayList<ComponentWrapper>();
		this.wodfanComponents = new ArrayList<WodfanComponent>();
		this.typeCount = viewType;
		this.adapterType = adapterType;
		this.activityType = activityType;
		// All fields are set before setData, so the initial WodfanComponents receive the given
		// activityType, along with a null componentMark.
		setData(components, false);
	}

	// 不加载传入的数据，需要之后调用 setData
	public WodfanComponentAdapter(Context contex,
			ArrayList<ComponentWrapper> components, int adapterType,
			int viewType, int activityType, String componentMark) {
		this.context = contex;
		this.components = new ArrayList<ComponentWrapper>();
		this.wodfanComponents = new ArrayList<WodfanComponent>();
		this.typeCount = viewType;
		this.activityType = activityType;
		this.adapterType = adapterType;
		this.componentMark = componentMark;
	}

	public WodfanComponentAdapter(Context contex,
			ArrayList<ComponentWrapper> components, int adapterType,
			String componentMark) {
		this.context = contex;
		this.components = new ArrayList<ComponentWrapper>();
		this.wodfanComponents = new ArrayList<WodfanComponent>();
		this.typeCount = ComponentFactory.getComponentTypeCount();
		this.activityType = 0;
		this.adapterType = adapterType;
		this.componentMark = componentMark;
		// componentMark is assigned before setData, so the initial rows get it, while activityType
		// is 0.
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
	public int getItemViewType(int position) {
		// ComponentFactory chooses the type from the wrapper, which lets ListView recycle a view
		// only into rows of the same type; a null entry gets type 0.
		return (components != null && components.get(position) != null) ? ComponentFactory
				.getComponentType(components.get(position))
				: 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		WodfanLog.d("GETTING VIEW POSITION:" + position);
		// After setDataNull both lists are null, so binding is skipped and convertView is returned
		// as passed in.
		if (wodfanComponents != null && components != null ) {
			WodfanComponent wodfanComponent = wodfanComponents.get(position);
			final WodfanComponentHolder holder;

			// A recycled row carries its holder as tag; because getItemViewType separates the
			// types, the reused view comes from a row of the same type.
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
			// These steps run on every call, so a reused component is rebound to this position's
			// wrapper, UI base, activity type and size.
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

	public void setComponentMark(String componentMark) {
		this.componentMark = componentMark;
	}

	public void setData(ArrayList<ComponentWrapper> componentWrappers,
			boolean isAppend) {

		if (componentWrappers == null) {
			notifyDataSetChanged();
		} else {
			// In replace mode the caller's list becomes components itself rather than a copy, so a
			// later append adds to that same list object.
			if (!isAppend || components == null) {
				components = componentWrappers;
				ArrayList<WodfanComponent> wodfanComponents = new ArrayList<WodfanComponent>();
				for (int i = 0; i < componentWrappers.size(); i++) {

					wodfanComponents.add(new WodfanComponent(context,
							componentWrappers.get(i), activityType,
							componentMark));
				}
				this.wodfanComponents = wodfanComponents;
			} else {
				// After setDataNull, components is null and the branch above is taken instead.
				components.addAll(componentWrappers);
				ArrayList<WodfanComponent> wodfanComponents = new ArrayList<WodfanComponent>();
				for (int i = 0; i < componentWrappers.size(); i++) {

					wodfanComponents.add(new WodfanComponent(context,
							componentWrappers.get(i), activityType,
							componentMark));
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

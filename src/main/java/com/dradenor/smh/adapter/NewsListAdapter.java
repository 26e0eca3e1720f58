/*
 * Turns NewsCellTop entries into list rows built from components. setData wraps each entry, tagged
 * "newslist", in a ComponentWrapper and creates a matching WodfanComponent, keeping the two lists
 * aligned by index. On each bind, getView reuses the ComponentBehavior held in a recycled view's
 * holder, or asks the WodfanComponent to generate one. It then runs action setup, base UI, data,
 * activity-type UI and sizing in that order. setDataNull empties the list until setData is called
 * again.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.api.model.DataNewsList;
import com.dradenor.smh.component.ComponentBehavior;
import com.dradenor.smh.component.ComponentFactory;
import com.dradenor.smh.component.WodfanComponent;
import com.dradenor.smh.util.WodfanLog;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter implements Serializable {

    private Context context;

    /** 用于显示的组件信息 */
    private ArrayList<ComponentWrapper> components;
    /**
     * Parallel to components: entry i describes how to build and set up row i.
     */
    private ArrayList<WodfanComponent> wodfanComponents;

    /** 可显示的组件类型总数 */
    private int typeCount;

    /**
     * Set to 0 and passed to changeComponentSize on every bind.
     */
    private int adapterType;

    /**
     * Set to 0 before the first setData, and passed into every WodfanComponent this adapter
     * creates.
     */
    private int activityType;

    private String componentMark;

    private static final long serialVersionUID = 8372392092412251113L;

    public NewsListAdapter(Context context, ArrayList<DataNewsList.NewsCellTop> list) {
        this.context = context;
        components = new ArrayList<ComponentWrapper>();
        wodfanComponents = new ArrayList<WodfanComponent>();
        // getItemViewType is not overridden, so BaseAdapter reports type 0 for every row. Any
        // recycled view may therefore come back for any position.
        typeCount = ComponentFactory.getComponentTypeCount();
        adapterType = 0;
        activityType = 0;
        setData(list, false);
    }

    @Override
    public int getCount() {
        int tmp = 0;
        if (components != null) {
            tmp = components.size();
        }
        return tmp;
    }

    @Override
    public Object getItem(int position) {
        // An index outside components throws rather than returning null.
        if (components != null && components.get(position) != null) {
            return components.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WodfanLog.d("GETTING VIEW POSITION:" + position);
        // When either list is null or shorter than position, convertView is returned unbound.
        if (wodfanComponents != null && components != null
                && position < wodfanComponents.size() && position < components.size()) {
            WodfanComponent wc = wodfanComponents.get(position);
            WodfanComponentHolder holder = null;
            // A tagged view reuses the component already attached to it. Otherwise a new component
            // and view are generated for this position and the holder is stored as the tag.
            if (convertView != null && convertView.getTag() != null) {
                holder = (WodfanComponentHolder) convertView.getTag();
            } else {
                holder = new WodfanComponentHolder();
                ComponentBehavior cb = wc.generateComponent();
                convertView = cb.getView();
                holder.setComponent(cb);
                convertView.setTag(holder);
            }
            ComponentWrapper cw = components.get(position);
            // The view keeps the component it was created with, while the action, UI base, data,
            // activity type and size come from this position.
            wc.initAction(holder.getComponent().getView());
            holder.getComponent().initUI(wc.getComponentBase());
            holder.getComponent().adapte(cw);
            holder.getComponent().initUIForActivity(wc.getActivityType());
            ComponentFactory.changeComponentSize(holder.getComponent(), cw,
                    adapterType, true);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    /**
     * The mark applies only to components built by later setData calls. The constructor's setData
     * runs first, so the initial components get a null mark.
     */
    public void setComponentMark(String mark) {
        this.componentMark = mark;
    }

    public void setData(ArrayList<DataNewsList.NewsCellTop> data, boolean addToLast) {
        // Null data only triggers a refresh; the existing lists are kept.
        if (data == null) {
            notifyDataSetChanged();
        } else {
            if (components == null) {
                components = new ArrayList<ComponentWrapper>();
            }
            // When addToLast is false, the existing rows are replaced; when it is true, the new
            // entries are appended.
            if (!addToLast) {
                components.clear();
            }
            // The new component list is built separately and assigned at the end. When appending,
            // the earlier components are copied first, so indexes stay aligned with components.
            ArrayList<WodfanComponent> list = new ArrayList<WodfanComponent>();
            if (addToLast && wodfanComponents != null) {
                list.addAll(wodfanComponents);
            }
            for (int i = 0; i < data.size(); i++) {
                ComponentWrapper cw = new ComponentWrapper();
                // This sets the type on the caller's own entries.
                data.get(i).setCompnenType("newslist");
                cw.setComponent(data.get(i));
                components.add(cw);
                list.add(new WodfanComponent(context, cw, activityType, componentMark));

            }
            wodfanComponents = list;
            notifyDataSetChanged();
        }
    }

    /**
     * getCount then returns 0. A later setData recreates components, and because wodfanComponents
     * is null, it rebuilds that list from the new data only.
     */
    public void setDataNull() {
        components = null;
        wodfanComponents = null;
        notifyDataSetChanged();
    }

    /**
     * holder used for item adapte to listview
     */
    public static final class WodfanComponentHolder {
        /**
         * The component created for the row view, kept in the view's tag so a recycled view can be
         * bound without generating a new component.
         */
        private ComponentBehavior component;

        public ComponentBehavior getComponent() {
            return component;
        }

        public void setComponent(ComponentBehavior component) {
            this.component = component;
        }
    }
}

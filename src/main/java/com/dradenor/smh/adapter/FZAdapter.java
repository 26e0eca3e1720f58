/*
 * Lists group entries, each showing the same default image with the group's name and description.
 * Rows are recycled through a ViewHolder tag, and binding errors are swallowed so a row may come
 * back partly filled or null.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.GroupComponent;

import java.io.Serializable;
import java.util.ArrayList;

public class FZAdapter extends BaseAdapter implements Serializable {

    private static final long serialVersionUID = 6187825315898102668L;
    private Context context;
    /**
     * Never null after construction or setEntities.
     */
    private ArrayList<GroupComponent> entities;

    private LayoutInflater layoutInflater;

    public FZAdapter(Context context, ArrayList<GroupComponent> entities) {
        this.context = context;
        setEntities(entities);
        layoutInflater = LayoutInflater.from(context);
    }


    // 没有内容时使用空列表
    public void setEntities(ArrayList<GroupComponent> entities) {
        // Holds on to the caller's list rather than a copy, and gives no change notification, so
        // callers refresh the adapter themselves.
        if (entities != null) {
            this.entities = entities;
        } else {
            this.entities = new ArrayList<GroupComponent>();
        }

    }


    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        try {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                try {
                    convertView = layoutInflater.inflate(
                            R.layout.view_component_fenzu, null);
                    viewHolder.fenzu_image = (ImageView) convertView
                            .findViewById(R.id.fenzu_image);
                    viewHolder.fenzu_name = (TextView) convertView
                            .findViewById(R.id.fenzu_name);
                    viewHolder.fenzu_description = (TextView) convertView
                            .findViewById(R.id.fenzu_description);
                    convertView.setTag(viewHolder);
                } catch (Exception e) {
                    // At this point convertView is still null, so a failed inflate returns null to
                    // the list.
                    return convertView;
                }

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            GroupComponent entity = entities.get(position);

            // The image is always the bundled default, whatever the group is, so recycled rows
            // need no clearing.
            viewHolder.fenzu_image.setImageResource(R.drawable.fenzudefault);
            viewHolder.fenzu_name.setText(entity.getName());


            viewHolder.fenzu_description.setText(entity
                    .getDescription());

        }catch (Exception e){}

        return convertView;
    }

    /**
     * Caches the three row views so that a recycled row is bound without any new lookups.
     */
    class ViewHolder {
        ImageView fenzu_image;
        TextView fenzu_name;
        TextView fenzu_description;
    }

}

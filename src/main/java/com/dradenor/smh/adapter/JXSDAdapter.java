/*
 * Binds a list of ComponentBook entries to rows inflated from view_component_list_book2. Each row
 * shows the entry's name as its title and its description as its content, and the author view is
 * hidden. Tapping a row's layout opens SubTopicActivity with the entry's id, name and locationNo
 * and plays a slide transition, so the context must be an Activity. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.dradenor.smh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.SubTopicActivity;
import com.dradenor.smh.api.model.ComponentBook;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 精选手打小说的适配器<br/>
 * 
 */
public class JXSDAdapter extends BaseAdapter implements Serializable {

	private static final long serialVersionUID = 6187825315898102668L;

	private LayoutInflater layoutInflater;
	private ArrayList<ComponentBook> entities;
	private Context context;

	public JXSDAdapter(Context context, ArrayList<ComponentBook> entities) {
		this.context = context;
		this.setEntities(entities);
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes an empty one, so getCount and getView never see null. A non-null list is
	 * kept by reference. This method does not call notifyDataSetChanged.
	 */
	public void setEntities(ArrayList<ComponentBook> entities) {
		if (entities != null) {
			this.entities = entities;
		} else {
			this.entities = new ArrayList<ComponentBook>();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Any exception during binding is caught, and the view is returned as it stands.
		try {

			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				try {
					convertView = layoutInflater.inflate(R.layout.view_component_list_book2, null);
					viewHolder.list_book2_title = (TextView) convertView.findViewById(R.id.list_book2_title);
					viewHolder.list_book2_content = (TextView) convertView.findViewById(R.id.list_book2_content);
					viewHolder.list_book2_author = (TextView) convertView.findViewById(R.id.list_book2_author);
					viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.list_book1_layout);
					// The author view is hidden once, when the row is created, and no later bind
					// shows it again.
					viewHolder.list_book2_author.setVisibility(View.GONE);

					convertView.setTag(viewHolder);

				} catch (Exception e) {
					// If inflation or a lookup fails, the view is returned without a tag and
					// possibly null.
					return convertView;
				}
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// set on every bind so a recycled row opens the topic it currently shows
			viewHolder.rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, SubTopicActivity.class);
					// The list is read when the click happens. If entities changed after binding,
					// the entry now at this index is used.
					intent.putExtra("id", entities.get(position).getId());
					intent.putExtra("name", entities.get(position).getName());
					intent.putExtra("locationNo", entities.get(position).getLocationNo());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				}
			});

			viewHolder.list_book2_title.setText(entities.get(position).getName());
			viewHolder.list_book2_content.setText(entities.get(position).getDescription());

		} catch (Exception e) {
		}

		return convertView;
	}

	class ViewHolder {
		TextView list_book2_title;
		TextView list_book2_content;
		TextView list_book2_author;
		RelativeLayout rl;
	}
}

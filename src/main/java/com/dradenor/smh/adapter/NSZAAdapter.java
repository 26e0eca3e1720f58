/*
 * Renders a list of ComponentBook entries as rows, each with a cover image and three text fields
 * filled from the entry's name, author and description. getView inflates the row layout only when
 * no recycled view is supplied. It caches that row's child views in a ViewHolder stored as the
 * view's tag, then binds the entry at the requested position. setEntities swaps the backing list,
 * turning null into an empty list.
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
import com.dradenor.smh.api.model.ComponentBook;
import com.dradenor.smh.util.ImageUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class NSZAAdapter extends BaseAdapter implements Serializable {

	private static final long serialVersionUID = 6187825315898102668L;

	private LayoutInflater layoutInflater;
	/**
	 * Never null after construction, because setEntities replaces null with an empty list; the
	 * caller's list is kept by reference.
	 */
	private ArrayList<ComponentBook> entities;
	private Context context;

	public NSZAAdapter(Context context, ArrayList<ComponentBook> entities) {
		this.context = context;
		this.setEntities(entities);
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Does not call notifyDataSetChanged, so callers must do so for an attached list to redraw.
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
		// The position doubles as the id, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {

			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				try {
					convertView = layoutInflater.inflate(
							R.layout.view_component_shujixiangqing_book, null);
					viewHolder.shujixiangqing_book_cover = (ImageView) convertView
							.findViewById(R.id.shujixiangqing_book_cover);
					viewHolder.shujixiangqiang_book_title = (TextView) convertView
							.findViewById(R.id.shujixiangqiang_book_title);
					viewHolder.shujixiangqiang_book_zhuozhe = (TextView) convertView
							.findViewById(R.id.shujixiangqiang_book_zhuozhe);
					viewHolder.shujixiangqiang_book_jianjie = (TextView) convertView
							.findViewById(R.id.shujixiangqiang_book_jianjie);

					convertView.setTag(viewHolder);

				} catch (Exception e) {
					return convertView;
				}
			} else {
				// A recycled row already carries the holder attached by setTag, so no findViewById
				// lookups are repeated.
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ImageUtil.displayImage(entities.get(position).getImageSrc(),
					viewHolder.shujixiangqing_book_cover, 1);
			viewHolder.shujixiangqiang_book_title.setText(entities.get(position).getName());
			viewHolder.shujixiangqiang_book_zhuozhe.setText(entities.get(position).getAuthor());
			viewHolder.shujixiangqiang_book_jianjie.setText(entities.get(position).getDescription());
		} catch (Exception e) {
		}

		return convertView;
	}

	class ViewHolder {
		ImageView shujixiangqing_book_cover;
		TextView shujixiangqiang_book_title;
		TextView shujixiangqiang_book_zhuozhe;
		TextView shujixiangqiang_book_jianjie;
	}
}

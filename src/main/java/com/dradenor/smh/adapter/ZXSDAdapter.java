/*
 * Builds one list row per ComponentBook for an AdapterView, and picks one of two layouts from each
 * book's status. The constructor keeps the context and the list. getCount and getItem read that
 * list. getView inflates a fresh row, fills it from the book at that position and sets a click
 * listener that opens BookDetailActivity. The context is used both to inflate rows and to start
 * activities, and the click handlers cast it to Activity.
 */
package com.dradenor.smh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.api.model.ComponentBook;
import com.dradenor.smh.util.ImageUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ZXSDAdapter extends BaseAdapter implements Serializable{
	
	private static final long serialVersionUID = 6187825315898102668L;
	
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Never null after construction: setEntities swaps a null argument for an empty list, so
	 * getCount then returns 0.
	 */
	private ArrayList<ComponentBook> entities;
	
	public ZXSDAdapter(Context context,ArrayList<ComponentBook> entities){
		this.context = context;
		this.setEntities(entities);
		layoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up in
	 * getCount and getView; this method does not call notifyDataSetChanged.
	 */
	public void setEntities(ArrayList<ComponentBook> entities){
		if(entities!=null){
			this.entities = entities;
		}else{
			this.entities =new ArrayList<ComponentBook>();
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
		// Row ids are just positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}
	
	 /**
	  * Holds views from both row layouts; the one instance made in getView is filled from
	  * whichever layout that row ends up using.
	  */
	 class ViewHolder{
    	TextView shujixiangqiang_book_zhuozhe,shujixiangqiang_book_title;
		RelativeLayout list_book1_layout,list_book0_layout;
    	TextView list_book2_title;
    	TextView list_book2_author;
    	TextView list_book2_content;
    	TextView shujixiangqiang_book_jianjie;
    	ImageView shujixiangqing_book_cover;
    	TextView bookFree;
    	TextView bookFree1;
	 } 
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try{
			ViewHolder viewholder = new ViewHolder();
			// A new row is inflated on every call, so the recycled convertView passed in is never
			// reused.
			convertView =layoutInflater.inflate(R.layout.view_component_list_book2, null);
			viewholder.list_book2_title = (TextView)convertView.findViewById(R.id.list_book2_title);
			viewholder.list_book2_author = (TextView)convertView.findViewById(R.id.list_book2_author);
			viewholder.list_book1_layout = (RelativeLayout)convertView.findViewById(R.id.list_book1_layout);
			viewholder.list_book2_content = (TextView)convertView.findViewById(R.id.list_book2_content);
			viewholder.bookFree = (TextView)convertView.findViewById(R.id.book_free);
			convertView.setTag(viewholder);
			// Reads back the holder just set as the tag, so holder and viewholder are the same
			// object.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Status "1" picks the detailed layout with cover, title, author with a "作者：" prefix,
			// and description; any other value keeps the compact list_book2 row. A null status
			// throws here, and the catch below then returns the compact row unfilled.
			if(entities.get(position).getStatus().equals("1")){
				// Reassigning convertView drops the compact row built above, and the view returned
				// is this detailed one, which carries no tag.
				convertView =layoutInflater.inflate(R.layout.view_component_shujixiangqing_book, null);
				holder.shujixiangqing_book_cover = (ImageView)convertView.findViewById(R.id.shujixiangqing_book_cover);
				holder.list_book0_layout = (RelativeLayout)convertView.findViewById(R.id.shujixiangqing_book_layout);
				holder.shujixiangqiang_book_title = (TextView)convertView.findViewById(R.id.shujixiangqiang_book_title);
				holder.shujixiangqiang_book_zhuozhe = (TextView)convertView.findViewById(R.id.shujixiangqiang_book_zhuozhe);
				holder.shujixiangqiang_book_jianjie = (TextView)convertView.findViewById(R.id.shujixiangqiang_book_jianjie);
				holder.bookFree1 = (TextView)convertView.findViewById(R.id.book_free1);
				ImageUtil.displayImage(entities.get(position).getImageSrc(), holder.shujixiangqing_book_cover, 1);
				holder.shujixiangqiang_book_title.setText(entities.get(position).getName());
				holder.shujixiangqiang_book_zhuozhe.setText("作者："+entities.get(position).getAuthor());
				holder.shujixiangqiang_book_jianjie.setText(entities.get(position).getDescription());
				holder.list_book0_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, BookDetailActivity.class);
						// The book is looked up again by position when the row is tapped, so the
						// extras come from whatever sits at that index in entities at tap time.
						intent.putExtra("bookId", entities.get(position).getBookId());
						intent.putExtra("locationNo", entities.get(position).getLocationNo());
						context.startActivity(intent); 
						((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				});
	        }else{
	        	holder.list_book2_title.setText(entities.get(position).getName());
				holder.list_book2_author.setText(entities.get(position).getAuthor());
				holder.list_book1_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, BookDetailActivity.class);
						intent.putExtra("bookId", entities.get(position).getBookId());
						intent.putExtra("locationNo", entities.get(position).getLocationNo());
						context.startActivity(intent); 
						((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				});
				holder.list_book2_content.setText(entities.get(position).getDescription());
	        }
		}catch (Exception e) {
		}
		// Returns whichever row convertView last held; after an exception, that is the row as far
		// as it had been filled.
		return convertView;
	}

}

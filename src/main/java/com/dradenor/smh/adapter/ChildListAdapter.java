/*
 * Binds category child-list entries to an inflated row layout. Each row shows the title, author,
 * category name, description and a cover image loaded by ImageUtil.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.ChildListData.ChildItemData;
import com.dradenor.smh.util.ImageUtil;

import java.util.List;

/**
 * @description 分类子列表适配器
 */
public class ChildListAdapter extends BaseAdapter{
	private Context context;
	/**子列表数据列表*/
	private List<ChildItemData> list;

	public ChildListAdapter(Context context,List<ChildItemData> list){
		this.context = context;
		this.list = list;
	}

	/**
	 * Only replaces the reference. The caller has to call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(List<ChildItemData>list){
		this.list = list;
	}
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a position in it.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Always null. Callers read the data from their own list by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Recycled rows are reused, but there is no holder, so the five views are looked up again
		// on every call.
		if (convertView != null) {
			view = convertView;
		}else{
			view = View.inflate(context, R.layout.childlist_itemlayout, null);
		}
		TextView title= (TextView) view.findViewById(R.id.childlist_book_title);
	    TextView author= (TextView) view.findViewById(R.id.childlist_book_author);
	    TextView category= (TextView) view.findViewById(R.id.childlist_book_category);
	    ImageView cover = (ImageView) view.findViewById(R.id.childlist_book_cover);
	    TextView des= (TextView) view.findViewById(R.id.childlist_book_description);
		
	    ChildItemData cd = list.get(position);
	    title.setText(cd.getName());
	    author.setText(cd.getAuthor());
	    category.setText(cd.getCategoryName());
	    des.setText(cd.getDescription());
	    
	    // The cover is filled through ImageUtil from the item's image source, so a recycled row's
	    // old image is replaced on each bind.
	    ImageUtil.displayImage(cd.getImageSrc(), cover);
		return view;
	}

}

/*
 * Shows a list of chapters, each row giving the chapter name and a free label, from a ChapterItem
 * list held by reference. refresh and setAddList both replace the whole list and redraw; neither
 * merges the new items into the old ones. getView inflates chapterlist_item once per row view and
 * caches its two TextViews in a ViewHolder tag.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.DataShuJiXiangQing;

import java.util.ArrayList;

public class VolumnAdapter extends BaseAdapter {
	private ArrayList<DataShuJiXiangQing.ChapterItem> list;
	private Context context;
	public VolumnAdapter(Context context, ArrayList<DataShuJiXiangQing.ChapterItem> list) {
		this.list=list;
		this.context=context;
	}

	public void refresh(ArrayList<DataShuJiXiangQing.ChapterItem> list){
		this.list=list;
		notifyDataSetChanged();
	}
	
	public void setAddList(ArrayList<DataShuJiXiangQing.ChapterItem> list){
		this.list=list;
		notifyDataSetChanged();
	}
	
	// 获取数量
	public int getCount() {
		return list.size();
	}

	// 获取项
	public Object getItem(int position) {
		return list.get(position);
	}

	// 获取项id
	public long getItemId(int position) {
		return position;
	}

	// 获取每一行的视图
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A new row is inflated and its views looked up only when no view is recycled; a recycled
		// view already carries its ViewHolder.
		if (convertView==null) {
			//使用自定义的list_item作为Layout
			convertView = LayoutInflater.from(context).inflate(R.layout.chapterlist_item, null);
			//减少findViewById的使用，把内容写到holder中节省时间
			holder =  new ViewHolder();
			holder.chaptername=(TextView)convertView.findViewById(R.id.chaptername);
			holder.free=(TextView) convertView.findViewById(R.id.free);
			//把holder与item相关联
		    convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		//获取第position项的数据
		Object obj=getItem(position);
		if(obj instanceof DataShuJiXiangQing.ChapterItem){
			DataShuJiXiangQing.ChapterItem item=(DataShuJiXiangQing.ChapterItem)obj;
			//设置列表内容
			String itemchaptername=item.getChapterName();
			holder.chaptername.setText(itemchaptername);
			// The free label is shown only when getIsFree returns exactly "0"; any other value
			// hides it.
			if(item.getIsFree().equals("0")){
				holder.free.setVisibility(View.VISIBLE);
			}else{
				holder.free.setVisibility(View.GONE);
			}
		}else{
			// Rows whose item is not a ChapterItem have both text views hidden.
			holder.chaptername.setVisibility(View.GONE);
			holder.free.setVisibility(View.GONE);
		}
		return convertView;
	}
		
	class ViewHolder{  
	    TextView chaptername ;  
	    TextView free ;  
	}  
}

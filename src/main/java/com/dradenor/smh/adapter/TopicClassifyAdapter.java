package com.dradenor.smh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.WodfanConfig;

import java.util.List;

/**
 * Lists configuration categories by name and highlights one chosen by a 1-based id, which starts
 * at 1 so the first row is highlighted.
 */
public class TopicClassifyAdapter  extends BaseAdapter
{
	private List<WodfanConfig.ConfigCategory> list;
	private LayoutInflater inflater;
	private int id=1;
	/**
	 * Stored in each row view's tag so the text view is looked up only once per row view.
	 */
	private static class Holder
	{
		public TextView tv1;
		
		
	}
	
	public TopicClassifyAdapter(Context context,List<WodfanConfig.ConfigCategory> list)
	{
		this.inflater=LayoutInflater.from(context);
		this.list=list;
	}
	
	@Override
	public int getCount() 
	{
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) 
	{
		return list!=null&&list.get(position)!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View view=null;
		if(convertView!=null)
		{
			view=convertView;
		}
		else
		{
		// Inflating with the parent but without attaching lets the row use the parent's layout
		// parameters.
		view = inflater.inflate(R.layout.activity_messagedetail, parent,false);			
		}
		// A fresh view has no tag yet, so the holder is created and stored on the first bind.
		Holder holder = (Holder)view.getTag();
		if(holder==null)
		{
			holder = new Holder();
			
			holder.tv1=(TextView)view.findViewById(R.id.item_topiclist_classify_tv);
			view.setTag(holder);
		}
		holder.tv1.setText(list.get(position).getName());
		// id is 1-based; 0 means nothing is selected
		if(id!=0&&id==position+1)
		{
			// For example, id 3 highlights the row at position 2.
			holder.tv1.setBackgroundResource(R.drawable.nvsheng_icon);
			holder.tv1.setTextColor(Color.WHITE);
		}
		else
		{
			// Both styles are always set, because a recycled row may still carry the highlight.
			holder.tv1.setBackgroundResource(R.drawable.notification);
			holder.tv1.setTextColor(Color.BLACK);
		}

	
		return view;
	}

	/**
	 * Replaces the list without notifying; call notifyDataSetChanged or setID to redraw.
	 */
	public void setList(List<WodfanConfig.ConfigCategory> list)
	{
		this.list=list;
	}
	
	/**
	 * Changing the selection redraws the list at once so the highlight moves.
	 */
	public void setID(int id)
	{
		this.id=id;
		notifyDataSetChanged();
	}
}

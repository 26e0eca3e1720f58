/*
 * Shows topic cells in a grid, skipping the first entry of the list. Each cell is inflated anew,
 * its image is loaded with Universal Image Loader, and its title is set from the entry's name.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.api.model.DataCuXiao;

import java.util.ArrayList;

public class ThemePavilionAdapter extends BaseAdapter {

	private LayoutInflater inflater;// 用来动态导入预先定义的布局
	private ArrayList<DataCuXiao.ZhuantiCell> list;// 数据集合
	// 控件
	private ImageView theme_gv_item_iv;
	private TextView theme_gv_item_title;
	private Context context;// 当前页面的上下文
	private View view;

	
	/**
	 * The MainFragmentList is used as the Context for inflation.
	 */
	public ThemePavilionAdapter(MainFragmentList context, ArrayList<DataCuXiao.ZhuantiCell> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	//动态添加数据
		public void setData(ArrayList<DataCuXiao.ZhuantiCell> list)
		{
			// Null or empty input becomes an empty list, so the grid then shows nothing; call
			// update() afterwards to redraw.
			if(list!=null&&list.size()>0){
				this.list=list;
			}else{
				this.list=new ArrayList<DataCuXiao.ZhuantiCell>();
			}
		}
		
		public void update()
		{
			this.notifyDataSetChanged();
		}


	// the first entry is not shown in the grid
	@Override
	public int getCount() {
		if (list != null && list.size()>1) {
			
			// For example, 5 entries give 4 cells, and a single entry gives none.
			return list.size()-1;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call inflates a new view and overwrites the shared view
		// fields.
		view = inflater.inflate(R.layout.theme_gridview_item, null);
		
		theme_gv_item_iv = (ImageView) view.findViewById(R.id.theme_gv_item_iv);
		theme_gv_item_title = (TextView) view.findViewById(R.id.theme_gv_item_title);

		// Cell 0 shows entry 1, matching the skipped first entry in getCount.
		String img_url = list.get(position+1).getImageSrc();
		String title = list.get(position+1).getName();
		String girdview_time = list.get(position+1).getDescription();

		ImageLoader.getInstance().displayImage(img_url, theme_gv_item_iv);
		theme_gv_item_title.setText(title);

		return view;
	}

}

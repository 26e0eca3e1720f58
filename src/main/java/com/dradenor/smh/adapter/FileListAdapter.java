/*
 * Lists files and folders, inflating rows from a layout id the caller supplies. Each row gets an
 * icon picked from the entry's type or path extension and shows the file name. View lookups are
 * cached by a FileListViewHolder stored as the row tag.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.book.vo.FileListItem;

import java.util.List;

/**
 * 文件列表查看适配器
 *
 */
public class FileListAdapter extends ArrayAdapter<FileListItem> {
	/**
	 * The row layout must contain the icon and title ids that FileListViewHolder looks up.
	 */
	private int resXmlId;
	private LayoutInflater mInflater;

	public FileListAdapter(Context context, List<FileListItem> objects, int resId) {
		// Passes 0 as the resource because getView below inflates resXmlId itself, so ArrayAdapter
		// never uses it.
		super(context, 0, objects);
		this.resXmlId = resId;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileListViewHolder holder = null;
		// 如果缓存convertView为空，则需要创建View
		if (convertView == null) {
			convertView = mInflater.inflate(this.resXmlId, null);
			holder = new FileListViewHolder(convertView);
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (FileListViewHolder) convertView.getTag();// 取出ViewHolder对象
		}
		// 设置TextView显示的内容，即我们存放在动态数组中的数据
		ImageView listIcon = holder.getIconImageView();//显示标志
		TextView listText = holder.getTitleTextView();//显示内容
		
		//从ArrayList中取出数据，填充到每个绑定后的convertView中
		FileListItem courseItem = this.getItem(position);
		// Folders are checked first, so a folder whose path contains ".txt" still gets the folder
		// icon. An extension only counts at an index above 0: "/a/b.txt" matches, but a path that
		// begins with ".txt" does not. The match is a substring, so "notes.txt.bak" also gets the
		// text icon.
		if(courseItem.isFolder()) {// 如果是文件夹，则采用本地图标
			listIcon.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.cartoon_folder));
		} else if(courseItem.getFilePath().toLowerCase().indexOf(".txt") > 0) {//如果是TXT文件，则采用本地图标
			listIcon.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.cartoon_txt));
		} else if(courseItem.getFilePath().toLowerCase().indexOf(".jpg") > 0 || courseItem.getFilePath().toLowerCase().indexOf(".png") > 0 || courseItem.getFilePath().toLowerCase().indexOf(".gif") > 0) {//如果是图片，则采用本地图标
			listIcon.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.cartoon_img));
		 } else {
			// Any other file gets the same icon as images.
			listIcon.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.cartoon_img));
		 }
		//字符显示
		listText.setText(courseItem.getFileName());

		return convertView;
	}
}

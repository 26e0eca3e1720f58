/*
 * Finds the icon and title views of one row on first request, then keeps them for every later bind
 * of that recycled view.
 */
package com.dradenor.smh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.smh.R;

/**
 * 文件列表查看的ViewHolder
 *
 */
public class FileListViewHolder {
    /**
     * The row view is fixed for the holder's lifetime, so the cached children stay valid.
     */
    private View baseView;// 基础View
    private ImageView iconImageView;// 显示类型的图片
    private TextView titleTextView;// 显示内容的TextView


    public FileListViewHolder(View baseView) {
		this.baseView = baseView;
	}

    public ImageView getIconImageView() {
        if (iconImageView == null) {
            iconImageView = (ImageView) baseView.
            		findViewById(R.id.courselist_icon);
        }
        return iconImageView;
    }

    public TextView getTitleTextView() {
        if (titleTextView == null) {
            titleTextView = (TextView) baseView.
            		findViewById(R.id.courselist_title);
        }
        return titleTextView;
    }
}

/*
 * Lists local books with a cover, name, description and a checkbox. In browse mode (flag true) the
 * checkbox is hidden and tapping the cover opens BookDetailActivity. Covers are decoded from a
 * full image path that BookManager builds from each book's image URL, with a bundled default cover
 * whenever the URL is empty or anything fails. Binding errors are swallowed, so a row can end up
 * partly filled.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FenZuQuanBuAdapter extends BaseAdapter implements Serializable {
    private static final long serialVersionUID = 5984011451313093958L;
    private Context context;
    /**
     * Never null: setEntities replaces null with an empty list.
     */
    private List<BookItem> entities;

    private LayoutInflater layoutInflater;

    /**
     * 为true时隐藏复选框，点击封面进入书籍详情
     */
    private Boolean flag;

    /**
     * islmBrowse is boxed into flag and unboxed again on every getView.
     */
    public FenZuQuanBuAdapter(Context context, List<BookItem> entities, boolean islmBrowse) {
        this.context = context;
        this.flag = islmBrowse;
        setEntities(entities);
        layoutInflater = LayoutInflater.from(context);

    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not notify the list view.
     */
    public void setEntities(List<BookItem> entities) {
        if (entities != null) {
            this.entities = entities;
        } else {
            this.entities = new ArrayList<BookItem>();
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
        ViewHolder viewHolder = null;
        try {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                try {
                    convertView = layoutInflater.inflate(R.layout.quanbu_item, null);
                    viewHolder.iv_book_icon = (ImageView) convertView.findViewById(R.id.iv_book_icon);
                    viewHolder.tv_book_name = (TextView) convertView.findViewById(R.id.tv_book_name);
                    viewHolder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
                    viewHolder.cb_book_checked =
                            (CheckBox) convertView.findViewById(R.id.cb_book_checked);
                    convertView.setTag(viewHolder);
                } catch (Exception e) {
                    // convertView is still null here, so the list receives null for this row.
                    return convertView;
                }

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // When flag is false, nothing here touches the checkbox visibility or the cover
            // listener, so rows keep the state from the layout.
            if (flag) {// 不需要复选框
                viewHolder.cb_book_checked.setVisibility(View.GONE);
                viewHolder.iv_book_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BookDetailActivity.class);
                        // Reads the book at position when tapped. Only the bookId extra is sent,
                        // and no transition animation is set.
                        intent.putExtra("bookId", entities.get(position).getBookid());
                        context.startActivity(intent);
                    }
                });
            }

            try {
                // A null or empty URL skips decoding and goes straight to the default cover. A
                // decode or lookup that throws falls back to the same cover in the catch.
                if (entities.get(position).getImgUrl() != null && entities.get(position).getImgUrl().length() > 0) {
                    // 图片路径 全路径、
                    String fullPath = BookManager.getInstance()
                            .getImageFullPath(entities.get(position).getImgUrl());
                    Bitmap bm = BookManager.getInstance().decodeBitmap(fullPath);
                    viewHolder.iv_book_icon.setBackgroundDrawable(new BitmapDrawable(bm));
                } else {
                    viewHolder.iv_book_icon.setBackgroundDrawable
                            (context.getResources().getDrawable(R.drawable.default_cover));
                }
            } catch (Exception e) {
                viewHolder.iv_book_icon.setBackgroundDrawable
                        (context.getResources().getDrawable(R.drawable.default_cover));
            }

            viewHolder.tv_book_name.setText(entities.get(position).getBookname());
            viewHolder.tv_description.setText(entities.get(position).getBrief());
            // Only mirrors isChecked into the view. This adapter sets no listener, so ticking the
            // box does not write back to the BookItem.
            viewHolder.cb_book_checked.setChecked(entities.get(position).isChecked());
        } catch (Exception e) {
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv_book_icon;
        TextView tv_book_name;
        TextView tv_description;
        CheckBox cb_book_checked;
    }
}

/*
 * Shows books as cards with a cover, title, author line, optional discount/original price row and
 * description. Tapping a card opens BookDetailActivity for that book. Rows are recycled through a
 * ViewHolder stored as the view tag. Any exception while binding is swallowed, so a row can be
 * left partly filled instead of crashing the list.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.api.model.ComponentBook;
import com.dradenor.smh.util.ImageUtil;

import java.util.ArrayList;

public class ComponetBookAdapter extends BaseAdapter {

    private static final long serialVersionUID = 6187825315898102668L;
    private Context context;
    /**
     * Never null: setData replaces null with an empty list.
     */
    private ArrayList<ComponentBook> entities;

    /**
     * Created from the same context that is later cast to Activity for the transition.
     */
    private LayoutInflater layoutInflater;

    public ComponetBookAdapter(Context context,
                               ArrayList<ComponentBook> entities) {
        this.context = context;
        setData(entities);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not call notifyDataSetChanged.
     */
    public void setData(ArrayList<ComponentBook> entities) {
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
        try {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // If inflating or finding the views fails, convertView is still null at this
                // point, so null is returned.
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
                    viewHolder.shujixiangqiang_book_prizediscount = (TextView) convertView
                            .findViewById(R.id.prize_discount);
                    viewHolder.shujixiangqiang_book_prizeorign = (TextView) convertView
                            .findViewById(R.id.prize_origin);

                    viewHolder.shujixiangqing_book_layout = (RelativeLayout) convertView
                            .findViewById(R.id.shujixiangqing_book_layout);
                    // 折扣显示
                    viewHolder.shujixiangqing_book_prize = (LinearLayout)convertView.findViewById(R.id.prize_ll);
                    convertView.setTag(viewHolder);
                } catch (Exception e) {
                    return convertView;
                }
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The third argument is passed through to ImageUtil unchanged.
            ImageUtil.displayImage(entities.get(position).getImageSrc(),
                    viewHolder.shujixiangqing_book_cover,
                    1);
            viewHolder.shujixiangqiang_book_title.setText(entities.get(position)
                    .getName());//书名
            // The author is prefixed with the literal label "作者：".
            viewHolder.shujixiangqiang_book_zhuozhe.setText("作者："
                    + entities.get(position).getAuthor());//作者
            // 折扣显示
            if(entities.get(position).getNew_price() != null){
                viewHolder.shujixiangqing_book_prize.setVisibility(View.VISIBLE);
                viewHolder.shujixiangqiang_book_prizediscount.setText(entities.get(position).getNew_price());//折扣
                viewHolder.shujixiangqiang_book_prizeorign.setText(entities.get(position).getOld_price());//原价
            }else{
                viewHolder.shujixiangqing_book_prize.setVisibility(View.GONE);
            }
            viewHolder.shujixiangqiang_book_jianjie.setText(entities.get(position)
                    .getDescription());//简介
            // The listener is replaced on every bind. It reads entities.get(position) when tapped,
            // so it uses whatever is in the list at that index at that time.
            viewHolder.shujixiangqing_book_layout
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,
                                    BookDetailActivity.class);
                            intent.putExtra("bookId", entities.get(position)
                                    .getBookId());
                            intent.putExtra("locationNo",entities.get(position).getLocationNo());
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(
                                    R.anim.in_from_right, R.anim.out_to_left);
                        }
                    });
        }catch (Exception e){}
        return convertView;
    }

    /**
     * Holds the views of one card so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        ImageView shujixiangqing_book_cover;
        TextView shujixiangqiang_book_title;
        TextView shujixiangqiang_book_zhuozhe;
        TextView shujixiangqiang_book_jianjie;
        TextView shujixiangqiang_book_prizediscount;
        TextView shujixiangqiang_book_prizeorign;
        RelativeLayout shujixiangqing_book_layout;
        LinearLayout shujixiangqing_book_prize;
    }

}

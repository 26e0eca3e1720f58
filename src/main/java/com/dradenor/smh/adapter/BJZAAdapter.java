/*
 * Shows a list of ComponentBook entries with cover, title, a "作者：" author line, description and an
 * optional discounted price. Tapping a row opens BookDetailActivity with the book's id and
 * location number. setEntities keeps the given list or substitutes an empty one. getView creates
 * or reuses a ViewHolder, binds the fields and attaches a fresh click listener on every bind. Any
 * exception while binding is caught, and the row is returned as it stands.
 */
package com.dradenor.smh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description 本卷作者adapter
 */
public class BJZAAdapter extends BaseAdapter implements Serializable{

	/**
	 * Fixed version id for the Serializable contract this adapter declares.
	 */
	private static final long serialVersionUID = 6187825315898102668L;

	private Context context;
	
	private ArrayList<ComponentBook> entities;
	
	private LayoutInflater layoutInflater;
	
	class ViewHolder {
		ImageView shujixiangqing_book_cover;
		TextView shujixiangqiang_book_title;
		TextView shujixiangqiang_book_zhuozhe;
		TextView shujixiangqiang_book_jianjie;
		TextView shujixiangqiang_book_prizeorign;
		TextView shujixiangqiang_book_prizediscount;
		RelativeLayout shujixiangqing_book_layout;
		LinearLayout shujixiangqing_book_prize;// 显示价格的layout
	}
	
	public BJZAAdapter(Context context, ArrayList<ComponentBook> list) {
		this.context = context;
		setEntities(list);
		layoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * 设置书籍列表
	 * @param list
	 */
	public void setEntities(ArrayList<ComponentBook> list) {
		// Null becomes an empty list, so getCount returns 0 instead of throwing.
		if(list != null) {
			this.entities = list;
		} else {
			entities = new ArrayList<ComponentBook>();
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		try {
			ViewHolder viewHolder;
			if (convertView==null) {
				viewHolder = new ViewHolder();
				// If inflating or a lookup throws, the row is returned at once: null if inflation
				// failed, or a view without a holder tag if a lookup did.
				try {
					convertView = layoutInflater.inflate(R.layout.view_component_shujixiangqing_book, null);
					viewHolder.shujixiangqing_book_cover = (ImageView) convertView.findViewById(R.id.shujixiangqing_book_cover);
					viewHolder.shujixiangqiang_book_title = (TextView) convertView.findViewById(R.id.shujixiangqiang_book_title);
					viewHolder.shujixiangqiang_book_zhuozhe = (TextView) convertView.findViewById(R.id.shujixiangqiang_book_zhuozhe);
					viewHolder.shujixiangqiang_book_jianjie = (TextView) convertView.findViewById(R.id.shujixiangqiang_book_jianjie);
					viewHolder.shujixiangqiang_book_prizediscount=(TextView)convertView.findViewById(R.id.prize_discount);
					viewHolder.shujixiangqiang_book_prizeorign=(TextView)convertView.findViewById(R.id.prize_origin);
					viewHolder.shujixiangqing_book_layout = (RelativeLayout) convertView.findViewById(R.id.shujixiangqing_book_layout);
					viewHolder.shujixiangqing_book_prize=(LinearLayout)convertView.findViewById(R.id.prize_ll);
					convertView.setTag(viewHolder);
				} catch (Exception e) {
					return convertView;
				}
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ImageUtil.displayImage(entities.get(position).getImageSrc(), viewHolder.shujixiangqing_book_cover,1);
			viewHolder.shujixiangqiang_book_title.setText(entities.get(position).getName());
			viewHolder.shujixiangqiang_book_zhuozhe.setText("作者：" + entities.get(position).getAuthor());
			// A non-null new price shows the price block with the old price struck through;
			// visibility is set in both branches because a recycled row may have had the other
			// state.
			if(entities.get(position).getNew_price()!=null){
				viewHolder.shujixiangqing_book_prize.setVisibility(View.VISIBLE);
				viewHolder.shujixiangqiang_book_prizediscount.setText(entities.get(position).getNew_price());
				viewHolder.shujixiangqiang_book_prizeorign.setText(entities.get(position).getOld_price());
				viewHolder.shujixiangqiang_book_prizeorign.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				viewHolder.shujixiangqing_book_prize.setVisibility(View.GONE);
			}
			viewHolder.shujixiangqiang_book_jianjie.setText(entities.get(position).getDescription());
			// The listener captures this bind's position and replaces any earlier one, so a
			// recycled row opens the book it now shows.
			viewHolder.shujixiangqing_book_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The context must be an Activity, because onClick casts it to set the
					// slide-in transition after starting the detail screen.
					Intent intent = new Intent(context,BookDetailActivity.class);
					intent.putExtra("bookId", entities.get(position).getBookId());
					intent.putExtra("locationNo", entities.get(position).getLocationNo());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			});
		} catch (Exception e) {
		}
		
		return convertView;
	}
	

}

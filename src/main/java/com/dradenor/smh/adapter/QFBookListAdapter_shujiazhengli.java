/*
 * Binds a list whose items are arrays of three BookItems into shelf rows, each row showing up to
 * three books side by side in left, center and right slots. getView inflates the layout given to
 * the constructor, caches the fifteen child views in a ViewHolder kept in the row's tag, and fills
 * each slot from the matching array element; a null element blanks its slot. Each filled slot
 * shows a title, a read percentage, a selection indicator chosen by getXuanzhong, and a cover
 * button that carries its BookItem as its tag and uses the listener set through
 * setButtonOnTouchListener. getFirstButton hands out the left button of the first row once that
 * row has been bound.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.BookMarkListItem;

import java.util.List;

public class QFBookListAdapter_shujiazhengli extends ArrayAdapter<BookItem[]> {

	/**
	 * Layout resource for each new row; the base adapter gets 0 because getView inflates rows
	 * itself.
	 */
	private int resXmlId;
	/**
	 * Shared by all cover buttons and read at bind time, so it must be set before rows are shown.
	 */
	View.OnTouchListener buttonOnTouchListener;
	private LayoutInflater mInflater;
	/**
	 * Left button of row 0, recorded in getView; it stays null until that row is bound.
	 */
	private Button first;

	// 构造函数
	// @param context
	// @param objects
	// @param resId

	public QFBookListAdapter_shujiazhengli(Context context,
			List<BookItem[]> objects, int resId) {
		super(context, 0, objects);
		this.resXmlId = resId;
		mInflater = LayoutInflater.from(context);

	}

	public void setButtonOnTouchListener(
			View.OnTouchListener buttonOnTouchListener) {
		this.buttonOnTouchListener = buttonOnTouchListener;
	}

	/**
	 * Returns the button recorded for the left slot of position 0, or null if that row has not
	 * been bound yet. The Button belongs to a recyclable row, so it shows whatever row it was last
	 * bound to.
	 */
	public Button getFirstButton() {
		return first;
	}

	/**
	 * getView为每个item提供一个view，这里用到ViewHolder来复用。
	 * Viewholder用于存放item的每个view控件。
	 * 如果convertView为空，那么先创建view并查找各控件，再调用setTag()方法，将holder和view绑定在一起；
	 * 如果convertView不为空，那么通过getTag()方法取出之前存进去的holder，获取各控件的引用，进行赋值。
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// 当convertView为null时，加载布局
		if (convertView == null) {
			// Only a fresh row needs its children looked up; the holder goes into the tag so
			// recycled rows reuse these references.
			convertView = mInflater.inflate(resXmlId, null);
			holder = new ViewHolder();
			// Each slot has five views: background layout, cover button, title, bookmark text and
			// selection indicator; the center and right groups below mirror this one.
			holder.layoutLeft = (LinearLayout) convertView
					.findViewById(R.id.button_1_bg);
			holder.btnLeft = (Button) convertView.findViewById(R.id.button_1);
			holder.tvLName = (TextView) convertView
					.findViewById(R.id.leftbookname);
			holder.tvLMark = (TextView) convertView
					.findViewById(R.id.leftbookmark);
			holder.ivLeft = (ImageView) convertView
					.findViewById(R.id.shujiazhengli_ImagexuanzheLeft);

			holder.layoutCenter = (LinearLayout) convertView
					.findViewById(R.id.button_2_bg);
			holder.btnCenter = (Button) convertView.findViewById(R.id.button_2);
			holder.tvCName = (TextView) convertView
					.findViewById(R.id.centerbookname);
			holder.tvCMark = (TextView) convertView
					.findViewById(R.id.centerbookmark);
			holder.ivCenter = (ImageView) convertView
					.findViewById(R.id.shujiazhengli_ImagexuanzheCenter);

			holder.layoutRight = (LinearLayout) convertView
					.findViewById(R.id.button_3_bg);
			holder.btnRight = (Button) convertView
					.findViewById(R.id.button_3);
			holder.tvRName = (TextView) convertView
					.findViewById(R.id.rightbookname);
			holder.tvRMark = (TextView) convertView
					.findViewById(R.id.rightbookmark);
			holder.ivRight = (ImageView) convertView
					.findViewById(R.id.shujiazhengli_ImagexuanzheRight);

			// 为view设置标签
			convertView.setTag(holder);

		} else {
			// 取出holder
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置textView显示的内容，即我们存放在动态数组中的数据
		BookItem[] courseItem = getItem(position);
		
		// Every item must hold at least three elements, since indices 0 to 2 are read without a
		// length check; a null element marks an empty slot, e.g. {a, b, null} fills left and
		// center and blanks the right slot.
		BookItem bookleft=courseItem[0];
		BookItem bookcenter=courseItem[1];
		BookItem bookright=courseItem[2];
		
		if (bookleft != null) { // 显示左边图书

			holder.tvLName.setText(bookleft.getBookname());
			// Without a bookmark the text falls back to 3% read; with one it shows the bookmark's
			// percent string as it is.
			BookMarkListItem currentreading = BookManager.getInstance()
					.getCurrentReadingkMark(bookleft);
			if (currentreading != null) {
				holder.tvLMark.setText("已阅" + currentreading.getPercent());
			} else {
				holder.tvLMark.setText("已阅3%");
			}
			// The indicator is made visible again because an empty slot hides it; getXuanzhong of
			// 0 picks the xuanzhe0 drawable and any other value picks the xuanzhe1 drawable.
			holder.ivLeft.setVisibility(View.VISIBLE);
			if(bookleft.getXuanzhong() == 0){
				holder.ivLeft.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shujiazhengli_xuanzhe0));
			}else {
				holder.ivLeft.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shujiazhengli_xuanzhe1));
			}
			
			
			// Visibility is restored for the same reason, since an empty slot sets the button to
			// GONE.
			holder.btnLeft.setVisibility(View.VISIBLE);
			// Only the left button of position 0 is recorded for getFirstButton; center and right
			// buttons are never recorded.
			if (position==0) {
				first = holder.btnLeft;
				
			}
			
			// The tag lets the shared listener find the BookItem behind the touched button. Of the
			// three slots, only the left button is also set pressed.
			holder.btnLeft.setOnTouchListener(this.buttonOnTouchListener);
			holder.btnLeft.setTag(bookleft);
			holder.btnLeft.setPressed(true);
			// A non-empty local image path is resolved by BookManager and decoded as the cover;
			// without one the default cover is used.
			try {
				if (bookleft.getImgUrl() != null
						&& bookleft.getImgUrl().length() > 0) {
					String file = BookManager.getInstance().getImageFullPath(
							bookleft.getImgUrl());
					Bitmap bm = BookManager.getInstance().decodeBitmap(file);
					holder.btnLeft.setBackgroundDrawable(new BitmapDrawable(bm));
				} else {
					holder.btnLeft.setBackgroundDrawable(getContext()
							.getResources()
							.getDrawable(R.drawable.default_cover));
					String newbookname = "";

					String bn = bookleft.getBookname();
					if (bn.length() > 7) {
						newbookname = bn.substring(0, 7) + "..";
					} else {
						newbookname = bn;
					}
					
				}

			} catch (Exception e) {

				// Any exception while resolving or decoding the image also leaves the default
				// cover.
				holder.btnLeft.setBackgroundDrawable(getContext().getResources()
								.getDrawable(R.drawable.default_cover));
				String newbookname = "";

				String bn = bookleft.getBookname();
				if (bn.length() > 7) {
					newbookname = bn.substring(0, 7) + "..";
				} else {
					newbookname = bn;
				}
				

			}
		} else {
			// Empty slot: backgrounds are cleared and texts emptied so a recycled row shows
			// nothing here; the indicator becomes INVISIBLE and keeps its space, while the button
			// becomes GONE.
			holder.layoutLeft.setBackgroundDrawable(null);
			holder.ivLeft.setBackgroundDrawable(null);
			holder.ivLeft.setVisibility(View.INVISIBLE);
			holder.btnLeft.setVisibility(View.GONE);
			holder.tvLName.setText("");
			holder.tvLMark.setText("");
		}

		// The center slot follows the left slot's rules, except that it records no button for
		// getFirstButton and is not set pressed.
		if (bookcenter != null) {  

			holder.tvCName.setText(bookcenter.getBookname());
			BookMarkListItem currentreading = BookManager.getInstance()
					.getCurrentReadingkMark(bookcenter);
			if (currentreading != null) {
				holder.tvCMark.setText("已阅" + currentreading.getPercent());
			} else {
				holder.tvCMark.setText("已阅3%");
			}
			
			holder.ivCenter.setVisibility(View.VISIBLE);
			if(bookcenter.getXuanzhong() == 0){
				holder.ivCenter.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shujiazhengli_xuanzhe0));
			}else {
				holder.ivCenter.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shujiazhengli_xuanzhe1));
			}
			holder.btnCenter.setVisibility(View.VISIBLE);
			holder.btnCenter.setOnTouchListener(this.buttonOnTouchListener);
			holder.btnCenter.setTag(bookcenter); 
			// Same cover choice as the left slot: the decoded local image, otherwise the default
			// cover, which is also used on any exception.
			try {
				if (bookcenter.getImgUrl() != null
						&& bookcenter.getImgUrl().length() > 0) {
					String file = BookManager.getInstance().getImageFullPath(
							bookcenter.getImgUrl());
					Bitmap bm = BookManager.getInstance().decodeBitmap(file);

					holder.btnCenter.setBackgroundDrawable(new BitmapDrawable(bm));
				} else {
					holder.btnCenter.setBackgroundDrawable(getContext()
							.getResources()
							.getDrawable(R.drawable.default_cover));
					String newbookname = "";

					String bn = bookcenter.getBookname();
					if (bn.length() > 7) {
						newbookname = bn.substring(0, 7) + "..";
					} else {
						newbookname = bn;
					} 
				}

			} catch (Exception e) {

				holder.btnCenter.setBackgroundDrawable(getContext().getResources()
								.getDrawable(R.drawable.default_cover));
				String newbookname = "";

				String bn = bookcenter.getBookname();
				if (bn.length() > 7) {
					newbookname = bn.substring(0, 7) + "..";
				} else {
					newbookname = bn;
				}

			}
			
		}else {
			// Blanks the center slot the same way an empty left slot is blanked.
			holder.layoutCenter.setBackgroundDrawable(null);
			holder.ivCenter.setBackgroundDrawable(null);
			holder.ivCenter.setVisibility(View.INVISIBLE);
			holder.btnCenter.setVisibility(View.GONE);
			holder.tvCMark.setText("");
			holder.tvCName.setText("");
		}

		// The right slot follows the same rules as the center slot.
		if (bookright != null) { 

			holder.tvRName.setText(bookright.getBookname());
			BookMarkListItem currentreading = BookManager.getInstance()
					.getCurrentReadingkMark(bookright);
			if (currentreading != null) {
				holder.tvRMark.setText("已阅" + currentreading.getPercent());
			} else {
				holder.tvRMark.setText("已阅3%");
			}

			holder.ivRight.setVisibility(View.VISIBLE);
			if(bookright.getXuanzhong() == 0){
				holder.ivRight.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shujiazhengli_xuanzhe0));
			}else {
				holder.ivRight.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shujiazhengli_xuanzhe1));
			}
			holder.btnRight.setVisibility(View.VISIBLE);
			holder.btnRight.setOnTouchListener(this.buttonOnTouchListener);
			holder.btnRight.setTag(bookright);
			try {
				if (bookright.getImgUrl() != null
						&& bookright.getImgUrl().length() > 0) {
					String file = BookManager.getInstance().getImageFullPath(
							bookright.getImgUrl());
					Bitmap bm = BookManager.getInstance().decodeBitmap(file);
					holder.btnRight.setBackgroundDrawable(new BitmapDrawable(bm));
				} else {
					holder.btnRight.setBackgroundDrawable(getContext()
							.getResources()
							.getDrawable(R.drawable.default_cover));
					String newbookname = "";

					String bn = bookright.getBookname();
					if (bn.length() > 7) {
						newbookname = bn.substring(0, 7) + "..";
					} else {
						newbookname = bn;
					} 
				}

			} catch (Exception e) {

				holder.btnRight.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.default_cover));
				String newbookname = "";

				String bn = bookright.getBookname();
				if (bn.length() > 7) {
					newbookname = bn.substring(0, 7) + "..";
				} else {
					newbookname = bn;
				}
			}
		} else {
			// Blanks the right slot like the other empty slots.
			holder.layoutRight.setBackgroundDrawable(null);
			holder.ivRight.setBackgroundDrawable(null);
			holder.ivRight.setVisibility(View.INVISIBLE);
			holder.btnRight.setVisibility(View.GONE);
			holder.tvRName.setText("");
			holder.tvRMark.setText("");
		} 

		// The returned row has all three slots set, whether filled or blanked.
		return convertView;
	}

	// 缓存中间变量
	static class ViewHolder {

		LinearLayout layoutLeft;
		Button btnLeft;
		TextView tvLName;
		TextView tvLMark;
		ImageView ivLeft;
		
		LinearLayout layoutCenter;
		Button btnCenter;
		TextView tvCName;
		TextView tvCMark;
		ImageView ivCenter;
		
		LinearLayout layoutRight;
		Button btnRight;
		TextView tvRName;
		TextView tvRMark;
		ImageView ivRight;
	}

}

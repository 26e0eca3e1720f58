/*
 * Lays out a bookshelf grid in which each list row is a BookItem array with left, center and right
 * slots. getView inflates the row layout once, caches its widgets in a ViewHolder, and fills each
 * slot in one of three ways. A real book shows its cover, title, reading progress, update icon and
 * unread bubble. A book named "add" shows only the add button. A null slot hides its button and
 * clears its text. Buttons carry their BookItem as tag and share the touch listener set through
 * setButtonOnTouchListener. The left button of row 0 is remembered for getFirstButton.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.BookMarkListItem;
import com.dradenor.smh.util.ImageUtil;

import java.util.List;

/**
 * Each list item is one row; every row array must hold at least three entries, since indexes 0 to
 * 2 are read.
 */
public class QFBookListAdapter extends ArrayAdapter<BookItem[]> {

	/**
	 * Applied to every slot button as rows are bound; set it before the list is shown so the
	 * buttons get it.
	 */
	View.OnTouchListener buttonOnTouchListener;
	private int resXmlId;
	private LayoutInflater mInflater;
	/**
	 * Left button of the row at position 0, updated whenever that row is bound with a real book on
	 * the left.
	 */
	private Button first;

	public QFBookListAdapter(final Context contxt, List<BookItem[]> bookList, int resId) {

		// Passes 0 as the resource id because getView inflates resXmlId itself and never relies on
		// the parent's default view.
		super(contxt, 0, bookList);
		this.resXmlId = resId;
		this.mInflater = LayoutInflater.from(contxt);
	}

	public void setButtonOnTouchListener(View.OnTouchListener onTouchListener) {

		this.buttonOnTouchListener = onTouchListener;
	}

	public Button getFirstButton() {

		return first;
	}

	public View getView(int position, View convertView, ViewGroup group) {

		ViewHolder viewHolder;
		// On a new row, every widget lookup happens once and is cached in the holder. A recycled
		// row reuses those widgets, so each slot branch below must reset every widget it touches.
		if (convertView == null) { // 如果没有设置convertView 那么就需要赋值
			convertView = mInflater.inflate(resXmlId, null);
			viewHolder = new ViewHolder();
			// 左边
			viewHolder.btnLeft = (Button) convertView.findViewById(R.id.button_1);
			viewHolder.ivLeft = (ImageView) convertView.findViewById(R.id.updata_icon1);
			viewHolder.tvLName = (TextView) convertView.findViewById(R.id.leftbookname);
			viewHolder.tvLMark = (TextView) convertView.findViewById(R.id.leftbookmark);
			// 中间
			viewHolder.btnCenter = (Button) convertView.findViewById(R.id.button_2);
			viewHolder.ivCenter = (ImageView) convertView.findViewById(R.id.updata_icon2);
			viewHolder.tvCName = (TextView) convertView.findViewById(R.id.centerbookname);
			viewHolder.tvCMark = (TextView) convertView.findViewById(R.id.centerbookmark);
			// 右边
			viewHolder.btnRight = (Button) convertView.findViewById(R.id.button_3);
			viewHolder.ivRight = (ImageView) convertView.findViewById(R.id.updata_icon3);
			viewHolder.tvRMark = (TextView) convertView.findViewById(R.id.rightbookmark);
			viewHolder.tvRName = (TextView) convertView.findViewById(R.id.rightbookname);
			// 按钮背景
			viewHolder.layoutLeft = (RelativeLayout) convertView.findViewById(R.id.button_1_bg);
			viewHolder.layoutCenter = (RelativeLayout) convertView.findViewById(R.id.button_2_bg);
			viewHolder.layoutRight = (RelativeLayout) convertView.findViewById(R.id.button_3_bg);
			// 气泡控件
			viewHolder.qipao1 = (TextView) convertView.findViewById(R.id.qipao1);
			viewHolder.qipao2 = (TextView) convertView.findViewById(R.id.qipao2);
			viewHolder.qipao3 = (TextView) convertView.findViewById(R.id.qipao3);
			// 将viewholder设置为convertview的tag
			convertView.setTag(viewHolder);
		} else { // 否则拿到viewHolder
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Slots are independent: any of the three may be a book, an "add" marker or null.
		BookItem[] bookRow = getItem(position);
		BookItem leftBook = bookRow[0];
		BookItem centerBook = bookRow[1];
		BookItem rightBook = bookRow[2];
		Context ctx = getContext();
		if (leftBook != null && !"add".equals(leftBook.getBookname())) {
			// 设置显示左边的按钮
			viewHolder.btnLeft.setVisibility(View.VISIBLE);
			viewHolder.tvLName.setVisibility(View.VISIBLE);
			viewHolder.tvLMark.setVisibility(View.VISIBLE);
			String unReadChapters = leftBook.getCurrentChapterId();
			// The chapter id string is read as an unread count. For example, "3" shows "3", "12"
			// shows "9+", and "0" hides the bubble. A null value or the text "null" also hides it.
			if (unReadChapters != null && !("null".equals(unReadChapters))) {
				// 如果章节大于0，那么显示气泡，否则，隐藏气泡
				if (Integer.parseInt(unReadChapters) > 0) {
					viewHolder.qipao1.setText(Integer.parseInt(unReadChapters) >= 10 ? "9+" : unReadChapters);
					viewHolder.qipao1.setVisibility(View.VISIBLE);
				} else {
					viewHolder.qipao1.setVisibility(View.GONE);
				}
			} else {
				viewHolder.qipao1.setVisibility(View.GONE);
			}
			viewHolder.tvLName.setText(leftBook.getBookname());
			// 设置阅读进度
			BookMarkListItem bookMarkItem = BookManager.getInstance().getCurrentReadingkMark(leftBook);
			// Progress text prefers the book's own percentage, then the current bookmark's
			// percent, and otherwise shows 0%.
			if (leftBook.getPercentage() != null) {
				viewHolder.tvLMark.setText("已阅" + leftBook.getPercentage());
			} else if (bookMarkItem != null && bookMarkItem.getPercent() != null) {
				viewHolder.tvLMark.setText("已阅" + bookMarkItem.getPercent());
			} else {
				viewHolder.tvLMark.setText("已阅0%");
			}
			// 如果这个按钮是第一个，那么赋值给first
			if (position == 0) {
				first = viewHolder.btnLeft;
			}
			// 是否有更新
			if ("1".equals(leftBook.getRecentlyUpdated())) {
				viewHolder.ivLeft.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivLeft.setVisibility(View.GONE);
			}
			// 设置按钮点击属性
			viewHolder.btnLeft.setOnTouchListener(buttonOnTouchListener);
			viewHolder.btnLeft.setTag(leftBook);
			viewHolder.btnLeft.setPressed(true);
			// 设置按钮背景图片
			try {
				if (leftBook.getImgUrl() != null && leftBook.getImgUrl().length() > 0) {
					String path = BookManager.getInstance().getImageFullPath(leftBook.getImgUrl());
					Bitmap bitMap = BookManager.getInstance().decodeBitmap(path);
					viewHolder.btnLeft.setBackgroundDrawable(new BitmapDrawable(bitMap));
				} else {
					if (leftBook.getImgneturl() != null) {
						ImageUtil.displayBackground(leftBook.getImgneturl(), viewHolder.btnLeft);
					} else {
						viewHolder.btnLeft.setBackgroundResource(R.drawable.default_cover);
					}
				}
			} catch (Exception e) {
				BookManager.getInstance().getFileAccessor()
						.saveImageFromUrl(leftBook.getImgneturl(), leftBook.getBookid() + ".jpg");
				viewHolder.btnLeft.setBackgroundDrawable(new BitmapDrawable(ImageUtil.imageLoader
						.loadImageSync(leftBook.getImgneturl())));
			}
		} else if (leftBook != null && "add".equals(leftBook.getBookname())) {
			viewHolder.btnLeft.setVisibility(View.VISIBLE);
			viewHolder.btnLeft.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.add));
			viewHolder.btnLeft.setOnTouchListener(buttonOnTouchListener);
			viewHolder.btnLeft.setTag(leftBook);
			viewHolder.btnLeft.setPressed(true);
			viewHolder.ivLeft.setVisibility(View.GONE);
			viewHolder.qipao1.setVisibility(View.GONE);
			viewHolder.tvLName.setVisibility(View.GONE);
			viewHolder.tvLMark.setVisibility(View.GONE);
			viewHolder.layoutLeft.setVerticalGravity(Gravity.CENTER);
		} else {
			viewHolder.layoutLeft.setBackgroundDrawable(null);
			viewHolder.btnLeft.setVisibility(View.GONE);
			viewHolder.ivLeft.setVisibility(View.GONE);
			viewHolder.qipao1.setVisibility(View.GONE);
			viewHolder.tvLName.setText("");
			viewHolder.tvLMark.setText("");
		}
		// The center slot follows the same rules as the left. Its bubble and icon are qipao2 and
		// ivCenter, and it does not update first or set the pressed state.
		if (centerBook != null && !"add".equals(centerBook.getBookname())) {
			viewHolder.btnCenter.setVisibility(View.VISIBLE);
			viewHolder.tvCName.setVisibility(View.VISIBLE);
			viewHolder.tvCMark.setVisibility(View.VISIBLE);
			String unReadChapters = centerBook.getCurrentChapterId();
			if (unReadChapters != null && !("null".equals(unReadChapters))) {
				if (Integer.parseInt(unReadChapters) > 0) {
					viewHolder.qipao2.setText(Integer.parseInt(unReadChapters) >= 10 ? "9+" : unReadChapters);
					viewHolder.qipao2.setVisibility(View.VISIBLE);
				} else {
					viewHolder.qipao2.setVisibility(View.GONE);
				}
			} else {
				viewHolder.qipao2.setVisibility(View.GONE);
			}
			viewHolder.tvCName.setText(centerBook.getBookname());
			BookMarkListItem bookMarkItem = BookManager.getInstance().getCurrentReadingkMark(centerBook);
			if (centerBook.getPercentage() != null) {
				viewHolder.tvCMark.setText("已阅" + centerBook.getPercentage());
			} else if (bookMarkItem != null && bookMarkItem.getPercent() != null) {
				viewHolder.tvCMark.setText("已阅" + bookMarkItem.getPercent());
			} else {
				viewHolder.tvCMark.setText("已阅0%");
			}
			if ("1".equals(centerBook.getRecentlyUpdated())) {
				viewHolder.ivCenter.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivCenter.setVisibility(View.GONE);
			}
			viewHolder.btnCenter.setOnTouchListener(buttonOnTouchListener);
			viewHolder.btnCenter.setTag(centerBook);
			try {
				if (centerBook.getImgUrl() != null && centerBook.getImgUrl().length() > 0) {
					String path = BookManager.getInstance().getImageFullPath(centerBook.getImgUrl());
					Bitmap bitMap = BookManager.getInstance().decodeBitmap(path);
					viewHolder.btnCenter.setBackgroundDrawable(new BitmapDrawable(bitMap));
				} else {
					if (centerBook.getImgneturl() != null) {
						ImageUtil.displayBackground(centerBook.getImgneturl(), viewHolder.btnCenter);
					} else {
						viewHolder.btnCenter.setBackgroundResource(R.drawable.default_cover);
					}
				}
			} catch (Exception e) {
				BookManager.getInstance()
						.getFileAccessor()
						.saveImageFromUrl(centerBook.getImgneturl(), centerBook.getBookid() + ".jpg");
				viewHolder.btnCenter.setBackgroundDrawable(new BitmapDrawable(ImageUtil.imageLoader
						.loadImageSync(centerBook.getImgneturl())));
			}
		} else if (centerBook != null && "add".equals(centerBook.getBookname())) {
			viewHolder.btnCenter.setVisibility(View.VISIBLE);
			viewHolder.btnCenter.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.add));
			viewHolder.btnCenter.setOnTouchListener(buttonOnTouchListener);
			viewHolder.btnCenter.setTag(centerBook);
			viewHolder.layoutCenter.setGravity(Gravity.CENTER_VERTICAL);
			viewHolder.qipao2.setVisibility(View.GONE);
			viewHolder.ivCenter.setVisibility(View.GONE);
			viewHolder.tvCName.setVisibility(View.GONE);
			viewHolder.tvCMark.setVisibility(View.GONE);
		} else {
			viewHolder.layoutCenter.setBackgroundDrawable(null);
			viewHolder.btnCenter.setVisibility(View.GONE);
			viewHolder.qipao2.setVisibility(View.GONE);
			viewHolder.ivCenter.setVisibility(View.GONE);
			viewHolder.tvCName.setText("");
			viewHolder.tvCMark.setText("");
		}
		// The right slot repeats the center's logic with qipao3 and ivRight.
		if (rightBook != null && !"add".equals(rightBook.getBookname())) {
			viewHolder.btnRight.setVisibility(View.VISIBLE);
			viewHolder.tvRName.setVisibility(View.VISIBLE);
			viewHolder.tvRMark.setVisibility(View.VISIBLE);
			String unReadChapters = rightBook.getCurrentChapterId();
			// The order of the null and "null" checks differs from the other slots but gives the
			// same result, because "null".equals(null) is false.
			if (!("null".equals(unReadChapters)) && unReadChapters != null) {
				if (Integer.parseInt(unReadChapters) > 0) {
					viewHolder.qipao3.setText(Integer.parseInt(unReadChapters) >= 10 ? "9+" : unReadChapters);
					viewHolder.qipao3.setVisibility(View.VISIBLE);
				} else {
					viewHolder.qipao3.setVisibility(View.GONE);
				}
			} else {
				viewHolder.qipao3.setVisibility(View.GONE);
			}
			viewHolder.tvRName.setText(rightBook.getBookname());
			BookMarkListItem bookMarkItem = BookManager.getInstance().getCurrentReadingkMark(rightBook);
			if (rightBook.getPercentage() != null) {
				viewHolder.tvRMark.setText("已阅" + rightBook.getPercentage());
			} else if (bookMarkItem != null && bookMarkItem.getPercent() != null) {
				viewHolder.tvRMark.setText("已阅" + bookMarkItem.getPercent());
			} else {
				viewHolder.tvRMark.setText("已阅0%");
			}
			if ("1".equals(rightBook.getRecentlyUpdated())) {
				viewHolder.ivRight.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivRight.setVisibility(View.GONE);
			}
			viewHolder.btnRight.setOnTouchListener(buttonOnTouchListener);
			viewHolder.btnRight.setTag(rightBook);
			try {
				if (rightBook.getImgUrl() != null && rightBook.getImgUrl().length() > 0) {
					String path = BookManager.getInstance().getImageFullPath(rightBook.getImgUrl());
					Bitmap bitMap = BookManager.getInstance().decodeBitmap(path);
					viewHolder.btnRight.setBackgroundDrawable(new BitmapDrawable(bitMap));
				} else {
					if (rightBook.getImgneturl() != null) {
						ImageUtil.displayBackground(rightBook.getImgneturl(), viewHolder.btnRight);
					} else {
						viewHolder.btnRight.setBackgroundResource(R.drawable.default_cover);
					}
				}
			} catch (Exception e) {
				BookManager.getInstance()
						.getFileAccessor()
						.saveImageFromUrl(rightBook.getImgneturl(), rightBook.getBookid() + ".jpg");
				viewHolder.btnRight.setBackgroundDrawable(new BitmapDrawable(ImageUtil.imageLoader
						.loadImageSync(rightBook.getImgneturl())));
			}
		} else if (rightBook != null && "add".equals(rightBook.getBookname())) {
			viewHolder.btnRight.setVisibility(View.VISIBLE);
			viewHolder.btnRight.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.add));
			viewHolder.btnRight.setOnTouchListener(buttonOnTouchListener);
			viewHolder.btnRight.setTag(rightBook);
			viewHolder.layoutRight.setGravity(Gravity.CENTER_VERTICAL);
			viewHolder.qipao3.setVisibility(View.GONE);
			viewHolder.ivRight.setVisibility(View.GONE);
			viewHolder.tvRName.setVisibility(View.GONE);
			viewHolder.tvRMark.setVisibility(View.GONE);
		} else {
			viewHolder.layoutRight.setBackgroundDrawable(null);
			viewHolder.btnRight.setVisibility(View.GONE);
			viewHolder.qipao3.setVisibility(View.GONE);
			viewHolder.ivRight.setVisibility(View.GONE);
			viewHolder.tvRName.setText("");
			viewHolder.tvRMark.setText("");
		}
		// Returns the inflated or recycled row, with all three slots rebound for this position.
		return convertView;
	}

	/**
	 * Caches the widgets of the three slots: a button, an update icon, a background layout, name
	 * and progress texts, and one bubble each.
	 */
	static class ViewHolder {

		Button btnCenter, btnLeft, btnRight;
		ImageView ivCenter, ivLeft, ivRight;
		RelativeLayout layoutCenter, layoutLeft, layoutRight;
		TextView tvCMark, tvRMark, tvLMark, tvCName, tvRName, tvLName;
		TextView qipao1, qipao2, qipao3;
	}
}

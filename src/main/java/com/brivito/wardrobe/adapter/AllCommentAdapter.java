package com.brivito.wardrobe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.ComponentBase;
import com.dradenor.smh.api.model.ComponentComment;
import com.dradenor.smh.api.model.ComponentMsgText;
import com.dradenor.smh.api.model.ComponentWord;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.EmojiUtil;
import com.dradenor.smh.util.ImageUtil;

import java.util.ArrayList;

/**
 * All comments of a post or a star, one row each (avatar, name, floor, time, text). A tap on a
 * row answers that comment.
 */
public class AllCommentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ComponentWrapper> items = new ArrayList<ComponentWrapper>();
	private String id;
	private String type;

	public AllCommentAdapter(Context context, ArrayList<ComponentWrapper> items) {
		this.context = context;
		setData(items, false);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param isAppend true adds a later page after the rows shown; false replaces them
	 */
	public void setData(ArrayList<ComponentWrapper> list, boolean isAppend) {
		if (!isAppend) {
			items = new ArrayList<ComponentWrapper>();
		}
		if (list != null) {
			for (ComponentWrapper wrapper : list) {
				if (wrapper.getComponent() instanceof ComponentComment) {
					items.add(wrapper);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ComponentWrapper getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.view_comment_row, parent, false);
		}
		ComponentComment cell = (ComponentComment) getItem(position).getComponent();
		bind(row, cell);
		CommonUtil.handleComment(context, type, id, cell.getCommentId(), cell.getFloor(), cell.getUserName(), row);
		return row;
	}

	/** Fills a view_comment_row with one comment. */
	public static void bind(View row, ComponentComment cell) {
		ImageUtil.displayImage(cell.getUserAvatar(), (ImageView) row.findViewById(R.id.view_comment_row_avatar));
		((TextView) row.findViewById(R.id.view_comment_row_name)).setText(cell.getUserName());
		((TextView) row.findViewById(R.id.view_comment_row_floor)).setText(cell.getFloor() == null ? "" : "#"
				+ cell.getFloor());
		((TextView) row.findViewById(R.id.view_comment_row_date)).setText(cell.getPublishDate());
		((TextView) row.findViewById(R.id.view_comment_row_content)).setText(EmojiUtil.getSpanned(getText(cell
				.getContent())));
	}

	/** The text of a list of text components (msgText, word), run together. */
	public static String getText(ArrayList<ComponentWrapper> content) {
		StringBuilder text = new StringBuilder();
		if (content != null) {
			for (ComponentWrapper wrapper : content) {
				ComponentBase c = wrapper.getComponent();
				if (c instanceof ComponentMsgText && ((ComponentMsgText) c).getText() != null) {
					text.append(((ComponentMsgText) c).getText());
				} else if (c instanceof ComponentWord && ((ComponentWord) c).getContent() != null) {
					text.append(((ComponentWord) c).getContent());
				}
			}
		}
		return text.toString();
	}
}

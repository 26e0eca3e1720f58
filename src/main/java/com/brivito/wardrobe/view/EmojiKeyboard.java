/*
 * Builds its whole layout in code: a seven-column grid with weight 1 above a row of equal-width
 * category tabs. The first category's emoticons load only on attach. A tab swaps the adapter's
 * list. A grid tap turns the cell's code into a span and inserts it at the target's cursor, then
 * records the cell as recently used.
 */
package com.brivito.wardrobe.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.api.model.Emoji.EmojiCell;
import com.dradenor.smh.util.EmojiUtil;

import java.util.ArrayList;

/**
 * The emoticon panel under a text field: a grid of the emoticons of one category and a row of
 * category tabs. A tapped emoticon is inserted at the cursor of the target field and added to
 * the recently used ones.
 */
public class EmojiKeyboard extends LinearLayout {

	/**
	 * CATEGORIES and CATEGORY_NAMES are matched by index, and the tab loop reads names by
	 * CATEGORIES' index, so both arrays must keep the same length and order.
	 */
	private static final String[] CATEGORIES = { EmojiUtil.CATEGORY_CLOCK, EmojiUtil.CATEGORY_SMILE,
			EmojiUtil.CATEGORY_BELL, EmojiUtil.CATEGORY_FLOWER, EmojiUtil.CATEGORY_CAR,
			EmojiUtil.CATEGORY_CHARACTER };
	private static final String[] CATEGORY_NAMES = { "最近", "表情", "铃铛", "花朵", "汽车", "字符" };

	private EditText target;
	private GridView grid;
	private EmoticonAdapter adapter;
	/**
	 * Cell size stays WRAP_CONTENT until setEmoticonWidth or setEmoticonHeight changes it.
	 */
	private int emoticonWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int emoticonHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Null means no category is loaded yet; onAttachedToWindow relies on that.
	 */
	private String category;

	/**
	 * target may be null, in which case taps insert nothing.
	 */
	public EmojiKeyboard(Context context, AttributeSet attrs, EditText target) {
		super(context, attrs);
		this.target = target;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);

		grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setGravity(Gravity.CENTER);
		adapter = new EmoticonAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				insertEmoticon(adapter.getItem(position));
			}
		});
		// Height 0 with weight 1 gives the grid whatever height is left over by the tab row below
		// it.
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout tabs = new LinearLayout(context);
		tabs.setOrientation(HORIZONTAL);
		for (int i = 0; i < CATEGORIES.length; i++) {
			final String tabCategory = CATEGORIES[i];
			TextView tab = new TextView(context);
			tab.setText(CATEGORY_NAMES[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 10, 0, 10);
			tab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showCategory(tabCategory);
				}
			});
			tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The emoticons are read when the panel first shows, not when it is built.
		if (category == null) {
			// This runs only when no category is set yet, so a panel that is detached and
			// reattached keeps the tab the user picked.
			showCategory(EmojiUtil.CATEGORY_SMILE);
		}
	}

	private void showCategory(String category) {
		this.category = category;
		// A null list from EmojiUtil becomes an empty one inside setEmoticons.
		adapter.setEmoticons(EmojiUtil.getEmoticons(category));
	}

	private void insertEmoticon(EmojiCell cell) {
		if (cell == null || target == null) {
			return;
		}
		Spanned emoticon = EmojiUtil.getSpanned(EmojiUtil.parseString(cell.getCode()));
		Editable text = target.getText();
		// getSelectionStart is -1 when the field has no selection; clamping to 0 puts the emoticon
		// at the start then.
		int start = Math.max(target.getSelectionStart(), 0);
		// This inserts at the start of the selection and leaves any selected text in place.
		text.insert(start, emoticon);
		EmojiUtil.updateLatestEmoticons(cell);
	}

	public void setEmoticonHeight(int height) {
		emoticonHeight = height;
		// Rebinding the visible cells makes getView apply the new size.
		adapter.notifyDataSetChanged();
	}

	public void setEmoticonWidth(int width) {
		emoticonWidth = width;
		adapter.notifyDataSetChanged();
	}

	private class EmoticonAdapter extends BaseAdapter {

		private ArrayList<EmojiCell> emoticons = new ArrayList<EmojiCell>();

		void setEmoticons(ArrayList<EmojiCell> list) {
			emoticons = list != null ? list : new ArrayList<EmojiCell>();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return emoticons.size();
		}

		@Override
		public EmojiCell getItem(int position) {
			return emoticons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The cast holds because getView only ever creates ImageViews.
			ImageView image = (ImageView) convertView;
			if (image == null) {
				image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			// Set on every bind, not only at creation, so recycled cells also pick up size
			// changes.
			image.setLayoutParams(new AbsListView.LayoutParams(emoticonWidth, emoticonHeight));
			image.setImageBitmap(EmojiUtil.getEmoticon(getContext(), getItem(position)));
			return image;
		}
	}
}

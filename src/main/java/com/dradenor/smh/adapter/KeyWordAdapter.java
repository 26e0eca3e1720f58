/*
 * Lays out search keywords three per row, in at most two rows, so at most the first six words
 * show. Tapping a word shows the progress dialog and adds the word to the comma-joined search
 * record in shared preferences. It then puts the word in the search box with the cursor at the end
 * and requests page "1" of results through ApiUtil, which reports to the given handler.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.SearchBookHandler;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.view.dialog.ProgressDialog;

import java.util.ArrayList;

public class KeyWordAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> words;
	private EditText etSearch;
	private SearchBookHandler srh;
	private ProgressDialog pd;

	public KeyWordAdapter(Context context, ArrayList<String> words, EditText etSearch, SearchBookHandler srh, ProgressDialog pd) {
		this.context = context;
		this.words = words;
		this.etSearch = etSearch;
		this.srh = srh;
		this.pd = pd;
	}

	/**
	 * Rows are the ceiling of size / 3, capped at 2. For example, 7 words gives 7 / 3 + 1 = 3
	 * rows, capped to 2. 3 words gives exactly 1 row, and an empty list gives 0.
	 */
	@Override
	public int getCount() {
		int num = 0;
		if (words.size() > 0) {
			int p = words.size() % 3;
			if (p == 0) {
				num = words.size() / 3;
			} else {
				num = words.size() / 3 + 1;
			}
			if (num > 2) {
				num = 2;
			}
		}
		return num;
	}

	/**
	 * Rows are not addressed by item: getItem returns null and every id is 0.
	 */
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
		View mView = null;
		if (convertView == null) {
			mView = View.inflate(context, R.layout.keyword_item_layout, null);
		} else {
			mView = convertView;
		}

		// Each listener reads its label's text when clicked, so a recycled row searches whatever
		// word it currently shows.
		final TextView tvLeft = (TextView) mView.findViewById(R.id.left_tv);
		tvLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pd.show();
				String keyword = tvLeft.getText().toString();
				saveData(keyword);
				etSearch.setText(keyword);
				etSearch.setSelection(keyword.length());
				ApiUtil.getInstance().searchBook(keyword.toString(), "1", srh);
			}
		});

		final TextView tvCenter = (TextView) mView.findViewById(R.id.center_tv);
		tvCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pd.show();
				String keyword = tvCenter.getText().toString();
				saveData(keyword);
				etSearch.setText(keyword);
				etSearch.setSelection(keyword.length());
				ApiUtil.getInstance().searchBook(tvCenter.getText().toString(), "1", srh);
			}
		});

		final TextView tvRight = (TextView) mView.findViewById(R.id.right_tv);
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pd.show();
				String keyword = tvRight.getText().toString();
				saveData(keyword);
				etSearch.setText(keyword);
				etSearch.setSelection(keyword.length());
				ApiUtil.getInstance().searchBook(tvRight.getText().toString(), "1", srh);
			}
		});

		// A row's first word index is position * 3, so row 1 shows words 3, 4 and 5. Missing slots
		// use INVISIBLE rather than GONE, so the slots that remain keep their places.
		int num = position * 3;
		tvLeft.setText(words.get(num));
		if ((num + 1) < words.size()) {
			tvCenter.setVisibility(View.VISIBLE);
			tvCenter.setText(words.get(num + 1));
		} else {
			tvCenter.setVisibility(View.INVISIBLE);
		}

		if ((num + 2) < words.size()) {
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setText(words.get(num + 2));
		} else {
			tvRight.setVisibility(View.INVISIBLE);
		}


		return mView;
	}

	/**
	 * An empty record is replaced by the keyword. Otherwise the keyword is appended after a comma
	 * unless the record already contains it. The check is a substring test, so with record "abc"
	 * the keyword "ab" is not added.
	 */
	private void saveData(String keyword) {
		String record = SharedPreferenceUtil.getString("dradenor", "search_record");
		if ("".equals(record)) {

			SharedPreferenceUtil.setString("dradenor", "search_record", keyword);
		} else {
			if (!record.contains(keyword)) {
				record = record + "," + keyword;
				SharedPreferenceUtil.setString("dradenor", "search_record", record);
			}
		}

	}
}

/*
 * Lays out search-history words in rows of three, up to nine rows. Tapping a word copies it into
 * the search box, shows the progress dialog and starts a search for page "1" through the given
 * handler, which receives the results.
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
import com.dradenor.smh.view.dialog.ProgressDialog;

import java.util.ArrayList;

/**
 * 搜索记录适配器
 */
public class SearchRecordAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> words;
	private EditText etSearch;
	private SearchBookHandler srh;
	private ProgressDialog pd;
	
	public SearchRecordAdapter(Context context,ArrayList<String> words,EditText etSearch,SearchBookHandler srh,ProgressDialog pd){
		this.context = context;
		this.words = words;
		this.etSearch = etSearch;
		this.srh = srh;
		this.pd = pd;
	}
	
	@Override
	public int getCount() {
		// Rows are the word count divided by three, rounded up and capped at 9; for example, 10
		// words give 4 rows, and 30 words give 9 rows, so words past the 27th are not shown.
		int num = 0;
		if(words.size() > 0){
			int p = words.size() % 3;
			if(p == 0){
				num = words.size() / 3;
			}else{
				num = words.size() / 3 + 1;
			}
			if(num > 9){
				num = 9;
			}
		}
		return num;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * This clears the caller's own list, since the reference is shared; the caller must refresh
	 * the view itself.
	 */
	public void clearData(){
		if (words != null){
			words.clear();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(context, R.layout.searchrecord_item_layout, null);
		}
		final TextView tvLeft = (TextView)convertView.findViewById(R.id.left_tv);
		// Listeners are set again on every bind because row views are recycled, and the text is
		// read at click time, so a tap always searches the word currently shown.
		tvLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				pd.show();
				String keyword = tvLeft.getText().toString();
				etSearch.setText(keyword);
				// Puts the cursor at the end of the inserted word.
				etSearch.setSelection(keyword.length());
				ApiUtil.getInstance().searchBook(keyword.toString(), "1", srh);
			}
		});
		final TextView tvCenter = (TextView)convertView.findViewById(R.id.center_tv);
		tvCenter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				pd.show();
				String keyword = tvCenter.getText().toString();
				etSearch.setText(keyword);
				etSearch.setSelection(keyword.length());
				ApiUtil.getInstance().searchBook(tvCenter.getText().toString(), "1", srh);
			}
		});
		final TextView tvRight = (TextView)convertView.findViewById(R.id.right_tv);
		tvRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				pd.show();
				String keyword = tvRight.getText().toString();
				etSearch.setText(keyword);
				etSearch.setSelection(keyword.length());
				ApiUtil.getInstance().searchBook(tvRight.getText().toString(), "1", srh);
			}
		});
		// Row position maps to the index of its first word; getCount keeps this index inside the
		// list, so the left cell is always filled.
		int p = 3*position;
		tvLeft.setText(words.get(p));
		if(p+1<words.size()){
			tvCenter.setVisibility(View.VISIBLE);
			tvCenter.setText(words.get(p+1));
		}else{
			// INVISIBLE keeps the column widths, so a short last row stays aligned.
			tvCenter.setVisibility(View.INVISIBLE);
		}
		if(p+2 < words.size()){
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setText(words.get(p+2));
		}else{
			tvRight.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}

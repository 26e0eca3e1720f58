/*
 * Runs a search screen whose keyword box stays hidden until the title bar's right button shows it,
 * together with a mask layer and the soft keyboard. While no list adapter exists, onStart requests
 * suggestion data through SearchInfoHandler. onSearchInfoRequestFinish fills the list and builds
 * one dot-joined string per star and word for the auto-complete drop-down. Each edit runs
 * onTextChanged, which re-attaches the drop-down and switches the button between submit and cancel
 * through search_off. Typed text opens SearchItemResultActivity, a picked suggestion opens the
 * item or star result screen by its type field, and closeInput then hides the box and clears the
 * text.
 */
package com.brivito.wardrobe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivito.wardrobe.adapter.BrayAdapter;
import com.brivito.wardrobe.adapter.SearchListviewItemAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.util.CommonUtil;
import com.brivito.wardrobe.util.StatisticUtil;
import com.dradenor.smh.api.handler.SearchInfoHandler;
import com.dradenor.smh.api.model.DataSearchInfo;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

import java.util.ArrayList;

public class SearchActivity extends ActivityBase implements
		SearchInfoHandler.OnSearchInfoRequestListener, TextWatcher {

	/**
	 * QUERY and SEARCHTYPE are the extra keys SearchStarResultActivity reads; they hold the same
	 * strings as PARAMS_SERACH_QUERY and PARAMS_SERACH_TYPE, so SearchItemResultActivity reads the
	 * same extras.
	 */
	public static final String QUERY = "query";

	public static final String SEARCHTYPE = "searchType";
	public static final String PARAMS_SERACH_QUERY = "query";
	public static final String PARAMS_SERACH_TITLE = "title";
	public static final String PARAMS_SERACH_TYPE = "searchType";

	public String DATA = "data";
	String searchType;
	SearchInfoHandler searchinfo ;
	/**
	 * Suggestion strings in the form name.searchType.firstWord.allWords, rebuilt on each response
	 * and given to the drop-down adapter in onTextChanged; null until the first response arrives.
	 */
	private String[] data;
	/**
	 * Stars followed by words from every non-null response; addAll appends rather than replaces.
	 */
	ArrayList<DataSearchInfo.SearchInfoCell> allkeyword;
	
	private ListView search_listview;
	/**
	 * Compared with the second dot field of a picked suggestion; any other value is handled as a
	 * star.
	 */
	public static final String SEARTCHWORD = "searchWord";
	public static final String SEARTCHSTAR = "searchStar";
	/**
	 * True while the box holds text that is not only spaces; the search button then submits
	 * instead of closing the box.
	 */
	boolean search_off = false;
	
	
    
	/**
	 * Last non-null response, static so it outlives this instance; onStart rebuilds the list from
	 * it when an adapter already exists.
	 */
	public static DataSearchInfo alldata;

	/**
	 * Set true when the title button opens the box and false in closeInput.
	 */
	public static boolean input_off = false;

	/**
	 * These views belong to this instance, and closeInput works on them.
	 */
	private AutoCompleteTextView searchautoCompleteTextView;
	
	private Button searchbutton;
	
	private LinearLayout searchBoox;
	
	private LinearLayout layoutmasking;

	/**
	 * onStart restores the list scroll from these two values only when saved_position is above 0.
	 */
	private int saved_position;
	private int saved_coordinate_y;
	
	SearchListviewItemAdapter listadapter;

	String keywords;
	
	/**
	 * Fetched only when the title button opens the box; closeInput catches any exception from
	 * using it, which covers a close before it has been fetched.
	 */
	static InputMethodManager inputMethodManager;
	
	/** 
	 * Finds the views and wires up the title bar, mask layer and search box listeners.
	 */
	public void Element(){
		// onCreate calls this after setContentView, so these lookups find the inflated views;
		// every listener below depends on these fields.
		searchautoCompleteTextView = (AutoCompleteTextView)findViewById(R.id.search_autoCompleteTextView);
		searchBoox = (LinearLayout)findViewById(R.id.searchbox_layout);
		searchbutton = (Button)findViewById(R.id.searchbutton);
		layoutmasking= (LinearLayout)findViewById(R.id.layoutmasking);
		search_listview = (ListView)findViewById(R.id.search_list);
		
		/** searchtitle */
		TitleBar searchtitle = (TitleBar)findViewById(R.id.activity_search_titlebar);
		searchtitle.setTitle(this, "找一找");
		searchtitle.setLeft(this, 1);
		
		/** searchtitlebutton */
		searchtitle.setRightListener(this, R.drawable.search_top_button, new View.OnClickListener() {
					
					@Override
					public void onClick(View paramView) {
						// The box and the mask are shown together, so a tap on the mask outside
						// the box closes both through closeInput.
						searchBoox.setVisibility(View.VISIBLE);
						layoutmasking.setVisibility(View.VISIBLE);
						searchautoCompleteTextView.setFocusable(true);
						searchautoCompleteTextView.requestFocus();
						searchautoCompleteTextView.setFocusableInTouchMode(true);
						inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						// SHOW_FORCED brings up the keyboard even though focus was requested in
						// code rather than by a touch.
						inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 
								InputMethodManager.HIDE_NOT_ALWAYS);
						input_off =true;
					}
				});
		
		/** mask layer */
		layoutmasking.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				closeInput();
			}
		});

		/** 
		 *	searchbutton
		*/
		searchbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				// With text present the button submits through intentData; with a blank box it
				// acts as cancel.
				if(search_off){
					intentData();
				}else{
					closeInput();				
				}				
			}
		});	
		
		searchautoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView paramTextView, int paramInt,
					KeyEvent paramKeyEvent) {
				// Any editor action, Enter included, submits; returning false lets the framework
				// also apply its default handling.
				SearchActivity.this.intentData();
				return false;
			}
		});		
	}
	
	
	public void closeInput() {
		// Clearing the text at the end fires onTextChanged, which sets the button back to cancel
		// and search_off to false.
		searchBoox.setVisibility(View.GONE);
		layoutmasking.setVisibility(View.GONE);
		try {
			inputMethodManager.hideSoftInputFromWindow(
					searchautoCompleteTextView.getWindowToken(), 0);
		} catch (Exception e) {
			
		}
		input_off =false;
		/** 清空缓冲区 */
		searchautoCompleteTextView.setText("");
	}
	
	/**
	 * Free-text search: only the query extra is put on the intent, so the result screen gets no
	 * searchType extra.
	 */
	public void intentData() {
		/** 搜索动作 */
		Intent intent = new Intent();
		intent.setClass(SearchActivity.this, SearchItemResultActivity.class);
		
		
		/** 非空处理 */
		if (!searchautoCompleteTextView.getText().toString().equals(null)
				&&!searchautoCompleteTextView.getText().toString().equals("")
				&&!searchautoCompleteTextView.getText().toString().replace(" ", "").equals("")) {
			String KEY_ID = searchautoCompleteTextView.getText().toString();
			// Logs the raw text with its event code before the result screen starts.
			StatisticUtil.getInstance().onEvent(SearchActivity.this,SearchActivity.class.getSimpleName(), "64", KEY_ID);
			intent.putExtra(PARAMS_SERACH_QUERY, KEY_ID);
			searchautoCompleteTextView.setText("");
			startActivity(intent);
			closeInput();
		} else {
			// Blank input keeps the box open and only shows a toast.
			CommonUtil.showToast("关键词不能为空");
		}
		searchautoCompleteTextView.setText("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wardrobe_search);
		// Dismissed at the end of onSearchInfoRequestFinish, whether or not the response is null.
		CommonUtil.showProgressDialog(this);
		searchinfo = new SearchInfoHandler();
		// The listener is set before any request; onStart sends the request.
		searchinfo.setListener(this);
		// Created before any response so that onSearchInfoRequestFinish can read its size even
		// when the first response is null.
		allkeyword = new ArrayList<DataSearchInfo.SearchInfoCell>();
		Element();
	}

	@Override
	public void restoreSaveInstanceState(Bundle paramBundle) {
	}

	@Override
	public void onSearchInfoRequestFinish(final DataSearchInfo searchinfo,
			SearchInfoHandler handler) {
		// A null response skips the list and keyword updates but still rebuilds data from earlier
		// keywords and dismisses the dialog.
		if (searchinfo != null) {
			alldata = searchinfo;
			// The first response creates the list adapter; later ones hand the new data to the
			// existing adapter.
			if (listadapter == null) {
				listadapter = new SearchListviewItemAdapter(SearchActivity.this,
						alldata);
				search_listview.setAdapter(listadapter);
			} else {
				listadapter.setData(alldata);
			}
			allkeyword.addAll(alldata.getStars());
			allkeyword.addAll(alldata.getWords());
		}
		/** 设置搜索框下拉提示 */
		int length = allkeyword.size();
		// One entry per keyword, stars first: two stars and three words give five strings, and the
		// click listener splits each on dots, taking field 0 as the keyword and field 1 as the
		// type.
		data = new String[length];
		for (int i = 0; i < length; i++) {
			data[i] = allkeyword.get(i).getName() + "."
					+allkeyword.get(i).getSearchType()+"." 
					+allkeyword.get(i).getFirstWord() + "."
					+allkeyword.get(i).getAllWords();
		}

		CommonUtil.dismissProgressDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		searchautoCompleteTextView.addTextChangedListener(this);
		// A threshold of 1 opens the drop-down after the first typed character.
		searchautoCompleteTextView.setThreshold(1);
		// When the screen comes back with an adapter already built, the list is rebuilt from the
		// static alldata and no request is sent; otherwise ApiUtil loads the data and the answer
		// comes back in onSearchInfoRequestFinish.
		if (listadapter != null) {
			listadapter = new SearchListviewItemAdapter(SearchActivity.this,
					alldata);
			search_listview.setAdapter(listadapter);
		} else {
			ApiUtil.getInstance().loadSearchInfo(searchinfo);
		}
		if (saved_position > 0) {
			search_listview.setSelectionFromTop(saved_position,
					saved_coordinate_y);
		}
	}	

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// For any non-empty text the drop-down adapter is rebuilt from data and the pick listener
		// registered again.
		if (!searchautoCompleteTextView.getText().toString().equals(null)
				&&!searchautoCompleteTextView.getText().toString().equals("") ) {
			
			searchautoCompleteTextView.setThreshold(1);
			BrayAdapter<String> adapter = new BrayAdapter<String>(this,
					R.layout.finditout_search_listitem, data);
			searchautoCompleteTextView.setAdapter(adapter);
			searchautoCompleteTextView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// After a pick the box holds the whole dot-joined entry, and "[.]"
							// splits on a literal dot; "Coat.searchWord.c.coat" gives keyword
							// "Coat" and type searchWord.
							String[] allvalue = searchautoCompleteTextView
									.getText().toString().split("[.]");
							searchautoCompleteTextView.setText(allvalue[0]);
							keywords = allvalue[0].toString();
							searchType = allvalue[1].toString();
							/** 清空缓冲区 */
							searchautoCompleteTextView.setText("");
							
							// Word picks become type "sku" and open SearchItemResultActivity;
							// every other pick becomes "star" and opens SearchStarResultActivity,
							// and each sends SEARCHTYPE and QUERY and logs its own event code.
							if(searchType.equals(SEARTCHWORD)){
								searchType = "sku";
								StatisticUtil.getInstance().onEvent(SearchActivity.this,SearchActivity.class.getSimpleName(), "63", keywords);
								/** 搜索动作 */
								Intent intent = new Intent();
								intent.setClass(SearchActivity.this,SearchItemResultActivity.class);
								intent.putExtra(SEARCHTYPE, searchType);
								intent.putExtra(QUERY, keywords);
								startActivity(intent);	
								closeInput();
							}else{
								searchType = "star";
								StatisticUtil.getInstance().onEvent(SearchActivity.this,SearchActivity.class.getSimpleName(), "62", keywords);
								/** 搜索动作 */
								Intent intent = new Intent();
								intent.setClass(SearchActivity.this,SearchStarResultActivity.class);
								intent.putExtra(SEARCHTYPE, searchType);
								intent.putExtra(QUERY, keywords);
								startActivity(intent);	
								closeInput();
							}
						}						
					});			
		}
		
		// The button shows the submit label only for text that is not blank after spaces are
		// removed; otherwise it shows cancel and search_off turns false.
		if (!searchautoCompleteTextView.getText().toString().equals(null)
				&&!searchautoCompleteTextView.getText().toString().equals("")
				&&!searchautoCompleteTextView.getText().toString().replace(" ", "").equals("")) {
			
			searchbutton.setText(R.string.searchbutton_ok);
			search_off = true;
		}else{
			searchbutton.setText(R.string.searchbutton_cancel);
			search_off = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	
}

/*
 * Runs a book search screen that first shows hot keywords, saved search history and suggested
 * books, then switches to a paged result list once a search returns items. onCreate builds the
 * views and handlers in initView, then either searches the "key" extra at once or requests the
 * search-word data, which arrives in onSearchWordsResultRequestFinish and is drawn by setData.
 * search(View), the keyword labels, pull-to-refresh and the footer's load-more all send
 * ApiUtil.searchBook with srh, whose listener is this activity, so their results come back to
 * OnSearchBookSuccess or OnSearchBookFailure. Those callbacks share pageCode, list, isSuccess and
 * keyWord, while search history lives in one comma-joined preference string under "dradenor" and
 * "search_record".
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.ChildListAdapter;
import com.dradenor.smh.adapter.SearchBookAdapter;
import com.dradenor.smh.adapter.SearchRecordAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.FeedBackHandler;
import com.dradenor.smh.api.handler.FeedBackHandler.OnFeedBackHandlerListener;
import com.dradenor.smh.api.handler.SearchBookHandler;
import com.dradenor.smh.api.handler.SearchBookHandler.OnSearchBookListener;
import com.dradenor.smh.api.handler.SearchWordsResultHandler;
import com.dradenor.smh.api.handler.SearchWordsResultHandler.OnSearchWordsResultRequestListener;
import com.dradenor.smh.api.model.ChildListData.ChildItemData;
import com.dradenor.smh.api.model.ComponentBook;
import com.dradenor.smh.api.model.ComponentSearchWords;
import com.dradenor.smh.api.model.DataFeedBack;
import com.dradenor.smh.api.model.DataSearchWordsResultList;
import com.dradenor.smh.api.model.SearchResultData;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.ImageUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.view.DeleteDialog;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.WodfanFooter.LoadingMoreListener;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;
import com.dradenor.smh.view.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 搜索详情界面
 * 
 *
 */
public class SearchBookActivity extends ActivityBase implements OnSearchWordsResultRequestListener, OnSearchBookListener,LoadingMoreListener,OnFeedBackHandlerListener,OnClickListener{
	
	/**
	 * Search field; when its text is empty, its hint is used as the keyword instead (see search()
	 * and fieldOrHintWord()).
	 */
	private EditText etSearch;
	/**
	 * Suggested books whose status is not "1"; setListViewHeigh sizes this list to the full height
	 * of its rows.
	 */
	private ListView lvBook;
	/**
	 * Saved search history, filled in setData and hidden again when the history is cleared.
	 */
	private ListView lvRecord;
	private ListView lvWord;
	/**
	 * Handler for the book search requests in this class; the empty view, the footer and the
	 * record adapter are given the same instance, and its listener is this activity.
	 */
	private SearchBookHandler srh;
	private EmptyViewUISpace emptyView;
	/**
	 * Handler for the hot-keyword and suggestion data that onCreate requests when no "key" extra
	 * is passed.
	 */
	private SearchWordsResultHandler handler;
	//第一本书
	private TextView tvFirst;
	//第一本图书图片
	private ImageView ivFirst;
	//第二本图书
	private TextView tvSecond;
	//第二本图书图片
	private ImageView ivSecond;
	//第三本图书
	private TextView tvThird;
	//第三本图书图片
	private ImageView ivThird;
	//下拉控件里的listview
	private PullToRefreshListView listView;
	//页数
	private int pageCode=1;
	
	/**
	 * Load-more footer: setFlag passes it the loaded page number, or null when there are no more
	 * pages, and setResetParam returns it to its start state.
	 */
	private WodfanFooter footer;
	//子节点条目列表数据
	private List<ChildItemData> list=new ArrayList<ChildItemData>();
	//适配器
	private ChildListAdapter adapter;
	//查询结果是否成功
	private boolean isSuccess=false;
	//条目说明
	private TextView tvInfo;
	
	/**
	 * Shown before a search and hidden once a result list or the failure view appears.
	 */
	private LinearLayout recordLayout;
	
	private LinearLayout keywordLayout;
	
	private TextView tvText;
	
	/**
	 * Shown only when the first page of a search comes back with no item list.
	 */
	private LinearLayout fialureLayout;
	
	/**
	 * Suggested-books block; the failure path shows it again with new books.
	 */
	private LinearLayout hotBookLayout;
	
	/**
	 * Keyword for the next request; getData reads this field, so every caller assigns it before
	 * calling.
	 */
	private  String keyWord;
	//反馈提交
	private Button btnSubmit;
	
	private Button btnDelete;
	
	private FeedBackHandler feedbackhandler;
	
	/**
	 * Shared progress dialog, dismissed by both search callbacks and both feedback callbacks.
	 */
	private ProgressDialog pd;
	
	/**
	 * Stays null until setData finds at least one saved word, which is why clearing the history
	 * checks it.
	 */
	private SearchRecordAdapter recordAdapter;
	
	/**
	 * First of five hot-keyword labels; all five use this activity as their click listener (see
	 * onClick(View)).
	 */
	private TextView tv1;
	
	private TextView tv2;
	
	private TextView tv3;
	
	private TextView tv4;
	
	private TextView tv5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		initView();
		// "".equals(null) is false, so the null test after it is what filters out a missing "text"
		// extra; this extra only sets the hint.
		String text=getIntent().getStringExtra("text");
		if(!"".equals(text)&&text!=null){
			etSearch.setHint(text);
		}
		String key=getIntent().getStringExtra("key");
		// A non-empty "key" extra searches page 1 straight away and skips loading hot keywords,
		// history and suggestions, so setData does not run on this path and the key is not added
		// to history.
		if(!"".equals(key)&&key!=null){
			pd.show();
			etSearch.setHint(key);
			ApiUtil.getInstance().searchBook(key, pageCode+"", srh);
		}else{
			ApiUtil.getInstance().loadSearchWords(handler);
		}
	}
	/**
	 * 
	 * 初始化布局
	 * 
	 */
	private void initView(){
		TextView tvBack=(TextView) findViewById(R.id.back);
		tvBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SearchBookActivity.this.finish();
			}
		});
		tv1=(TextView) findViewById(R.id.tv1);
		tv1.setOnClickListener(this);
		tv2=(TextView) findViewById(R.id.tv2);
		tv2.setOnClickListener(this);
		tv3=(TextView) findViewById(R.id.tv3);
		tv3.setOnClickListener(this);
		tv4=(TextView) findViewById(R.id.tv4);
		tv4.setOnClickListener(this);
		tv5=(TextView) findViewById(R.id.tv5);
		tv5.setOnClickListener(this);
		// The handlers are created and bound here because the empty view and the footer below
		// receive srh, and every request relies on these listeners.
		feedbackhandler=new FeedBackHandler();
		feedbackhandler.setGetResultListener(this);
		// pd is built before any path that calls pd.show().
		pd=ProgressDialog.show(this, "加载中...");
		srh=new SearchBookHandler();
		srh.setOnSearchBookListener(this);
		handler=new SearchWordsResultHandler();
		handler.setSearchWordsResultListener(this);
		hotBookLayout=(LinearLayout) findViewById(R.id.hotbook_layout);
		recordLayout=(LinearLayout) findViewById(R.id.record_layout);
		keywordLayout=(LinearLayout)findViewById(R.id.keyword_layout);
		fialureLayout=(LinearLayout)findViewById(R.id.failure_layout);
		btnSubmit=(Button) findViewById(R.id.submit_message);
		// The feedback dialog sends the typed message through feedbackhandler and closes, while pd
		// stays up until a feedback callback arrives.
		btnSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final DeleteDialog dialog=new DeleteDialog(SearchBookActivity.this,R.style.MyDialog);
				View dialogView=View.inflate(SearchBookActivity.this,R.layout.notice_dialog_layout,null);
				Button btnCancel=(Button) dialogView.findViewById(R.id.btn_cancle);
				Button btnClick=(Button) dialogView.findViewById(R.id.btn_submit);
				final EditText etMessage=(EditText) dialogView.findViewById(R.id.et_message);
				btnCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				btnClick.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String message=etMessage.getText().toString().trim();
						// The text is trimmed first, so whitespace-only input is also rejected
						// with a toast.
						if("".equals(message)){
							CommonUtil.showToast("请输入内容");
							return;
						}else{
							pd.show();
							ApiUtil.getInstance().loadFeedback(message, feedbackhandler);
							dialog.dismiss();
						}
					}
				});
				dialog.setContentView(dialogView);
				dialog.show();
				
			
			}
		});
		btnDelete=(Button) findViewById(R.id.delete_btn);
		btnDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// An empty stored string counts as no history, and only a toast is shown.
				String record=SharedPreferenceUtil.getString("dradenor", "search_record");
				if("".equals(record)){
					CommonUtil.showToast("你还没有搜索记录...");
					return;
				}else{
					final DeleteDialog dialog=new DeleteDialog(SearchBookActivity.this,R.style.MyDialog);
					View view=View.inflate(SearchBookActivity.this, R.layout.deletedialog, null);
					TextView message=(TextView) view.findViewById(R.id.message);
					message.setText("确定要清除所有历史记录吗?");
					Button btnCancel=(Button) view.findViewById(R.id.cancel);
					Button btnClick=(Button) view.findViewById(R.id.doclick);
					btnCancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					btnClick.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// The preference key is deleted first; the list is emptied only when
							// recordAdapter exists, because it is null when setData never built
							// it.
							SharedPreferenceUtil.delete(SearchBookActivity.this, "dradenor", "search_record");
							if(recordAdapter!=null){
								recordAdapter.clearData();
								recordAdapter.notifyDataSetChanged();
								lvRecord.setVisibility(View.GONE);
							}
						}
					});
					dialog.setContentView(view);
					dialog.show();
				}
			}
		});
		tvText=(TextView) findViewById(R.id.text);
		tvInfo=(TextView)findViewById(R.id.prompt_info);
		
		etSearch=(EditText) findViewById(R.id.search_et);
		
		lvRecord=(ListView) findViewById(R.id.lv_record_word);
		lvWord=(ListView) findViewById(R.id.lv_search_word);
		lvBook=(ListView) findViewById(R.id.lv_search_book);
		
		ivFirst=(ImageView) findViewById(R.id.image_first);
		ivSecond=(ImageView) findViewById(R.id.image_second);
		ivThird=(ImageView) findViewById(R.id.image_third);
		
		tvFirst=(TextView) findViewById(R.id.first_bookname);
		tvSecond=(TextView) findViewById(R.id.second_bookname);
		tvThird=(TextView) findViewById(R.id.third_bookname);
		
		listView=(PullToRefreshListView) findViewById(R.id.list_listview);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// footer is assigned further down in initView, but this listener only runs after
				// initView has returned, so footer is set by then.
				footer.setResetParam();
				// Pulling to refresh reloads page 1 of the text in the field, or of the hint when
				// the field is empty.
				pageCode=1;
				// list is cleared and the adapter notified before the request so that old rows do
				// not remain under the page 1 rows that OnSearchBookSuccess appends to list.
				list.clear();
				adapter.notifyDataSetChanged();
				keyWord=fieldOrHintWord();
				getData(keyWord,Integer.toString(pageCode));
			}
		});

		//给下拉控件里的为空情况的view 赋值
		emptyView = new EmptyViewUISpace(this, srh,"FenLeiSecondActivity");
		listView.getRefreshableView().setEmptyView(emptyView);
		// The adapter starts with no data; OnSearchBookSuccess later passes it list through
		// setData.
		adapter = new ChildListAdapter(this,null);
		footer=new WodfanFooter(this, true);
		// The footer gets this activity as its LoadingMoreListener, so its load-more requests
		// arrive in loadingMore().
		footer.initFooter(new FooterUIText(this,null),this,null,srh);
		listView.getRefreshableView().addFooterView(footer);
		listView.setAdapter(adapter);
		// The scroll listener is an inner AbsFooterScroller of footer, and both overrides only
		// call super, so the footer's own scroll handling stays in effect.
		listView.setOnScrollListener(footer.new AbsFooterScroller(){
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
			}
		});
	}
	
	/**
	 * 
	 * 搜索
	 * @param view
	 * 
	 */
	public void search(View view){
		// An empty field falls back to the hint, which onCreate may have set from the "text" or
		// "key" extra.
		keyWord=etSearch.getText().toString().trim();
		if("".equals(keyWord)){
			keyWord=etSearch.getHint().toString().trim();
		}
		// History is one comma-joined string, and a word is added only if the stored string does
		// not already contain it as a substring: with "java,c++" stored, searching "c" adds
		// nothing, while "go" gives "java,c++,go".
		String record=SharedPreferenceUtil.getString("dradenor", "search_record");
		if("".equals(record)){
			SharedPreferenceUtil.setString("dradenor", "search_record", keyWord);
		}else{
			if(!record.contains(keyWord)){
				record=record+","+keyWord;
				SharedPreferenceUtil.setString("dradenor", "search_record", record);
			}
		}
		pd.show();
		// Resetting isSuccess lets OnSearchBookSuccess show the failure view when the first page
		// has no item list; pageCode and list restart at page 1 to match.
		isSuccess=false;
		pageCode=1;
		list.clear();
		getData(keyWord,pageCode+"");
	}
	
	
	public void getData(String keyword,String pageCode){
		ApiUtil.getInstance().searchBook(keyWord, pageCode+"", srh);
	}
	
	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {}

	@Override
	public void onSearchWordsResultRequestFinish(DataSearchWordsResultList data,
			SearchWordsResultHandler handler) {
		// A null result leaves the screen as laid out, just as the empty failure callback below
		// does.
		if(data!=null){
			setData(data);
		}
	}
	/**
	 * 
	 * 设置数据
	 * @param data
	 * 
	 */
	private void setData(DataSearchWordsResultList data){
		// Example: a stored "java,,c" splits into three pieces and the empty middle piece is
		// dropped, giving two history rows; an empty stored string gives one empty piece and no
		// rows, so the record list is not built.
		String [] str=SharedPreferenceUtil.getString("dradenor", "search_record").split(",");
		ArrayList<String> stringList=new ArrayList<String>();
		if(str.length>0){
			for(int j=0;j<str.length;j++){
				if(!"".equals(str[j])){
					stringList.add(str[j]);
				}
			}
		}
			if(stringList.size()>0){
				recordAdapter=new SearchRecordAdapter(this, stringList,etSearch,srh,pd);
				lvRecord.setAdapter(recordAdapter);
				setListViewHeigh(lvRecord);
		}
		ArrayList<ComponentSearchWords> keywordList=data.getKeywordList();
		System.out.println(keywordList.size());
		// Five or more keywords fill all five labels and ignore the rest, one to four fill that
		// many labels and hide the others, and an empty list leaves all five labels untouched.
		if(keywordList.size()>=5){
			tv1.setText(keywordList.get(0).getKeyword());
			tv2.setText(keywordList.get(1).getKeyword());
			tv3.setText(keywordList.get(2).getKeyword());
			tv4.setText(keywordList.get(3).getKeyword());
			tv5.setText(keywordList.get(4).getKeyword());
		}else if(keywordList.size()==4){
			tv1.setText(keywordList.get(0).getKeyword());
			tv2.setText(keywordList.get(1).getKeyword());
			tv3.setText(keywordList.get(2).getKeyword());
			tv4.setText(keywordList.get(3).getKeyword());
			tv5.setVisibility(View.GONE);
		}else if(keywordList.size()==3){
			tv1.setText(keywordList.get(0).getKeyword());
			tv2.setText(keywordList.get(1).getKeyword());
			tv3.setText(keywordList.get(2).getKeyword());
			tv4.setVisibility(View.GONE);
			tv5.setVisibility(View.GONE);
		}else if(keywordList.size()==2){
			tv1.setText(keywordList.get(0).getKeyword());
			tv2.setText(keywordList.get(1).getKeyword());
			
			tv3.setVisibility(View.GONE);
			tv4.setVisibility(View.GONE);
			tv5.setVisibility(View.GONE);
		}else if(keywordList.size()==1){
			tv1.setText(keywordList.get(0).getKeyword());
			tv2.setVisibility(View.GONE);
			tv3.setVisibility(View.GONE);
			tv4.setVisibility(View.GONE);
			tv5.setVisibility(View.GONE);
		}
		// Suggested books are split by status: books with "1" go to the three image slots and all
		// the others to the text list lvBook.
		ArrayList<ComponentBook> node01=data.getNode01().getBookList();
		final ArrayList<ComponentBook> pics=new ArrayList<ComponentBook>();
		final ArrayList<ComponentBook> texts=new ArrayList<ComponentBook>();
		for(int i=0;i<node01.size();i++){
			ComponentBook cb=node01.get(i);
			if("1".equals(cb.getStatus())){
				pics.add(cb);
			}else{
				texts.add(cb);
			}
		}
		// Exactly three, two or one image book fills that many slots and hides the rest; any other
		// count, including zero or more than three, hides all three slots.
		if(pics.size()==3){
			ImageUtil.displayImage(pics.get(0).getImageSrc(), ivFirst);
			ImageUtil.displayImage(pics.get(1).getImageSrc(), ivSecond);
			ImageUtil.displayImage(pics.get(2).getImageSrc(), ivThird);
			tvFirst.setText(pics.get(0).getName());
			tvSecond.setText(pics.get(1).getName());
			tvThird.setText(pics.get(2).getName());
			
		}else if(pics.size()==2){
			ImageUtil.displayImage(pics.get(0).getImageSrc(), ivFirst);
			ImageUtil.displayImage(pics.get(1).getImageSrc(), ivSecond);
			ivThird.setVisibility(View.GONE);
			
			tvFirst.setText(pics.get(0).getName());
			tvSecond.setText(pics.get(1).getName());
			tvThird.setVisibility(View.GONE);
		}else if(pics.size()==1){
			ImageUtil.displayImage(pics.get(0).getImageSrc(), ivFirst);
			ivSecond.setVisibility(View.GONE);
			ivThird.setVisibility(View.GONE);
			
			tvFirst.setText(pics.get(0).getName());
			tvSecond.setVisibility(View.GONE);
			tvThird.setVisibility(View.GONE);
		}else{
			ivFirst.setVisibility(View.GONE);
			ivSecond.setVisibility(View.GONE);
			ivThird.setVisibility(View.GONE);
			
			tvFirst.setVisibility(View.GONE);
			tvSecond.setVisibility(View.GONE);
			tvThird.setVisibility(View.GONE);
		}
			// Click handlers are set only on visible slots, so each slot's index has a matching
			// book in pics, which the handler reads at click time.
			if(ivFirst.getVisibility()==View.VISIBLE){
				ivFirst.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						ComponentBook cb=pics.get(0);
						Intent intent=new Intent(SearchBookActivity.this, BookDetailActivity.class);
						intent.putExtra("bookId", cb.getBookId());
						intent.putExtra("locationNo", cb.getLocationNo());
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				});
				
			}
			
			if(ivSecond.getVisibility()==View.VISIBLE){
				ivSecond.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						ComponentBook cb=pics.get(1);
						Intent intent=new Intent(SearchBookActivity.this, BookDetailActivity.class);
						intent.putExtra("bookId", cb.getBookId());
						intent.putExtra("locationNo", cb.getLocationNo());
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				});
			}
			if(ivThird.getVisibility()==View.VISIBLE){
				ivThird.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ComponentBook cb=pics.get(2);
						Intent intent=new Intent(SearchBookActivity.this, BookDetailActivity.class);
						intent.putExtra("bookId", cb.getBookId());
						intent.putExtra("locationNo", cb.getLocationNo());
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				});
				
			}
			// lvBook has no header row, so a clicked position indexes texts directly.
			SearchBookAdapter zxsdAdapter=new SearchBookAdapter(this, texts);
			lvBook.setAdapter(zxsdAdapter);
			setListViewHeigh(lvBook);
			lvBook.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ComponentBook cb=texts.get(position);
					Intent intent=new Intent(SearchBookActivity.this, BookDetailActivity.class);
					intent.putExtra("bookId", cb.getBookId());
					intent.putExtra("locationNo", cb.getLocationNo());
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			});
		}
	
	@Override
	public void onSearchWordsResultRequestFailure(SearchWordsResultHandler handler) {}
	
	/**
	 * Builds and measures every row with unspecified specs (measure(0,0)), adds up their heights,
	 * adds one divider between each pair of rows and sets the result as the list height. Example:
	 * three rows of 120 px with a 2 px divider give 360 + 2*2 = 364 px. A list with no adapter is
	 * left as it is.
	 */
	public void setListViewHeigh(ListView list){
		ListAdapter adapter=list.getAdapter();
		if(adapter==null){
			return;
		}
		int totleHeight=0;
		int len=adapter.getCount();
		for(int i=0;i<len;i++){
			View view=adapter.getView(i, null, list);
			view.measure(0, 0);
			totleHeight+=view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params=list.getLayoutParams();
		params.height=totleHeight+(list.getDividerHeight()*(adapter.getCount()-1));
		list.setLayoutParams(params);
	}
	@Override
	public void OnSearchBookSuccess(SearchResultData response,	SearchBookHandler handler) {
		// pd is dismissed before anything is checked, so a null response also stops the spinner.
		pd.dismiss();
		System.out.println("data:"+response);
		if (response != null) {
			List<ChildItemData> itemlist = response.getNode();
			// A non-null node list counts as success even when it is empty: the result list is
			// shown and the record, keyword, failure and hot-book layouts are hidden.
			if (itemlist != null) {
				isSuccess=true;
				listView.setVisibility(View.VISIBLE);
				recordLayout.setVisibility(View.GONE);
				keywordLayout.setVisibility(View.GONE);
				fialureLayout.setVisibility(View.GONE);
				hotBookLayout.setVisibility(View.GONE);
				// For a non-empty page, the footer records the page number, the items are appended
				// to list, and the adapter is given the whole list.
				if(response.getNode()!=null && response.getNode().size()>0){
						footer.setFlag(pageCode+"");
						list.addAll(response.getNode());
						adapter.setData(list);
				// The listener is set again on every page, and positions are shifted by one
				// because the refreshable list reports one row before the data; the range check
				// rejects that row and anything past list, such as the footer.
				listView.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// Example: with 10 items, positions 1 to 10 map to list
									// indexes 0 to 9, and positions 0 and 11 return without
									// opening anything.
									if(position<1||position>list.size()){
										return;
									}
									Intent intent=new Intent(SearchBookActivity.this,BookDetailActivity.class);
									ChildItemData cd=list.get(position-1);
									intent.putExtra("bookId", cd.getId());
									intent.putExtra("locationNo", cd.getLocationNo());
									startActivity(intent);
									overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								}
							});
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
				}else{
					//最后一页的时候，footer文本信息全部清空
					footer.setFlag(null);
					listView.onRefreshComplete();
				}
			}else if(itemlist==null && isSuccess){
				//最后一页的时候，footer文本信息全部清空
				footer.setFlag(null);
				listView.onRefreshComplete();
			}else if(!isSuccess){
					recordLayout.setVisibility(View.GONE);
					keywordLayout.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					fialureLayout.setVisibility(View.VISIBLE);
					tvInfo.setText(Html.fromHtml("亲，找不到" + "<font color=\"#fd7166\">" + etSearch.getText().toString().trim()+"</font>"));
					hotBookLayout.setVisibility(View.VISIBLE);
					tvText.setText("您可能感兴趣的图书：");
					setInterestedData(response);
			}
		}
	}
	/**
	 * 
	 * 当搜索的书籍不存在时，显示用户感兴趣的图书
	 * @param response
	 * 
	 */
	private void setInterestedData(SearchResultData response){
			// The slots follow the same rules as the suggested-books part of setData, and nothing
			// changes when node01 is missing.
			if(response.getNode01()!=null){
				ArrayList<ComponentBook> node01=response.getNode01().getBookList();
				final ArrayList<ComponentBook> pics=new ArrayList<ComponentBook>();
				final ArrayList<ComponentBook> texts=new ArrayList<ComponentBook>();
				for(int i=0;i<node01.size();i++){
					ComponentBook cb=node01.get(i);
					if("1".equals(cb.getStatus())){
						pics.add(cb);
					}else{
						texts.add(cb);
					}
				}
				// One to three image books fill that many slots; any other count hides all three
				// slots.
				if(pics.size()==3){
					ImageUtil.displayImage(pics.get(0).getImageSrc(), ivFirst);
					ImageUtil.displayImage(pics.get(1).getImageSrc(), ivSecond);
					ImageUtil.displayImage(pics.get(2).getImageSrc(), ivThird);
				
					tvFirst.setText(pics.get(0).getName());
					tvSecond.setText(pics.get(1).getName());
					tvThird.setText(pics.get(2).getName());
				}else if(pics.size()==2){
					ImageUtil.displayImage(pics.get(0).getImageSrc(), ivFirst);
					ImageUtil.displayImage(pics.get(1).getImageSrc(), ivSecond);
					ivThird.setVisibility(View.GONE);
				
					tvFirst.setText(pics.get(0).getName());
					tvSecond.setText(pics.get(1).getName());
					tvThird.setVisibility(View.GONE);
				}else if(pics.size()==1){
					ImageUtil.displayImage(pics.get(0).getImageSrc(), ivFirst);
					ivSecond.setVisibility(View.GONE);
					ivThird.setVisibility(View.GONE);
					
					tvFirst.setText(pics.get(0).getName());
					tvSecond.setVisibility(View.GONE);
					tvThird.setVisibility(View.GONE);
				}else{
					ivFirst.setVisibility(View.GONE);
					ivSecond.setVisibility(View.GONE);
					ivThird.setVisibility(View.GONE);
					tvFirst.setVisibility(View.GONE);
					tvSecond.setVisibility(View.GONE);
					tvThird.setVisibility(View.GONE);
				}
					// Only visible slots get a handler, so the pics index a handler reads always
					// exists.
					if(ivFirst.getVisibility()==View.VISIBLE){
						ivFirst.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								ComponentBook cb=pics.get(0);
								Intent intent=new Intent(SearchBookActivity.this, BookDetailActivity.class);
								intent.putExtra("bookId", cb.getBookId());
								intent.putExtra("locationNo", cb.getLocationNo());
								startActivity(intent);
								overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
							}
						});
						
					}
					
					if(ivSecond.getVisibility()==View.VISIBLE){
						ivSecond.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								ComponentBook cb=pics.get(1);
								Intent intent=new Intent(SearchBookActivity.this, BookDetailActivity.class);
								intent.putExtra("bookId", cb.getBookId());
								intent.putExtra("locationNo", cb.getLocationNo());
								startActivity(intent);
								overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
							}
						});
					}
					if(ivThird.getVisibility()==View.VISIBLE){
						ivThird.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								ComponentBook cb=pics.get(2);
								Intent intent=new Intent(SearchBookActivity.this, BookDetailActivity.class);
								intent.putExtra("bookId", cb.getBookId());
								intent.putExtra("locationNo", cb.getLocationNo());
								startActivity(intent);
								overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
							}
						});
						
					}
					// Text books fill lvBook, and a clicked position indexes texts directly.
					SearchBookAdapter zxsdAdapter=new SearchBookAdapter(this, texts);
					lvBook.setAdapter(zxsdAdapter);
					setListViewHeigh(lvBook);
					lvBook.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							ComponentBook cb=texts.get(position);
							Intent intent=new Intent(SearchBookActivity.this, BookDetailActivity.class);
							intent.putExtra("bookId", cb.getBookId());
							intent.putExtra("locationNo", cb.getLocationNo());
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						}
					});
				}
	}
				
	@Override
	public void OnSearchBookFailure(SearchBookHandler handler) {
		System.out.println("OnSearchBookFailure");
		pd.dismiss();
		listView.onRefreshComplete();
		if(adapter.getCount()>0){			
		}else{
			footer.setResetParam();
		}
	}

	/**
	 * pageCode is raised before the request and is not lowered again in OnSearchBookFailure.
	 */
	@Override
	public void loadingMore() {
		// The footer triggers this; it advances the page and searches the current text in the
		// field, or the hint when the field is empty.
		pageCode++;
		keyWord=fieldOrHintWord();
		getData(keyWord,Integer.toString(pageCode));
	}

	/** The text in the field, or the hint when the field is empty. */
	private String fieldOrHintWord(){
		String word=etSearch.getText().toString().trim();
		// When there is no hint, the empty string is returned.
		if("".equals(word)&&etSearch.getHint()!=null){
			word=etSearch.getHint().toString().trim();
		}
		return word;
	}

	@Override
	public void onGetResultRequestFailure(FeedBackHandler handler) {
		// The spinner is stopped and a retry toast is shown.
		pd.dismiss();
		CommonUtil.showToast("提交失败，请稍后再试");
	}

	@Override
	public void onGetResultRequestFinish(DataFeedBack response,FeedBackHandler handler) {
		
		pd.dismiss();
		// A null response only dismisses pd and shows no toast.
		if (response != null) {
			boolean isSuccess=response.getisSuccess();
			if (isSuccess) {
				CommonUtil.showToast("提交成功");
			} else {
				CommonUtil.showToast("提交失败，请稍后再试");
			}
		}
	
	}

	/**
	 * Shared by tv1 to tv5: the label text is saved to history, put into the field with the cursor
	 * at its end, and searched at page 1. Unlike search(), it does not clear list or reset
	 * pageCode and isSuccess, so any new rows are appended after the rows list already holds.
	 */
	@Override
	public void onClick(View v) {
		pd.show();
		String keyword=((TextView)v).getText().toString();
		saveData(keyword);
		etSearch.setText(keyword);
		etSearch.setSelection(keyword.length());
		// The page is the literal "1" whatever pageCode holds, and keyWord is not updated here,
		// but loadingMore and refresh read the field, which now holds this word.
		ApiUtil.getInstance().searchBook(keyword.toString(), 1+"", srh);
	}
	/**
	 * 
	 * 保存数据
	 * @param keyword 关键词
	 * 
	 */
	private void saveData(String keyword){
		// Uses the same comma-joined, substring-checked rule as search(), so the preference is
		// written only when the word is not already contained in the stored string.
		String record=SharedPreferenceUtil.getString("dradenor", "search_record");
		if("".equals(record)){
			SharedPreferenceUtil.setString("dradenor", "search_record", keyword);
		}else{
			if(!record.contains(keyword)){
				record=record+","+keyword;
				SharedPreferenceUtil.setString("dradenor", "search_record", record);
			}
		}
	}
	
}

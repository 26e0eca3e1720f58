/*
 * Runs a book search screen with two parts: a keyword panel and a pull-to-refresh list of results
 * that loads more pages as you scroll. The keyword panel has a floating keyword cloud and a
 * three-page pager of hot tags, hot books and hot authors. onCreate wires the views, then either
 * searches at once with the "key" intent extra or asks ApiUtil for suggestion words; the words
 * callback fills the string lists that setKeywords and setKeyword turn into tappable views.
 * Tapping a word, tapping the search row, pulling to refresh and loading more from the footer all
 * end in getData with a key and the page number held in flag. The SearchResultHandler callbacks
 * append each page to listnew, which backs the adapter, while second_id keeps the last key so
 * later pages reuse it.
 */
package com.dradenor.smh.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.XiangQingBookListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.CollectionListHandler;
import com.dradenor.smh.api.handler.SearchResultHandler;
import com.dradenor.smh.api.handler.SearchWordsResultHandler;
import com.dradenor.smh.api.model.ComponentSearchWords;
import com.dradenor.smh.api.model.ComponentXiangQingBook;
import com.dradenor.smh.api.model.DataSearchResultList;
import com.dradenor.smh.api.model.DataSearchWordsResultList;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.view.KeywordsFlow;
import com.dradenor.smh.view.KeywordsViewPager;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own listener for view clicks, footer load-more and both API handlers'
 * callbacks, so all network results come back through the on...Request methods below.
 */
@SuppressLint("NewApi")
public class SearchDetailsActivity extends Activity implements View.OnClickListener,WodfanFooter.LoadingMoreListener,SearchResultHandler.OnSearchResultRequestListener,SearchWordsResultHandler.OnSearchWordsResultRequestListener{
	
	private Button navtop_left_btn;
	private EmptyViewUISpace emptyView;
	private PullToRefreshListView pullRefreshListView;
	private WodfanFooter footer;
	private SearchResultHandler shuchengInfoHandler;
	private Button navtop_right_btn;

	/**
	 * Batch sizes for the three pager pages: up to 10 tags, 5 hot books and 10 hot authors are
	 * shown per refresh; being static, they are shared by every instance.
	 */
	static int count1=10;
	static int count2=5;
	static int count3=10;
	/**
	 * Built-in keyword array; within this class it is fed to the keyword cloud only in the branch
	 * of setKeywords taken when list_key is null.
	 */
	public static final String[] key_shuji={"桃运兵王","武动乾坤","花都兵王","大主宰","医手遮天","法医狂妃","凤唳九天","莽荒纪","魔天记",
			"将夜","不败战神","星战风暴","最强弃少","唐砖","斗罗大陆Ⅱ绝世唐门","完美世界","剑道独尊","武极天下","全职高手",
			"校花的贴身高手","傲世九重天","龙血战神","灵域","星河大帝","斗破苍穹","首席御医","盗墓笔记","神武","人皇",
			"百炼成仙","阳光"};
	public static final String[] key_zuozhe={"唐家三少","我吃西红柿","梦入神机","骷髅精灵","月关","血红","萧潜","百世经伦","跳舞","静官",
			"妒风流","胡鳕","雨魔","黯然销魂"};
	public static final String[] key_biaoqian={"武侠仙侠","玄幻奇幻","现代言情","名人传记","幻想言情","都市婚恋","灵异悬疑","生活休闲","文学小说","经管励志"};
	
	private View view1, view2, view3;
	private ViewPager viewPager;
	private List<View> views;
	private TextView textView1, textView2,textView3;
	private ImageView imageView;
	private EditText slidingmenu_searchstar_et;
	private RelativeLayout slidingmenu_searchstar_rl;
	private int offset = 0;
	/**
	 * currIndex is the pager page the cursor image is taken to sit under and is the start point of
	 * the next slide animation; bmpW is the cursor bitmap's width in pixels, set in InitImageView.
	 */
	private int currIndex = 1, bmpW;
	private FrameLayout search_fl;
	private FrameLayout search_fl2;
	private KeywordsFlow keywordsFlow;
	private KeywordsViewPager keywordsViewPager1;
	private KeywordsViewPager keywordsViewPager2;
	private KeywordsViewPager keywordsViewPager3;

	private RelativeLayout search_rl;
	private Button search_btn;
	private TextView search_noneiv;
	private ListView listView;
	private MainFragmentList activity;
	private String key;
	private String keyword=null;
	/**
	 * Accumulates every page of results for the current key; a new search or a pull-to-refresh
	 * clears it, and each successful page is appended and handed whole to the adapter.
	 */
	ArrayList<ComponentXiangQingBook> listnew=new ArrayList<ComponentXiangQingBook>();    //搜索结果列表
	ArrayList<ComponentSearchWords> listkey=new ArrayList<ComponentSearchWords>();   
	ArrayList<ComponentSearchWords> listtag=new ArrayList<ComponentSearchWords>();   
	ArrayList<ComponentSearchWords> listhotbook=new ArrayList<ComponentSearchWords>();   
	ArrayList<ComponentSearchWords> listhotauthor=new ArrayList<ComponentSearchWords>(); 
	private SearchWordsResultHandler searchWordsResultHandler; 
	/**
	 * The key of the last search started, reused by pull-to-refresh and loadingMore so later pages
	 * ask for the same term.
	 */
	private String second_id;
	/**
	 * Page number sent with each search request as a string; it is reset to 1 for a new search,
	 * raised by loadingMore and lowered again on failure.
	 */
	int flag = 1;
	private int saved_position;
	private int saved_coordinate_y;
	/**
	 * Start positions of the next batch in list_hottag, list_hotbook and list_hotauthor, advanced
	 * by setKeywords11, 22 and 33.
	 */
	int tagIndex=0,bookIndex=0,authorIndex=0;
	private List<String> list_key = new ArrayList<String>();
	private List<String> list_hotbook  = new ArrayList<String>();
	private List<String> list_hotauthor = new ArrayList<String>();
	private List<String> list_hottag = new ArrayList<String>();
	/**
	 * Static scratch array overwritten by every setKeywords call, so it holds only the last batch
	 * fed to a view.
	 */
	public static String []words = null;
	private XiangQingBookListAdapter waterFallAdapter  = null;
	private boolean firstIntoMySpace = true;
	public SearchDetailsActivity(){}
	public SearchDetailsActivity(MainFragmentList activity,String keyword){}

	/**
	 * Shows the result frame with a "searching" message, then asks ApiUtil for page second_id1 of
	 * key; the answer arrives in onSearchResultRequestFinish or onSearchResultRequestFailure.
	 */
	private void getData(String key, String second_id1) {
		search_fl.setVisibility(View.VISIBLE);
		search_noneiv.setText("搜索中...");
		ApiUtil.getInstance().loadSearch(key,second_id1, shuchengInfoHandler);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchdetails);
		// Both handlers are built first because emptyView and footer below take
		// shuchengInfoHandler and the intent search at the end issues requests through them.
		shuchengInfoHandler = new SearchResultHandler();
		shuchengInfoHandler.setSearchResultListener(this);
		searchWordsResultHandler =new SearchWordsResultHandler();
		searchWordsResultHandler.setSearchWordsResultListener(this);
		navtop_right_btn = (Button) findViewById(R.id.navtop_right_btn);
		navtop_right_btn.setVisibility(View.GONE);
		navtop_right_btn.setOnClickListener(this);
		keywordsFlow = (KeywordsFlow) findViewById(R.id.keywordsFlow);
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.fragment_search_waterfall);
		pullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(final PullToRefreshBase<ListView> refreshView) {			
						// A pull restarts the current search: the footer state is reset, collected
						// results are dropped and page 1 of second_id is requested again.
						footer.setResetParam();
						listnew.clear();
						flag=1;						
						getData(second_id,Integer.toString(flag));					
				}
		});
		navtop_left_btn = (Button) findViewById(R.id.navtop_left_btn);
		navtop_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchDetailsActivity.this.finish();
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
		});

		// Shown by the list whenever the adapter has no rows; it is given the search handler and
		// this screen's tag.
		emptyView = new EmptyViewUISpace(SearchDetailsActivity.this,shuchengInfoHandler, "SearchDetailsActivity");
		listView = pullRefreshListView.getRefreshableView();
		listView.setSelector(android.R.color.transparent);
		listView.setEmptyView(emptyView);
		// Restores the scroll spot saved in onStop, but only when an adapter already exists at
		// this point.
		if(listView!=null&&waterFallAdapter!=null)
            listView.setSelectionFromTop(saved_position,saved_coordinate_y);
          
		waterFallAdapter = new XiangQingBookListAdapter(SearchDetailsActivity.this, null);
		
		// The footer drives load-more: it is added as a list footer and its scroller subclass
		// below calls back into loadingMore.
		footer = new WodfanFooter(SearchDetailsActivity.this, true);
		footer.initFooter(new FooterUIText(SearchDetailsActivity.this,null), SearchDetailsActivity.this,null,shuchengInfoHandler);
		pullRefreshListView.getRefreshableView().addFooterView(footer);
		listView.setAdapter(waterFallAdapter);
		// Both overrides only delegate to the footer's scroller, which is what detects reaching
		// the list end.
		pullRefreshListView.setOnScrollListener(footer.new AbsFooterScroller() { // 设置滑动监听器
			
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
		slidingmenu_searchstar_rl = (RelativeLayout) findViewById(R.id.slidingmenu_searchstar_rl);
		slidingmenu_searchstar_rl.setOnClickListener(this);
		slidingmenu_searchstar_et = (EditText) findViewById(R.id.slidingmenu_searchstar_et);
		search_rl = (RelativeLayout) findViewById(R.id.search_layout_none);

		search_fl = (FrameLayout) findViewById(R.id.search_layout_fl);
		search_fl2 = (FrameLayout) findViewById(R.id.search_layout_fl2);
		search_noneiv = (TextView) findViewById(R.id.search_noneiv);
		search_btn = (Button) findViewById(R.id.search_btn);
		
		search_btn.setOnClickListener(this);
		// An intent carrying "key" searches immediately and fills the box; without it the
		// suggestion words are requested so the keyword panel can be filled.
		keyword = this.getIntent().getStringExtra("key");

		if(keyword!=null){
			searchKeyWord(keyword);         //通过key来搜索
			slidingmenu_searchstar_et.setText(keyword);	
		}else{
			ApiUtil.getInstance().loadSearchWords(searchWordsResultHandler);
		}
		
		// InitImageView must run before initViewPager, because MyOnPageChangeListener, created
		// there, reads offset and bmpW when it is constructed.
		initTextView();
		InitImageView();
		initViewPager();
	}
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.search_vp);
		views = new ArrayList<View>();


		view1 = View.inflate(this, R.layout.layout_vp1, null);
		view2 = View.inflate(this, R.layout.layout_vp2, null);
		view3 = View.inflate(this, R.layout.layout_vp3, null);

		views.add(view1);
		views.add(view2);
		views.add(view3);

		// Page 0 is the tag page, 1 the hot-book page and 2 the hot-author page, matching the
		// branches of the refresh button in onClick.
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		initKeyword();
	}
	private void initKeyword() {
		// The pager views are looked up inside the inflated page layouts, not the activity layout,
		// so this must follow the inflation in initViewPager.
		keywordsViewPager1 = (KeywordsViewPager) view1.findViewById(R.id.keywordsViewPager_1);
		keywordsViewPager2 = (KeywordsViewPager) view2.findViewById(R.id.keywordsViewPager_2);
		keywordsViewPager3 = (KeywordsViewPager) view3.findViewById(R.id.keywordsViewPager_3);
	}

	private void initTextView() {
		textView1 = (TextView) findViewById(R.id.search_text1);
		textView2 = (TextView) findViewById(R.id.search_text2);		
		textView3 = (TextView) findViewById(R.id.search_text3);
		

		// Each tab label jumps the pager to its own page index, 0 to 2.
		textView1.setOnClickListener(new MyOnClickListener(0));
		textView2.setOnClickListener(new MyOnClickListener(1));
		textView3.setOnClickListener(new MyOnClickListener(2));
	}

	//设置热门搜索关键字
	private void setKeywords() {
		try {
			keywordsFlow.setDuration(500l);
			keywordsFlow.setOnItemClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getKey(v);
				}
			});			
			// The array is sized from listkey but filled from list_key, the parallel list of
			// keyword strings built in onSearchWordsResultRequestFinish.
			words = new String[listkey.size()];
			if (list_key != null) {
				for (int i = 0; i < listkey.size(); i++) {
					words[i] = list_key.get(i);
				}
				// KeywordsFlow.MAX is set to the array length so that feedKeywordsFlow, which
				// loops up to MAX, feeds exactly these words.
				KeywordsFlow.MAX = listkey.size();
				feedKeywordsFlow(keywordsFlow, words);
				keywordsFlow.go2Show(1);
			} else {
				feedKeywordsFlow(keywordsFlow, key_shuji);
				keywordsFlow.go2Show(1);
			}			
			// listkey is emptied after use; list_key keeps its strings.
			if(listkey.size()>0)
				listkey.clear();
		}catch(Exception e){
			e.printStackTrace();
		}

	}	
	//设置热门关键字1,2,3
	private void setKeyword() {
		setKeywords11(0);
		setKeywords22(0);
		setKeywords33(0);
	}

	/**
	 * Tapping any word in this page starts a search for that word's text through getKey.
	 */
	private void setKeywords11(int index){
		keywordsViewPager1.setDuration(800l);
		keywordsViewPager1.setOnItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getKey(v);
			}
		});
		if (list_hottag != null&&list_hottag.size()>0) {
			// Example with 23 tags: a call at index 0 reads 0 to 9 and moves tagIndex to 10; the
			// next refresh reads 10 to 19 and moves it to 20; the next reads n = min(10, 3) = 3
			// tags, 20 to 22, and tagIndex wraps to 0 because 30 >= 23.
			int n = Math.min(count1, list_hottag.size()-index);
			words = new String[n];
			// Reads at most count1 tags from index, stopping at the end of the list.
			for (int i = index; i < n+index; i++) {
				words[i-index] = list_hottag.get(i);
			}
			// KeywordsViewPager.MAX is static and shared by all three pages, so whichever
			// setKeywords call ran last decides its value.
			KeywordsViewPager.MAX = list_hottag.size();
			feedKeywordsViewPager(keywordsViewPager1, words,n);
			keywordsViewPager1.go2Show(2);
		}
		// The cursor wraps to 0 once the next batch would start at or past the end of the list.
		if(tagIndex+count1>=list_hottag.size())
			tagIndex=0;
		else
			tagIndex+=count1;
	}
	private void setKeywords22(int index){
		keywordsViewPager2.setDuration(800l);
		keywordsViewPager2.setOnItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getKey(v);
			}
		});
		if (list_hotbook != null&&list_hotbook.size()>0) {
			// Same batching for hot books, five at a time; with 12 books the reads are 0 to 4, 5
			// to 9, then 10 to 11 before bookIndex wraps to 0.
			int n = Math.min(count2, list_hotbook.size()-index);
			words = new String[n];
			for (int i = index; i < n+index; i++) {
				words[i-index] = list_hotbook.get(i);
			}
			KeywordsViewPager.MAX = list_hotbook.size();
			feedKeywordsViewPager(keywordsViewPager2, words,n);
			keywordsViewPager2.go2Show(2);
		}
		// Wraps to 0 once the next batch would start at or past the end of the list.
		if(bookIndex+count2>=list_hotbook.size())
			bookIndex=0;
		else
			bookIndex+=count2;
	}
	private void setKeywords33(int index){
		keywordsViewPager3.setDuration(800l);
		keywordsViewPager3.setOnItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getKey(v);
			}
		});
		if (list_hotauthor != null&&list_hotauthor.size()>0) {
			// n is measured from authorIndex, so with 14 authors and authorIndex 10 only 4 names
			// are read.
			int n = Math.min(count3, list_hotauthor.size()-authorIndex);
			words = new String[n];
			// Reads from authorIndex rather than the index argument, so the startup call with 0
			// still starts wherever authorIndex points; it reads at most count3 entries.
			for (int i = authorIndex; i < authorIndex+n; i++) {
				words[i-authorIndex] = list_hotauthor.get(i);
			}
			KeywordsViewPager.MAX = list_hotauthor.size();
			// Feeds every word read into the array.
			feedKeywordsViewPager(keywordsViewPager3, words,n);
			keywordsViewPager3.go2Show(2);
		}	
		// Same wrap: back to 0 once the next batch would start at or past the end.
		if(authorIndex+count3>=list_hotauthor.size())
			authorIndex=0;
		else
			authorIndex+=count3;
	}
	
	/**
	 * Starts a search for the text of a tapped keyword view; an empty text stops after clearing
	 * results and hiding the keyboard, without the toast that searchKeyWord shows.
	 */
	private void getKey(View v) {
		key = ((TextView)v).getText().toString();
		if(listnew!=null)
			listnew.clear();
		CommonUtil.setHideSoftInputFromWindow(SearchDetailsActivity.this);
		if (key.equals(""))
			return;
		search_rl.setVisibility(View.INVISIBLE);
		search_fl.setVisibility(View.VISIBLE);
		flag = 1;
		getData(key,Integer.toString(flag));
		// second_id is set after the request goes out, so refresh and load-more use this key from
		// now on.
		second_id=key;
	}
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		// Opens the bookshelf and closes this screen; the button is hidden in onCreate, so this
		// case runs only if it is shown again.
		case R.id.navtop_right_btn:
			intent = new Intent(SearchDetailsActivity.this, BookShelfActivity.class);
			startActivity(intent);
			SearchDetailsActivity.this.finish();	
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.slidingmenu_searchstar_rl:    //搜索
				key = slidingmenu_searchstar_et.getText().toString().trim();
				searchKeyWord(key);
				break;
		// The refresh button replaces the words on the visible pager page with the next batch from
		// that page's cursor.
		case R.id.search_btn:          //刷新
			if(viewPager.getCurrentItem()==0){
				keywordsViewPager1.rubKeywords();
				setKeywords11(tagIndex);
				}
				else if(viewPager.getCurrentItem()==1){
				keywordsViewPager2.rubKeywords();
				setKeywords22(bookIndex);
				}
				else{
				keywordsViewPager3.rubKeywords();
				setKeywords33(authorIndex);
				}
		default:
			break;
		}
	}
	
	/**
	 * Shared entry for the typed query and the intent key: an empty string only shows a toast,
	 * otherwise the keyword panel is hidden and page 1 is requested.
	 */
	private void searchKeyWord(String key){
		if(listnew!=null)
			listnew.clear();
		CommonUtil.setHideSoftInputFromWindow(SearchDetailsActivity.this);
		if (key.equals("")) {
			Toast.makeText(this, "输入内容为空，请重新输入。", Toast.LENGTH_LONG).show();
		} else {			
			search_rl.setVisibility(View.INVISIBLE);
			search_fl.setVisibility(View.VISIBLE);
			flag = 1;
			getData(key,Integer.toString(flag));
			second_id=key;
		}
	}
	//回退
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// On back, with the "no results" frame showing, a screen opened with an intent key closes,
		// while one opened empty returns to the keyword panel; in every other case the activity
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {		
			if (search_fl2.isShown()) {
				if (keyword != null) {
					this.finish();
				} else {
					search_fl2.setVisibility(View.INVISIBLE);
					search_fl.setVisibility(View.INVISIBLE);
					search_rl.setVisibility(View.VISIBLE);
				}
			} else {
				this.finish();
			}
		}
		// Returning false leaves the key event to be handled further by the framework.
		return false;
	}
	
	/**
	 * Feeds the first KeywordsFlow.MAX entries of arr in order, so arr must hold at least MAX
	 * strings or the loop throws.
	 */
	private static void feedKeywordsFlow(KeywordsFlow keywordsFlow, String[] arr) {
		Random random = new Random();
		for (int i = 0; i < KeywordsFlow.MAX; i++) {
			int ran = i;
			String tmp = arr[ran];
			keywordsFlow.feedKeyword(tmp);
		}
	}
	/**
	 * Feeds the first count entries of arr in order.
	 */
	private static void feedKeywordsViewPager(KeywordsViewPager keywordsViewPager,String[] arr,int count){
		Random random = new Random();
		for (int i = 0; i < count; i++) {
			int ran = i;
			String tmp = arr[ran];
			keywordsViewPager.feedKeyword(tmp);
		}
	}
	private void InitImageView() {
		imageView = (ImageView) findViewById(R.id.search_cursor);

		// The cursor bitmap is decoded here only to learn its width.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.cursors).getWidth();// 获取图片宽度

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor inside one third of the screen; for a 1080 px screen and a 120 px
		// cursor, offset = (360 - 120) / 2 = 120.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();  
        matrix.postTranslate(offset, 0);  
        imageView.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	/**
	 * Binds a tab label to a fixed pager page index.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Distance between tab slots: with offset 120 and bmpW 120, one = 360, one third of a 1080
		 * px screen.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Slides the cursor from the slot of currIndex to the slot of the selected page;
			// fill-after keeps it there, since the image's own matrix never moves.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* arg0, 0, 0);//平移动画
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(200);
			imageView.startAnimation(animation);
		}
	}
	
	/**
	 * Serves the three prebuilt page views; each is added to or removed from the container as the
	 * pager asks.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;// 构造方法，参数是页卡
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));// 删除页卡
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
			container.addView(mListViews.get(position));// 添加页卡
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is the match test.
			return arg0 == arg1;
		}
	}

	@Override
	public void loadingMore() {
		// Called by the footer at the list end: asks for the next page of the same key, e.g. page
		// "3" after two earlier pages.
		flag++;
		getData(second_id, Integer.toString(flag));
	}
	public void onCollectionListRequestFailure(CollectionListHandler handler) {
		pullRefreshListView.onRefreshComplete();
		// Resets the footer only when the list is still empty.
		if (waterFallAdapter.getCount() <= 0) {
			footer.setResetParam();
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		pullRefreshListView.onRefreshComplete();
		// Saves the first visible row and its top offset, or 0 with no child, for the
		// setSelectionFromTop call in onCreate.
		saved_position = pullRefreshListView.getRefreshableView().getFirstVisiblePosition(); 
        View view = pullRefreshListView.getRefreshableView().getChildAt(0);  
        saved_coordinate_y = view == null ? 0 : view.getTop();
   }
	@Override
	public void onSearchResultRequestFailure(SearchResultHandler handler) {
		// Undoes the page step, so a failed load-more asks for the same page again next time; a
		// failed first page leaves flag at 0 and the next load-more asks for page 1.
		flag--;
		pullRefreshListView.onRefreshComplete();
	}
	@Override
	public void onSearchResultRequestFinish(DataSearchResultList result,
			SearchResultHandler handler) {
            // A non-empty page is appended to listnew and the whole list is given to the adapter;
            // the footer is told which page is now loaded.
            if(result.getNode()!=null&&result.getNode().size()>0){
            	 search_fl2.setVisibility(View.GONE);
            	
				footer.setFlag(""+flag);
                      listnew.addAll(result.getNode());  
				waterFallAdapter.setData(listnew, false);
				waterFallAdapter.notifyDataSetChanged();
				pullRefreshListView.onRefreshComplete();// 头部刷新后，期文字及部分参数的重置
            }else{
            	// An empty page sets the footer flag to null; the "cannot find" message appears
            	// only when no earlier page produced results.
            	footer.setFlag(null);
				pullRefreshListView.onRefreshComplete();
				if( listnew==null||listnew.size()<1){
	            	search_noneiv.setText("亲，暂时无法搜到"+key+"。\n请更换其他关键字试试！");
	            	search_fl2.setVisibility(View.VISIBLE);
				}
            }
	}
	@Override
	public void onSearchWordsResultRequestFailure(SearchWordsResultHandler handler) {
		
	}
	@Override
	public void onSearchWordsResultRequestFinish(DataSearchWordsResultList result,
			SearchWordsResultHandler handler) {
		// The suggestion lists are read only when the keyword list is present; each list's string
		// field is copied into its parallel string list.
		if (result.getKeywordList()!= null) {	
			listkey.addAll(result.getKeywordList());	
			for (ComponentSearchWords componentOther1: listkey) {				
				String keyword=componentOther1.getKeyword();
				list_key.add(keyword);
			}
			listhotbook.addAll(result.getHotBookList());	
			for (ComponentSearchWords componentOther1: listhotbook) {				
				String hot_book=componentOther1.getHot_book();
				list_hotbook.add(hot_book);
			}
			listhotauthor.addAll(result.getHotAuthorList());	
			for (ComponentSearchWords componentOther1: listhotauthor) {				
				String hot_author=componentOther1.getHot_author();
				list_hotauthor.add(hot_author);
			}
			listtag.addAll(result.getTagList());	
			for (ComponentSearchWords componentOther1: listtag) {				
				String tag=componentOther1.getTag();
				list_hottag.add(tag);
			}
			// setKeywords fills the floating cloud and setKeyword fills the three pager pages,
			// each starting from its current cursor.
			setKeywords();
			setKeyword();
		}
	}
	
	
}

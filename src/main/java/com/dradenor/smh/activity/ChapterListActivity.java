/*
 * Shows a book's chapter catalogue as a paged pull-to-refresh list, with a second tab for saved
 * bookmarks, and opens the chosen chapter in the reader. onCreate reads the book and extras from
 * the launching intent, sets up two request handlers and requests the first page. Each page result
 * is marked with volume headers against the shared names list, merged into chapterList by initData
 * and handed to the adapter by initView. A chapter or bookmark tap goes through
 * gotoContentActivity, which opens a cached file at once or requests the chapter; the returned
 * status then routes to the reader, recharge or purchase screen. isPullToFresh, pagecode and
 * isIncrease must be set before each getchaptelist call, because together they decide the page,
 * the order, and whether results replace or extend the list.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.adapter.BookMarkAdapter;
import com.dradenor.smh.adapter.VolumnAdapter1;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.BuyRecordsHandler;
import com.dradenor.smh.api.handler.ChapterInfoHandler;
import com.dradenor.smh.api.handler.ChapterListHandler;
import com.dradenor.smh.api.handler.HandlerBase;
import com.dradenor.smh.api.model.DataChapter;
import com.dradenor.smh.api.model.DataChapterCommunicate;
import com.dradenor.smh.api.model.DataChapterList;
import com.dradenor.smh.api.model.DataShuJiXiangQing;
import com.dradenor.smh.book.sqlite.DBHelper;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.BookMarkListItem;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.DatadisplayUtil;
import com.dradenor.smh.util.FileUtil;
import com.dradenor.smh.view.dialog.ProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout's left pane holds the chapter catalogue and its right pane the bookmarks. The two tab
 * rows switch between them by toggling visibility, so only one pane shows at a time.
 */
public class ChapterListActivity extends BaseActivity {
	// 下拉列表
	private PullToRefreshListView mPullRefreshListView;
	// 章节列表
	private ListView listView;
	// 是否刷新
	private boolean isPullToFresh = false;
	public int count = 10;
	// 页码
	public int pagecode;
	private boolean isfirst = true;
	// 返回标志
	private TextView chapterlist_back;
	// 章节列表
	private ArrayList<Object> chapterList = new ArrayList<Object>();
	private BuyRecordsHandler Buyhandler;

	/**
	 * One dialog is shared by list loads, the sort toggle and chapter taps. It is closed in each
	 * request callback and again in onStop.
	 */
	ProgressDialog progressDialog;
	private ChapterListHandler handler;

	/**
	 * getchaptelist sends true here as isDesc "false" to the API.
	 */
	private boolean isIncrease = true;// true为正序 false为反序
	private String totalchapters;// 总章节数
	private String isDesc;// 是否降序
	private TextView order;// 排序
	private TextView pic_order;// 排序图标
	private TextView totalnumber;// 总章节数
	private TextView bookName;// 书名
	private String volumname = "";
	private BookItem book;
	/**
	 * A single reusable chapter object that list taps overwrite in place and open() replaces with
	 * a new instance. The reader and purchase screens receive whatever it holds at that moment.
	 */
	private DataChapter chapterInfo = new DataChapter();
	private VolumnAdapter1 adapter;
	/**
	 * scrollPos and scrollTop are written by scrollListener and restored in initView, so an
	 * appended page keeps the list where the user left it.
	 */
	private int scrollPos;// 滑动位置
	private int scrollTop;// 第一行的偏移量

	private ChapterInfoHandler chapterInfoHandler;
	/**
	 * Volume names that already have a header row. A name absent from this list makes its first
	 * chapter a volume top.
	 */
	private List<String> names = new ArrayList<String>();

	// 获取书签所需的字段 开始

	private LinearLayout ll_mulu, ll_bookmark;
	private TextView tv_mulu, tv_bookmark;
	private SwipeMenuListView lv_bookmark;
	private TextView tv;
	private LinearLayout left, right;
	private ArrayList<BookMarkListItem> bookmarks;
	private BookMarkAdapter adaptet;
	private TextView bookmark_back;
	private String locationNo;
	private RelativeLayout rl;
	private String chargeType;
	DBHelper db;
	String type;
	private String isMobile;
	private boolean isLocal;

	// 获取书签所需的字段 结束
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chapterlist1);
		Buyhandler = new BuyRecordsHandler();
		// The dialog appears before any request is sent. The first list result or failure closes
		// it.
		progressDialog = ProgressDialog.show(ChapterListActivity.this, "加载中……");
		progressDialog.show();
		handler = new ChapterListHandler();
		handler.setChapterListListener(new ChapterListHandler.OnChapterListRequestListener() {

			@Override
			public void onChapterListRequestFinish(DataChapterList data, ChapterListHandler handler) {
				progressDialog.dismiss();
				if (data != null) {
					mPullRefreshListView.onRefreshComplete();
					ArrayList<DataShuJiXiangQing.ChapterItem> list = data.getChapterList();
					ArrayList<DataShuJiXiangQing.ChapterItem> ls = new ArrayList<DataShuJiXiangQing.ChapterItem>();
					if (list != null) {
						// 每卷的第一章标记为卷首
						for (int i = 0; i < list.size(); i++) {
							DataShuJiXiangQing.ChapterItem item = list.get(i);
							// names persists across pages, so a volume that continues from the
							// previous page does not get a second header. It is cleared whenever
							// page 1 is reloaded.
							if (names.contains(item.getVolumeName())) {
								ls.add(item);
							} else {
								// Example: a fresh page with volumes A, A, B marks items 0 and 2
								// as tops. A next page starting B, B, C marks only the C item.
								item.isTop = true;
								names.add(item.getVolumeName());
								ls.add(item);
							}
						}
						// Merge first, then push the merged list to the adapter and restore the
						// saved scroll position.
						initData(ls);

						initView();
					} else {
						// A null chapter list is read as being past the last page. pagecode has
						// already been advanced by then.
						CommonUtil.showToast("没有更多了！");
					}
				}
			}

			@Override
			public void onChapterListRequestFailure(ChapterListHandler handler) {
				progressDialog.dismiss();
				CommonUtil.showToast("网络异常，请重新进入再试！");
			}

		});

		db = DBHelper.getInstance(ChapterListActivity.this);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltoregresh_listview);
		// BOTH enables pulls from the top and from the bottom of the list.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				boolean isFooter = refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END;
				// A pull on the footer advances to the next page and appends. Any other pull
				// resets to page 1 and replaces the list.
				if (isFooter) {
					isPullToFresh = false;
				} else {
					isPullToFresh = true;
				}
				getchaptelist();
			}

		});

		chapterlist_back = (TextView) findViewById(R.id.chapterlist_back);
		listView = mPullRefreshListView.getRefreshableView();
		rl = (RelativeLayout) findViewById(R.id.mine_title);
		// The scroll listener goes on the inner ListView, which is also what initView scrolls and
		// reads taps from.
		listView.setOnScrollListener(scrollListener);
		extras = getIntent().getExtras();
		// The launching intent must carry a book; its total chapters and name are read right away.
		book = (BookItem) extras.getSerializable("book");
		locationNo = extras.getString("locationNo");
		chargeType = extras.getString("chargeType");
		isMobile = extras.getString("isMobile");
		totalchapters = book.getTotalchapters();
		bookName = (TextView) findViewById(R.id.bookname);
		bookName.setText(book.getBookname());
		order = (TextView) findViewById(R.id.order);// 正反序
		pic_order = (TextView) findViewById(R.id.tv_order);// 正反序图标
		totalnumber = (TextView) findViewById(R.id.chaplist_size);// 总章节数
		totalnumber.setText("目录   共(" + totalchapters + ")章");

		// The adapter receives the same chapterList object that initData fills; initView hands it
		// over again after each change.
		adapter = new VolumnAdapter1(ChapterListActivity.this, chapterList);
		listView.setAdapter(adapter);

		// 获取书签需要的字段 开始
		ll_mulu = (LinearLayout) findViewById(R.id.ll_mulu);
		ll_bookmark = (LinearLayout) findViewById(R.id.ll_bookmark);
		tv_mulu = (TextView) findViewById(R.id.mulu_tv);
		tv_bookmark = (TextView) findViewById(R.id.bookmark_tv);
		left = (LinearLayout) findViewById(R.id.left);
		right = (LinearLayout) findViewById(R.id.right);
		tv = (TextView) findViewById(R.id.tv);
		bookmark_back = (TextView) findViewById(R.id.bookmark_back);

		// 获取书签需要的字段 结束

		// 初始化View
		initView();
		// 异步获取数据
		getchaptelist();

		// Listeners are attached only after every view they reference has been found above.
		addListener();

		// This handler is used only when a chapter is tapped and its file is not cached.
		chapterInfoHandler = new ChapterInfoHandler();
		chapterInfoHandler.setChapterInfoListener(new ChapterInfoHandler.OnChapterInfoRequestListener() {
			@Override
			public void onWaterFallRequestFailure(HandlerBase handlerBase) {
				// Closes both the shared progress dialog in CommonUtil and this activity's own
				// dialog.
				CommonUtil.dismissProgressDialog();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				CommonUtil.showToast("网络错误，请重试！");

			}

			@Override
			public void onChapterInfoRequestFinish(DataChapterCommunicate chaptercm, ChapterInfoHandler handler) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (chaptercm == null) {
					return;
				}
				// The status arrives as a string; a value that is not a number makes parseInt
				// throw NumberFormatException.
				int status = Integer.parseInt(chaptercm.getStatus());
				// Statuses 1 and 4 open the reader, 3 goes to recharge, 2 goes to the purchase
				// screen and 5 only stores the content. Any other value does nothing.
				switch (status) {
					case 1:
					case 4:
						String str = chaptercm.chaptercontent.getChapterContent();
						if (str == null || "".equals(str)) {
							CommonUtil.showToast("内容即将更新，敬请期待......");
						} else {
							// Chapter content is stored for the book before the reader starts, so
							// the reader can load it.
							DatadisplayUtil.handlechapterResult(book,
									chaptercm.chaptercontent, ChapterListActivity.this);
							sendBroadcast(new Intent("chapterlist"));
							Intent intent = new Intent();
							intent.putExtra("chapterInfo", chapterInfo);
							intent.putExtra("book", book);
							intent.putExtra("chapterlist", WodfanApplication.chapteridlist);
							intent.putExtra("locationNo", locationNo);
							intent.setClass(getApplicationContext(), ContentActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						}
						break;
					case 3:// 余额不足
						Intent intent = new Intent(ChapterListActivity.this, RechargePageActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						break;
					case 2:// 收费章节
						Intent intent1 = new Intent(ChapterListActivity.this, PayforActivity.class);
						intent1.putExtra("book", book);
						intent1.putExtra("chapterId", chapterInfo.getChapterId());
						// The price goes out under the extra key "prize".
						intent1.putExtra("prize", chaptercm.getPrice());
						intent1.putExtra("chaptername", chaptercm.getChaptername());
						intent1.putExtra("locationNo", locationNo);
						startActivity(intent1);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						break;
					case 5:
						DatadisplayUtil.handlechapterResult(book,
								chaptercm.chaptercontent, ChapterListActivity.this);
						break;
				}
			}
		});
	}

	// 加事件
	private void addListener() {
		// 退出
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		bookmark_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 排序
		order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressDialog.show();
				names.clear();
				// Flips the order and changes the label to offer the opposite choice: after
				// switching to reverse order it reads "正序显示". isPullToFresh is then set so page 1
				// reloads and replaces the list.
				if (isIncrease) {
					isIncrease = false;
					order.setText("正序显示");
					// The icon drawable is looked up by its resource name through getResId.
					pic_order.setBackgroundDrawable(
							getResources().getDrawable(getResId("zhengxu", "drawable")));

				} else {
					isIncrease = true;
					order.setText("倒序显示");
					pic_order.setBackgroundDrawable(
							getResources().getDrawable(getResId("daoxu", "drawable")));
				}
				isPullToFresh = true;
				getchaptelist();
			}
		});
		// 添加书签需要的代码
		// 目录
		ll_mulu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Highlights the catalogue tab and shows the left pane.
				tv_mulu.setTextColor(Color.rgb(235, 92, 57));
				tv_bookmark.setTextColor(Color.BLACK);
				right.setVisibility(View.GONE);
				left.setVisibility(View.VISIBLE);
			}
		});
		// 书签
		ll_bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_bookmark.setTextColor(Color.rgb(235, 92, 57));
				tv_mulu.setTextColor(Color.BLACK);
				// The view setup must run first, because initDataBookmark uses the lv_bookmark it
				// finds.
				initViewBookmark();
				initDataBookmark();
			}
		});
	}

	// 获取章节列表成功后调用
	private void initData(ArrayList<DataShuJiXiangQing.ChapterItem> chapters) {
		// A refresh replaces the whole list and anything else appends. The caller in this class
		// always passes a non-null list.
		if (isPullToFresh) {
			chapterList.clear();
			chapterList.addAll(chapters);
		} else {
			if (chapters != null) {
				chapterList.addAll(chapters);
			}
		}
	}

	// 初始化View
	private void initView() {
		// Each call restores the saved scroll position and installs a fresh tap listener.
		if (chapterList != null) {
			adapter.setAddList(chapterList);
			listView.setSelectionFromTop(scrollPos,scrollTop);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Only books whose isMobile is "1" can be opened from the catalogue. Rows that
					// are not chapter items show their text as a toast instead.
					if ("1".equals(book.getIsMobile())) {
						progressDialog.show();
						Object obj = listView.getAdapter().getItem(position);
						if (obj instanceof DataShuJiXiangQing.ChapterItem) {
							DataShuJiXiangQing.ChapterItem chapter = (DataShuJiXiangQing.ChapterItem) obj;
							chapterInfo.setChapterId(chapter.getChapterId());
							chapterInfo.setChapterName(chapter.getChapterName());
							gotoContentActivity(chapterInfo);

						} else {
							CommonUtil.showToast(obj.toString());
						}
					} else {
						CommonUtil.showToast("暂不支持移动图书阅读！");
					}
				}
			});
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closing the dialog here keeps it from staying up when the reader or purchase screen
		// covers this one.
		progressDialog.dismiss();
	}

	// 获取章节列表数据
	private void getchaptelist() {
		// pagecode starts at 0, so the first non-refresh load requests page 1. Example: loads on
		// pages 1 and 2 followed by a top pull request page 1 again.
		if (isPullToFresh) {
			pagecode = 1;
			names.clear();
		} else {
			pagecode = pagecode + 1;
		}
		// The order flag is sent to the API as a string.
		if (isIncrease) {
			isDesc = "false";
		} else {
			isDesc = "true";
		}
		// The page number is sent as a string, for example "1" after a refresh.
		ApiUtil.getInstance().loadChapterList(book.getBookid(), pagecode + "", isDesc, handler);
	}

	// 跳转至阅读页面
	public void gotoContentActivity(DataChapter chapter) {
		// The cache check reads the chapterInfo field, not the parameter; both callers in this
		// class pass that field.
		if (FileUtil.fileIsExists(FileUtil.getChapterFullPath(book, chapterInfo.getChapterId()))) {
			// A "chapterlist" broadcast closes the reader open under this list before the new one
			// opens; the network path sends it too.
			Intent mIntent = new Intent("chapterlist");
			sendBroadcast(mIntent);
			Intent intent = new Intent();
			intent.putExtra("chapterInfo", chapterInfo);
			intent.putExtra("book", book);
			intent.putExtra("firstchapter", WodfanApplication.firstchapter);
			intent.putExtra("chapterlist", WodfanApplication.chapteridlist);
			intent.setClass(getApplicationContext(), ContentActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else if ("1".equals(book.getIsMobile())) {
			ApiUtil.getInstance().loadChapter(book.getIsMobile(), book.getBookid(), chapterInfo.getChapterId(), "0",
					chapterInfoHandler);
		}
	}

	// 添加书签需要的代码
	public void initViewBookmark() {
		right.setVisibility(View.VISIBLE);
		left.setVisibility(View.GONE);
		// Looked up here on every bookmark tab tap; initDataBookmark relies on this reference.
		lv_bookmark = (SwipeMenuListView) findViewById(R.id.lv_bookmark);
		// The bookmark rows' swipe menu
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("Open");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				// The second menu item is the delete button. Its index is 1 in onMenuItemClick,
				// while the open item is 0.
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());

				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		lv_bookmark.setMenuCreator(creator);
		// disable the scrolling cache
		lv_bookmark.setScrollingCacheEnabled(false);
		// disable the fading edge when scroll
		lv_bookmark.setFadingEdgeLength(0);
	}

	private void open(BookMarkListItem item) {
		// A fresh object replaces the shared one, so later catalogue taps fill this new instance.
		chapterInfo = new DataChapter();
		chapterInfo.setChapterId(item.getChapterId());
		chapterInfo.setChapterName(item.getChapter());
		// The bookmark's position is stored on the book as a string, and the reader receives it
		// inside the book extra.
		book.setLocal(item.getLocation() + "");

		gotoContentActivity(chapterInfo);
	}

	// 填充数据
	public void initDataBookmark() {
		try {
			// Bookmarks are looked up by book name, not book id.
			bookmarks = (ArrayList<BookMarkListItem>) db.queryBookMarksByBookName(book.getBookname());

			if (bookmarks == null) {
				tv.setVisibility(View.VISIBLE);
				lv_bookmark.setVisibility(View.GONE);
				return;
			} else if (bookmarks != null && bookmarks.size() == 0) {
				tv.setVisibility(View.VISIBLE);
				lv_bookmark.setVisibility(View.GONE);
				return;
			} else if (bookmarks != null && bookmarks.size() > 0) {
				tv.setVisibility(View.GONE);
				lv_bookmark.setVisibility(View.VISIBLE);
				// 去掉当前阅读位置的自动书签
				for (int i = 0; i < bookmarks.size(); i++) {
					// The automatic bookmark's id is the book id followed by "current", so book id
					// 12 gives "12current". Only the first match is removed.
					if (bookmarks.get(i).getBookMarkId().equals(book.getBookid() + "current")) {
						bookmarks.remove(i);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Checked again because removing the automatic bookmark can leave the list empty.
		if (bookmarks.size() == 0) {
			tv.setVisibility(View.VISIBLE);
			lv_bookmark.setVisibility(View.GONE);
		} else {
			// The adapter and its listeners are rebuilt every time the bookmark tab is tapped.
			adaptet = new BookMarkAdapter(this, bookmarks, book);
			lv_bookmark.setAdapter(adaptet);
			lv_bookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					BookMarkListItem item = (BookMarkListItem) adaptet.getItem(position);
					open(item);
				}
			});
			// A tap on a swipe menu button
			lv_bookmark.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(int position, SwipeMenu menu, int index) {
					// The menu position indexes the same bookmarks list the adapter shows, so
					// removing at that position keeps the two in step.
					BookMarkListItem item = (BookMarkListItem) adaptet.getItem(position);
					switch (index) {
						case 0: // 打开
							open(item);
							break;
						case 1: // 删除
							try {
								db.delBookMark(item);
							} catch (Exception e) {
								e.printStackTrace();
							}
							CommonUtil.showToast("删除成功！");
							bookmarks.remove(position);
							adaptet.notifyDataSetChanged();
							break;
					}
				}
			});
			// set SwipeListener
			lv_bookmark.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

				@Override
				public void onSwipeStart(int position) {
					// swipe start
				}

				@Override
				public void onSwipeEnd(int position) {
					// swipe end
				}
			});

		}

	}

	private int dp2px(int dp) {
		// Converts density-independent pixels to pixels for the current screen; for example, 90 dp
		// at density 2.0 gives 180 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private int getResId(String variableName, String name) {
		// Resolves a resource id from its name and type within the app package. getIdentifier
		// returns 0 when no such resource exists.
		return getApplication().getResources().getIdentifier(variableName, name, getApplication().getPackageName());
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// The first visible row is saved only once scrolling stops, while the top offset is
			// refreshed on every state change.
			if(scrollState == SCROLL_STATE_IDLE){

				scrollPos = listView.getFirstVisiblePosition();

			}

			View v = listView.getChildAt(0);

			// The top of the first child sets the offset; if a row sits 30 px above the list top,
			// scrollTop becomes -30 and setSelectionFromTop restores that offset.
			scrollTop = (v == null) ? 0 : v.getTop();

		}


		// Left empty; the interface requires it, and all tracking happens in onScrollStateChanged.
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

	};

	@Override
	protected void onResume() {
		super.onResume();
	}

}

/*
 * Displays the user's bookshelf: books from the local BookManager store, or from the server when
 * the store is empty or the per-day "updateflag" preference is stale, are laid out as a grid or a
 * list with an "add" entry at the end, alongside a recently-read pager, a free-books panel and a
 * notice text. onResume drives the flow: it reloads the store, calls initPage, and sends requests
 * whose handlers call back into onGetResultRequestFinish, getChaterListSuccess,
 * OnRecentlyReadSuccess and onGetDataSuccess. Server shelf data and chapter lists are written back
 * to the store on background threads. Tapping a book passes through touchDark and openBook, which
 * opens the detail page or fills WodfanApplication.chapteridlist before ContentActivity starts,
 * requesting chapters first when none are stored (contentFlag ties that request to its reply). The
 * back key handles a two-press exit that reports stored reading time.
 */
package com.dradenor.smh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.adapter.QFBookListAdapter;
import com.dradenor.smh.adapter.QFBookListAdapter2;
import com.dradenor.smh.adapter.ReadRecordAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.BookchapterListHandler;
import com.dradenor.smh.api.handler.HandlerBaseImp;
import com.dradenor.smh.api.handler.RecentlyReadHandler;
import com.dradenor.smh.api.handler.StatisticsTimeHandler;
import com.dradenor.smh.api.handler.TodayFreeHandler;
import com.dradenor.smh.api.model.BookchapterList;
import com.dradenor.smh.api.model.ComponentBook;
import com.dradenor.smh.api.model.DataBookshelf;
import com.dradenor.smh.api.model.DataChapter;
import com.dradenor.smh.api.model.DataShuCheng;
import com.dradenor.smh.api.model.NoDataObject;
import com.dradenor.smh.api.model.RecentlyReadData;
import com.dradenor.smh.api.model.TodayFreeItems;
import com.dradenor.smh.api.model.WodfanResponseData;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookInfo;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.BookMarkListItem;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.ImageUtil;
import com.dradenor.smh.util.NetworkUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.util.UpdateManager;
import com.dradenor.smh.util.WodfanLog;
import com.dradenor.smh.view.dialog.MyReadDialog;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the listener for list scrolling, the free-books, recently-read, reading-time and
 * chapter-list handlers; initView registers it with each handler except shelfhandler, whose
 * listener onCreate installs.
 */
public class BookShelfActivity extends BaseActivity implements
		AbsListView.OnScrollListener, TodayFreeHandler.onTodayFreeListener,
		RecentlyReadHandler.OnRecentlyReadListener,
		StatisticsTimeHandler.StatisticsTimeListener,
		BookchapterListHandler.BookchapterListListener {

	private LinearLayout iconLayout;
	private ImageView ivFinish;
	private LinearLayout llAd;
	private ImageView ivFirst;
	private ImageView ivSecond;
	private ImageView ivThird;
	private TextView nameFirst;
	private TextView nameSecond;
	private TextView nameThird;
	private TextView authorFirst;
	private TextView authorSecond;
	private TextView authorthird;
	private ViewPager vpBook;
	/**
	 * Holds the server's node03 book list from the most recent bookshelf response; each response
	 * overwrites it.
	 */
	private ArrayList<ComponentBook> shelfBooks;
	private LinearLayout ll;
	private TextView paomadeng;

	/**
	 * Today's date as yyyy-MM-dd, set in initView; joined with the user id as "date,userId" to
	 * form the "updateflag" value, so the server shelf is fetched at most once per day and user
	 * unless the local store is empty.
	 */
	private String date;
	/**
	 * First text cell of the server's node02; the notice click opens RecommendActivity only while
	 * this has a non-empty url path.
	 */
	private DataShuCheng.AdvTextCellTop topAdvText;
	
	/**
	 * Minimum number of three-book rows in the grid; putShowList pads with all-null rows up to
	 * this count.
	 */
	private int SHOWSTORELAYERS = 3;
	static final int FILE_DISPLAYINFO = 1;
	static final int CONTENT_DISPLAYINFO = 2;
	static final int DOWNLOAD_DISPLAYINFO = 3;
	static final int BRIEF_DISPLAYINFO = 4;
	static final int TENCENT_INFO = 5;

	/**
	 * Snapshot of the local store, replaced in onResume and on the retry click; initPage reads its
	 * book list when called with null.
	 */
	private BookInfo bookInfo = new BookInfo();

	boolean isinanimation = false;
	private QFBookListAdapter adapter;
	private QFBookListAdapter2 adapter2;
	/**
	 * Grid rows of three items where null cells are empty slots; the adapter shares this list, so
	 * it is cleared and refilled in place and never replaced.
	 */
	private List<BookItem[]> showList = new ArrayList<BookItem[]>();
	/**
	 * Flat item list shared in the same way with adapter2.
	 */
	private List<BookItem> showList2 = new ArrayList<BookItem>();

	/**
	 * Last list passed to putShowList and putShowList2; every branch of initPage ends it with the
	 * "add" placeholder.
	 */
	private List<BookItem> courseList;
	/**
	 * True while the grid adapter is shown; it outlives initPage calls so a rebuild keeps the mode
	 * last chosen with qfmessage1.
	 */
	boolean ischange = true;

	private ImageView qfmessage1;

	private ListView listView;

	int firstx;
	int firsty;

	// 记录滑动开始的坐标
	private int mLastMotionX;
	private int mLastMotionY;

	/**
	 * Distance in pixels that ACTION_MOVE compares each coordinate change against.
	 */
	private static final int TOUCH_SLOP = 20;

	private ImageView qfbookshelftool;
	/**
	 * Receives the bookshelf response; it is created in initView, gets its listener in onCreate,
	 * and is used for requests from onResume and from the retry click.
	 */
	private HandlerBaseImp shelfhandler;
	private RecentlyReadHandler rrh;

	/**
	 * Item last released in touchDark; getChaterListSuccess also opens this item when contentFlag
	 * is set, so a pending chapter reply applies to it.
	 */
	BookItem book;
	ImageView bgview;
	ImageView coverview;
	/**
	 * The delayed open in touchDark runs only while this is false.
	 */
	boolean iscontextmenuopen;

	/**
	 * Passed to ContentActivity as the "chapterlist" extra.
	 */
	private ArrayList<String> chapterlist;
	private BookchapterListHandler blh;
	private TodayFreeHandler tfh;
	private StatisticsTimeHandler sth;
	private ImageView bookshelfbutton1;

	private ViewPager vp;
	/**
	 * Guide pages built by initReadGuide; the page listener compares the scroll position with its
	 * last index to dismiss the guide.
	 */
	private ArrayList<View> views = new ArrayList<View>();

	ComponentBook first = null;
	ComponentBook second = null;
	ComponentBook third = null;

	/**
	 * Used in this class only to post the delayed book open from touchDark, reached through
	 * getHandler.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Both adapters attach this to every book button in initPage; it returns false, so the
	 * button's own touch handling still runs.
	 */
	public final View.OnTouchListener touchDark = new View.OnTouchListener() {

		// 单位颜色矩阵，还原原本的颜色
		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0,
				1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

		public boolean onTouch(View v, MotionEvent event) {

			// Coordinates are relative to the touched view; the down position is kept in
			// mLastMotionX and mLastMotionY for the move deltas.
			int x = (int) event.getX();
			int y = (int) event.getY();

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mLastMotionX = x;
				mLastMotionY = y;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// On release the background filter is set to the identity matrix so the button
				// draws in its original colors.
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_NOT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());

				book = (BookItem) v.getTag();
				// "add" is the placeholder initPage appends; releasing it opens MainFragmentList
				// with the "home" extra instead of a book.
				if ("add".equals(book.getBookname())) {
					Intent intent = new Intent(BookShelfActivity.this,
							MainFragmentList.class);
					intent.putExtra("home", "home");
					BookShelfActivity.this.startActivity(intent);
					BookShelfActivity.this.overridePendingTransition(
							R.anim.in_from_right, R.anim.out_to_left);
				} else {
					// The open is posted 10 ms later, and iscontextmenuopen is read when the
					// runnable runs, not at the moment of release.
					getHandler().postDelayed(new Runnable() {
						public void run() {

							if (!iscontextmenuopen) {
								isinanimation = true;
								openBook(book);
							}

						}
					}, 10);
				}

			}

			else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				final int deltaX = mLastMotionX - x;
				final int deltaY = mLastMotionY - y;

				if (Math.abs(deltaX) > TOUCH_SLOP) {

				} else if (Math.abs(deltaY) > TOUCH_SLOP) {

				}
			}

			// Returning false leaves the event unconsumed for the view's other handlers.
			return false;
		}
	};

	/**
	 * initView must run first: it creates shelfhandler, which receives its result listener below,
	 * and computes date, which the listener writes into "updateflag".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shujia_activity);
		initView();
		String message = SharedPreferenceUtil
				.getString("dradenor", "message");
		// The cached text under "message" is written when a bookshelf response carries a notice;
		// an empty value leaves the layout's own text.
		if (!"".equals(message)) {
			paomadeng.setText(message);
		}
				
		
		shelfhandler.setGetResultListener(new HandlerBaseImp.OnHandlerListener() {

			@Override
			public void onGetResultRequestFinish(WodfanResponseData t,
					HandlerBaseImp resulthandler) {
				// Only a non-null response stores "date,userId" in "updateflag", so after a
				// failure the next onResume finds a stale flag and fetches again.
				if (t != null) {
					SharedPreferenceUtil.setString(
							"dradenor",
							"updateflag",
							date
									+ ","
									+ WodfanApplication
											.getInstance().getUser_2()
									.getUserId());
					search_on.setVisibility(View.GONE);

					// Without node02 nothing further happens and the displayed shelf is left
					// unchanged.
					if (t instanceof DataBookshelf) {
						DataBookshelf db = (DataBookshelf) t;
						if (db.getNode02() != null) {
							String isDisplay = db.getIsDisplay();
							// An isDisplay of "1" requests the free-books panel through tfh; any
							// other value hides the panel.
							if ("1".equals(isDisplay)) {
								ApiUtil.getInstance().getTodayFree(tfh);
							} else {
								llAd.setVisibility(View.GONE);
							}

							// The first text cell drives both the notice text and its click
							// target.
							topAdvText = db.getNode02().getTextDataList()
									.get(0);

							if (topAdvText != null) {
								paomadeng.setText(topAdvText.getText());
								// Caching the text lets onCreate show it before the next network
								// answer.
								SharedPreferenceUtil
										.setString("dradenor", "message",
												topAdvText.getText());
							}

							shelfBooks = db.getNode03();
							final List<BookItem> list = new ArrayList<BookItem>();
							final List<BookItem> books = new ArrayList<BookItem>();
							final List<BookMarkListItem> marks = new ArrayList<BookMarkListItem>();
							// The server list replaces the display only while isfromlocal is true.
							// Trace: onResume sets it true, initPage(null) clears it when local
							// books exist, then a stale flag sets it true again before the
							// request, so that reply is applied; otherwise initPage(null) redraws
							// from bookInfo.
							if (shelfBooks != null && shelfBooks.size() > 0
									&& isfromlocal) {
								for (int i = 0; i < shelfBooks.size(); i++) {
									BookItem book = new BookItem();
									book.setBookid(shelfBooks.get(i).getBookId());

									String path = shelfBooks.get(i)
											.getImageSrc();

									// Only the file name after the last "/" is URL-encoded and the
									// directory part is kept, e.g. ".../covers/a b.jpg" becomes
									// ".../covers/a+b.jpg"; with no "/" the prefix is empty and
									// the whole path is encoded.
									path = path
											.substring(
													0,
													path.lastIndexOf("/") + 1)
											+ URLEncoder
													.encode(path
															.substring(
																	path.lastIndexOf("/") + 1));

									book.setImgneturl(path);

									book.setBookType(BookItem.BOOKTYPE_NET);
									book.setRecentlyUpdated(shelfBooks.get(i)
											.getRecentlyUpdated());
									book.setBookname(shelfBooks.get(i)
											.getName());
									book.setLastchapterId(shelfBooks.get(i)
											.getLastchapterId());
									book.setAuthor(shelfBooks.get(i).getAuthor());
									book.setCurrentChapterId(shelfBooks.get(i)
											.getCurrentchapterId());
									book.setFirstchapterId(shelfBooks.get(i)
											.getFirstchapterId());
									book.setPercentage(shelfBooks.get(i)
											.getPercentage());

									// The same item goes into both lists: initPage appends the
									// "add" placeholder to list, while books stays free of it for
									// the background save.
									list.add(book);
									books.add(book);

									BookMarkListItem mark = new BookMarkListItem();
									// Each book gets one bookmark whose id is its book id plus
									// "current", carrying the server percentage and the current
									// time as last read time.
									mark.setBookMarkId(shelfBooks.get(i)
											.getBookId() + "current");
									mark.setBookId(shelfBooks.get(i).getBookId());
									mark.setBookName(shelfBooks.get(i).getName());
									mark.setPercent(shelfBooks.get(i)
											.getPercentage());
									mark.setLastReadTime(System
											.currentTimeMillis());
									marks.add(mark);
								}

								initPage(list);
								isfromlocal = false;

								// 将书签和书籍信息保存到本地
								new Thread() {
									public void run() {
										super.run();

										for (int i = 0; i < marks.size(); i++) {
											try {
												List<BookMarkListItem> ms = BookManager
														.getInstance()
														.queryMarkById(
																marks.get(i)
																		.getBookId());
												// Any existing mark for the book id means update;
												// none means insert.
												if (ms != null && ms.size() > 0) {
													BookManager.getInstance()
															.updateBookMark(
																	marks.get(i));
												} else {
													BookManager.getInstance()
															.addBookMark(
																	marks.get(i));
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										// If the stored books cannot be loaded, the book step is
										// abandoned while the bookmarks already written stay.
										BookInfo allBook = null;
										try {
											allBook = BookManager.getInstance()
													.loadAllBook();

										} catch (Exception e) {
											e.printStackTrace();
											return;
										}

										List<BookItem> bookList = allBook
												.getBookList();
										List<String> bookNames = new ArrayList<String>();
										// Stored books are matched by name, not id: unknown names
										// are added, and known ones are rewritten only when the
										// server's recentlyUpdated isn't "0".
										if (bookList != null) {
											for (int i = 0; i < bookList.size(); i++) {
												bookNames.add(bookList.get(i)
														.getBookname());
											}
											for (int i = 0; i < books.size(); i++) {
												try {
													if (!bookNames
															.contains(books
																	.get(i)
																	.getBookname())) {
														BookManager
																.getInstance()
																.addBook(
																		books
																				.get(i));
													} else {
														if (bookNames
																.contains(books
																		.get(i)
																		.getBookname())
																&& !"0"
																		.equals(books
																				.get(i)
																				.getRecentlyUpdated())) {
															BookManager
																	.getInstance()
																	.updateBook(
																			books.get(i));
														}
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										} else {
											// A store with no book list gets every server book
											// added.
											for (int i = 0; i < books.size(); i++) {
												try {
													BookManager.getInstance()
															.addBook(
																	books.get(i));
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}
									}
								}.start();

							} else {
								// Reached when the server list is empty or local books are already
								// shown; redraws from bookInfo.
								initPage(null);
							}

						}
					}

				}
			}

			// Shows a retry message; each failure installs a fresh click listener that reloads the
			// store, requests the shelf again and brings back the loading view.
			@Override
			public void onGetResultRequestFailure(HandlerBaseImp resulthandler) {
				search_noneiv.setText("网络异常，点击重试！");
				search_on.setVisibility(View.GONE);
				search_off.setVisibility(View.VISIBLE);
				search_off.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							bookInfo = BookManager.getInstance().loadAllBook();
						} catch (Exception e) {
							e.printStackTrace();
						}
						ApiUtil.getInstance().getBookShelf(shelfhandler);
						search_on.setVisibility(View.VISIBLE);
						search_off.setVisibility(View.GONE);
					}
				});
			}
		});

	}

	/**
	 * Gates whether a server shelf response replaces the display; see the trace in
	 * onGetResultRequestFinish.
	 */
	boolean isfromlocal = true;

	/**
	 * Runs on every return to the screen: reloads the store, draws it, then decides which network
	 * refreshes to send.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			bookInfo = null;
			isfromlocal = true;
			bookInfo = BookManager.getInstance().loadAllBook();

			// With an empty store and a network, "updateflag" is written before the request, so
			// the staleness check below matches and no second shelf request is sent in the same
			// call.
			if (bookInfo == null || bookInfo.getBookList() == null) {
				if (NetworkUtil.currentNetworkAvailable()) {
					SharedPreferenceUtil.setString("dradenor", "updateflag",
							date + "," + WodfanApplication.getInstance().getUser_2().getUserId());
					search_on.setVisibility(View.VISIBLE);
					ApiUtil.getInstance().getBookShelf(shelfhandler);
				} else {
					// Offline with an empty store the grid shows only the "add" placeholder.
					initPage(null);
					CommonUtil.showToast("请检查网络连接情况");
				}

			} else {

				// Local books are drawn at once; books marked as updated that have chapter ids and
				// a book id get their chapter lists refreshed through blh, which
				// getChaterListSuccess saves to the store.
				initPage(null);
				List<String> ids = new ArrayList<String>();
				List<BookItem> bookList = bookInfo.getBookList();
				for (int i = 0; i < bookList.size(); i++) {
					BookItem bookItem = bookList.get(i);
					if (!"0".equals(bookItem.getRecentlyUpdated())
							&& !"".equals(bookItem.getChapterids())
							&& !"".equals(bookItem.getBookid())) {
						ids.add(bookItem.getBookid());
					}
				}
				if (ids.size() > 0) {
					ApiUtil.getInstance().getChapterList(ids, blh);
				}
			}

			
			WodfanLog.d("shujiaframent", "sd");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Fetches the server shelf when the flag is missing or was written on another day or for
		// another user id, even with local books; setting isfromlocal lets that reply redraw the
		// grid.
		String flag = SharedPreferenceUtil
				.getString("dradenor", "updateflag");
		if (("".equals(flag) || 
				!(date + "," + WodfanApplication
						.getInstance().getUser_2().getUserId()).equals(flag))
				&& NetworkUtil.currentNetworkAvailable()) {
			isfromlocal = true;
			ApiUtil.getInstance().getBookShelf(shelfhandler);
		}

		// Offline, the recently-read pager and its dots are hidden in favour of the icon layout.
		if (NetworkUtil.currentNetworkAvailable()) {
			ApiUtil.getInstance().getRecentlyRead(rrh);
		} else {
			iconLayout.setVisibility(View.VISIBLE);
			vpBook.setVisibility(View.GONE);
			ll.setVisibility(View.GONE);
		}

	}

	/**
	 * Row clicks do nothing here; books open through touchDark on each button.
	 */
	private ListViewOnItemClickListener listViewOnItemClickListener = new ListViewOnItemClickListener();
	RelativeLayout search_off;
	RelativeLayout search_on;
	TextView search_noneiv;

	/**
	 * Binds views, creates the network handlers and computes date; onCreate and onResume rely on
	 * everything set here.
	 */
	private void initView() {
		iconLayout = (LinearLayout) findViewById(R.id.icon_layout);
		ivFinish = (ImageView) findViewById(R.id.finish_icon);

		llAd = (LinearLayout) findViewById(R.id.ad_layout);

		ivFirst = (ImageView) findViewById(R.id.free_image_first);
		ivSecond = (ImageView) findViewById(R.id.free_image_second);
		ivThird = (ImageView) findViewById(R.id.free_image_third);

		nameFirst = (TextView) findViewById(R.id.first_bookname);
		nameSecond = (TextView) findViewById(R.id.second_bookname);
		nameThird = (TextView) findViewById(R.id.third_bookname);

		authorFirst = (TextView) findViewById(R.id.first_bookauthor);
		authorSecond = (TextView) findViewById(R.id.second_bookauthor);
		authorthird = (TextView) findViewById(R.id.third_bookauthor);

		vpBook = (ViewPager) findViewById(R.id.vp_readbook);
		ll = (LinearLayout) findViewById(R.id.vb1);

		vp = (ViewPager) findViewById(R.id.content_viewPager);

		// The guide pager shows until "bookshelfguide3" is true, which the page listener sets once
		// the last guide page is reached.
		if (SharedPreferenceUtil.getBoolean(
				"dradenor", "bookshelfguide3")) {

			vp.setVisibility(View.GONE);

		} else {
			vp.setVisibility(View.VISIBLE);
			initReadGuide();

			addViewPageListener();
		}

		this.search_on = ((RelativeLayout) findViewById(R.id.search_on));
		this.search_off = ((RelativeLayout) findViewById(R.id.search_off));
		this.search_noneiv = ((TextView) findViewById(R.id.search_noneiv));

		blh = new BookchapterListHandler();
		blh.setBookchapterListListener(this);

		sth = new StatisticsTimeHandler();
		sth.setStatisticsTimeListener(this);

		tfh = new TodayFreeHandler();
		tfh.setonTodayFreeListener(this);
		Date currentTime = new Date(System.currentTimeMillis());
		// Day granularity here is what makes "updateflag" go stale once a day.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		date = formatter.format(currentTime);

		shelfhandler = new HandlerBaseImp();

		rrh = new RecentlyReadHandler();
		rrh.setOnRecentlyReadListener(this);

		bookshelfbutton1 = (ImageView) findViewById(R.id.bookshelfbutton1);

		bookshelfbutton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog style is looked up by name at runtime; getIdentifier yields 0 when no
				// such style exists.
				String PACKNAME = getApplicationContext().getPackageName();
				int Rid = getResources().getIdentifier("GauntletDialog",
						"style", PACKNAME);
				MyReadDialog dialog = new MyReadDialog(BookShelfActivity.this,
						Rid);
				dialog.show();
			}
		});

		qfbookshelftool = (ImageView) findViewById(R.id.qfbookshelftool);

		qfbookshelftool.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With "back" false the activity finishes and stores "home"; with it true
				// MainFragmentList is opened and "main" is set.
				if (!SharedPreferenceUtil.getBoolean("dradenor",
						"back")) {
					BookShelfActivity.this.finish();
					SharedPreferenceUtil.setString("dradenor",
							"home", "home");
				} else {
					SharedPreferenceUtil.setBoolean("dradenor", "main",
							true);
					Intent intent = new Intent(
							BookShelfActivity.this.getApplicationContext(),
							MainFragmentList.class);
					intent.putExtra("home", "home");
					BookShelfActivity.this.startActivity(intent);
					BookShelfActivity.this.overridePendingTransition(
							R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		});
		paomadeng = (TextView) findViewById(R.id.paomadeng);
		paomadeng.setFocusable(true);
		paomadeng.requestFocus();
		paomadeng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens RecommendActivity only when the server notice supplied a non-empty url
				// path.
				if (topAdvText != null && topAdvText.getUrlPath() != null && !"".equals(topAdvText.getUrlPath())) {
					Intent intent = new Intent(BookShelfActivity.this, RecommendActivity.class);
					intent.putExtra("system", topAdvText);
					BookShelfActivity.this.startActivity(intent);
					BookShelfActivity.this.overridePendingTransition(
							R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		});

		listView = (ListView) findViewById(R.id.shelf_list);
		qfmessage1 = (ImageView) findViewById(R.id.qfmessage1);

		listView.setBackgroundColor(0xff36ff);
	}

	/**
	 * Builds courseList, fills both display lists, creates new adapters on each call, installs the
	 * one chosen by ischange and rebinds the qfmessage1 toggle.
	 */
	private void initPage(List<BookItem> list) {

		courseList = null;
		if (bookInfo != null && list == null) {
			// a copy, so that the "add" entry below is not appended to bookInfo's list again on
			// the next call (initPage runs on resume and again when the server answers)
			courseList = bookInfo.getBookList() == null ? null : new ArrayList<BookItem>(bookInfo.getBookList());

			// A null store list becomes a list holding only the placeholder; a real one clears
			// isfromlocal, so a later server reply is ignored unless onResume sets the flag again.
			if (courseList == null) {
				courseList = new ArrayList<BookItem>();
			} else {
				isfromlocal = false;
			}
			BookItem book = new BookItem();
			book.setBookname("add");
			book.setImgUrl("add");
			courseList.add(book);
		} else if (list != null) {
			// The caller's list is used directly, so the placeholder lands in it;
			// onGetResultRequestFinish keeps a separate list for saving for this reason.
			courseList = list;
			BookItem book = new BookItem();
			book.setBookname("add");
			book.setImgUrl("add");
			courseList.add(book);
		} else {
			courseList = new ArrayList<BookItem>();
			BookItem book = new BookItem();
			book.setBookname("add");
			book.setImgUrl("add");
			courseList.add(book);
		}
		// On later calls these notify the previous adapters, which are replaced right after.
		putShowList(courseList);
		putShowList2(courseList);

		adapter = new QFBookListAdapter(this, showList,
				R.layout.qfbookshelflist_item);
		adapter2 = new QFBookListAdapter2(this, showList2,
				R.layout.qfbookshelflist_item2);

		adapter.setButtonOnTouchListener(touchDark);
		adapter2.setButtonOnTouchListener(touchDark);

		if (ischange) {
			listView.setAdapter(adapter);
			qfmessage1.setBackgroundResource(R.drawable.listview_icon);
		} else {
			listView.setAdapter(adapter2);
			qfmessage1.setBackgroundResource(R.drawable.sudoku_icon);
		}

		listView.setOnItemClickListener(listViewOnItemClickListener);
		listView.setOnScrollListener(this);

		qfmessage1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mode is read from the installed adapter's type, and the choice is recorded
				// in ischange so the next initPage keeps it.
				Adapter ada = listView.getAdapter();
				if (ada instanceof QFBookListAdapter) {
					listView.setAdapter(adapter2);
					qfmessage1.setBackgroundResource(R.drawable.sudoku_icon);
					ischange = false;
				} else {
					listView.setAdapter(adapter);
					qfmessage1.setBackgroundResource(R.drawable.listview_icon);
					ischange = true;
				}
			}
		});
	}

	/**
	 * Splits the items into rows of three. With 7 items: 2 full rows, then a row of item 6 plus
	 * two nulls, giving 3 rows and no padding. With 2 items: one partial row, then 2 blank rows to
	 * reach SHOWSTORELAYERS.
	 */
	private void putShowList(List<BookItem> list) {
		try {
			if (list == null) {
				list = new ArrayList<BookItem>();
			}

			int length = list.size();
			// 有多少行
			int row = length / 3;

			// Clearing in place keeps the list instance the adapter holds.
			showList.removeAll(showList);

			for (int i = 0; i < row; i++) {

				BookItem array[] = { list.get(i * 3 + 0), list.get(i * 3 + 1),
						list.get(i * 3 + 2), };
				showList.add(array);
			}

			if (length % 3 > 0) {
				if (length % 3 == 1) {
					BookItem array[] = { list.get(row * 3), null, null };
					showList.add(array);
				} else if (length % 3 == 2) {
					BookItem array[] = { list.get(row * 3), list.get(row * 3 + 1), null };
					showList.add(array);
				}
				row += 1;
			}

			// Padding applies only below 9 items; with 9 or more the grid has exactly as many rows
			// as needed.
			if (length < SHOWSTORELAYERS * 3) {
				int count = SHOWSTORELAYERS - row;
				for (int i = 0; i < count; i++) {
					BookItem array[] = { null, null, null };
					showList.add(array);
				}
			}

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the items in order, the "add" placeholder included, into the flat list.
	 */
	private void putShowList2(List<BookItem> list) {
		try {
			if (list == null) {
				list = new ArrayList<BookItem>();
			}

			int length = list.size();

			showList2.removeAll(showList2);

			for (int i = 0; i < length; i++) {

				BookItem array = list.get(i);
				showList2.add(array);
			}

			if (adapter2 != null) {
				adapter2.notifyDataSetChanged();
			}
			listView.setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class ListViewOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> view, View viewI, int index,
				long arg3) {
		}

	}

	public Handler getHandler() {

		return handler;
	}

	/**
	 * Local books open ContentActivity directly. For network books a stored mark of "0%" or "0.00"
	 * counts as unread and goes to the detail page when online; otherwise the stored chapter ids
	 * are used, or fetched first.
	 */
	public void openBook(BookItem book) {

		if (BookItem.BOOKTYPE_LOCAL.equals(book.getBookType())) {
			Intent intent = new Intent(BookShelfActivity.this,
					ContentActivity.class);
			intent.putExtra("book", book);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else {
			String per = BookManager.getInstance().getCurrentReadingkMark(
					book.getBookid());
			if ("0%".equals(per) || "0.00".equals(per)) {
				if (NetworkUtil.currentNetworkAvailable()) {
					Intent intent = new Intent(BookShelfActivity.this,
							BookDetailActivity.class);
					intent.putExtra("bookId", book.getBookid());
					intent.putExtra("updateflag",
							book.getRecentlyUpdated());
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				} else {
					CommonUtil.showToast("请检查网络情况");
				}
			} else {
				if (book.getChapterids() != null
						&& !"".equals(book.getChapterids())
						&& !"null".equals(book.getChapterids())) {
					// Chapter ids are stored as one "/"-joined string, e.g. "11/12/13" gives three
					// entries; the shared list is cleared or created before filling.
					String[] cs = book.getChapterids().split("/");
					if (WodfanApplication.chapteridlist != null
							&& WodfanApplication.chapteridlist.size() > 0) {
						WodfanApplication.chapteridlist.clear();
					} else if (WodfanApplication.chapteridlist == null) {
						WodfanApplication.chapteridlist = new ArrayList<String>();
					}
					for (int i = 0; i < cs.length; i++) {
						WodfanApplication.chapteridlist.add(cs[i]);
					}
					// BookManager.updateFlag is called only for books whose recentlyUpdated isn't
					// "0".
					if (!"0".equals(book.getRecentlyUpdated())) {
						BookManager.getInstance().updateFlag(book.getBookid());
					}

					ToContentactivity(book);

				} else {
					System.out.println("无章节列表，从后台请求获取章节列表");
					// getChaterListSuccess opens the book in the book field when this is set;
					// touchDark set that field to this same item.
					contentFlag = true;
					ArrayList<String> ids = new ArrayList<String>();
					ids.add(book.getBookid());
					ApiUtil.getInstance().getChapterList(ids, blh);
				}

			}

		}

	}

	/**
	 * Used by the free-book images; passes the book id and its locationNo to the detail page.
	 */
	public void ToBookDetail(String bookId, String locationNum) {

		Intent intent = new Intent(BookShelfActivity.this,
				BookDetailActivity.class);
		intent.putExtra("bookId", bookId);
		intent.putExtra("locationNo", locationNum);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * True between a chapter request sent by openBook and its reply; getChaterListSuccess clears
	 * it.
	 */
	public boolean contentFlag = false;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Time of the previous back press in the two-press exit.
	 */
	long start = 0;

	/**
	 * Publishes the first chapter and the last chapter id through WodfanApplication statics before
	 * starting the reader with firstchapter, chapterlist and book extras.
	 */
	public void ToContentactivity(BookItem book) {
		Intent intent = new Intent(BookShelfActivity.this,
				ContentActivity.class);

		DataChapter first = new DataChapter();
		first.setChapterId(book.getFirstchapterId());
		WodfanApplication.firstchapter = first;
		WodfanApplication.lastchapterId = book.getLastchapterId();
		intent.putExtra("firstchapter", WodfanApplication.firstchapter);
		intent.putExtra("chapterlist", chapterlist);
		intent.putExtra("book", book);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

	}

	/**
	 * Back is handled in priority order: a set "detailflag" finishes and resets it, a visible free
	 * panel is hidden with an animation, "back" enables the two-press exit, otherwise it simply
	 * finishes. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = true;
		UpdateManager.getUpdateManager();

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (SharedPreferenceUtil.getBoolean("dradenor",
					"detailflag")) {
				SharedPreferenceUtil.setBoolean("dradenor",
						"detailflag", false);
				finish();
			} else if (llAd.getVisibility() == View.VISIBLE) {
				llAd.setVisibility(View.GONE);

				Animation animation = AnimationUtils
						.loadAnimation(this, R.anim.push_down_out);
				animation.setDuration(1000);
				llAd.startAnimation(animation);
			} else {

				if (SharedPreferenceUtil.getBoolean("dradenor",
						"back")) {
					// Presses more than 10 s apart reset the counter. Trace: the first press
					// resets and counts to 1 with a toast; a press 4 s later finds count 1 and
					// exits; a press 12 s later resets and toasts again.
					long t = System.currentTimeMillis();
					if (t - start > 10000) {
						WodfanApplication.exitclickcount = 0;
					}
					start = t;
					if (WodfanApplication.exitclickcount < 1) {
						WodfanApplication.exitclickcount++;
						CommonUtil.showToast("再次点击退出");

					} else {
						// A non-zero "read_time" is reported before finishing;
						// OnStatisticsTimeSuccess deletes it once the server accepts it.
						long t1 = SharedPreferenceUtil.getLong("dradenor", "read_time");
						if (t1 != 0) {
							ApiUtil.getInstance().statisticsTime(t1, sth);
						}
						finish();
					}
				} else {
					finish();
				}
			}

		} else {
			flag = super.onKeyUp(keyCode, event);
		}

		return flag;
	}

	/**
	 * Closing this screen closes the application and clears MainFragmentList's opening flag.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		WodfanApplication.getInstance().closeApplication();
		MainFragmentList.setOpeningApplication(false);
	}

	/**
	 * The Thread object is only used as a Runnable: after 5000 ms its run() executes on the
	 * posting thread's looper and kills the process unless MainFragmentList.isOpeningApplication
	 * is set.
	 */
	protected void exit() {
		new Handler().postDelayed(new Thread() {
			@Override
			public void run() {
				if (!MainFragmentList.isOpeningApplication) {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		}, 5000);
	}

	/**
	 * Pages are prebuilt views; instantiateItem adds the view at index 0 and returns the view
	 * itself as the key, so isViewFromObject compares identity. A null list becomes an empty one.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		public ArrayList<View> view;
		private Context context;

		public ViewPagerAdapter(Context context, ArrayList<View> view) {
			setViews(view);
			this.context = context;
		}

		private void setViews(ArrayList<View> view) {

			if (view != null) {
				this.view = view;
			} else {
				this.view = new ArrayList<View>();
			}
		}

		@Override
		public int getCount() {

			return view.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView(view.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			container.addView(view.get(position), 0);

			return view.get(position);
		}

	}

	// 初始化引导图片列表
	private void initReadGuide() {
		// Each guide image is decoded at 2 bytes per pixel and stretched to fill its page.
		int[] resIds = new int[] { R.drawable.bookshelf_guide,
				R.drawable.translate };
		for (int i = 0; i < resIds.length; i++) {
			ImageView iv = new ImageView(this);
			InputStream is = this.getResources().openRawResource(resIds[i]);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_4444; // 默认是Bitmap.Config.ARGB_8888
			Bitmap btp = BitmapFactory.decodeStream(is, null, options);
			iv.setImageBitmap(btp);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			views.add(iv);
		}
		ViewPagerAdapter adapter = new ViewPagerAdapter(this, views);
		vp.setAdapter(adapter);

	}

	/**
	 * onPageScrolled reports the page at the left edge; with two guide views position 1 is the
	 * last, so reaching it hides the guide and sets the flag that keeps it hidden later.
	 */
	private void addViewPageListener() {

		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				if (position == views.size() - 1) {

					vp.setVisibility(View.GONE);

					SharedPreferenceUtil
							.setBoolean("dradenor",
									"bookshelfguide3", true);

				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Slides the free panel in over 2000 ms and uses the first entry of node01; the images, names,
	 * authors and click targets are filled only when its type is "book" with exactly three books.
	 */
	@Override
	public void onGetDataSuccess(TodayFreeItems data, TodayFreeHandler handler) {
		if (data != null) {
			llAd.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.push_down_in);
			animation.setDuration(2000);
			llAd.startAnimation(animation);
			TodayFreeItems.FreeData freeData = data.getNode01().get(0);

			if ("book".equals(freeData.getType())) {
				final ArrayList<ComponentBook> booklist = freeData.getBooklist();
				if (booklist != null && booklist.size() == 3) {
					ImageUtil.displayImage(booklist.get(0).getImageSrc(),
							ivFirst);
					ImageUtil.displayImage(booklist.get(1).getImageSrc(),
							ivSecond);
					ImageUtil.displayImage(booklist.get(2).getImageSrc(),
							ivThird);

					ivFirst.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ToBookDetail(booklist.get(0).getId(),booklist.get(0).getLocationNo());
							llAd.setVisibility(View.GONE);
						}
					});
					ivSecond.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ToBookDetail(booklist.get(1).getId(),booklist.get(1).getLocationNo());
							llAd.setVisibility(View.GONE);
						}
					});
					ivThird.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ToBookDetail(booklist.get(2).getId(),booklist.get(2).getLocationNo());
							llAd.setVisibility(View.GONE);
						}
					});
					// The close button hides the panel with the same slide-out animation the back
					// key uses.
					ivFinish.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							llAd.setVisibility(View.GONE);

							Animation animation = AnimationUtils.loadAnimation(
									BookShelfActivity.this,
									R.anim.push_down_out);
							animation.setDuration(1000);
							llAd.startAnimation(animation);
						}
					});

					nameFirst.setText(booklist.get(0).getName());
					nameSecond.setText(booklist.get(1).getName());
					nameThird.setText(booklist.get(2).getName());

					authorFirst.setText("作者：" + booklist.get(0).getAuthor());
					authorSecond.setText("作者：" + booklist.get(1).getAuthor());
					authorthird.setText("作者：" + booklist.get(2).getAuthor());
				}
			}
		}
	}

	/**
	 * Failures leave the panel as it was.
	 */
	@Override
	public void onGetDataFailure(TodayFreeHandler handler) {
	}

	/**
	 * Groups read records into pages of three, capped at two pages: 3 records give 1 page, 4 give
	 * 2, 7 give 3 capped to 2. An empty list shows the icon layout instead.
	 */
	@Override
	public void OnRecentlyReadSuccess(RecentlyReadData data,
			RecentlyReadHandler handler) {
		if (data != null) {

			final ArrayList<RecentlyReadData.ReadRecord> node01 = data
					.getNode01();

			if (node01 != null && node01.size() > 0) {
				iconLayout.setVisibility(View.GONE);
				vpBook.setVisibility(View.VISIBLE);
				ll.setVisibility(View.VISIBLE);

				int num = 0;

				if (node01.size() % 3 == 0) {
					num = node01.size() / 3;
				} else {
					num = node01.size() / 3 + 1;
				}

				if (num > 2) {
					num = 2;
				}

				List<View> list1 = new ArrayList<View>();
				for (int i = 0; i < num; i++) {
					list1.add(View.inflate(this, R.layout.recordbook_layout,
							null));
				}

				// The dot indicator is rebuilt on each response, one dot per page, with the first
				// focused.
				ll.removeAllViews();
				LayoutInflater inflater = LayoutInflater.from(this);
				// 圆点指示器
				for (int i = 0; i < num; i++) {

					ll.addView(inflater.inflate(R.layout.ad_bottom_item, null));
				}

				ll.getChildAt(0).findViewById(R.id.ad_item_v)
						.setBackgroundResource(R.drawable.dot_focused);

				ReadRecordAdapter vpAdapter = new ReadRecordAdapter(list1,
						node01, this);

				vpBook.setAdapter(vpAdapter);
				vpBook.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// With at most two pages, position % 5 equals position; getChildAt returns
						// null out of range, hence the checks.
						curIndex = (position) % 5;
						View oldView = ll.getChildAt(oldIndex);
						if (oldView != null) {
							oldView.findViewById(R.id.ad_item_v)
									.setBackgroundResource(R.drawable.dot_normal);
						}

						View curView = ll.getChildAt(curIndex);
						if (curView != null) {

							curView.findViewById(R.id.ad_item_v)
									.setBackgroundResource(R.drawable.dot_focused);
						}
						oldIndex = curIndex;
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});

			} else {
				iconLayout.setVisibility(View.VISIBLE);
				vpBook.setVisibility(View.GONE);
				ll.setVisibility(View.GONE);
			}

		}
	}

	int oldIndex = 0;
	int curIndex = 0;

	@Override
	public void OnRecentlyReadFailure(RecentlyReadHandler handler) {

	}

	/**
	 * 设置listview的高度
	 * 
	 * @param listView
	 */
	public void setListViewHeigh(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			android.view.ViewGroup.LayoutParams params = listView
					.getLayoutParams();
			params.height = totalHeight
					+ listView.getDividerHeight() * (listAdapter.getCount() - 1);

			listView.setLayoutParams(params);
		}
	}

	@Override
	public void OnStatisticsTimeSuccess(NoDataObject data, StatisticsTimeHandler handler) {
		// "read_time" is deleted only when the result code is "1" and the interface code is "4".
		if("1".equals(handler.getResponse().getResultCode()) && "4".equals(handler.getResponse().getInterFaceCode())){
			SharedPreferenceUtil.delete(
					this,"dradenor", "read_time");
		}
	}

	@Override
	public void OnStatisticsTimeFailure(StatisticsTimeHandler handler) {

	}

	/**
	 * Two jobs: when contentFlag is set, the first node's chapters open the pending book; then
	 * every node's chapters are saved to the store.
	 */
	@Override
	public void getChaterListSuccess(final BookchapterList data,
			BookchapterListHandler handler) {
		System.out.println("getChaterListSuccess");
		final ArrayList<BookchapterList.Bookchapter> node = data.getNode();
		if (contentFlag) {
			contentFlag = false;
			if (node == null || node.size() == 0) {
				return;
			}
			if (WodfanApplication.chapteridlist != null
					&& WodfanApplication.chapteridlist.size() > 0) {
				WodfanApplication.chapteridlist.clear();
			} else if (WodfanApplication.chapteridlist == null) {
				WodfanApplication.chapteridlist = new ArrayList<String>();
			}
			ArrayList<String> cp = node.get(0).getChapterList();

			// Joins the ids with "/", e.g. ["5","6","7"] gives "5/6/7", then splits them back into
			// the shared list; an empty chapter list gives "" and splits into one empty entry.
			String chapters = "";

			for (int j = 0; j < cp.size(); j++) {
				if (j != cp.size() - 1) {
					chapters = chapters + cp.get(j) + "/";
				} else {
					chapters = chapters + cp.get(j);
				}

			}

			String[] cs = chapters.split("/");
			for (int i = 0; i < cs.length; i++) {
				WodfanApplication.chapteridlist.add(cs[i]);
			}
			if (!"0".equals(book.getRecentlyUpdated())) {
				BookManager.getInstance().updateFlag(book.getBookid());
			}

			// The pending book is marked as a network book with its chapter string, first, last
			// and total chapters taken from the shared list before the reader opens.
			book.setLocal("0");
			book.setBookType(BookItem.BOOKTYPE_NET);
			book.setChapterids(chapters);
			book.setFirstchapterId(WodfanApplication.chapteridlist.get(0));
			book.setLastchapterId(WodfanApplication.chapteridlist
					.get(WodfanApplication.chapteridlist.size() - 1));
			book.setTotalchapters(WodfanApplication.chapteridlist.size() + "");

			ToContentactivity(book);
		}

		// The background save writes each book id's "/"-joined chapter string through updateBook;
		// one book's failure is printed and the rest continue.
		if (node != null && node.size() > 0) {
			new Thread() {
				public void run() {
					super.run();
					System.out.println("run");
					for (int i = 0; i < node.size(); i++) {

						BookchapterList.Bookchapter bp = node.get(i);
						try {

							ArrayList<String> cp = bp.getChapterList();

							String chapters = "";

							for (int j = 0; j < cp.size(); j++) {
								if (j != cp.size() - 1) {
									chapters = chapters + cp.get(j) + "/";
								} else {
									chapters = chapters + cp.get(j);
								}

							}
							System.out.println(bp.getBookId() + "," + chapters);
							BookManager.getInstance().updateBook(
									bp.getBookId(), chapters);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			}.start();

		}

	}

	@Override
	public void getChaterListFailure(BookchapterListHandler handler) {

	}
}

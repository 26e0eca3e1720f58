package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.adapter.CommentAdapter;
import com.dradenor.smh.adapter.XiangQingBookListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.CollectionListByIdsHandler;
import com.dradenor.smh.api.handler.ShuJiXiangQingHandler;
import com.dradenor.smh.api.model.CommentItem;
import com.dradenor.smh.api.model.DataChapter;
import com.dradenor.smh.api.model.DataShuJiXiangQing;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.sqlite.DBHelper;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.ImageUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.view.dialog.ProgressDialog;

import java.util.ArrayList;

/**
 * 书籍详情
 * Shows the book whose id arrives in the "bookId" extra (with the optional "locationNo" and, from
 * the shelf, "updateflag"), loaded through the "book" action. From here the book is added to the
 * shelf (the local store the shelf reads, and the server's collection), read, its chapter list
 * opened, its comments listed and written, and the author's other books opened.
 */
public class BookDetailActivity extends ActivityBase implements
		ShuJiXiangQingHandler.OnShuJiXiangQingRequestListener, View.OnClickListener {

	/**
	 * CommentActivity answers this request with result code 100 once a comment is posted.
	 */
	private static final int REQUEST_COMMENT = 1;

	private String bookId;
	private String locationNo;
	private String updateflag;
	/**
	 * Null until the first answer arrives, and a failed or empty reload keeps the previous detail.
	 * Every action except back and shelf waits for it.
	 */
	private DataShuJiXiangQing data;

	private ShuJiXiangQingHandler handler;
	private CollectionListByIdsHandler collectHandler;
	private ProgressDialog pd;

	private TextView tvTitle;
	private ImageView ivCover;
	private TextView tvName;
	private TextView tvAuthor;
	private TextView tvCategory;
	private TextView tvState;
	private TextView tvWords;
	private TextView tvClick;
	private TextView tvPrice;
	private TextView tvDescription;
	private TextView tvNewest;
	private TextView tvMulu;
	private Button btnRead;
	private Button btnAdd;
	private TextView tvCommentCount;
	private TextView tvCommentNone;
	private ListView lvComment;
	private ListView lvBooks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookdetail);
		// bookId is required, because the detail request, the shelf check and the comment screen
		// all use it.
		bookId = getIntent().getStringExtra("bookId");
		locationNo = getIntent().getStringExtra("locationNo");
		updateflag = getIntent().getStringExtra("updateflag");
		initView();
		handler = new ShuJiXiangQingHandler();
		handler.setShuJiXiangQingListener(this);
		collectHandler = new CollectionListByIdsHandler();
		pd = ProgressDialog.show(this, "加载中...");
		loadData();
	}

	private void initView() {
		findViewById(R.id.bookdetail_back).setOnClickListener(this);
		findViewById(R.id.bookdetail_shelf).setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.bookdetail_title);
		ivCover = (ImageView) findViewById(R.id.bookdetail_cover);
		tvName = (TextView) findViewById(R.id.bookdetail_name);
		tvAuthor = (TextView) findViewById(R.id.bookdetail_author);
		tvAuthor.setOnClickListener(this);
		tvCategory = (TextView) findViewById(R.id.bookdetail_category);
		tvState = (TextView) findViewById(R.id.bookdetail_state);
		tvWords = (TextView) findViewById(R.id.bookdetail_words);
		tvClick = (TextView) findViewById(R.id.bookdetail_click);
		tvPrice = (TextView) findViewById(R.id.bookdetail_price);
		tvDescription = (TextView) findViewById(R.id.bookdetail_description);
		tvNewest = (TextView) findViewById(R.id.bookdetail_newest);
		tvNewest.setOnClickListener(this);
		tvMulu = (TextView) findViewById(R.id.bookdetail_mulu);
		tvMulu.setOnClickListener(this);
		btnRead = (Button) findViewById(R.id.bookdetail_read);
		btnRead.setOnClickListener(this);
		btnAdd = (Button) findViewById(R.id.bookdetail_add);
		btnAdd.setOnClickListener(this);
		tvCommentCount = (TextView) findViewById(R.id.bookdetail_comment_count);
		tvCommentNone = (TextView) findViewById(R.id.bookdetail_comment_none);
		findViewById(R.id.bookdetail_comment_write).setOnClickListener(this);
		lvComment = (ListView) findViewById(R.id.bookdetail_comment_list);
		lvBooks = (ListView) findViewById(R.id.bookdetail_book_list);
	}

	private void loadData() {
		pd.show();
		ApiUtil.getInstance().getBookDetail(bookId, locationNo, handler);
	}

	@Override
	public void onShuJiXiangQingRequestFinish(DataShuJiXiangQing response, ShuJiXiangQingHandler handler) {
		// Dismissed before the null check, so an empty answer doesn't leave the dialog showing.
		pd.dismiss();
		if (response == null) {
			return;
		}
		data = response;
		tvTitle.setText(data.getName());
		ImageUtil.displayImage(data.getImageSrc(), ivCover);
		tvName.setText(data.getName());
		tvAuthor.setText("作者：" + data.getAuthor());
		tvCategory.setText("分类：" + data.getCategoryName());
		// isFinsh: 0 连载中, 1 完结
		tvState.setText("状态：" + ("1".equals(data.getIsFinsh()) ? "完结" : "连载中"));
		tvWords.setText("字数：" + data.getWordCount());
		tvClick.setText("点击：" + data.getClick());
		// chargeType: 0 免费, 1 收费 (price is the price of a paid chapter)
		if ("1".equals(data.getChargeType())) {
			tvPrice.setText("价格：" + data.getPrice());
		} else {
			tvPrice.setText("价格：免费");
		}
		tvDescription.setText(data.getDescription());
		if (data.getNwestChapterName() != null) {
			tvNewest.setText("最新：" + data.getNwestChapterName() + "  " + data.getNwestChapterDate());
		}
		int total = data.getChapterList() != null ? data.getChapterList().size() : 0;
		tvMulu.setText("目录   共" + total + "章");
		// Only ever switched to "已在书架"; nothing here switches it back.
		if (DBHelper.getInstance(this).isExist(bookId)) {
			btnAdd.setText("已在书架");
		}

		// A missing count shows as 0, in the highlight colour.
		tvCommentCount.setText(Html.fromHtml("评论（<font color=\"#fd7166\">"
				+ (data.getCcommentCount() != null ? data.getCcommentCount() : "0") + "</font>）"));
		ArrayList<CommentItem> comments = data.getCommentList();
		if (comments == null) {
			// An empty adapter is still set, so a reload that brings no comments replaces the old
			// rows.
			comments = new ArrayList<CommentItem>();
		}
		tvCommentNone.setVisibility(comments.size() > 0 ? View.GONE : View.VISIBLE);
		lvComment.setAdapter(new CommentAdapter(comments, this));
		// Must run after setAdapter, since it measures the adapter's rows.
		setListViewHeight(lvComment);

		// Without a list, the previous adapter (if any) stays.
		if (data.getReadBookList() != null) {
			lvBooks.setAdapter(new XiangQingBookListAdapter(this, data.getReadBookList()));
			setListViewHeight(lvBooks);
		}
	}

	@Override
	public void onGetResultRequestFailure(ShuJiXiangQingHandler mhandler) {
		pd.dismiss();
		CommonUtil.showToast("网络异常，请重新进入再试！");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookdetail_back:
			finish();
			return;
		case R.id.bookdetail_shelf:
			// Back on the shelf then returns here instead of asking to leave the app.
			SharedPreferenceUtil.setBoolean("dradenor", "detailflag", true);
			startActivity(new Intent(this, BookShelfActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			return;
		}
		// Everything below needs the loaded detail.
		if (data == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.bookdetail_read:
			read();
			break;
		case R.id.bookdetail_add:
			addToShelf();
			break;
		case R.id.bookdetail_mulu:
		case R.id.bookdetail_newest:
			Intent intent = new Intent(this, ChapterListActivity.class);
			intent.putExtra("book", getBookItem());
			intent.putExtra("locationNo", locationNo);
			intent.putExtra("chargeType", data.getChargeType());
			intent.putExtra("isMobile", data.getIsMobile());
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.bookdetail_author:
			Intent author = new Intent(this, AuthorBookListActivity.class);
			author.putExtra("authorId", data.getAuthorId());
			startActivity(author);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.bookdetail_comment_write:
			Intent comment = new Intent(this, CommentActivity.class);
			comment.putExtra("title", data.getName());
			comment.putExtra("bookId", bookId);
			startActivityForResult(comment, REQUEST_COMMENT);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
	}

	/**
	 * The shelf's record of this book, built from the detail: a net book whose chapters are the
	 * detail's chapter ids joined with '/', read from the first chapter.
	 */
	private BookItem getBookItem() {
		BookItem book = new BookItem();
		book.setBookid(bookId);
		book.setBookname(data.getName());
		book.setAuthor(data.getAuthor());
		book.setImgneturl(data.getImageSrc());
		book.setBookType(BookItem.BOOKTYPE_NET);
		book.setLocal("0");
		book.setIsMobile(data.getIsMobile());
		book.setFirstchapterId(data.getFirstChapterId());
		book.setCurrentChapterId(data.getFirstChapterId());
		// Overwritten below by the last listed chapter when the chapter list is not empty.
		book.setLastchapterId(data.getLastUpdateChapterId());
		// The shelf's update flag as passed in, or "0" when the screen wasn't given one.
		book.setRecentlyUpdated(updateflag != null ? updateflag : "0");
		ArrayList<String> ids = data.getChapterList();
		if (ids != null && ids.size() > 0) {
			// Example: ids 11, 12, 13 give chapterids "11/12/13", last chapter 13 and total "3".
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < ids.size(); i++) {
				if (i > 0) {
					sb.append("/");
				}
				sb.append(ids.get(i));
			}
			book.setChapterids(sb.toString());
			book.setLastchapterId(ids.get(ids.size() - 1));
			book.setTotalchapters(ids.size() + "");
		} else {
			book.setTotalchapters("0");
		}
		return book;
	}

	private void read() {
		// offShelves "1": the book has been taken off sale
		if ("1".equals(data.getOffShelves())) {
			CommonUtil.showToast("该书已下架！");
			return;
		}
		ArrayList<String> ids = data.getChapterList();
		if (ids == null || ids.size() == 0) {
			CommonUtil.showToast("内容即将更新，敬请期待......");
			return;
		}
		// The app's list object is kept and refilled rather than replaced, since a reader opened
		// without the "chapterlist" extra holds this same object.
		if (WodfanApplication.chapteridlist == null) {
			WodfanApplication.chapteridlist = new ArrayList<String>();
		} else {
			WodfanApplication.chapteridlist.clear();
		}
		WodfanApplication.chapteridlist.addAll(ids);
		// Opening an updated shelf book clears its update flag, as reading it from the shelf does.
		if (updateflag != null && !"0".equals(updateflag)) {
			BookManager.getInstance().updateFlag(bookId);
		}
		BookItem book = getBookItem();
		// Only the id is filled. ContentActivity uses firstchapter as a fallback start and as the
		// stop for paging back, and lastchapterId as the stop for paging forward.
		DataChapter first = new DataChapter();
		first.setChapterId(book.getFirstchapterId());
		WodfanApplication.firstchapter = first;
		WodfanApplication.lastchapterId = book.getLastchapterId();
		// No chapter is named, so the reader resumes at the saved place, else at the first chapter.
		Intent intent = new Intent(this, ContentActivity.class);
		intent.putExtra("book", book);
		intent.putExtra("firstchapter", WodfanApplication.firstchapter);
		intent.putExtra("chapterlist", WodfanApplication.chapteridlist);
		intent.putExtra("locationNo", locationNo);
		intent.putExtra("chargeType", data.getChargeType());
		intent.putExtra("isMobile", data.getIsMobile());
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Stores the book in the local shelf (what the shelf screen reads) and in the user's
	 * collection on the server. A book already on the shelf is not added twice.
	 */
	private void addToShelf() {
		if (DBHelper.getInstance(this).isExist(bookId)) {
			CommonUtil.showToast("该书已在书架中");
			return;
		}
		// Built on the main thread from the loaded detail, before the worker starts.
		final BookItem book = getBookItem();
		// The collection request goes out before the local add and whatever its outcome. Its
		// answer isn't read here, so the toasts report only the local store.
		ApiUtil.getInstance().loadCollectionIds(bookId, collectHandler);
		// addBook fetches the cover from the network, so it runs off the main thread.
		new Thread() {
			public void run() {
				boolean added = false;
				try {
					BookManager.getInstance().addBook(book);
					added = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean ok = added;
				// The button and toasts are touched only from the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						if (ok) {
							btnAdd.setText("已在书架");
							CommonUtil.showToast("已加入书架");
						} else {
							CommonUtil.showToast("加入书架失败，请重试！");
						}
					}
				});
			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A posted comment (result 100) reloads the detail so its comments and count show it.
		if (requestCode == REQUEST_COMMENT && resultCode == 100) {
			loadData();
		}
	}

	/**
	 * Sizes a list inside the scroll view to show all its rows.
	 */
	private void setListViewHeight(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter == null) {
			return;
		}
		// Example: three rows of 120 px with a 2 px divider give 3 × 120 + 2 × 2 = 364 px. An
		// empty adapter gives 0.
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, list);
			if (item != null) {
				// measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its own
				// preferred size.
				item.measure(0, 0);
				height += item.getMeasuredHeight();
			}
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		params.height = height + list.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		list.setLayoutParams(params);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the activity goes would otherwise leak its window.
		pd.dismiss();
	}

	/**
	 * Nothing is restored; a recreated screen reloads from its intent extras in onCreate.
	 */
	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}
}

/*
 * Shows the user's cloud recycle bin of books in a swipe list and lets them recover or permanently
 * delete one book via the row's swipe menu, or all books via the two buttons. onCreate wires three
 * response handlers that share one progress dialog, requests the list, then binds views and
 * listeners. The fields books, index, isallbooks and bookItems carry state from the user's action
 * to the matching response callback, which uses them to update the list and, after a recovery, the
 * local shelf.
 */
package com.dradenor.smh.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.RecycleBooksAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.RecycleDeleteHandler;
import com.dradenor.smh.api.handler.RecycleHandler;
import com.dradenor.smh.api.handler.RecycleRecoveryHandler;
import com.dradenor.smh.api.model.ComponentBook;
import com.dradenor.smh.api.model.DataRecycleBooks;
import com.dradenor.smh.api.model.DataRecycleDelete;
import com.dradenor.smh.api.model.DataRecycleRecovery;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.NetworkUtil;
import com.dradenor.smh.view.dialog.ProgressDialog;

import java.net.URLEncoder;
import java.util.ArrayList;

public class RecycleActivity extends BaseActivity {

	private LinearLayout back;
	private LinearLayout recycle_ll;
	private SwipeMenuListView listview;
	private Button btn_delete;
	private Button btn_restore;
	private RecycleBooksAdapter adapter;
	/**
	 * Stays null until a fetch returns a non-null node; both buttons check this before opening
	 * their dialog.
	 */
	private ArrayList<ComponentBook> books;
	/**
	 * BookItem records built for the books in the latest recovery request, added to BookManager
	 * only if that request succeeds.
	 */
	private ArrayList<BookItem> bookItems = new ArrayList<BookItem>();;
	private RecycleHandler handler;
	private ProgressDialog progressDialog;
	private RecycleDeleteHandler deletehandler;
	private RecycleRecoveryHandler recoveryhandler;

	/**
	 * Row position of the latest swipe-menu action, used to drop just that row after a single-book
	 * delete or recovery succeeds.
	 */
	private int index;
	/**
	 * True when the whole list was sent, so a successful response clears books instead of removing
	 * the row at index.
	 */
	private boolean isallbooks = false;
	private ImageView iv_nodata;
	private TextView tv_top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recycle);
		// This one dialog instance is reused by every request; each handler callback dismisses it
		// on success or failure.
		progressDialog = ProgressDialog.show(this, "加载中……");
		handler = new RecycleHandler();
		handler.setGetResultListener(new RecycleHandler.OnRecycleHandlerListener() {
			@Override
			public void onGetResultRequestFinish(DataRecycleBooks response, RecycleHandler resulthandler) {
				progressDialog.dismiss();
				// A null node leaves the list and the placeholder views as they were.
				if (response.getNode() != null) {
					books = response.getNode();
					if (books.size() == 0) {
						iv_nodata.setVisibility(View.VISIBLE);
						recycle_ll.setVisibility(View.GONE);
						tv_top.setText("亲，删除订阅书籍不会占用本地空间，你可以通过回收站云端找回哦！");
					} else {
						iv_nodata.setVisibility(View.GONE);
						recycle_ll.setVisibility(View.VISIBLE);
						tv_top.setText("亲，通过云端找回，即可继续阅读！");
						// The adapter starts with null data and gets the fetched list here; later
						// deletes and recoveries change books and then call notifyDataSetChanged.
						adapter.changData(books);
					}
				}
			}

			@Override
			public void onGetResultRequestFailure(RecycleHandler resulthandler) {
				progressDialog.dismiss();
				CommonUtil.showToast("网络错误，获取数据失败！");
			}
		});
		deletehandler = new RecycleDeleteHandler();
		deletehandler.setGetResultListener(new RecycleDeleteHandler.OnRecycleDeleteHandlerListener() {

			@Override
			public void onGetResultRequestFinish(DataRecycleDelete response, RecycleDeleteHandler resulthandler) {
				progressDialog.dismiss();
				// An interface code other than "1" is treated as success; "1" means the server
				// refused the delete.
				if (!resulthandler.getResponse().getInterFaceCode().equals("1")) {
					if (!isallbooks) {
						// For example, a swipe-delete on the third row sets index to 2, so
						// books.remove(2) drops that row.
						books.remove(index);
						if (books.size() == 0) {
							iv_nodata.setVisibility(View.VISIBLE);
							recycle_ll.setVisibility(View.GONE);
						}
					} else {
						books.clear();
						iv_nodata.setVisibility(View.VISIBLE);
						recycle_ll.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					CommonUtil.showToast("删除成功！");
				} else {
					CommonUtil.showToast("删除失败！");
				}
			}

			@Override
			public void onGetResultRequestFailure(RecycleDeleteHandler resulthandler) {
				progressDialog.dismiss();
				CommonUtil.showToast("网络错误，删除失败！");
			}
		});

		recoveryhandler = new RecycleRecoveryHandler();
		recoveryhandler.setGetResultListener(new RecycleRecoveryHandler.OnRecycleRecoveryHandlerListener() {

			@Override
			public void onGetResultRequestFinish(DataRecycleRecovery response, RecycleRecoveryHandler resulthandler) {
				progressDialog.dismiss();
				if (!resulthandler.getResponse().getInterFaceCode().equals("1")) {

					// Each pending book is added to the local shelf; an exception on one is logged
					// and the loop goes on with the rest.
					for (int i = 0; i < bookItems.size(); i++) {
						try {
							BookManager.getInstance().addBook(bookItems.get(i));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Uses the same single-row versus whole-list rule as delete. The flag and the
					// pending bookItems are reset after a successful recovery; bookItems are also
					// cleared when a new recovery starts.
					if (!isallbooks) {
						books.remove(index);
						if (books.size() == 0) {
							iv_nodata.setVisibility(View.VISIBLE);
							recycle_ll.setVisibility(View.GONE);
						}
					} else {
						books.clear();
						iv_nodata.setVisibility(View.VISIBLE);
						recycle_ll.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					isallbooks = false;
					bookItems.clear();
					CommonUtil.showToast("找回成功！");
				} else {
					CommonUtil.showToast("找回失败！");
				}
			}

			@Override
			public void onGetResultRequestFailure(RecycleRecoveryHandler resulthandler) {
				progressDialog.dismiss();
				CommonUtil.showToast("网络错误，找回失败！");
			}
		});
		// The fetch is started before initView assigns the views and adapter that the callbacks
		// above use.
		initData();
		initView();
		addListener();
	}

	private void addListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty but non-null list still opens the confirmation dialog.
				if (books == null) {
					CommonUtil.showToast("暂无书籍");
				} else {
					Dialog dialog = createDialog(RecycleActivity.this, "确定要删除这些书籍吗？", new DeleteListener());
					dialog.show();
				}
			}
		});
		btn_restore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (books == null) {
					CommonUtil.showToast("暂无书籍");
				} else {
					Dialog dialog = createDialog(RecycleActivity.this, "确定是要恢复这些书籍吗", new RestoreListener());
					dialog.show();
				}
			}
		});
	}

	private void initData() {
		// When offline no request is sent, so books stays null and both buttons only show a toast.
		if (NetworkUtil.currentNetworkAvailable()) {
			progressDialog.show();
			ApiUtil.getInstance().getRecycleBookShelf(handler);
		} else {
			progressDialog.dismiss();
			CommonUtil.showToast("请检查网络情况！");
		}
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.mine_title);
		recycle_ll = (LinearLayout) findViewById(R.id.recycle_ll);
		listview = (SwipeMenuListView) findViewById(R.id.lv_recycle);
		btn_delete = (Button) findViewById(R.id.recycle_delete);
		btn_restore = (Button) findViewById(R.id.recycle_getback);
		iv_nodata = (ImageView) findViewById(R.id.recycle_nobooks);
		tv_top = (TextView) findViewById(R.id.recycle_top_tv);
		// Menu item 0 is recovery and item 1 is delete; the switch in onMenuItemClick relies on
		// this order.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
				openItem.setWidth(dp2px(90));
				openItem.setHeight(dp2px(60));
				openItem.setMargin(dp2px(20));
				openItem.setTitle("找回");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);

				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				deleteItem.setHeight(dp2px(60));
				deleteItem.setMargin(dp2px(20));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		listview.setMenuCreator(creator);
		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu arg1, int index) {
				ComponentBook book = adapter.getItem(position);
				// remember which row to drop from the list once the request succeeds
				RecycleActivity.this.index = position;
				switch (index) {
				case 0:
					// A one-element list, so restore and delete handle single books and the whole
					// list the same way.
					ArrayList<ComponentBook> books = new ArrayList<ComponentBook>();
					books.add(book);
					restore(books);
					break;
				case 1:
					ArrayList<ComponentBook> deletes = new ArrayList<ComponentBook>();
					deletes.add(book);
					delete(deletes);
					break;
				}
			}
		});
		// The adapter is built here, after the fetch was issued in initData.
		adapter = new RecycleBooksAdapter(this, null);
		listview.setScrollingCacheEnabled(false);
		listview.setFadingEdgeLength(0);
		listview.setAdapter(adapter);
	}

	private int dp2px(int dp) {
		// Converts dp to pixels with the screen density and truncates; at density 2.0, dp2px(90)
		// gives 180.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private void delete(ArrayList<ComponentBook> books) {
		progressDialog.show();
		// The request only carries book ids; the ComponentBook objects themselves are not sent.
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < books.size(); i++) {
			list.add(books.get(i).getBookId());
		}
		try {
			ApiUtil.getInstance().doDeleteRecycle(list, deletehandler);
		} catch (Exception e) {
			CommonUtil.showToast("网络有问题，请稍后再试！");
			e.printStackTrace();
		}
	}
	/**
	 * Builds local BookItem records from the recycle-bin entries, then requests recovery of their
	 * ids.
	 */
	private void restore(ArrayList<ComponentBook> books) {
		progressDialog.show();
		// Keeps only this request's books pending, so a success never adds books from an earlier
		// attempt.
		bookItems.clear();
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < books.size(); i++) {
			BookItem b = new BookItem();
			ComponentBook book = books.get(i);
			b.setAuthor(book.getAuthor());
			b.setBookid(book.getBookId());
			b.setBookname(book.getName());
			b.setBookType(BookItem.BOOKTYPE_NET);
			String path = book.getImageSrc();
			// Only the last path segment is URL-encoded, with the platform default charset; for
			// example "a/b/my book.jpg" becomes "a/b/my+book.jpg".
			path = path.substring(0, path.lastIndexOf("/")) + "/"
					+ URLEncoder.encode(path.substring(path.lastIndexOf("/") + 1));
			b.setImgneturl(path);
			bookItems.add(b);
			list.add(book.getBookId());
		}
		try {
			// If this call throws, a toast is shown and the progress dialog shown above is not
			// dismissed here.
			ApiUtil.getInstance().doRecycleRescovery(list, recoveryhandler);
		} catch (Exception e) {
			CommonUtil.showToast("网络有问题，请稍后再试！");
			e.printStackTrace();
		}
	}

	/**
	 * Builds a confirmation dialog whose positive button runs the given listener; the negative
	 * button has no listener and only dismisses.
	 */
	public static Dialog createDialog(Context ctx, String message, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("确定", listener);
		builder.setNegativeButton("取消", null);
		return builder.create();
	}

	/**
	 * Confirms deleting every book in the current list.
	 */
	class DeleteListener implements android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			// The flag is set before sending the request, so a successful response clears the
			// whole list.
			isallbooks = true;
			delete(books);
		}

	}

	class RestoreListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			// Marks a whole-list recovery; the recovery callback resets this flag after a success.
			isallbooks = true;
			restore(books);
		}
	}
}

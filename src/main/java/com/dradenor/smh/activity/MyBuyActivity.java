/*
 * Lists the books the user has bought, fetched from the server, and shows an empty-state layout
 * with a store button when there are none. Tapping a book opens the reader if the local book
 * record has chapter ids, and its detail page otherwise. A long press deletes the purchase record
 * through a dialog; its two buttons send different flags. The fetched books list is both the
 * adapter's data and the source that click positions index into.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.adapter.MyBuyAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.MyBuyBookDeleteHandler;
import com.dradenor.smh.api.handler.MyBuyHandler;
import com.dradenor.smh.api.model.DataChapter;
import com.dradenor.smh.api.model.DataMyBuy;
import com.dradenor.smh.api.model.MyBuyBookDeleteData;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.DisplayInfo;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.view.DeleteDialog;
import com.dradenor.smh.view.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class MyBuyActivity extends ActivityBase implements
		MyBuyBookDeleteHandler.MyBuyBookDeleteListener {
	private ListView lv;
	private MyBuyAdapter adapter;
	private LinearLayout back;
	private MyBuyHandler handler;
	/**
	 * Null until the first response arrives. Click and long-click positions index straight into
	 * this list.
	 */
	private ArrayList<DataMyBuy.MyBuyBook> books;
	private LinearLayout ll;
	private Button btnGo;
	private MyBuyBookDeleteHandler mbbh;
	private ProgressDialog pd;
	/**
	 * Reused for every delete and cleared first, so each request carries exactly one id.
	 */
	private List<String> bookIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybuy);
		handler = new MyBuyHandler();
		mbbh = new MyBuyBookDeleteHandler();
		mbbh.setMyBuyBookDeleteListener(this);
		initData();
		initView();
		// Starts empty; the result callback fills it through changData.
		adapter = new MyBuyAdapter(this, null);
		lv.setAdapter(adapter);
		lv.setOnItemLongClickListener(new LvOnItemLongClickListener());
		addListener();
		handler.setGetResultListener(new MyBuyHandler.OnMyBuyHandlerListener() {
			
			@Override
			public void onGetResultRequestFinish(DataMyBuy response,
					MyBuyHandler resulthandler) {
				// The progress dialog opened in initView is closed on both success and failure.
				pd.dismiss();
				if (response != null) {
					books = response.getBooks();
					// The empty-state layout shows when the response is null or has no books, and
					// hides when there is at least one.
					if (books != null && books.size() > 0) {
						ll.setVisibility(View.GONE);
						adapter.changData(books);
					} else {
						ll.setVisibility(View.VISIBLE);
					}
				} else {
					ll.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onGetResultRequestFailure(MyBuyHandler resulthandler) {
				// On failure only the dialog closes; the list and the empty-state layout stay as
				// they were.
				pd.dismiss();
			}
		});
	}

	private void initData(){
		ApiUtil.getInstance().getMyBuy(handler);
	}
	
	private void addListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the shared preference flag before opening MainFragmentList. Because finish
				// is not called, back returns here.
				SharedPreferenceUtil.setBoolean("dradenor", "main", true);
				Intent intent = new Intent(MyBuyActivity.this,
						MainFragmentList.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DataMyBuy.MyBuyBook b = books.get(position);
				try {
					// A null lookup result, a missing book item or an empty chapter-id string all
					// lead to the detail page. Any exception is printed and the click then does
					// nothing.
					DisplayInfo info = BookManager.getInstance().getBook(
							b.getId());
					if(info != null){
						BookItem bookitem = info.getBook();
						if (bookitem != null && bookitem.getChapterids() != null
								&& !"".equals(bookitem.getChapterids())) {
							// Chapter ids are slash-separated: "a/b/c" yields three entries. The
							// global list is cleared first so it holds only this book's chapters.
							String[] cs = bookitem.getChapterids().split("/");
							if (WodfanApplication.chapteridlist.size() > 0) {
								WodfanApplication.chapteridlist.clear();
							}
							for (int i = 0; i < cs.length; i++) {
								WodfanApplication.chapteridlist.add(cs[i]);
							}
							ToContentactivity(bookitem);
						} else {
							Intent intent = new Intent(MyBuyActivity.this,
									BookDetailActivity.class);
							intent.putExtra("bookId", b.getId());
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
							// This screen closes after opening the detail page, so back does not
							// return to it.
							finish();
						}
					}else{
						Intent intent = new Intent(MyBuyActivity.this,
								BookDetailActivity.class);
						intent.putExtra("bookId", b.getId());
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right,
								R.anim.out_to_left);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.lv_mybuy);
		back = (LinearLayout) findViewById(R.id.mine_title);
		ll = (LinearLayout) findViewById(R.id.ll_layout);
		btnGo = (Button) findViewById(R.id.goStore);
		// Shown as soon as the views are found. It is dismissed by either result callback or by a
		// successful delete.
		pd = ProgressDialog.show(this, "请稍后...");
	}

	class LvOnItemLongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {

			// Both dialog buttons delete the purchase record. They differ only in the flag sent to
			// the server: "0" for cancel, "1" for confirm.
			final DeleteDialog dialog = new DeleteDialog(MyBuyActivity.this,
					R.style.MyDialog);

			View v = View.inflate(MyBuyActivity.this,
					R.layout.deletedialog, null);

			TextView tv = (TextView) v.findViewById(R.id.message);
			tv.setText("是否同时删除书架 ？");

			Button btnCancel = (Button) v.findViewById(R.id.cancel);
			Button btnClick = (Button) v.findViewById(R.id.doclick);

			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					bookIds.clear();
					bookIds.add(books.get(position).getId());
					ApiUtil.getInstance().deleteMyBook("0", bookIds, mbbh);
					// The local list shrinks right away without waiting for the server. The
					// position is the one captured when the long press happened.
					books.remove(position);
					adapter.changData(books);
					if (books.size() == 0) {
						ll.setVisibility(View.VISIBLE);
					} else {
						ll.setVisibility(View.GONE);
					}
				}
			});
			btnClick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					bookIds.clear();
					bookIds.add(books.get(position).getId());
					ApiUtil.getInstance().deleteMyBook("1", bookIds, mbbh);
					books.remove(position);
					adapter.changData(books);
					if (books.size() == 0) {
						ll.setVisibility(View.VISIBLE);
					} else {
						ll.setVisibility(View.GONE);
					}
				}
			});

			dialog.setContentView(v);
			dialog.show();
			// consume the long click so the item click does not also open the book
			return true;
		}
	};

	/**
	 * Nothing is restored; onCreate fetches the list from the server again.
	 */
	@Override
	public void restoreSaveInstanceState(Bundle saved) {

	}

	/**
	 * Opens the reader at the book's current chapter and stores its first and last chapter in
	 * application-wide fields for the reader to use. This screen then closes.
	 */
	public void ToContentactivity(BookItem book) {
		DataChapter cc = new DataChapter();
		cc.setChapterId(book.getCurrentChapterId());
		Intent intent = new Intent(this, ContentActivity.class);
		intent.putExtra("chapterInfo", cc);
		DataChapter firstchapter=new DataChapter();
		firstchapter.setChapterId(book.getFirstchapterId());
		WodfanApplication.firstchapter = firstchapter;
		WodfanApplication.lastchapterId = book.getLastchapterId();
		intent.putExtra("book", book);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onMyBuyBookDeleteSuccess(MyBuyBookDeleteData data,
			MyBuyBookDeleteHandler handler) {
		// Only when the result code is "1" and the interface code is "4" does it close the dialog
		// and toast the server's message; any other response is ignored.
		if ("1".equals(handler.getResponse().getResultCode()) && "4".equals(handler.getResponse().getInterFaceCode())) {
			pd.dismiss();
			CommonUtil.showToast(handler.getResponse().getMessage());
		}
	}

	/**
	 * A failed delete is ignored. The row has already been removed locally.
	 */
	@Override
	public void onMyBuyBookDeleteFailure(MyBuyBookDeleteHandler handler) {
		
	}
}

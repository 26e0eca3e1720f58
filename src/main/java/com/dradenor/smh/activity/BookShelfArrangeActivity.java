/*
 * Shows the books known to BookManager in rows of three, each with a selection toggle, and deletes
 * the marked ones. loadAllBook fills courseList, putShowList splits it into BookItem[3] rows in
 * showList for the adapter, and touchDark flips a book's selection flag when a touch ends. The
 * delete click sorts marked books by type. Net or untyped books go to the server through
 * DoDeleteBookShelfHandler and are removed from BookManager only in
 * onDoDeleteBookShelfRequestFinish, while local books are removed at once. After either removal
 * the list is reloaded and rebuilt, and BookManager.needrefreash is set to 1.
 */
package com.dradenor.smh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.QFBookListAdapter_shujiazhengli;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.DoDeleteBookShelfHandler;
import com.dradenor.smh.api.model.DataBookShelfDelete;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookInfo;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Both scroll callbacks are empty; the delete request result arrives through the handler callbacks
 * near the end.
 */
public class BookShelfArrangeActivity extends Activity implements AbsListView.OnScrollListener,DoDeleteBookShelfHandler.OnDoDeleteBookShelfRequestListener{
	private ListView listView;
	
	private LinearLayout ll;
	
	private ImageView back;
	
	private QFBookListAdapter_shujiazhengli adapter;
	
	/**
	 * Rows of exactly three slots, with null for an empty slot, padded so at least SHOWSTORELAYERS
	 * rows exist.
	 */
	private List<BookItem[]> showList = new ArrayList<BookItem[]>();
	
	/**
	 * Minimum number of rows shown: with 4 books there are 2 filled rows plus 1 all-null row,
	 * making 3.
	 */
	private int SHOWSTORELAYERS = 3;
	
	/**
	 * Flat book list, where getXuanzhong() is 1 for a book marked for deletion and 0 otherwise.
	 */
	private List<BookItem> courseList = null;
	
	private RelativeLayout shujiazhengli_huihsou;
	
	/**
	 * 通过API接口删除的书的书籍id
	 */
	ArrayList<String> bookids = new ArrayList<String>();
	/**
	 * 已下载的本地的书籍id
	 */
	ArrayList<String> localBookids = new ArrayList<String>();
	private DoDeleteBookShelfHandler shujiazhengliHandler;
	
	
	private BookInfo bookInfo;
	
	/**
	 * Set when a delete click finds any marked book, and it gates the reload after removals; once
	 * true it stays true.
	 */
	boolean needrefreash = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shujiazhengliHandler = new DoDeleteBookShelfHandler();
		// The handler exists before any click can start a delete, and this activity receives its
		// callbacks.
		shujiazhengliHandler.setListener(this);
		
		setContentView(R.layout.activity_shujiazhengli);
		
		listView = (ListView) findViewById(R.id.shujiazhengli_list);
		listView.setBackgroundColor(16725759);
		ll = (LinearLayout) findViewById(R.id.title);
		ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				BookShelfArrangeActivity.this.finish();
			}
		});
		back = (ImageView) findViewById(R.id.bookshelfbutton1);
		shujiazhengli_huihsou = (RelativeLayout) findViewById(R.id.shujiazhengli_huihsou);
		shujiazhengli_huihsou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(courseList != null){
					// Both id lists are cleared on each click, so they hold only the books marked
					// at this click.
					bookids.clear();
					localBookids.clear();
					for(BookItem temp:courseList){
						if(temp.getXuanzhong()==1){
							needrefreash = true;
							try {
								
								// A null book type counts as a net book and is sent to the server.
								if (BookItem.BOOKTYPE_NET.equals(temp.getBookType())
										||null == temp.getBookType()) {
									System.out.println("11111");
									bookids.add(temp.getBookid());
								}else if (BookItem.BOOKTYPE_LOCAL.equals(temp.getBookType())) {
									
									localBookids.add(temp.getBookid());
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					
					if (bookids.size() == 0&&localBookids.size() == 0) {
						
						CommonUtil.showToast("请选择要删除的书籍");
						return;
					}
					
					System.out.println("bookids:"+bookids.size());
					if(bookids.size()>0){
						// The server call is asynchronous; the matching BookManager records are
						// removed only when the reply succeeds.
						ApiUtil.getInstance().DeleteShelfBook(shujiazhengliHandler, bookids);
					}
					
					if (localBookids.size() > 0) {
						for (int i = 0; i < localBookids.size(); i++) {
							try {
								// A failure on one id is printed and the loop moves on to the next
								// id.
								BookManager.getInstance().delBook(localBookids.get(i));
								
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
						
						if(needrefreash){
							try {
								bookInfo = BookManager.getInstance().loadAllBook();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// If loadAllBook has never loaded, bookInfo is still null and the list stays as it was.
							if(bookInfo != null){
								courseList = bookInfo.getBookList();
							}
							
							putShowList();
							
							// A fresh adapter is built on every rebuild, so the touch listener and
							// the scroll listener must be attached again.
							adapter = new QFBookListAdapter_shujiazhengli(BookShelfArrangeActivity.this, showList,
									R.layout.qfshujiazhengli_item);
							
							adapter.setButtonOnTouchListener(touchDark);
							listView.setAdapter(adapter);
							listView.setOnScrollListener(BookShelfArrangeActivity.this);
							if (adapter != null) {
								adapter.notifyDataSetChanged();
								
							}

							BookManager.getInstance();
							// The static flag is set to 1 after the shelf changes.
							BookManager.needrefreash = 1;
						}
						
						
					}
				}
			}
		});
		
		// If loading fails, bookInfo and courseList stay null, and putShowList treats that as an
		// empty list and shows three empty rows.
		try {
			
			bookInfo = BookManager.getInstance().loadAllBook();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(bookInfo != null){
			courseList = bookInfo.getBookList();
		}
		putShowList();
		
		adapter = new QFBookListAdapter_shujiazhengli(BookShelfArrangeActivity.this, showList,R.layout.qfshujiazhengli_item);
		
		adapter.setButtonOnTouchListener(touchDark);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(BookShelfArrangeActivity.this);
		
		
	}
	
	/**
	 * Rebuilds showList in place, so an adapter already holding showList sees the new rows.
	 * Example: with 7 books, linenum is 2 full rows, then a row holds the book at index 6 and two
	 * nulls, linenum becomes 3, and because 7 < 9 the padding loop adds 3 - 3 = 0 rows.
	 */
	private void putShowList() {
		try {
			if (courseList == null) {
				courseList = new ArrayList<BookItem>();
			}
			int totalItem = courseList.size();
			int linenum = totalItem / 3;
			// Empties the list but keeps the same object the adapter refers to.
			showList.removeAll(showList);
			for (int i = 0; i < linenum; i++) {
				BookItem[] lines = new BookItem[3];
				lines[0] = courseList.get(i * 3 + 0);
				lines[1] = courseList.get(i * 3 + 1);
				lines[2] = courseList.get(i * 3 + 2);
				showList.add(lines);
			}
			if (totalItem % 3 > 0) {
				if (totalItem % 3 == 1) {
					BookItem[] lines = new BookItem[3];
					lines[0] = courseList.get(linenum * 3 + 0);
					lines[1] = null;
					lines[2] = null;
					showList.add(lines);
				} else if (totalItem % 3 == 2) {
					BookItem[] lines = new BookItem[3];
					lines[0] = courseList.get(linenum * 3 + 0);
					lines[1] = courseList.get(linenum * 3 + 1);
					lines[2] = null;
					showList.add(lines);
				}
				linenum++;
			}
			// Padding only matters below 9 books; with 0 books linenum stays 0 and three all-null
			// rows are added.
			if (totalItem < SHOWSTORELAYERS * 3) {
				for (int i = 0; i < SHOWSTORELAYERS - linenum; i++) {
					BookItem[] lines = new BookItem[3];
					lines[0] = null;
					lines[1] = null;
					lines[2] = null;
					showList.add(lines);
				}
			}

			// On the first call from onCreate the adapter is not yet created, so no refresh
			// happens there.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	/**
	 * On ACTION_UP it toggles the touched book, whose BookItem must be the view's tag. It then
	 * finds the first row slot holding a book with the same id, puts the touched object there, and
	 * refreshes the list. Returning false leaves the event unconsumed for the view's other
	 * handling.
	 */
	public final View.OnTouchListener touchDark = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				BookItem tempBook = (BookItem) v.getTag();
				// A flag value other than 0 or 1 is left unchanged.
				if(tempBook.getXuanzhong()==0){
					System.out.println("选中");
					tempBook.setXuanzhong(1);
				}else if(tempBook.getXuanzhong()==1){
					System.out.println("不选中");
					tempBook.setXuanzhong(0);
				}
				for (int i = 0; i < adapter.getCount(); i++) {
					BookItem tempBooklines[] = (BookItem[]) adapter.getItem(i);
					BookItem templeft = tempBooklines[0];
					BookItem tempcenter = tempBooklines[1];
					BookItem tempright = tempBooklines[2];
					if (templeft != null
							&& tempBook.getBookid()
									.equals(templeft.getBookid())) {
						tempBooklines[0] = tempBook;
						break;
					}
					if (tempcenter != null
							&& tempBook.getBookid().equals(
									tempcenter.getBookid())) {
						tempBooklines[1] = tempBook;
						break;
					}
					if (tempright != null
							&& tempBook.getBookid().equals(
									tempright.getBookid())) {
						tempBooklines[2] = tempBook;
						break;
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					
				}
				break;
			case MotionEvent.ACTION_MOVE:

				break;
			}

			return false;
		}
	};

	@Override
	public void onDoDeleteBookShelfRequestError(DoDeleteBookShelfHandler handlerbase) {
		// Only the server message is shown, and the marked books stay in BookManager.
		CommonUtil.showToast(handlerbase.getResponse().getMessage());
		
	}

	@Override
	public void onDoDeleteBookShelfRequestFinish(DataBookShelfDelete data,
			DoDeleteBookShelfHandler handler) {
		CommonUtil.showToast(handler.getResponse().getMessage());
		// BookManager records are removed only when the result code is "1" and the interface code
		// is "4"; any other reply leaves them in place.
		if ("1".equals(handler.getResponse().getResultCode())
				&& "4".equals(handler.getResponse().getInterFaceCode())) {
			// bookids is read when the reply arrives, so it holds the ids from the most recent
			// delete click.
			for (int i = 0; i < bookids.size(); i++) {
				try {
					BookManager.getInstance().delBook(bookids.get(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// The same reload, rebuild and refresh flag as the local-delete path of the click
			// handler.
			if(needrefreash){
				try {
					bookInfo = BookManager.getInstance().loadAllBook();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(bookInfo != null){
					courseList = bookInfo.getBookList();
				}
				
				putShowList();
				
				adapter = new QFBookListAdapter_shujiazhengli(BookShelfArrangeActivity.this, showList,
						R.layout.qfshujiazhengli_item);
				
				adapter.setButtonOnTouchListener(touchDark);
				listView.setAdapter(adapter);
				listView.setOnScrollListener(BookShelfArrangeActivity.this);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					
				}

				BookManager.getInstance();
				BookManager.needrefreash = 1;
			}
			
		}
		
	}
	
}

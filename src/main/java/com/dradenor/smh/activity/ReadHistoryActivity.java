/*
 * Lists the user's book history of one kind, chosen by the "type" extra: "1" loads read books, "2"
 * finished books, and any other value the general reading history. All three loads use one
 * ReadHistoryHandler, and its success callback fills the list. Each load rebuilds bookList, the
 * adapter and bookIds, which the clear button and the long-press delete then use. Deletes update
 * the screen first and then call the server through DeleteHistoryReadHandler; a refused or failed
 * delete reloads the same kind of list, which brings the rows back.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.ReadHistoryAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.DeleteHistoryReadHandler;
import com.dradenor.smh.api.handler.ReadHistoryHandler;
import com.dradenor.smh.api.model.DeleteHistoryRead;
import com.dradenor.smh.api.model.ReadHistory;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.view.DeleteDialog;
import com.dradenor.smh.view.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class ReadHistoryActivity extends ActivityBase implements ReadHistoryHandler.OnReadHistoryListener, DeleteHistoryReadHandler.DeleteHistoryReadListener {
	private LinearLayout llTitle;
	private TextView tvTitle, tvEmpty;
	private ListView listView;
	private LinearLayout llEmpty;
	private ScrollView scrollView;
	private Button btnClear;
	/**
	 * Shown while a load or a delete is running; it is dismissed by onReadHistorySuccess, by a
	 * confirmed delete and by DeleteHistoryReadFailure.
	 */
	private ProgressDialog progressDialog;
	private ReadHistoryHandler readHistoryHandler;
	/**
	 * Rows of the last successful load and also the adapter's data; it stays null until
	 * onReadHistorySuccess runs with a non-null result, and list positions index straight into it.
	 */
	private List<ReadHistory.ReadHistoryItem> bookList;
	private ReadHistoryAdapter adapter;
	private DeleteHistoryReadHandler deleteHistoryReadHandler;
	/**
	 * Ids sent by clearHistory; rebuilt from bookList on each non-empty load and trimmed by each
	 * single delete.
	 */
	private List<String> bookIds= new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.readhistory_layout);
		progressDialog = ProgressDialog.show(this, "加载中");
		tvEmpty=(TextView)findViewById(R.id.text);
		btnClear=(Button)findViewById(R.id.clear_btn);
		llTitle = (LinearLayout) findViewById(R.id.readhistory_title);
		llTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTitle = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.readhistory_lv);
		llEmpty = (LinearLayout) findViewById(R.id.ll);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		readHistoryHandler = new ReadHistoryHandler();
		readHistoryHandler.setReadHistoryListener(this);
		deleteHistoryReadHandler=new DeleteHistoryReadHandler();
		deleteHistoryReadHandler.setDeleteHistoryReadListener(this);
		// DeleteHistoryReadFailure repeats this same type test, so a reload fetches the same list
		// as the first load.
		String type = getIntent().getStringExtra("type");
		progressDialog.show();
		if ("1".equals(type)) { // 已读
			tvTitle.setText("读过的书");
			ApiUtil.getInstance().gethistoryRead(readHistoryHandler);
		} else if ("2".equals(type)) {
			tvTitle.setText("读完的书");
			ApiUtil.getInstance().getReadFinish(readHistoryHandler);
		} else {
			tvTitle.setText("阅读历史");
			ApiUtil.getInstance().getReadHistory(readHistoryHandler);
		}
	}

	/**
	 * Click handler for the go-to-store view; it sets the "main" flag before starting
	 * MainFragmentList, the same flag RechargeSuccessActivity sets.
	 */
	public void goStore(View view) {
		Intent intent = new Intent(this, MainFragmentList.class);
		SharedPreferenceUtil.setBoolean("dradenor", "main", true);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	// 清空历史
	public void clearHistory(View view) {
		// Clears every shown row in one request; bookList must already hold a loaded list, since
		// it is cleared in place.
		progressDialog.show();
		// The list is emptied and the empty view shown before the server answers; a refused or
		// failed delete closes the progress dialog and loads the list again.
		bookList.clear();
		adapter.notifyDataSetChanged();
		llEmpty.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		// bookIds holds every id from the last load, minus any removed by a single delete.
		ApiUtil.getInstance().deleteHistoryRead(bookIds, deleteHistoryReadHandler);
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	// 阅读历史请求成功
	@Override
	public void onReadHistorySuccess(ReadHistory readHistory, ReadHistoryHandler handler) {
		progressDialog.dismiss();
		// A null result leaves the screen as it was, with the dialog already dismissed.
		if (readHistory != null) {
			bookList = readHistory.getBookList();
			if (bookList != null) {
				if (bookList.size() != 0) { // 有阅读历史
					llEmpty.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
					btnClear.setVisibility(View.VISIBLE);
					// 要清空历史所需的相关ID
					bookIds.clear();
					for(int i=0;i<bookList.size();i++){
						ReadHistory.ReadHistoryItem item = bookList.get(i);
						String bookId = item.getBookId();
						bookIds.add(bookId);
					}

					// A new adapter is built on each load, and the click listeners are attached to
					// the list view again.
					adapter = new ReadHistoryAdapter(bookList, this);
					listView.setAdapter(adapter);
					// Must follow setAdapter, because the height is measured from the adapter's
					// rows.
					setListViewHeigh(listView);
					listView.setOnItemClickListener(new LvOnItemClick());
					listView.setOnItemLongClickListener(new LvOnItemLongClick());
				} else { // 无阅读历史
					llEmpty.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
					btnClear.setVisibility(View.GONE);
				}
			} else { // 无阅读历史
				llEmpty.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				btnClear.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Gives the list a fixed height equal to all its rows, so it shows every row at once instead
	 * of scrolling itself. Each row is measured with a zero spec, which is unspecified mode with
	 * no size limit. Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
	 * A list with no adapter keeps its height.
	 */
	public void setListViewHeigh(ListView listView){
		ListAdapter listAdapter = listView.getAdapter();
		if(listAdapter!=null){
			int totalHeight=0;
			int len=listAdapter.getCount();
			for(int i=0;i<len;i++){
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight+=listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height=totalHeight+(listView.getDividerHeight()*(listAdapter.getCount()-1));
			listView.setLayoutParams(params);
		}
	}

	// 阅读历史请求失败
	@Override
	public void onReadHistoryFailure(ReadHistoryHandler handler) {

	}


	// 删除阅读历史成功
	@Override
	public void DeleteHistoryReadSuccess(DeleteHistoryRead deleteHistoryRead,
			DeleteHistoryReadHandler handler) {
		// Result code "1" with interface code "4" means deleted; any other answer deleted nothing
		// and is handled as a failure.
		if("1".equals(handler.getResponse().getResultCode()) && "4".equals(handler.getResponse().getInterFaceCode())){
			// Only a confirmed delete closes the dialog here and shows the server's message; the
			// rows stay as the local change left them.
			progressDialog.dismiss();
			CommonUtil.showToast(handler.getResponse().getMessage());
		} else {
			DeleteHistoryReadFailure(handler);
		}

	}


	@Override
	public void DeleteHistoryReadFailure(DeleteHistoryReadHandler handler) {
		// The reload does not show the dialog again; its result goes through onReadHistorySuccess,
		// which rebuilds the rows and bookIds.
		progressDialog.dismiss();
		String type = getIntent().getStringExtra("type");
		if ("1".equals(type)) {
			ApiUtil.getInstance().gethistoryRead(readHistoryHandler);
		} else if ("2".equals(type)) {
			ApiUtil.getInstance().getReadFinish(readHistoryHandler);
		} else {
			ApiUtil.getInstance().getReadHistory(readHistoryHandler);
		}
	}

	// 阅读历史点击事件
	class LvOnItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(ReadHistoryActivity.this, BookDetailActivity.class);
			// position indexes bookList directly, which works because the adapter is built on that
			// same list.
			intent.putExtra("bookId", bookList.get(position).getBookId());
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	
	// 删除历史阅读
	class LvOnItemLongClick implements AdapterView.OnItemLongClickListener{
		/**
		 * Opens a confirm dialog for the pressed row; nothing is removed unless the confirm button
		 * is pressed.
		 */
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			final DeleteDialog dialog = new DeleteDialog(ReadHistoryActivity.this, R.style.MyDialog);
			View v = View.inflate(ReadHistoryActivity.this, R.layout.deletedialog, null);
			Button btnCancel = (Button) v.findViewById(R.id.cancel);
			Button btnClick = (Button) v.findViewById(R.id.doclick);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}

			});
			btnClick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The request below gets a list with only the removed id, so it deletes
					// only this book; bookIds keeps the remaining ids.
					String removedId = bookList.get(position).getBookId();
					// List.remove(Object) drops only the first equal id, so an id that appears
					// twice leaves one copy in bookIds.
					bookIds.remove(removedId);
					List<String> ids = new ArrayList<String>();
					ids.add(removedId);
					bookList.remove(position);
					// The adapter is rebuilt and the height measured again, because the fixed
					// height still fits the old row count.
					adapter = new ReadHistoryAdapter(bookList, ReadHistoryActivity.this);
					listView.setAdapter(adapter);
					setListViewHeigh(listView);
					// Removing the last row shows tvEmpty and hides the clear button; otherwise
					// the clear button stays visible.
					if(bookList.size()==0){
						tvEmpty.setVisibility(View.VISIBLE);
						btnClear.setVisibility(View.GONE);
					}else{
						tvEmpty.setVisibility(View.GONE);
						btnClear.setVisibility(View.VISIBLE);
					}
					ApiUtil.getInstance().deleteHistoryRead(ids, deleteHistoryReadHandler);

				}
			});
			dialog.setContentView(v);
			dialog.show();
			// Returning true consumes the long click so the normal item click does not run.
			return true;
		}
	}
}

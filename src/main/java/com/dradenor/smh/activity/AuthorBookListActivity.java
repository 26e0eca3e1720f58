/*
 * Shows the books of one author as a list. The author id comes from the launching intent, and the
 * books are requested through ApiUtil with an AuthorHandler. The adapter is filled once a
 * non-empty result arrives. Tapping a row opens BookDetailActivity for that book and closes this
 * screen, and the back area also closes it.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.AuthorAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.AuthorHandler;
import com.dradenor.smh.api.model.DataAuthorBook;

import java.util.ArrayList;

public class AuthorBookListActivity extends ActivityBase {
	
	private TextView title;
	private LinearLayout back;
	private ListView lv;
	private ArrayList<DataAuthorBook.AuthorBook> books;
	private AuthorAdapter adapter;
	private AuthorHandler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mybuy);
		
		// The handler must exist before initData runs, because initData passes it to the request.
		handler = new AuthorHandler();
		initData();
		
		
		initView();
		
		// The adapter starts with no data, and rows appear only after the result listener calls
		// changData.
		adapter = new AuthorAdapter(this, null);
		lv.setAdapter(adapter);
		
		addListener();
		
		handler.setGetResultListener(new AuthorHandler.OnAuthorHandlerListener() {
			
			@Override
			public void onGetResultRequestFinish(DataAuthorBook response, AuthorHandler resulthandler) {
				if (response!=null) {
					books = response.getBooks();
					// A null or empty book list leaves the adapter untouched, so the list keeps
					// whatever it showed before.
					if (books!=null && books.size()>0) {
						adapter.changData(books);
					}
				}
			}
			
			@Override
			public void onGetResultRequestFailure(AuthorHandler resulthandler) {
				
				
			}
		});
		
		
	}
	
	private void initData(){
		String authorId = getIntent().getStringExtra("authorId");
		ApiUtil.getInstance().getAuthorBookList(authorId, handler);
	}
	
	private void addListener(){
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String bookid = adapter.getItem(position).getId();
				Intent intent = new Intent(AuthorBookListActivity.this , BookDetailActivity.class);
				intent.putExtra("bookId", bookid);
				intent.putExtra("locationNo", adapter.getItem(position).getLocationNo());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				// Finishing here takes this list off the back stack, so going back from the detail
				// screen skips it.
				finish();
				
			}
		});
	}
	private void initView(){
		lv = (ListView) findViewById(R.id.lv_mybuy);
		title = (TextView) findViewById(R.id.title);
		title.setText("作者列表");
		// The title bar container serves as the back button and is wired to finish in addListener.
		back = (LinearLayout) findViewById(R.id.mine_title);
	}
	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		
	}
	
}

/*
 * Lists books for one group, named by the GroupComponent extra, in one of two modes chosen by the
 * intent flags. When the flags equal GroupActivity.FROMFENZUITEM, the screen shows that group's
 * books from GroupActivity.maps read-only and hides the bottom bar. Otherwise it shows every
 * stored book, and taps or the select-all toggle mark books by setting their father to the group
 * name. The add button saves those fathers, appends the group name to the saved name string and
 * restarts GroupActivity. A long press in either mode opens GroupDialogAcitivty1 for that book.
 */
package com.dradenor.smh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.FenZuQuanBuAdapter;
import com.dradenor.smh.api.model.GroupComponent;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookInfo;
import com.dradenor.smh.book.vo.BookItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupAllActivity extends Activity {
	private TextView quanbu_tianjia, fenzuquanbu_subtopic_title;
	private TextView fenzuquanbu_subtopic_btn, quanbu_quanxuan;
	private GroupComponent fenZuCompent;
	private LinearLayout fenzuquanbu_bottom;
	private ListView fenzuquanbu_listview;
	private BookInfo bookInfo;
	/**
	 * Filled in place by putShowList, so an adapter already holding this list sees new contents
	 * after notifyDataSetChanged.
	 */
	private List<BookItem> showList=new ArrayList<BookItem>();
	private FenZuQuanBuAdapter adapter;
	private SharedPreferences sharedPreferences;
	private int from;//来自于分组页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fenzuquanbu);
		// Opens the same preferences file as GroupActivity.PREFS_NAME, with the name written out
		// literally.
		sharedPreferences = getSharedPreferences("分组名称",
				Context.MODE_PRIVATE);
		//获取Intent传过来的数据
		fenZuCompent=(GroupComponent)this.getIntent().getSerializableExtra("fenZuCompent");
		// Read once here; every later onResume reuses the same mode and group.
		from=this.getIntent().getFlags();
	}

	@Override
	protected void onResume() {
		super.onResume();
		inItpage();
		inItListener();
	}

	private void inItpage() {
		fenzuquanbu_bottom=(LinearLayout)this.findViewById(R.id.fenzuquanbu_bottom);
		fenzuquanbu_listview=(ListView)findViewById(R.id.fenzuquanbu_listview);
		fenzuquanbu_bottom.setVisibility(View.VISIBLE);
		try {
			// If loading fails on the first resume, bookInfo stays null and the list is empty; on
			// later resumes the previous load is kept.
			bookInfo = BookManager.getInstance().loadAllBook();
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<BookItem> courseList = null;
		if (bookInfo != null) {
			courseList = bookInfo.getBookList();
		}
		// Runs before the mode check, so showList and the item-click listener are set up in both
		// modes, although read-only mode displays the list from maps instead.
		putShowList(courseList);
		//如果为100，则表示从分组页面的条目
		if(from==GroupActivity.FROMFENZUITEM)
		{
			fenzuquanbu_bottom.setVisibility(View.GONE);
			// Rows come from the group's entry in the static table, so changes the dialog screens
			// make there show up on the next resume.
			ArrayList<BookItem> books=GroupActivity.maps.get(fenZuCompent.getName());
			adapter = new FenZuQuanBuAdapter(GroupAllActivity.this, books,true);
		}else
		{
			adapter = new FenZuQuanBuAdapter(GroupAllActivity.this, showList,false);
		}
		fenzuquanbu_listview.setAdapter(adapter);
		fenzuquanbu_subtopic_btn=(TextView)this.findViewById(R.id.fenzuquanbu_subtopic_btn);
		quanbu_tianjia=(TextView)findViewById(R.id.quanbu_tianjia);
		quanbu_quanxuan=(TextView)this.findViewById(R.id.quanbu_quanxuan);
		fenzuquanbu_subtopic_title=(TextView)this.findViewById(R.id.fenzuquanbu_subtopic_title);
		fenzuquanbu_subtopic_title.setText(fenZuCompent.getName());
	}
	
	private void putShowList(List<BookItem> courseList){
		try {
	          int count=0;
	          if(null==courseList){
	        	  courseList=new ArrayList<BookItem>();
	          }
	          count=courseList.size();
			  // Empties the list without replacing the object, which keeps any adapter reference
			  // to it valid.
			  showList.removeAll(showList);
	          for(int i=0; i<count; i++){
			   showList.add(courseList.get(i));
	          }
	          if(adapter!=null){
	           adapter.notifyDataSetChanged();
	          }
	          this.fenzuquanbu_listview.setSelected(true);
	         } catch (Exception e) {
	          e.printStackTrace();
	         }
		fenzuquanbu_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// getItemAtPosition reads from whichever adapter is set, so the same listener
				// serves both modes.
				Object item = fenzuquanbu_listview.getItemAtPosition(position);
				if (item instanceof BookItem) {
					BookItem bookItem = (BookItem)item;
					CheckBox cb = (CheckBox)view.findViewById(R.id.cb_book_checked);
					if(from==GroupActivity.FROMFENZUITEM)
					{
						// In read-only mode a tap only hides that row's checkbox and marks
						// nothing.
						cb.setVisibility(View.INVISIBLE);
					}
					else
					{
						if(bookItem.isChecked()) {
							bookItem.setChecked(false);
							// A null father is not saved, so the book keeps the group it had.
							bookItem.setFather(null);
							cb.setChecked(false);
						} else {
							// Marking sets the father to this group name, which the add button
							// later saves; the checkbox view is updated directly without
							// refreshing the adapter.
							bookItem.setChecked(true);
							bookItem.setFather(fenZuCompent.getName());
							cb.setChecked(true);
						}
					}
				}
			}
		});
	}

	private void inItListener() {
		fenzuquanbu_subtopic_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		quanbu_tianjia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 将父分组更新到数据库中
				upDataBase();
				String fenzumingcheng = sharedPreferences.getString("fenzuming", "");
				// Each press appends: "" becomes "_新组", and a second group then gives "_新组_B"; a
				// name already present is appended again.
				fenzumingcheng += "_" + fenZuCompent.getName();
				
				Editor editor = sharedPreferences.edit();
				// 将内容存入SharedPreferences
				editor.putString("fenzuming", fenzumingcheng);
				// Fathers are saved first and commit writes synchronously, so the GroupActivity
				// started below already sees both the database and the new name string.
				editor.commit();
				Intent intent = new Intent(GroupAllActivity.this,
						GroupActivity.class);
				intent.setFlags(1000);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				// Finishing closes this screen, so leaving the new GroupActivity does not return
				// here.
				finish();
			}
			/**
			 * 将父分组更新到数据库中
			 */
			private void upDataBase() {
				for (BookItem bookItem : showList) {
					// Every book in showList with a non-null father is written, whether or not it
					// was tapped here; books unmarked on this screen were set to null and are
					// skipped.
					if (bookItem.getFather() != null) {
						try {
							BookManager.getInstance().updateBookFather(bookItem);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		// The label doubles as state: "全选" selects all, any other text clears all, and each branch
		// switches the label.
		quanbu_quanxuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//图书全选
				if(quanbu_quanxuan.getText().toString().trim().equals("全选")){
					for(BookItem book : showList){
						book.setChecked(true);
						book.setFather(fenZuCompent.getName());
					}
					adapter.setEntities(showList);
					adapter.notifyDataSetChanged();
					quanbu_quanxuan.setText("取消全选");
				}else{//图书取消全选
					for (BookItem book : showList) {
						book.setChecked(false);
						// Clearing sets the father to null, so upDataBase skips these books.
						book.setFather(null);
					}
					adapter.setEntities(showList);
					adapter.notifyDataSetChanged();
					quanbu_quanxuan.setText("全选");
				}
			}
		});
		//长按跳转分组UI
		fenzuquanbu_listview.setOnItemLongClickListener(new OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(GroupAllActivity.this,GroupDialogAcitivty1.class);
				// position indexes the list shown by the adapter in either mode.
				intent.putExtra("book", (Serializable)parent.getItemAtPosition(position));
				startActivity(intent);
				// Returning false leaves the long press unconsumed.
				return false;
			}
			
			
		});
	}

}

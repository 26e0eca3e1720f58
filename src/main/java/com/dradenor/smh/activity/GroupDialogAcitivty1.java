/*
 * Shows one book's cover, title, author and last-read time from the "book" extra, with two
 * actions. Delete removes the book from the local store, rebuilds the list for the "groupname"
 * extra in GroupActivity.maps without it, requests removal from the server shelf and closes.
 * Regroup forwards the book and group name to GroupDialogActvity2 and closes.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.DoDeleteBookShelfHandler;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.util.CommonUtil;

import java.util.ArrayList;

public class GroupDialogAcitivty1 extends BaseActivity implements OnClickListener
{
	private ImageView iv;
	private TextView tv_title,tv_author, tv_progress,group_lastreadtime,group_delete,groupby;
	private BookItem book = null; //图书数据实体
	private String groupname;
	private DoDeleteBookShelfHandler deleteHandler;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.group1);
		deleteHandler = new DoDeleteBookShelfHandler();
		// initData must run before setData, which reads book, and initView must run before it too,
		// since setData writes to the views.
		initData(); //初始化数据
		initView(); //初始化组件
		setData(); //设置组件值
	}
	
	private void setData() 
	{
		if (book != null) 
		{
			// A missing image path falls back to the default cover; a failed decode is only
			// printed, and the null bitmap is still wrapped.
			if (book.getImgUrl() != null && book.getImgUrl().length() > 0) {
				String fullPath = BookManager.getInstance().getImageFullPath(book.getImgUrl());
				Bitmap bm = null;
				try {
					bm = BookManager.getInstance().decodeBitmap(fullPath);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				iv.setBackgroundDrawable(new BitmapDrawable(bm));
			} else {
				iv.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.default_cover));
			}
			tv_title.setText(book.getBookname());
			tv_author.setText(book.getAuthor());
			group_lastreadtime.setText(book.getLastReadTime());
		}
	}
	private void initView() 
	{
		iv=(ImageView)findViewById(R.id.group_image);
		tv_title=(TextView)findViewById(R.id.group_booktitle);
		tv_author=(TextView)findViewById(R.id.group_author);
		tv_progress=(TextView)findViewById(R.id.group_progress);
		group_lastreadtime=(TextView)findViewById(R.id.group_lastreadtime);
		group_delete=(TextView)findViewById(R.id.group_delete);
		group_delete.setOnClickListener(this);
		groupby=(TextView)findViewById(R.id.group_groupby);
		groupby.setOnClickListener(this);
	}
	private void initData()
	{
		book = (BookItem) this.getIntent().getSerializableExtra("book");
		groupname=(String)this.getIntent().getSerializableExtra("groupname");
	}
	@Override
	public void onClick(View v) 
	{	
		switch (v.getId()) {
		case R.id.group_delete:
		{
			//点击删除后的操作
			//删除本地数据库的图书
			try {
				BookManager.getInstance().delBook(book);
				ArrayList<BookItem> books=GroupActivity.maps.get(groupname);
				ArrayList<BookItem> booknew=new ArrayList<BookItem>();
				GroupActivity.maps.remove(groupname);
				// Books are matched by bookid, so every entry with that id is left out, and the
				// group receives a new list rather than an edited one.
				for(int i=0;i<books.size();i++)
				{
					if(!books.get(i).getBookid().equals(book.getBookid()))
					{
						booknew.add(books.get(i));
					}
				}
				GroupActivity.maps.put(groupname, booknew);
				// The toasts report only the local deletion; the server request below is sent
				// either way.
				CommonUtil.showToast("删除成功");
			} catch (Exception e) {
				CommonUtil.showToast("删除失败");
			}

			//删除后台的书籍并刷新云书架
			ArrayList<String> bookids = new ArrayList<String>();
			bookids.add(book.getBookid());
			// deleteHandler is the single handler created in onCreate.
			ApiUtil.getInstance().DeleteShelfBook(deleteHandler, bookids);
			this.finish();
			break;
		}
		case R.id.group_groupby:
		{
			Intent intent=new Intent(this,GroupDialogActvity2.class);
			intent.putExtra("book", book);
			intent.putExtra("groupname", groupname);
			startActivity(intent);
			// Finishing closes this dialog so only the group picker stays on top.
			this.finish();
			break;
		}

		default:
			break;
		}

	}

	


}

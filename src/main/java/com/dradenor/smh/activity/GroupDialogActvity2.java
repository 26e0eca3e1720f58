/*
 * Moves one book to another group. Each saved group name becomes a tappable tag in a flow layout.
 * Tapping the book's current group only shows a notice. Any other tag sets the book's father,
 * writes it to the database, moves the book between lists in GroupActivity.maps through
 * changeGroup and closes.
 */
package com.dradenor.smh.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.widget.FlowLayout;

import java.util.ArrayList;

@SuppressLint("NewApi") public class GroupDialogActvity2 extends BaseActivity
{
	FlowLayout layout;
	private String groupname;
	private String[] groups;
	SharedPreferences sharedPreferences;
	private String group ="";
	BookItem book;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.group2);
		book=(BookItem)this.getIntent().getSerializableExtra("book");
		groupname=(String)this.getIntent().getSerializableExtra("groupname");
		layout=(FlowLayout)this.findViewById(R.id.flowlayout);
		//获取SharedPreferences对象
		sharedPreferences = getSharedPreferences("分组名称", Context.MODE_PRIVATE);
		//获取分组缓存字符串
		group=sharedPreferences.getString("fenzuming", "");
		// An empty saved string means no group was ever added, so a red notice replaces the tags.
		if("".equals(group))
		{
			final TextView text=new TextView(this);
			text.setTextSize(15);
			text.setTextColor(Color.RED);
			text.setText("您还没有其他分组，请先新建！");
			layout.addView(text);
		}else
		{
			groups=group.split("_");
			// Starts at 1 because the saved string begins with "_": "_A_B" splits into "", "A",
			// "B" and yields tags A and B.
			for(int i=1;i<groups.length;i++)
			{
				final TextView text=new TextView(this);
				text.setText(groups[i]);
				text.setBackground(this.getResources().getDrawable(R.drawable.mark));
				text.setTextSize(15);
				text.setTextColor(Color.BLACK);
				text.setGravity(Gravity.CENTER);
				text.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						if(groupname.equals(text.getText()))
						{
							CommonUtil.showToast("该书已在该组！");
						}else
						{
							book.setFather(text.getText()+"");
							// A failed database write is only printed; the lists are still moved
							// and success is reported.
							try {
								BookManager.getInstance().updateBookFather(book);
							} catch (Exception e) {
								e.printStackTrace();
							}
							changeGroup(groupname, text.getText()+"");
							CommonUtil.showToast("分组成功！");
							finish();
						}
					}
				});
				layout.addView(text);
			}
		}
	}
	
	public void changeGroup(String oldName,String newName)
	{
		// The old group is rebuilt without any entry carrying this bookid and stored as a new
		// list.
		ArrayList<BookItem> booksold=GroupActivity.maps.get(oldName);
		ArrayList<BookItem> bookold=new ArrayList<BookItem>();
		for(int i=0;i<booksold.size();i++)
		{
			if(!book.getBookid().equals(booksold.get(i).getBookid()))
			{
				bookold.add(booksold.get(i));
			}
		}
		GroupActivity.maps.put(oldName, bookold);
		
		ArrayList<BookItem> booksnew=GroupActivity.maps.get(newName);
		// 新分组中没有该书时才加入
		boolean found = false;
		// The new group's existing list is edited in place and gains the book only if no entry has
		// its bookid, so a repeated move adds no duplicate.
		for(int i=0;i<booksnew.size();i++)
		{
			if(book.getBookid().equals(booksnew.get(i).getBookid()))
			{
				found = true;
			}
		}
		if(!found)
		{
			booksnew.add(book);
		}
		GroupActivity.maps.put(newName, booksnew);
	}
	
	

}

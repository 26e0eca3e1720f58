/*
 * Confirms deletion of one book group, passed in as a serialized GroupComponent under
 * "fenZuCompent", in a title-less window anchored to the bottom of the screen. Confirming removes
 * the group's name from the "_"-joined name list in shared preferences, detaches the group's books
 * through BookManager, stores the group in GroupActivity's static field and opens GroupActivity.
 * Cancelling only shows a toast and closes.
 */
package com.dradenor.smh.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.GroupComponent;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;

import java.util.ArrayList;

public class DeleteDialogActivity extends Activity {
	private TextView shanchu_name;
	private TextView shanchu_tv;
	private TextView shanchu_quxiao;
	private SharedPreferences sharedPreferences;
	private GroupComponent fenZuCompent;// 分组组件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(R.layout.fenzushanchu);
		// Group names live in this preferences file under key "fenzuming" as one string joined by
		// "_".
		sharedPreferences = getSharedPreferences("分组名称", MODE_PRIVATE);
		fenZuCompent = (GroupComponent) getIntent().getSerializableExtra(
				"fenZuCompent");
		inItPage();
		inItlistener();
	}

	private void inItlistener() {
		shanchu_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent =new Intent(DeleteDialogActivity.this,GroupActivity.class);
				String fen=sharedPreferences.getString("fenzuming", "");
				// Rebuilds the name list without the deleted group and without empty segments,
				// prefixing each kept name with "_". For example, "_A_B_C" with group "B" splits
				// to "", "A", "B", "C" and becomes "_A_C". Every occurrence of the name is
				// dropped.
				String []nameStrings=fen.split("_");
				String fenzuming="";
				for(int i=0;i<nameStrings.length;i++){
					if(!nameStrings[i].equals(fenZuCompent.getName())){
						if(!"".equals(nameStrings[i])){
							fenzuming=fenzuming+"_";
							fenzuming=fenzuming+nameStrings[i];
						}
					}
				
				}
						
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putString("fenzuming", fenzuming);
				editor.commit();
				GroupActivity.shanchuFenzuCompent=fenZuCompent;
			    // Books are looked up by group name in GroupActivity's static map. Each book's
			    // father is set to empty and saved; a failure on one book is printed and the loop
			    // continues with the next.
			    ArrayList<BookItem>booksold=GroupActivity.maps.get(fenZuCompent.getName());
			    for(int i=0;i<booksold.size();i++){
			    	BookItem book=booksold.get(i);
			    	book.setFather("");
			    	try {
						BookManager.getInstance().updateBookFather(book);
					} catch (Exception e) {
						e.printStackTrace();
					}
			    }
				startActivity(intent);
				DeleteDialogActivity.this.finish();
			}
		});
		shanchu_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
               // A duration of 0 is Toast.LENGTH_SHORT.
               Toast.makeText(DeleteDialogActivity.this.getApplication(), "取消完成", 0).show();
               DeleteDialogActivity.this.finish();
			}
		});

	}

	private void inItPage() {
		shanchu_name = (TextView) findViewById(R.id.shanchu_name);
		shanchu_name.setText("确定删除分组"+"\""+fenZuCompent.getName()+"\"");
		shanchu_tv = (TextView) findViewById(R.id.shanchu_tv);
		shanchu_quxiao = (TextView) findViewById(R.id.shanchu_quxiao);
	}

}

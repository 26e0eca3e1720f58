/*
 * Shows the book groups as a list, each entry labelled with the group name and its book count. On
 * every resume it first applies any pending delete or rename recorded in static fields. It then
 * reloads all books and rebuilds the static maps table from the underscore-joined group names in
 * shared preferences, plus an ungrouped bucket, before rebinding the list and the listeners.
 * Tapping an entry opens GroupItemDetailActivity; long-pressing a named group opens
 * GroupOperateDialog; the new-group button opens GroupDialog. The other group screens read and
 * change the same maps table.
 */
package com.dradenor.smh.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.FZAdapter;
import com.dradenor.smh.api.model.GroupComponent;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookInfo;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.util.MyListView;
import com.dradenor.smh.view.dialog.GroupDialog;
import com.dradenor.smh.view.dialog.GroupOperateDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class GroupActivity extends ActivityBase {
	/* 用于获取SharedPreferences的PREFS_NAME */
	public final static String PREFS_NAME = "分组名称";
	/**
	 * Key of the bucket for books with no group; it is rebuilt on each resume, and its list entry
	 * ignores long presses.
	 */
	public final static String UNGROUP = "未分组";
	private FZAdapter adapter;
	private ArrayList<GroupComponent> entities = new ArrayList<GroupComponent>();
	private GroupComponent fenZuCompent;
	private MyListView fenzu_listview;
	private TextView subtopic_btn;
	private Button xinjianfenzu;
	private String fenZu = "";
	private BookInfo bookInfo = new BookInfo();
	private BookItem bookItem;
	/**
	 * Bound to the file named by PREFS_NAME, whose key "fenzuming" holds all group names joined by
	 * underscores, e.g. "_A_B" as GroupAllActivity writes it.
	 */
	SharedPreferences sharedPreferences;
	//包含分组和每组下的图书
	public static Map<String, ArrayList<BookItem>> maps = new HashMap<String, ArrayList<BookItem>>();
	private String[] fenZus;
	/**
	 * Passed through Intent.setFlags rather than as an extra; GroupAllActivity compares getFlags()
	 * against it to pick its read-only mode.
	 */
	public static final int FROMFENZUITEM = 100;
	public static final int FROMXINJIANFENZU = 200;
	/**
	 * A non-null value is consumed on the next resume: its name is removed from maps and the field
	 * is reset to null.
	 */
	public static GroupComponent shanchuFenzuCompent = null;
	/**
	 * Read together with oldName on the next resume: the list stored under oldName moves to this
	 * component's name, then the field is reset.
	 */
	public static GroupComponent chongMingMingFenZuCompent = null;
	public static String oldName = null;// 用于保存修改名称前的名字
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fenzu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pending delete and rename run before initPage so the rebuilt entry list reflects
		// them; initPage then re-adds a key for every name still in the preferences string.
		shanChu();
		chongMIngming();
		initPage();
		setListener();
	}

	private void shanChu() {
		if (shanchuFenzuCompent != null) {
			maps.remove(shanchuFenzuCompent.getName());
			shanchuFenzuCompent = null;
		}
	}

	private void chongMIngming() {
		if (chongMingMingFenZuCompent != null) {
			// If oldName has no entry, null is stored under the new name, and entry building
			// counts that as 0 books.
			ArrayList<BookItem> bookItems = maps.get(oldName);
			maps.remove(oldName);
			maps.put(chongMingMingFenZuCompent.getName(), bookItems);
			chongMingMingFenZuCompent = null;
		}
	}

	private void initPage() {
		// 获取数据库里所有book
		List<BookItem> books;
		try {
			// On failure the error is only printed and bookInfo keeps its previous value, which
			// starts as an empty BookInfo.
			bookInfo = BookManager.getInstance().loadAllBook();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null == bookInfo.getBookList()) {
			books = new ArrayList<BookItem>();
		} else {
			books = bookInfo.getBookList();
		}
		// 获取SharedPreferences对象
		sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// 获取分组缓存字符串
		fenZu = sharedPreferences.getString("fenzuming", "");
		// For example, "_A_B" splits into "", "A", "B", and the empty token is skipped below; a
		// name saved twice just replaces its entry with an equal list.
		fenZus = fenZu.split("_");

		if (fenZus.length > 0) {
			for (String zuming : fenZus) {
				if (!zuming.equals("")) {
					ArrayList<BookItem> fenzuItem = new ArrayList<BookItem>();
					for (BookItem bookItem : books) {
						// Membership is an exact match of the book's father with the group name,
						// so a book whose father names no saved group lands in no group list.
						if (zuming.equals(bookItem.getFather())) {
							fenzuItem.add(bookItem);
						}
					}
					maps.put(zuming, fenzuItem);
				}
			}
		}
		//未分组的图书
		ArrayList<BookItem> ungroup = new ArrayList<BookItem>();
		for(int i =0;i<books.size();i++){
			// A father of "", null or the literal text "null" all count as ungrouped.
			if("".equals(books.get(i).getFather())||books.get(i).getFather()==null||"null".equals(books.get(i).getFather())){
				ungroup.add(books.get(i));
			}
		}
		// maps is static, so it outlives this activity and the other group screens edit it
		// directly; keys from earlier resumes stay unless removed, since this method only adds or
		// replaces entries.
		maps.put(UNGROUP, ungroup);
		maps.remove("");
		entities.clear();
		// HashMap iteration order is unspecified, so entries can appear in any order; the click
		// listeners look up entities by list position, which matches this order.
		for (Entry<String, ArrayList<BookItem>> entry : maps.entrySet()) {
			String fenzuName = entry.getKey().toString();
			int size = entry.getValue() == null ? 0 : entry.getValue().size();
			// The subtitle reads "共N本书", e.g. a group with 3 books gives "共3本书".
			GroupComponent fenZuCompent = new GroupComponent(fenzuName, "共" + size + "本书");
			entities.add(fenZuCompent);
		}

		// A new adapter is built on every resume over the freshly filled entities.
		adapter = new FZAdapter(getApplicationContext(), entities);
		fenzu_listview = (MyListView) findViewById(R.id.fenzu_listview);
		adapter.notifyDataSetChanged();
		fenzu_listview.setAdapter(adapter);
		xinjianfenzu = (Button) findViewById(R.id.xinjianfenzu);
		subtopic_btn = (TextView) findViewById(R.id.subtopic_btn);
	}

	private void setListener() {
		xinjianfenzu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String packname = getApplicationContext().getPackageName();
				// The dialog style is looked up by name at runtime; getIdentifier returns 0 if no
				// such style exists.
				int gauntletDialog = getResources()
						.getIdentifier("GauntletDialog", "style", packname);
				GroupDialog dialog = new GroupDialog(GroupActivity.this,
						gauntletDialog);
				dialog.show();
			}
		});
		subtopic_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fenzu_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(GroupActivity.this,GroupItemDetailActivity.class);
				// The clicked GroupComponent is passed as a serializable extra under
				// "fenZuCompent", the key GroupAllActivity reads.
				intent.putExtra("fenZuCompent",(Serializable)entities.get(position));
				intent.setFlags(FROMFENZUITEM);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		fenzu_listview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				//没有分组的书籍不可操作
				if(!UNGROUP.equals(entities.get(position).getName()))
				{
					String packname = getApplicationContext().getPackageName();
					int gauntletDialog = getResources()
							.getIdentifier("GauntletDialog", "style", packname);
					GroupOperateDialog dialog = new GroupOperateDialog(GroupActivity.this,
					gauntletDialog,entities.get(position));
					dialog.show();
				}
				// Returning true consumes the long press for every entry, including the ungrouped
				// one, which opens nothing.
				return true;
			}
		});
	}

	@Override
	public void restoreSaveInstanceState(Bundle bundle) {
	}

}

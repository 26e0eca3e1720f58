/*
 * Renaming checks the new name, writes it into the "_"-joined group list kept in shared
 * preferences and into each book's father field, then passes the old and new names to
 * GroupActivity through its static fields and restarts that screen. Deleting only forwards the
 * group to DeleteDialogActivity. The title and the edit field both start with the current name. A
 * rejected name returns early and leaves the dialog open; every other path dismisses it.
 */
package com.dradenor.smh.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.DeleteDialogActivity;
import com.dradenor.smh.activity.GroupActivity;
import com.dradenor.smh.api.model.GroupComponent;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.util.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shown on a long press on a group: rename it, or delete it (confirmed in DeleteDialogActivity).
 */
public class GroupOperateDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private GroupComponent group;
	private EditText nameEdit;

	public GroupOperateDialog(Context context, int theme, GroupComponent group) {
		super(context, theme);
		this.context = context;
		this.group = group;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_group_operate);
		((TextView) findViewById(R.id.group_operate_title)).setText(group.getName());
		nameEdit = (EditText) findViewById(R.id.group_name_edit);
		nameEdit.setText(group.getName());
		findViewById(R.id.group_operate_rename).setOnClickListener(this);
		findViewById(R.id.group_operate_delete).setOnClickListener(this);
		findViewById(R.id.group_dialog_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_operate_rename:
			String name = nameEdit.getText().toString().trim();
			// Besides empty names and names holding "_", the name GroupActivity.UNGROUP is refused
			// as well, with the same toast.
			if ("".equals(name) || name.contains("_") || GroupActivity.UNGROUP.equals(name)) {
				CommonUtil.showToast("请输入分组名称（不能含有“_”）");
				return;
			}
			// An unchanged name skips both the duplicate check, which would find the group itself
			// in maps, and the rename, so the dialog just closes.
			if (!name.equals(group.getName())) {
				if (GroupActivity.maps.containsKey(name)) {
					CommonUtil.showToast("该分组已存在！");
					return;
				}
				rename(name);
			}
			break;
		case R.id.group_operate_delete:
			Intent intent = new Intent(context, DeleteDialogActivity.class);
			intent.putExtra("fenZuCompent", (Serializable) group);
			context.startActivity(intent);
			break;
		default:
			break;
		}
		dismiss();
	}

	/**
	 * Renames the group in the stored name list and in each of its books, then hands the rename to
	 * GroupActivity (oldName, chongMingMingFenZuCompent) and starts it again so the list is rebuilt.
	 */
	private void rename(String name) {
		SharedPreferences sp = context.getSharedPreferences(GroupActivity.PREFS_NAME, Context.MODE_PRIVATE);
		// The stored value starts with "_", e.g. "_a_b". Splitting it gives "", "a", "b"; empty
		// pieces are skipped and each kept piece gets a leading "_", so renaming a to c yields
		// "_c_b".
		String[] names = sp.getString("fenzuming", "").split("_");
		String fenzuming = "";
		for (int i = 0; i < names.length; i++) {
			if (!"".equals(names[i])) {
				fenzuming = fenzuming + "_" + (names[i].equals(group.getName()) ? name : names[i]);
			}
		}
		// commit writes synchronously, so the new list is saved before GroupActivity is started
		// below.
		sp.edit().putString("fenzuming", fenzuming).commit();
		ArrayList<BookItem> books = GroupActivity.maps.get(group.getName());
		if (books != null) {
			for (BookItem book : books) {
				book.setFather(name);
				// Each book's update is caught on its own, so one failing book does not stop the
				// updates of the rest.
				try {
					BookManager.getInstance().updateBookFather(book);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// These statics must be set before the startActivity below, since they carry the rename to
		// GroupActivity.
		GroupActivity.oldName = group.getName();
		GroupActivity.chongMingMingFenZuCompent = new GroupComponent(name, group.getDescription());
		context.startActivity(new Intent(context, GroupActivity.class));
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}

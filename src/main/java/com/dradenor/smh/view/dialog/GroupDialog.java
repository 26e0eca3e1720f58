package com.dradenor.smh.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.GroupActivity;
import com.dradenor.smh.activity.GroupAllActivity;
import com.dradenor.smh.api.model.GroupComponent;
import com.dradenor.smh.util.CommonUtil;

import java.io.Serializable;

/**
 * Asks for the name of a new group, then opens GroupAllActivity to pick the books that go into it.
 * The group is saved there, when the user confirms the books.
 */
public class GroupDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private EditText nameEdit;

	public GroupDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_group);
		nameEdit = (EditText) findViewById(R.id.group_name_edit);
		findViewById(R.id.group_dialog_ok).setOnClickListener(this);
		findViewById(R.id.group_dialog_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.group_dialog_ok) {
			String name = nameEdit.getText().toString().trim();
			// Names are stored joined by "_", so a name holding "_" would split into two groups.
			if ("".equals(name) || name.contains("_")) {
				CommonUtil.showToast("请输入分组名称（不能含有“_”）");
				return;
			}
			// The check covers only the groups GroupActivity.maps holds, which are keyed by name.
			if (GroupActivity.maps.containsKey(name)) {
				CommonUtil.showToast("该分组已存在！");
				return;
			}
			Intent intent = new Intent(context, GroupAllActivity.class);
			// The new group is handed on under "fenZuCompent" with no books yet. Nothing is stored
			// until the books are confirmed.
			intent.putExtra("fenZuCompent", (Serializable) new GroupComponent(name, "共0本书"));
			intent.setFlags(GroupActivity.FROMXINJIANFENZU);
			context.startActivity(intent);
			// The slide transition can only be set on an Activity. With any other context the
			// default animation plays.
			if (context instanceof Activity) {
				((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
		// Cancel and an accepted name both close the dialog. A rejected name returns early and
		// keeps it open for correction.
		dismiss();
	}
}

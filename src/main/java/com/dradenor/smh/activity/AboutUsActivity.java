/*
 * Shows the about page, with a title bar that finishes the activity and a version label read from
 * the application.
 */
package com.dradenor.smh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;

/**
 * 关于我们: the app's name and installed version; the title bar closes the page.
 */
public class AboutUsActivity extends ActivityBase {

	private LinearLayout back;

	/**
	 * There is no state to restore, so this is left empty.
	 */
	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		back = (LinearLayout) findViewById(R.id.mine_title);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView version = (TextView) findViewById(R.id.version);
		// The version name gets the "版本号v" prefix.
		version.setText("版本号v" + WodfanApplication.getVersionName());
	}
}

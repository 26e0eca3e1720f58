/*
 * Shows the installed version name and offers a button that asks UpdateManager to check for a
 * newer version.
 */
package com.dradenor.smh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.util.UpdateManager;

public class VersionUpdateAtivity extends ActivityBase{

	private LinearLayout back;
	private TextView version;
	private Button check;
	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_update);
		initView();
	}

	private void initView() {
		back = (LinearLayout)findViewById(R.id.mine_title);
		version = (TextView)findViewById(R.id.version);
		// A version name of "2.1" is shown as "版本号v2.1".
		version.setText("版本号v"+WodfanApplication.getVersionName());
		check = (Button)findViewById(R.id.check_version);
	}
	/**
	 *处理点击事件
	 */
	public void doclick(View v){
		// No listener is set in this class; doclick is public and takes a View, the form a layout
		// onClick attribute calls. The title bar closes the screen and check_version passes this
		// activity to checkVersionInfo.
		switch(v.getId()){
		case R.id.mine_title:
			finish();
			break;
		case R.id.check_version:
			UpdateManager.getUpdateManager().checkVersionInfo(this);
			break;
		}
	}
}

/*
 * Settings screen built on ActivityBase. One switch always opens checked and writes
 * WodfanApplication.isSame directly. The other shows and stores "SETTINGS_NOTIFICATION_ENABLED" in
 * "client_preferences" and starts or stops the push service. The second and third rows open the
 * intro and about screens with a slide-in transition, and the title bar closes the screen.
 * initView must run before addListner, which uses the views it finds.
 */
package com.dradenor.smh.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.service.push.ServiceManager;
import com.dradenor.smh.view.Wiperswitch;

public class ApplicationEditActivity extends ActivityBase {

	private SharedPreferences sharedPrefs;
	private Wiperswitch same, push;
	private LinearLayout back;
	private RelativeLayout rl_1, rl_2, rl_3;

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applicationeidt);
		
		// Read in onCreate, before initView, because initView uses it to set the push switch.
		sharedPrefs = getSharedPreferences("client_preferences", Context.MODE_PRIVATE);

		initView();
		addListner();
	}

	private void addListner() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ApplicationEditActivity.this.finish();
			}
		});

		rl_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent item2 = new Intent(ApplicationEditActivity.this, IntroduceActivity.class);
				startActivity(item2);
				// The new screen enters from the right while this one leaves to the left.
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		rl_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent item3 = new Intent(ApplicationEditActivity.this, AboutUsActivity.class);
				startActivity(item3);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}

	private void initView() {
		same = (Wiperswitch) findViewById(R.id.btn_switch1);
		// Checked before its listener is attached, so opening the screen leaves isSame as it was
		// until the user flips the switch.
		same.setChecked(true);
		same.setOnChangedListener(new Wiperswitch.OnChangedListener() {

			@Override
			public void OnChanged(Wiperswitch wiperSwitch, boolean checkState) {
				if (checkState) {
					WodfanApplication.isSame = true;
				}else{
					WodfanApplication.isSame = false;
				}
			}
		});
		
		push = (Wiperswitch) findViewById(R.id.btn_switch2);
		// Defaults to true, so push shows as on until it is first turned off.
		boolean isChecked = sharedPrefs.getBoolean("SETTINGS_NOTIFICATION_ENABLED",true);
		if(isChecked){
			push.setChecked(true);
		}else{
			push.setChecked(false);
		}
		push.setOnChangedListener(new Wiperswitch.OnChangedListener() {

			@Override
			public void OnChanged(Wiperswitch wiperSwitch, boolean checkState) {
				// Turning push on starts the service and saves the new state, so the switch
				// shows it on the next visit.
				if(checkState){
					ServiceManager serviceManager = new ServiceManager(ApplicationEditActivity.this);
					serviceManager.setNotificationIcon(R.drawable.icon);
					serviceManager.startService();
					sharedPrefs.edit().putBoolean("SETTINGS_NOTIFICATION_ENABLED",checkState).commit();
				}else{
					ServiceManager serviceManager = new ServiceManager(ApplicationEditActivity.this);
					serviceManager.stopService();
					sharedPrefs.edit().putBoolean("SETTINGS_NOTIFICATION_ENABLED",checkState).commit();
				}
			}
		});
		
		back = (LinearLayout) findViewById(R.id.mine_title);
		
		rl_1 = (RelativeLayout) findViewById(R.id.item1);
		rl_2 = (RelativeLayout) findViewById(R.id.item2);
		rl_3 = (RelativeLayout) findViewById(R.id.item3);
	}

}

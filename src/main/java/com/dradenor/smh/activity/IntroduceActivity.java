/*
 * Shows the help layout and closes when its title row is tapped.
 */
package com.dradenor.smh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dradenor.smh.R;

public class IntroduceActivity extends ActivityBase{

	private LinearLayout back;

	@Override
	public void restoreSaveInstanceState(Bundle saveInstanceState) {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// The title row serves as the back button. restoreSaveInstanceState is empty, so no state
		// is restored here.
		back = (LinearLayout) findViewById(R.id.mine_title);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			} 
		});
	}

}

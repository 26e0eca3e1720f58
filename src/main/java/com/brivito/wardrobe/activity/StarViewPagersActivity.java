/*
 * Inflates activity_star_view_pagers as the whole content of this screen; creation does no other
 * setup, view lookup or data loading.
 */
package com.brivito.wardrobe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dradenor.smh.R;

public class StarViewPagersActivity extends Activity {
	
	public ViewPager starviewpager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_star_view_pagers);
		
		
		
	}
}

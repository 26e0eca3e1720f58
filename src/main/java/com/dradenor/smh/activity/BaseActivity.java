/*
 * A plain Activity subclass that only adds a public extras Bundle field.
 */
package com.dradenor.smh.activity;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {


	public Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

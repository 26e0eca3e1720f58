/*
 * Shows the subject categories from the application configuration in a grid, passing the launching
 * intent's focused position to the adapter. Tapping a cell writes the category name and its
 * position into the launching intent and returns it as RESULT_OK. The cancel button finishes
 * without setting a result.
 */
package com.brivito.wardrobe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dradenor.smh.WodfanApplication;
import com.brivito.wardrobe.adapter.ClassifyItemAdapter;
import com.dradenor.smh.api.model.WodfanConfig;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

import java.util.ArrayList;

/**
 * @Description: 分类
 */
public class ClassifyActivity extends ActivityBase implements View.OnClickListener {

	private GridView classiftGridView;
	private TextView classifyCancelbutton;
	private ClassifyItemAdapter classifyAdapter;
	private Intent lastIntent;
	/**
	 * Extra key for the focused grid position. It is read from the incoming intent and written
	 * back into the result.
	 */
	public static final String CUFFFOCUSID = "currfocusid";
	private int currFocusId = 0;
	private ArrayList<WodfanConfig.ConfigCategory> list;
	public static final String CLASSIFY_NAME = "classify_name";

	private void initUI() {
		classifyCancelbutton = (TextView) findViewById(R.id.activity_classify_cancel);
		classiftGridView = (GridView) findViewById(R.id.activity_classify_grigview);
		classifyCancelbutton.setOnClickListener(this);
		classiftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes list directly, so the adapter must show the categories in list
				// order.
				lastIntent.putExtra(CLASSIFY_NAME, list.get(position).getName());
				lastIntent.putExtra(CUFFFOCUSID, position);
				// The calling screen's own intent is returned with the chosen name and position added.
				setResult(RESULT_OK, lastIntent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.activity_classify_cancel:
			finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify);
		Bundle bundle = getIntent().getExtras();
		list = WodfanApplication.getInstance().getConfiguration().getConfig()
				.getSubjectCategories();

		// Bundle.getInt returns 0 when the key is absent, so the first cell is focused by default.
		currFocusId = bundle.getInt(CUFFFOCUSID);
		// When the configuration has no categories, no listeners or adapter are set and the grid
		// stays empty.
		if (list != null) {
			initUI();
			classifyAdapter = new ClassifyItemAdapter(this, currFocusId, list);
			classiftGridView.setAdapter(classifyAdapter);
			// The item click handler writes into lastIntent, so it must be assigned before any
			// cell can be tapped.
			lastIntent = getIntent();
		}
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}
}

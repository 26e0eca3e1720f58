/*
 * Shows the user's feedback thread and lets them post a new message. The same loadFeedback request
 * serves both cases: an empty string at start-up and the typed text on submit. Every response goes
 * to one listener, which dismisses the progress dialog, clears the input and replaces the
 * adapter's list.
 */
package com.dradenor.smh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dradenor.smh.R;
import com.dradenor.smh.adapter.FeedBackAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.FeedBackHandler;
import com.dradenor.smh.api.model.DataFeedBack;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.view.dialog.ProgressDialog;

import java.util.ArrayList;

public class FeedBackActivity extends ActivityBase {
	private LinearLayout back;
	private FeedBackAdapter adapter;

	private ArrayList<DataFeedBack.FeedBack> list;
	private ListView listview;
	private EditText shuoshuo;
	private Button submmit;
	private FeedBackHandler feedbackhandler;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
		adapter = new FeedBackAdapter(this, null);
		listview.setAdapter(adapter);
		addListenter();
		feedbackhandler = new FeedBackHandler();
		// The initial load sends empty text; the listener for its response is attached on the next
		// statement.
		ApiUtil.getInstance().loadFeedback("", feedbackhandler);
		feedbackhandler
				.setGetResultListener(new FeedBackHandler.OnFeedBackHandlerListener() {
					
					@Override
					public void onGetResultRequestFinish(DataFeedBack response,FeedBackHandler handler) {
						if(response==null){
							return;
						}
						// pd is shown by initView at start-up and again on each submit, so both
						// paths dismiss it here.
						if(pd.isShowing()){
							pd.dismiss();
						}
						// The input is cleared on every non-null response, including the initial
						// load.
						shuoshuo.setText("");
						ArrayList<DataFeedBack.FeedBack> list=response.getFeedBackList();
						// A null list leaves the rows already shown in place.
						if(list!=null){
							adapter.changeData(list);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onGetResultRequestFailure(FeedBackHandler handler) {
						if(pd.isShowing()){
							pd.dismiss();
						}
					}
				});
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.mine_title);
		shuoshuo = (EditText) findViewById(R.id.my_shuoshuo);
		submmit = (Button) findViewById(R.id.btn_post);
		listview = (ListView) findViewById(R.id.feedback_items);
		// The dialog is shown at once while the initial load runs.
		pd=ProgressDialog.show(this, "加载中...");
	}

	private void addListenter() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FeedBackActivity.this.finish();
			}
		});
		submmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = shuoshuo.getText().toString().trim();
				// The text is trimmed first, so feedback made only of whitespace is rejected.
				if ("".equals(text)) {
					CommonUtil.showToast("请输入反馈内容");
				} else {
					pd.show();
					ApiUtil.getInstance().loadFeedback(text, feedbackhandler);
				}
			}
		});

	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}

}

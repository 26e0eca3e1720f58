/*
 * Shows one message passed in the "message" extra, filling title, content and time from it and
 * hiding the type view. After the view is filled it sends a read request for the message's id
 * through ApiUtil, with XiaoxiReadHandler receiving the reply.
 */
package com.dradenor.smh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.XiaoxiReadHandler;
import com.dradenor.smh.api.model.DataXiaoXi;
import com.dradenor.smh.api.model.DataXiaoxiRead;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {
	LinearLayout back;
	TextView title;
	TextView content;
	TextView time;
	TextView type;
	DataXiaoXi.XiaoXiCell message;
	XiaoxiReadHandler handler;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_messagedetail);
		// Both initView and the read request dereference this, so callers must put a message under
		// the "message" key before starting the activity.
		message = (DataXiaoXi.XiaoXiCell) getIntent().getSerializableExtra("message");
		// Runs after message is set, because initView copies its fields into the views.
		initView();
		handler = new XiaoxiReadHandler();
		handler.setGetResultListener(new XiaoxiReadHandler.OnXiaoxiReadHandlerListener() {
			
			@Override
			public void onGetResultRequestFinish(DataXiaoxiRead response,
					XiaoxiReadHandler resulthandler) {
				
			}
			
			@Override
			public void onGetResultRequestFailure(XiaoxiReadHandler resulthandler) {
				
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Sent last, after the handler's listener and the back button are wired, so the reply
		// always finds a listener.
		ApiUtil.getInstance().loadReadXiaoXiItem(message.getId(), handler);
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.mine_title);
		title = (TextView) findViewById(R.id.Message_title);
		content = (TextView) findViewById(R.id.message_content);
		time = (TextView) findViewById(R.id.message_time);
		type = (TextView) findViewById(R.id.message_type);
		title.setText(message.getTitle());
		content.setText(message.getContent());
		time.setText(message.getTime());
		type.setVisibility(View.GONE);
	}
}

package com.dradenor.smh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.adapter.XiaoXiZhongXinListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.EmptyMessageHandler;
import com.dradenor.smh.api.handler.MessageDeleteHandler;
import com.dradenor.smh.api.handler.XiaoXilistHandler;
import com.dradenor.smh.api.model.DataEmptyMessage;
import com.dradenor.smh.api.model.DataMessageDelete;
import com.dradenor.smh.api.model.DataXiaoXi;
import com.dradenor.smh.util.CommonUtil;

import java.util.ArrayList;

/**
 * 消息中心
 */
public class MessageCenterActivity extends ActivityBase {
	private LinearLayout back;
	private Button clear;
	private ListView list;
	private TextView unreadmessage;
	private TextView readmessage;
	private RelativeLayout message_rl;
	private XiaoXilistHandler xiaoxiHandler;
	private ArrayList<DataXiaoXi.XiaoXiCell> xiaoxiList = null;
	private EmptyMessageHandler handler;
	private XiaoXiZhongXinListAdapter xiaoxiadapter;
	private MessageDeleteHandler deletehandler;
	private ArrayList<String> delete = new ArrayList<String>();
	private boolean flag = true;
	private int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaoxizhongxin);
		xiaoxiadapter = new XiaoXiZhongXinListAdapter(this, null, 0);
		initView();
		list.setAdapter(xiaoxiadapter);
		addListener();
		xiaoxiHandler = new XiaoXilistHandler();
		xiaoxiHandler.setListener(new XiaoXilistHandler.XiaoXiZhongXinListener() {

			@Override
			public void onXiaoXiInfoRequestFinish(DataXiaoXi data,
					XiaoXilistHandler resultHandler) {
				if (data != null) {
					xiaoxiList = data.getnode01();
					xiaoxiadapter.setShuping(xiaoxiList);
					xiaoxiadapter.notifyDataSetChanged();
				} else {
					String message = resultHandler.getResponse().getMessage();
					if (message != null) {
						CommonUtil.showToast(message);
					}
				}

			}
		});

		handler = new EmptyMessageHandler();
		handler.setGetResultListener(new EmptyMessageHandler.OnEmptyMessageHandlerListener() {

			@Override
			public void onGetResultRequestFinish(DataEmptyMessage response,
					EmptyMessageHandler resulthandler) {
				if (!"1".equals(resulthandler.getResponse().getInterFaceCode())) {
					CommonUtil.showToast(resulthandler.getResponse()
							.getMessage());
					xiaoxiList.clear();
					xiaoxiadapter.setShuping(xiaoxiList);
					xiaoxiadapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onGetResultRequestFailure(EmptyMessageHandler resulthandler) {

			}
		});

		deletehandler = new MessageDeleteHandler();
		deletehandler
				.setListener(new MessageDeleteHandler.OnMessageDeleteHandlerListener() {

					@Override
					public void onMessageDeleteHandlerError(
							DataMessageDelete data,
							MessageDeleteHandler handler) {
					}

					@Override
					public void OnMessageDeleteHandlerFinish(
							DataMessageDelete data,
							MessageDeleteHandler handler) {
						if (!"1".equals(handler.getResponse().getInterFaceCode())) {
							CommonUtil.showToast(handler.getResponse()
									.getMessage());
							xiaoxiList.remove(pos);
							xiaoxiadapter.setShuping(xiaoxiList);
							xiaoxiadapter.notifyDataSetChanged();
							if (flag) {
								if (Integer.parseInt(WodfanApplication.messagecount) > 0) {
									WodfanApplication.messagecount = (Integer
											.parseInt(WodfanApplication.messagecount) - 1)
											+ "";
								}
							}
						} else {
							CommonUtil.showToast(handler.getResponse().getMessage());
						}
					}
				});
		ApiUtil.getInstance().loadXiaoXiList("0", xiaoxiHandler);
	}

	private void addListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		unreadmessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = true;
				ApiUtil.getInstance().loadXiaoXiList("0", xiaoxiHandler);
				unreadmessage.setTextColor(getResources().getColor(
						getResId("orange", "color")));
				readmessage.setTextColor(Color.BLACK);
				unreadmessage.setBackgroundColor(getResources().getColor(
						getResId("xuanzhong", "color")));
				readmessage.setBackgroundColor(getResources().getColor(
						getResId("weixuanzhong", "color")));
				message_rl.setVisibility(View.GONE);
			}
		});

		readmessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = false;
				ApiUtil.getInstance().loadXiaoXiList("1", xiaoxiHandler);
				unreadmessage.setTextColor(Color.BLACK);
				readmessage.setTextColor(getResources().getColor(
						getResId("orange", "color")));
				readmessage.setBackgroundColor(getResources().getColor(
						getResId("xuanzhong", "color")));
				unreadmessage.setBackgroundColor(getResources().getColor(
						getResId("weixuanzhong", "color")));
				message_rl.setVisibility(View.VISIBLE);
			}
		});

		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ApiUtil.getInstance().loadEmptyXiaoXiList("1", handler);
			}
		});

		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				delete.clear();
				showDialog();
				delete.add(xiaoxiList.get(position).getId());
				pos = position;
				return true;
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (flag) {
					if (Integer.parseInt(WodfanApplication.messagecount) > 0) {
						WodfanApplication.messagecount = (Integer
								.parseInt(WodfanApplication.messagecount) - 1)
								+ "";
					}
				}
				Intent intent = new Intent(MessageCenterActivity.this,
						MessageDetailActivity.class);
				intent.putExtra("message", xiaoxiList.get(position));
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);

				if (flag) {
					xiaoxiList.remove(position);
					xiaoxiadapter.setShuping(xiaoxiList);
					xiaoxiadapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.mine_title);
		list = (ListView) findViewById(R.id.xiaoxilistview);
		unreadmessage = (TextView) findViewById(R.id.unreadmessage);
		readmessage = (TextView) findViewById(R.id.readmessage);
		clear = (Button) findViewById(R.id.clear);
		message_rl = (RelativeLayout) findViewById(R.id.message_rl);
	}

	@Override
	public void restoreSaveInstanceState(Bundle bundle) {

	}

	private int getResId(String name, String type) {
		return getApplication().getResources().getIdentifier(name, type,
				getApplication().getPackageName());
	}

	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认删除吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ApiUtil.getInstance().loadDeleteXiaoXiItem(delete,
								deletehandler);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}

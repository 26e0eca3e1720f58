/*
 * Shows a paged message list split into three categories, "comment", "like" and "msg", picked
 * through the title bar's tab view. Every fresh load goes through getLoadData, which records the
 * category in currentCategory and asks ApiUtil for the first page. Results return to
 * onMsgcenterRequestFinish or onMsgcenterRequestFailure, which ignore responses whose "category"
 * param no longer matches. The footer holds the paging flag: each response stores it, and
 * loadingMore sends it back to fetch the next page. A started and bound MessageService reports
 * notice counts, which are drawn on the tab matching currentCategory.
 */
package com.brivito.wardrobe.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.adapter.WodfanComponentAdapter;
import com.brivito.wardrobe.service.MessageService;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.api.handler.HandlerBase;
import com.dradenor.smh.api.handler.MsgcenterListHandler;
import com.dradenor.smh.api.model.DataNoticeNum;
import com.dradenor.smh.api.model.DataWaterFall;
import com.brivito.wardrobe.view.MessageTableView;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.FooterUIText;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

public class MessageListActivity extends ActivityBase implements MsgcenterListHandler.OnMsgcenterRequestListener,
        WodfanFooter.LoadingMoreListener {

    private TitleBar titleBar;
    private PullToRefreshListView mPullToRefreshListView;
    private WodfanFooter footer;
    private WodfanComponentAdapter mAdapter;
    private MsgcenterListHandler msgcenterHandler;
    public MessageService messageService;
    /**
     * Category now shown; compared with each response's "category" param so late replies for an
     * earlier tab are dropped.
     */
    private String currentCategory = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagelist);
        msgcenterHandler = new MsgcenterListHandler();
        msgcenterHandler.setMsgcenterListener(this);
        titleBar = (TitleBar) this.findViewById(R.id.activity_messagelist_titlebar);
        titleBar.setLeft(this, 1);
        titleBar.setTitle(this, 4);
        // Tab positions 1, 2 and 3 map to "comment", "like" and "msg"; the same numbers are used
        // for setSite and setMessageNum further down.
        titleBar.getMessageTableView().setOnSelectedListener(new MessageTableView.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                CommonUtil.showProgressDialog(MessageListActivity.this);
                // The footer is reinitialised with the same handler before every fresh load, here
                // and in onRefresh.
                footer.initFooter(new FooterUIText(MessageListActivity.this, null), MessageListActivity.this, null, msgcenterHandler);
                switch (position) {
                    case 1:
                        getLoadData("comment");
                        break;
                    case 2:
                        getLoadData("like");
                        break;
                    case 3:
                        getLoadData("msg");
                        break;
                }
            }
        });

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_messagelist_pulltorefreshlistview);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Comment and like lists need a login; when logged out the pull is ended at once
                // and no request is sent.
                if (("comment".equals(currentCategory) || "like"
                        .equals(currentCategory)) && !WodfanApplication.getInstance().isLoggedIn()) {
                    mPullToRefreshListView.onRefreshComplete();
                    return;
                }
                footer.initFooter(new FooterUIText(MessageListActivity.this, null), MessageListActivity.this, null,
                        msgcenterHandler);
                getLoadData(currentCategory);
            }
        });
        // The listeners above read footer only when they fire later, so it is assigned before they
        // use it.
        footer = new WodfanFooter(this, true);
        footer.initFooter(new FooterUIText(this, null), this, null, msgcenterHandler);
        mPullToRefreshListView.getRefreshableView().addFooterView(footer);

        // Built with footer.new, so this scroller is tied to this footer object.
        mPullToRefreshListView.setOnScrollListener(footer.new AbsFooterScroller());

        // The first tab loaded is "comment".
        getLoadData("comment");

        // 启动消息Service
        Intent login = new Intent(this, MessageService.class);
        // The service is started as well as bound, so under Android rules it keeps running after
        // unbindService in onDestroy until it is stopped.
        startService(login);
        // Bind MessageService
        bindService(login, messageServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void getLoadData(String category) {
        // Set before the login check, so even a refused load makes late responses for the previous
        // category stale.
        currentCategory = category;
        if (("comment".equals(currentCategory) || "like".equals(currentCategory))
                && !WodfanApplication.getInstance().isLoggedIn()) {
            // Logged-out path: the dialog is closed, the null prompt shown and an existing adapter
            // emptied, with no network call.
            CommonUtil.dismissProgressDialog();
            findViewById(R.id.activity_messagelist_nullprompt).setVisibility(View.VISIBLE);
            if (mAdapter != null)
                mAdapter.setDataNull();
            return;
        }
        findViewById(R.id.activity_messagelist_nullprompt).setVisibility(View.GONE);
        // An empty flag asks for the first page; onMsgcenterRequestFailure reads that empty flag
        // back to tell first-page failures from load-more ones.
        ApiUtil.getInstance().loadMsgcenterList(category, "", msgcenterHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageServiceConnection != null) {
            unbindService(messageServiceConnection);
        }
    }

    private ServiceConnection messageServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to MessageService.LocalBinder to get the service object, which
            // then gets onStartUpdate before the count listener is registered.
            messageService = ((MessageService.LocalBinder) service).getService();
            messageService.onStartUpdate();
            messageService.setNoticeNumChangeListener(new MessageService.OnNoticeNumChangeListener() {

                @Override
                public void onNoticeNumChange(DataNoticeNum numbers, int total) {
                    // Only the tab for currentCategory gets the new counts; with an empty category
                    // nothing is updated.
                    if ("comment".equals(currentCategory)) {
                        titleBar.getMessageTableView().setMessageNum(numbers, null, 1);
                    } else if ("like".equals(currentCategory)) {
                        titleBar.getMessageTableView().setMessageNum(numbers, null, 2);
                    } else if ("msg".equals(currentCategory)) {
                        titleBar.getMessageTableView().setMessageNum(numbers, null, 3);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            messageService = null;
        }
    };

    @Override
    public void onMsgcenterRequestFailure(HandlerBase handler) {
        mPullToRefreshListView.onRefreshComplete();
        CommonUtil.dismissProgressDialog();
        Object category = handler.getParams().get("category");
        CharSequence flag = (CharSequence) handler.getParams().get("flag");
        // Only a first-page failure (empty flag) for the current category, with an adapter already
        // present, resets the footer, empties the list and shows a toast. E.g. a failed load-more
        // for "like" only ends the refresh and dialog.
        if (!TextUtils.isEmpty(currentCategory) && currentCategory.equals(category) && TextUtils.isEmpty(flag)
                && null != mAdapter) {
            footer.initFooter(new FooterUIText(MessageListActivity.this, null), MessageListActivity.this, null,
                    msgcenterHandler);
            mAdapter.setDataNull();
            CommonUtil.showToast(R.string.toast_action_dialog_message_sent_error);
        }
    }

    @Override
    public void loadingMore() {
        // Sends the flag saved from the last successful response, so pages follow in order.
        ApiUtil.getInstance().loadMsgcenterList(currentCategory, footer.getFlag(), msgcenterHandler);
    }

    @Override
    public void onMsgcenterRequestFinish(DataWaterFall dataWaterFall, MsgcenterListHandler handler) {
        // A response for another category still ends the dialog and refresh spinner, but its data
        // is discarded.
        if (!((String) handler.getParams().get("category")).toString().equals(currentCategory)) {
            CommonUtil.dismissProgressDialog();
            mPullToRefreshListView.onRefreshComplete();
            return;
        }
        // Stored for the next loadingMore call.
        footer.setFlag(dataWaterFall.getFlag());
        if ("msg".equals(currentCategory)) {
            // Only "msg" responses save their ts, under the "message" store as "last_ts".
            SharedPreferenceUtil.setString("message", "last_ts",
                    dataWaterFall.getTs());
        }

        // The first accepted response creates and attaches the adapter; later ones call setData
        // with true when the footer reports a page beyond the first, false otherwise.
        if (mAdapter == null) {
            mAdapter = new WodfanComponentAdapter(this, dataWaterFall.getItems(), 0,
                    1, 5);
            mPullToRefreshListView.setAdapter(mAdapter);
        } else {
            if (footer.isLoadingPageBiggerThanOne()) {
                mAdapter.setData(dataWaterFall.getItems(), true);
            } else {
                mAdapter.setData(dataWaterFall.getItems(), false);
            }
        }
        CommonUtil.dismissProgressDialog();
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void restoreSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The total saved under "all_notice_num" is shown on the tab for currentCategory, which is
        // "comment" on the first resume since onCreate has already loaded it.
        String noticeNum = SharedPreferenceUtil.getString("message",
                "all_notice_num");
        if ("comment".equals(currentCategory)) {
            titleBar.getMessageTableView().setSite(1);
            titleBar.getMessageTableView().setMessageNum(null, noticeNum, 1);
        } else if ("like".equals(currentCategory)) {
            titleBar.getMessageTableView().setSite(2);
            titleBar.getMessageTableView().setMessageNum(null, noticeNum, 2);
        } else if ("msg".equals(currentCategory)) {
            titleBar.getMessageTableView().setSite(3);
            titleBar.getMessageTableView().setMessageNum(null, noticeNum, 3);
        }

    }
}

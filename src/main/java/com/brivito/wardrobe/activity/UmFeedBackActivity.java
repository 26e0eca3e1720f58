/*
 * Shows a feedback conversation as a list of replies under a header view, with a comment bar used
 * as the input line. onCreate calls initUI to set up the title bar, the input and the list view,
 * then takes the default conversation from the FeedbackAgent, syncs it, and binds it to a
 * ReplyListAdapter. Publishing adds the typed text as a user reply, clears the input, syncs again,
 * hides the keyboard and scrolls to the end of the list.
 */
package com.brivito.wardrobe.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.brivito.wardrobe.adapter.ReplyListAdapter;
import com.dradenor.smh.util.WodfanLog;
import com.brivito.wardrobe.view.CommentBar;
import com.dradenor.smh.view.TitleBar;
import com.brivito.wardrobe.view.UMFeedBackHeaderView;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

public class UmFeedBackActivity extends ActivityBase {

    private FeedbackAgent agent;

    private UMFeedBackHeaderView listheaderview;

    private ReplyListAdapter replyadapter;

    private ImageView publishButton;

    private EditText comment;

    private CommentBar commentBar;

    private ListView feedbacklist;

    private Conversation defaultConversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_um_feed_back);

        initUI();

        agent = new FeedbackAgent(this);
        // The same conversation object is synced here and handed to the adapter, so new user
        // replies appear in the list after an adapter refresh.
        defaultConversation = agent.getDefaultConversation();
        sync();

        listheaderview = new UMFeedBackHeaderView(this, null);
        feedbacklist.addHeaderView(listheaderview);
        replyadapter = new ReplyListAdapter(this, defaultConversation);

        feedbacklist.setAdapter(replyadapter);
        // Starts at the top, with the header view visible.
        feedbacklist.setSelection(0);
        feedbacklist.setDivider(null);

    }

    /**
     * Must run before the list is used in onCreate, since feedbacklist is only assigned on its
     * last line.
     */
    public void initUI() {
        TitleBar titlebar = (TitleBar) findViewById(R.id.activity_UM_feedback_titlebar);
        titlebar.setTitle(this, getResources().getString(R.string.fankui_title));
        titlebar.setLeft(this, 1);

        commentBar = (CommentBar) findViewById(R.id.activity_UM_feedback_commentbar);
        publishButton = (ImageView) commentBar.findViewById(R.id.view_commentbar_image_publish);
        comment = (EditText) commentBar.findViewById(R.id.view_commentbar_content);
        comment.setHint("填写问题");
        // The share button and the collector are hidden, leaving only the text field and the
        // publish button.
        commentBar.findViewById(R.id.view_commentbar_image_share).setVisibility(View.GONE);
        commentBar.findViewById(R.id.view_commentbar_collector_layout).setVisibility(View.GONE);

        publishButton.setVisibility(View.VISIBLE);
        publishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = comment.getText().toString();
                // An empty field shows a toast instead of sending.
                if (!content.equals("") && content != null) {
                    defaultConversation.addUserReply(content);
                    comment.getEditableText().clear();
                    sync();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);
                    }
                    // Scrolls to the last row so the reply just sent is visible.
                    feedbacklist.setSelection(replyadapter.getCount());
                } else {
                    // The literal 1 is the value of Toast.LENGTH_LONG.
                    Toast.makeText(UmFeedBackActivity.this, "评论不能为空", 1).show();
                }

            }
        });

        feedbacklist = (ListView) findViewById(R.id.activity_UM_feedbak_listview);
    }

    public void sync() {
        WodfanLog.d("log", "进入sync");
        // Only sent user replies refresh the adapter; the developer-reply callback has an empty
        // body.
        Conversation.SyncListener listener = new Conversation.SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> replyList) {
                replyadapter.notifyDataSetChanged();
            }

            @Override
            public void onReceiveDevReply(List<DevReply> replyList) {
            }
        };
        defaultConversation.sync(listener);
    }

    @Override
    public void restoreSaveInstanceState(Bundle savedInstanceState) {

    }

}

/*
 * Shows one post passed in the launching intent, with its header, its comment list and controls to
 * collect, comment on or delete it. onCreate reads the post, reports the click, and then builds
 * the screen in a fixed order: initUi finds the layouts, initDate creates the header view inside
 * them, and UIclick, registerStarImage and toHiZone attach listeners to views of that header. The
 * comment list is fetched through loadComments, with flag as the cursor, and each result replaces
 * the shown UserCommentView. A successful post delete ends the screen with RESULT_OK and a
 * DELETE_OFF extra set to true.
 */
package com.brivito.wardrobe.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.util.CommonUtil;
import com.brivito.wardrobe.util.DatabaseUtil;
import com.dradenor.smh.util.EmojiUtil;
import com.brivito.wardrobe.util.RotateAnimationUtil;
import com.brivito.wardrobe.util.StatisticUtil;
import com.dradenor.smh.util.WodfanLog;
import com.dradenor.smh.api.handler.CommentListHandler;
import com.dradenor.smh.api.handler.DoCommentHandler;
import com.dradenor.smh.api.handler.DoDeleteCommentHandler;
import com.dradenor.smh.api.handler.DoDeletePostHandler;
import com.dradenor.smh.api.handler.PaiHangHandler;
import com.dradenor.smh.api.handler.SimpleHandler;
import com.dradenor.smh.api.model.ActionBase;
import com.dradenor.smh.api.model.ActionShowOrigImage;
import com.dradenor.smh.api.model.ActionSpace;
import com.dradenor.smh.api.model.ActionSubjectDetail;
import com.dradenor.smh.api.model.DataResultDeleteComment;
import com.dradenor.smh.api.model.DataResultDeletePost;
import com.dradenor.smh.api.model.WodfanResponseDataList;
import com.brivito.wardrobe.view.CommentBar;
import com.brivito.wardrobe.view.StartDetailHeaderView;
import com.brivito.wardrobe.view.UserCommentView;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

/**
 * 帖子详细的界面
 */
public class SubjectDetailActivity extends ActivityBase implements CommentListHandler.OnCommentListRequestListener,
        DoCommentHandler.OnDoCommentRequestListener, DoDeleteCommentHandler.OnDoDeleteCommentRequestListener,
        DoDeletePostHandler.OnDoDeletePostRequestListener {

    public static final String SOURCE_POSTS = "posts";
    /**
     * Key of the ActionSubjectDetail extra that onCreate reads; the launching intent must carry
     * it.
     */
    public static final String PARAMS_STARINSTANCE = "star";
    /**
     * Passed as the order argument of every comment list request.
     */
    public static final String ASC = "0";
    /**
     * Key of the boolean extra put in the result intent after a successful post delete.
     */
    public static final String DELETE_OFF = "delete_off";
    /**
     * Static, so a value set through any instance is seen by every instance in the process.
     */
    public static boolean delete_off = false;
    private CommentListHandler mCommentListHandler;
    private DoCommentHandler mCommentHandler;
    private ImageView back_button;
    private ImageView deleta_button;
    private EditText comment;
    private CommentBar commentBar;
    private ImageView publishButton;
    private ActionSubjectDetail subjectInstance;
    private UserCommentView commentview;
    private WodfanResponseDataList comments;
    private StartDetailHeaderView headerview;
    private LinearLayout headerlayout;
    private LinearLayout commentlayout;
    private DoDeleteCommentHandler deletehandler;
    private DoDeletePostHandler deleteposthandler;
    /**
     * Cursor for comment list requests: "" asks for the list from the start, a result stores its
     * own flag here, and null makes loadComments send nothing.
     */
    private String flag;
    /**
     * One-shot guard so the animation listener in like() refreshes the collect icons only once per
     * tap.
     */
    private boolean enableRefresh;
    float downX;
    float downY;
    float moveY;
    float velocityY;

    public void setDelete_off(boolean delete_off) {
        this.delete_off = delete_off;
    }

    public boolean getDelete_off() {
        return delete_off;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_list);
        // getExtras() must be non-null and must hold an ActionSubjectDetail under
        // PARAMS_STARINSTANCE, or the cast and the later getId() calls fail.
        subjectInstance = (ActionSubjectDetail) getIntent().getExtras().get(PARAMS_STARINSTANCE);
        ApiUtil.getInstance().sendThreadClick(subjectInstance.getId(), new SimpleHandler());

        // An empty cursor makes the first loadComments request the list from the start.
        flag = "";

        // initDate needs headerlayout from initUi, and the calls after it use headerview, so these
        // steps cannot be reordered.
        initUi();
        initDate();
        UIclick();
        loadComments();
        registerStarImage();
        toHiZone();

        // Each handler is created only once and reports back to this activity through the listener
        // interfaces it implements.
        if (mCommentHandler == null) {
            mCommentHandler = new DoCommentHandler();
            mCommentHandler.setListener(this);
        }
        if (deletehandler == null) {
            deletehandler = new DoDeleteCommentHandler();
            deletehandler.setListener(this);
        }
        if (deleteposthandler == null) {
            deleteposthandler = new DoDeletePostHandler();
            deleteposthandler.setListener(this);
        }
        StatisticUtil.getInstance().onEvent(this, SubjectDetailActivity.class.getSimpleName(), "g1",
                subjectInstance.getId());
        CommonUtil.handleComment(this, "subject", subjectInstance.getId(), comment);

        // Focusing the comment field at start lets the user type a comment right away.
        comment.requestFocus();
        CommonUtil.handleAction(commentBar.findViewById(R.id.view_commentbar_image_share),
                subjectInstance.getAction());
    }

    private void initUi() {

        back_button = (ImageView) findViewById(R.id.activity_postsl_image_back);
        deleta_button = (ImageView) findViewById(R.id.activity_postsl_image_deleta);
        commentBar = (CommentBar) findViewById(R.id.view_posts_commentbar);
        publishButton = (ImageView) commentBar.findViewById(R.id.view_commentbar_image_publish);
        comment = (EditText) commentBar.findViewById(R.id.view_commentbar_content);

        // This screen keeps the comment bar's publish button hidden.
        publishButton.setVisibility(View.GONE);
        headerlayout = (LinearLayout) findViewById(R.id.activity_posts_layout_header);
        commentlayout = (LinearLayout) findViewById(R.id.activity_posts_layout_comment);
        // The collect icon starts from the locally stored state, not from the server.
        boolean isCollected = DatabaseUtil.getInstance().isCollected("subject", subjectInstance.getId());
        commentBar.findViewById(R.id.view_commentbar_collector).setSelected(isCollected);
        commentBar.initCommentBar("subject", subjectInstance.getId());
        // The delete button is shown only for posts the model marks as deleteable.
        if (subjectInstance.isDeleteable()) {
            deleta_button.setVisibility(View.VISIBLE);
        } else {
            deleta_button.setVisibility(View.GONE);
        }

    }

    private void UIclick() {

        // Back closes the screen and plays the slide-right transition.
        back_button.setOnClickListener(new View.OnClickListener() { // 返回

            @Override
            public void onClick(View arg0) {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }
        });

        deleta_button.setOnClickListener(new View.OnClickListener() { // 删除

            @Override
            public void onClick(View arg0) {
                new AlertDialog.Builder(SubjectDetailActivity.this).setTitle("删除帖子")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The progress dialog opened here is closed by either delete-post
                                // callback.
                                ApiUtil.getInstance().doDeletePost(subjectInstance.getId(), deleteposthandler);
                                CommonUtil.showProgressDialog(SubjectDetailActivity.this, R.string.dialog_progress_delete);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });

        // The header like control and the comment bar collector both toggle the collect state
        // through like().
        headerview.findViewById(R.id.activity_post_newlike).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                like();
            }
        });
        commentBar.findViewById(R.id.view_commentbar_collector).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                like();
            }
        });
    }

    private void like() {
        // Guests are sent to login and nothing is collected.
        if (!WodfanApplication.getInstance().isLoggedIn()) {
            CommonUtil.jumpToAuthActivity(R.string.toast_user_login);
            return;
        }
        enableRefresh = true;
        float px = commentBar.findViewById(R.id.view_commentbar_collector).getWidth() / 2.0F;
        float py = commentBar.findViewById(R.id.view_commentbar_collector).getHeight() / 2.0F;
        float px2 = headerview.findViewById(R.id.activity_post_image_like).getHeight() / 2.0F;
        float py2 = headerview.findViewById(R.id.activity_post_image_like).getHeight() / 2.0F;
        RotateAnimationUtil animation = null;
        RotateAnimationUtil animation2 = null;

        // The rotation direction follows the collected state before the toggle below.
        if (DatabaseUtil.getInstance().isCollected("subject", subjectInstance.getId())) {
            animation = new RotateAnimationUtil(px, py, true);
            animation2 = new RotateAnimationUtil(px2, py2, true);
        } else {
            animation = new RotateAnimationUtil(px, py, false);
            animation2 = new RotateAnimationUtil(px2, py2, false);
        }
        // The toggle below runs at once, so once the animation passes its midpoint this listener
        // reads the new state and sets both icons to it, then clears enableRefresh so later frames
        // skip the work.
        animation.setInterpolatedTimeListener(new RotateAnimationUtil.InterpolatedTimeListener() {

            @Override
            public void interpolatedTime(float interpolatedTime) {
                if (enableRefresh) {
                    if (interpolatedTime > 0.5) {
                        boolean isCollected = DatabaseUtil.getInstance().isCollected("subject",
                                subjectInstance.getId());
                        commentBar.findViewById(R.id.view_commentbar_collector).setSelected(isCollected);
                        headerview.findViewById(R.id.activity_post_image_like).setSelected(isCollected);
                        enableRefresh = false;
                    }
                }
            }
        });
        animation.setFillAfter(true);
        animation2.setFillAfter(true);
        commentBar.findViewById(R.id.view_commentbar_collector).startAnimation(animation);
        // Both icons run the same animation object, so its listener fires for a single shared
        // timeline.
        headerview.findViewById(R.id.activity_post_image_like).startAnimation(animation);

        // Toggles the local collect state. Collecting shows the server count plus one, e.g. "12"
        // becomes "13", and falls back to the raw text if it is not an integer. Removing shows the
        // server count again, but only when deleteCollect returns true.
        if (!DatabaseUtil.getInstance().isCollected("subject", subjectInstance.getId())) {
            DatabaseUtil.getInstance().collect("subject", subjectInstance.getId());
            try {
                int count = Integer.valueOf(subjectInstance.getCollectionCount());
                headerview.getPost_liketext().setText(String.valueOf(count + 1));
            } catch (Exception e) {
                headerview.getPost_liketext().setText(subjectInstance.getCollectionCount());
            }
        } else {
            boolean flag = DatabaseUtil.getInstance().deleteCollect("subject", subjectInstance.getId());
            if (flag) {
                headerview.getPost_liketext().setText(subjectInstance.getCollectionCount());
            }
        }
    }

    /**
     * 加载评论列表
     */
    private void loadComments() {
        if (mCommentListHandler == null) {
            mCommentListHandler = new CommentListHandler();
            mCommentListHandler.setListener(this);
        }
        // A null cursor sends no request.
        if (flag != null) {
            ApiUtil.getInstance().loadCommentList("subject", subjectInstance.getId(), flag, ASC,
                    mCommentListHandler);
        }
    }

    private void initDate() {
        headerview = new StartDetailHeaderView(this, null);
        // The header is filled from the post before it is added to the layout.
        headerview.initPostsDate(subjectInstance);
        headerlayout.addView(headerview);

        boolean isCollected = DatabaseUtil.getInstance().isCollected("subject", subjectInstance.getId());
        // The count shown matches what like() shows after collecting: a post already collected
        // locally shows the server count plus one, e.g. "7" as "8", and non-integer text is shown
        // unchanged.
        if (isCollected) {
            try {
                int count = Integer.valueOf(subjectInstance.getCollectionCount());
                headerview.mPostLikeTextView.setText(String.valueOf(count + 1));
            } catch (Exception e) {
                headerview.mPostLikeTextView.setText(subjectInstance.getCollectionCount());
            }
        } else {
            headerview.mPostLikeTextView.setText(subjectInstance.getCollectionCount());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 4 returns the comment draft: on RESULT_OK its text, converted with EmojiUtil,
        // goes back into the field, and an "over" value of "over" also reloads the comments from
        // the start. Its extras must be non-null.
        if (requestCode == 4 && data != null) {
            String content = data.getExtras().getString("content");
            String finishCode = data.getExtras().getString("over");
            if (resultCode == RESULT_OK) {
                comment.setText(EmojiUtil.getSpanned(content));
                if (TextUtils.equals(finishCode, "over")) {
                    flag = "";
                    loadComments();
                }
            }
        } else if (requestCode == UserCommentView.REQUEST_COMMENT_LIST && resultCode == RESULT_OK) {
            flag = "";
            CommonUtil.showProgressDialog(SubjectDetailActivity.this);
            loadComments();
        }
    }

    @Override
    public void restoreSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onCommentListRequestFinish(WodfanResponseDataList result, CommentListHandler commentListHandler) {
        CommonUtil.dismissProgressDialog();
        comments = result;
        // A non-null result advances the cursor and removes the old list view. A new view is added
        // even for a null result.
        if (comments != null) {
            flag = comments.getFlag();
            commentlayout.removeView(commentview);// 先要删除之前的评论列表
        }
        commentview = new UserCommentView(this, null, comments, "subject", subjectInstance.getId());
        commentview.setDeletehandler(deletehandler);

        commentlayout.addView(commentview);

        if (comments != null) {
            // The header count is the number of items in this response, not a server total.
            headerview.getPost_commenttext().setText(String.valueOf(comments.getItems().size()));
        }
    }

    @Override
    public void onCommentListRequestFailure(PaiHangHandler handler) {
        CommonUtil.dismissProgressDialog();
        Toast.makeText(this, "评论加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Counts what the action opens under this post.
     */
    public void setActionStatistic(ActionBase action) {
        StatisticUtil.getInstance().setActionStatistic(action);
    }

    @Override
    public void onDoCommentRequestFinish(DoCommentHandler commentHandler) {
        // A sent comment clears the input and drops its focus.
        comment.setText("");
        comment.clearFocus();
        CommonUtil.showToast(R.string.toast_comment_ok);
    }

    @Override
    public void onDoCommentRequestError(DoCommentHandler commentHandler) {

        CommonUtil.showToast(R.string.toast_comment_error);

    }

    @Override
    public void onDoDeleteCommentRequestError(DoDeleteCommentHandler deleteCommentHandler) {
        CommonUtil.showToast(R.string.toast_comment_delete_error);
    }

    @Override
    public void onDoDeleteCommentRequestFinish(DataResultDeleteComment dataresult,
            DoDeleteCommentHandler deleteCommentHandler) {

        CommonUtil.showToast(R.string.toast_comment_delete);
        WodfanLog.d("log", "删除以后");
        // After a comment is deleted the list is fetched again from the start, so the removed item
        // disappears.
        flag = "";
        loadComments();
    }

    @Override
    public void onDoDeletePostRequestError(DoDeletePostHandler deletePostHandler) {

        CommonUtil.dismissProgressDialog();
        CommonUtil.showToast(R.string.toast_post_delete_error);
        WodfanLog.d("log", "帖子没删除");
    }

    @Override
    public void onDoDeletePostRequestFinish(DataResultDeletePost data, DoDeletePostHandler deletePostHandler) {
        CommonUtil.dismissProgressDialog();
        CommonUtil.showToast(R.string.toast_post_delete);
        // The static flag is set before it is copied into the result intent, so the caller sees
        // DELETE_OFF as true.
        setDelete_off(true);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putBoolean(DELETE_OFF, delete_off);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();

    }

    private void toHiZone() { // 统计一下点击率（点击用户头像跳转对应的空间）
        // The avatar and the user name both open the poster's space, with the post recorded as the
        // statistic source.
        setActionStatistic(subjectInstance);
        ActionSpace action = new ActionSpace(subjectInstance.getUserId(), subjectInstance.getUserPicUrl(),
                subjectInstance.getUserName());
        action.setActionStatistic(subjectInstance);
        CommonUtil.handleAction(headerview.getAvatarArea(), action);
        CommonUtil.handleAction(headerview.getUserNameView(), action);
    }

    /**
     * 注册Imageview的点击动作为查看大图页面（点击帖子图片进入查看帖子大图）
     */
    private void registerStarImage() {
        // Tapping the main image opens the full-size picture with a save button, again counted
        // against this post.
        setActionStatistic(subjectInstance);
        ActionShowOrigImage action = new ActionShowOrigImage(subjectInstance.getNormalPicUrl());
        action.setShowSaveButton(true);
        action.setActionStatistic(subjectInstance);
        CommonUtil.handleAction(headerview.getMainImage(), action);
    }
}

/*
 * Hosts a comment editor screen that reads its target and any draft text from the launching
 * intent, lets the user type text with an emoji panel, and either hands the text back to the
 * caller or posts it through ApiUtil.doComment. A global layout listener measures how much of the
 * window the soft keyboard covers; that height sizes the emoji PopupWindow and a footer
 * placeholder so the panel sits where the keyboard would be. Before posting, text containing a
 * link is checked against a cached permission flag, fetched once when missing. Results always go
 * back through setResult with RESULT_OK, and the "over" extra is added only after a successful
 * post.
 */
package com.brivito.wardrobe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.activity.ActivityBase;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.EmojiUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.util.UIUtil;
import com.dradenor.smh.api.handler.CommentListHandler;
import com.dradenor.smh.api.handler.DoCommentHandler;
import com.dradenor.smh.api.handler.PaiHangHandler;
import com.dradenor.smh.api.model.WodfanResponseDataList;
import com.brivito.wardrobe.view.EmojiKeyboard;
import com.brivito.wardrobe.view.KeyPressListenableFrameLayout;
import com.dradenor.smh.R;

/**
 * Acts as its own listener for view clicks, comment post results, key presses from the custom
 * frame layout and the permission lookup result.
 */
public class CommentActivity extends ActivityBase implements OnClickListener,
        DoCommentHandler.OnDoCommentRequestListener,
        KeyPressListenableFrameLayout.KeyClickListener,
        CommentListHandler.OnCommentListRequestListener {
    public static final String TAG = CommonUtil
            .getTag(CommentActivity.class);

    /**
     * Serves both as the intent extra key for the incoming draft and as the result bundle key for
     * the text handed back.
     */
    public final static String PARAMS_COMMENT_CONTENT = "content";
    /**
     * Put into the result, with its own name as the value, only after a successful post, so the
     * caller can tell a posted comment from a closed editor.
     */
    public final static String PARAMS_COMMENT_OVER = "over";

    public final static String ACTIVITY_COMMENT_FLOOR = "floor";
    public final static String ACTIVITY_COMMENT_USERNAME = "username";

    private AutoCompleteTextView mEditTextComment;
    private LinearLayout mLayoutFooterPlaceHolder;
    private ImageView mImageEmoticonButton, mImageLinkButton, mImageClose, mImageSubmit;
    private PopupWindow popupWindow;
    /**
     * previousParentHeight is the last measured covered height; keyboardHeight is the last
     * accepted keyboard height, starting at 0 and reused for the popup and the placeholder.
     */
    private int previousParentHeight, keyboardHeight;
    private LayoutInflater inflater;
    private boolean isKeyBoardVisible;
    private EmojiKeyboard mEmoticonKeyboard;
    private DoCommentHandler mHandler;
    private String floor, id, type, comment_id, content, username;
    private KeyPressListenableFrameLayout mLayoutComment;
    private OnCommentChangedListener commentChangedListener;

    /**
     * Heights of 100 px or less are ignored, so small insets never shrink the panel; for example
     * 80 is dropped, while 700 sets the placeholder to 700 px and derives the emoticon cell height
     * from it.
     */
    private void changeKeyboardHeight(int aHeight) {
        if (aHeight > 100) {
            keyboardHeight = aHeight;
            mEmoticonKeyboard.setEmoticonHeight(EmojiUtil
                    .getEmoticonHeight(keyboardHeight));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight);
            mLayoutFooterPlaceHolder.setLayoutParams(params);
        }
    }

    /**
     * Hides the keyboard only when the layout listener saw it open, then returns the current text,
     * converted from emoji spans to a plain string. Closing without posting therefore still
     * reports RESULT_OK with the draft.
     */
    private void finishComment() {
        if (isKeyBoardVisible) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditTextComment
                    .getWindowToken(), 0);
        }
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_COMMENT_CONTENT,
                EmojiUtil.getStringFromSpanned(mEditTextComment
                        .getText()));
        data.putExtras(bundle);
        setResult(RESULT_OK, data);

        // Nulling the popup makes the null checks in the later click and layout callbacks skip it.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        finish();
    }

    private void initElements() {
        mLayoutFooterPlaceHolder = (LinearLayout) mLayoutComment
                .findViewById(R.id.fragment_comment_footer_placeholder);
        mImageClose = (ImageView) mLayoutComment
                .findViewById(R.id.fragment_comment_close);
        mImageSubmit = (ImageView) mLayoutComment
                .findViewById(R.id.fragment_comment_submit);
        mEditTextComment = (AutoCompleteTextView) mLayoutComment
                .findViewById(R.id.fragment_comment_content);
        mEditTextComment.setOnClickListener(this);
        // Every edit first reports the full text to the registered listener, then enforces the
        // length limit.
        mEditTextComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
                if (commentChangedListener != null) {
                    commentChangedListener.doCommentChanged(s.toString());
                }
                // Text longer than 200 characters is cut to its first 199 (subSequence(0, 199)),
                // so a pasted 250-character text leaves 199. The setText call runs this watcher
                // again with length 199, which stops there, and the caret is moved to the end.
                if (s.length() > 200) {
                    CharSequence subSequence = mEditTextComment.getText()
                            .subSequence(0, 200 - 1);
                    mEditTextComment.setText(subSequence);
                    mEditTextComment
                            .setSelection(subSequence.length());
                    CommonUtil.showToast(
                            R.string.toast_comment_limit);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The type, id and comment_id extras select the post target; a null type later makes
        // submit behave like close.
        content = getIntent().getStringExtra(PARAMS_COMMENT_CONTENT);
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        comment_id = getIntent().getStringExtra(
                "comment_id");
        floor = getIntent().getStringExtra(ACTIVITY_COMMENT_FLOOR);
        username = getIntent().getStringExtra(ACTIVITY_COMMENT_USERNAME);
        // The reply hint is used only when both floor and username are given; otherwise a generic
        // add-comment hint is shown.
        if (floor != null && username != null) {
            mEditTextComment.setHint("回复#" + floor + username + ":");
        } else {
            mEditTextComment.setHint("添加评论");
        }
        // The draft is turned back into emoji spans, and the caret is put after it so typing
        // continues at the end.
        mEditTextComment.setText(EmojiUtil.getSpanned(content));
        mEditTextComment.setSelection(mEditTextComment.getText()
                .length());

        // The emoji keyboard is bound to the edit text, so picked emoticons go into the comment.
        mEmoticonKeyboard = new EmojiKeyboard(this, null, mEditTextComment);
        
        mImageEmoticonButton = (ImageView) mLayoutComment
                .findViewById(R.id.fragment_comment_emoticon);
        mImageLinkButton = (ImageView) mLayoutComment
                .findViewById(R.id.fragment_comment_link);

        mEmoticonKeyboard.setEmoticonWidth(EmojiUtil.getEmoticonWidth());
        // keyboardHeight is still 0 here, because onCreate applies the dimension height only after
        // initElements. The height is set again on every show, and passing false keeps the popup
        // unfocusable, so the edit text keeps input.
        popupWindow = new PopupWindow(mEmoticonKeyboard,
                ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight, false);
        popupWindow.setWidth(WodfanApplication.SCREEN_WIDTH);
        // Hiding the placeholder on dismiss collapses the space reserved for the panel.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mLayoutFooterPlaceHolder.setVisibility(View.GONE);
            }
        });

        // The post handler is created only once and reports back to this activity.
        if (mHandler == null) {
            mHandler = new DoCommentHandler();
            mHandler.setListener(this);
        }

        // The main layout is registered so that its clicks land in the empty case and are
        // swallowed instead of reaching the default close branch.
        findViewById(R.id.fragment_comment_layout_main).setOnClickListener(this);
        mLayoutComment.setOnClickListener(this);
        mImageEmoticonButton.setOnClickListener(this);
        mImageLinkButton.setOnClickListener(this);
        mImageClose.setOnClickListener(this);
        mImageSubmit.setOnClickListener(this);
    }

    /**
     * The checks run in a fixed order: login, then empty text, then link permission, then the post
     * itself. Each failing step stops with a toast or a jump to the login screen.
     */
    private void sendRequest() {
        if (!WodfanApplication.getInstance().isLoggedIn()) {
            CommonUtil.jumpToAuthActivity(R.string.toast_user_login);
        } else if (TextUtils.isEmpty(mEditTextComment.getText())) {
            CommonUtil.showToast(R.string.toast_comment_empty);
        } else {
            // When the encoded text has a link, the cached "check_subject_permission" value
            // decides the outcome. An empty value fetches it and returns, and the callback then
            // retries. "0" blocks with a toast, and any other value lets the post go ahead.
            if (CommonUtil.hasLink(EmojiUtil
                    .encapsulateString(EmojiUtil.getStringFromSpanned(mEditTextComment
                            .getText())))) {
                String link = SharedPreferenceUtil.getString("config",
                        "check_subject_permission");
                if (TextUtils.isEmpty(link)) {
                    CommentListHandler handler = new CommentListHandler();
                    handler.setListener(this);
                    ApiUtil.getInstance().loadSubjectPermission(handler);
                    return;
                } else {
                    if (TextUtils.equals("0", link)) {
                        CommonUtil.showToast(R.string.toast_comment_permission);
                        return;
                    }
                }

            }
            // An empty comment_id posts a top-level comment with "" as the parent; otherwise the
            // post is a reply to that comment.
            if (comment_id == null || TextUtils.isEmpty(comment_id)) {
                ApiUtil.getInstance().doComment(type, EmojiUtil
                        .encapsulateString(EmojiUtil.getStringFromSpanned(mEditTextComment
                                .getText())), id, "", mHandler);
            } else {
                ApiUtil.getInstance().doComment(type, EmojiUtil
                        .encapsulateString(EmojiUtil.getStringFromSpanned(mEditTextComment
                                .getText())), id, comment_id, mHandler);
            }
            // While the request is in flight, the submit button only shows a "sending" toast,
            // which blocks double posts. The finish and error callbacks restore this activity as
            // its listener.
            mImageSubmit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommonUtil.showToast(R.string.toast_comment_sending);
                    return;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fragment_comment_link:
            if (!mEditTextComment
                    .getText()
                    .toString()
                    .subSequence(0, mEditTextComment.getSelectionStart())
                    .toString().endsWith("http://")) {
                mEditTextComment.getText().insert(
                        mEditTextComment.getSelectionStart(),
                        "http://");
            }
            break;
        case R.id.fragment_comment_emoticon:
            // The placeholder is shown only when the soft keyboard is hidden, so the panel takes
            // the keyboard's space without doubling it. Otherwise the button switches back and the
            // popup closes.
            if (popupWindow != null && !popupWindow.isShowing()) {
                mImageEmoticonButton.setBackgroundResource(
                        R.drawable.lianzai);
                popupWindow.setHeight(keyboardHeight);
                if (isKeyBoardVisible) {
                    mLayoutFooterPlaceHolder.setVisibility(View.GONE);
                } else {
                    mLayoutFooterPlaceHolder.setVisibility(View.VISIBLE);
                }
                popupWindow.showAtLocation(mLayoutComment, Gravity.BOTTOM, 0, 0);
            } else {
                mImageEmoticonButton.setBackgroundResource(
                        R.drawable.input_focus);
                popupWindow.dismiss();
            }
            break;
        case R.id.fragment_comment_submit:
            // Without a type there is nothing to post to, so submit just returns the text like the
            // close button.
            if (type == null) {
                finishComment();
                return;
            }
            if (mEditTextComment.getText() != null
                    && !mEditTextComment.getText().equals("")) {
                sendRequest();
            }
            break;
        case R.id.fragment_comment_close:
            finishComment();
            break;
        case R.id.fragment_comment_content:
            // Tapping the edit text closes the emoji panel so the soft keyboard can take over.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            break;
        case R.id.fragment_comment_layout_main:
            //空操作
            break;
        // Any other registered view, such as mLayoutComment unless its id matches a case above,
        // closes the editor.
        default:
            finishComment();
            break;
        }
    }

    @Override
    public void onCommentListRequestFinish(WodfanResponseDataList result,
            CommentListHandler handler) {
        // The fetched link value is cached as the permission flag, so the retried sendRequest
        // takes the cached branch instead of fetching again.
        SharedPreferenceUtil.setString("config",
                "check_subject_permission", result.getLink());
        sendRequest();
    }

    @Override
    public void onCommentListRequestFailure(PaiHangHandler handler) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflater = getLayoutInflater();
        mLayoutComment = (KeyPressListenableFrameLayout) inflater.inflate(
                R.layout.fragment_comment, null);
        // The layout forwards key presses to this activity through KeyClickListener.
        mLayoutComment.setKeyPressListener(this);
        setContentView(mLayoutComment);

        previousParentHeight = 0;
        keyboardHeight = 0;

        // Covered height is the root view height minus the visible frame bottom. For example, 1920
        // - 1200 = 720, which is above 100, so the keyboard counts as visible and its height
        // becomes 720. A later drop from 720 to 0 is more than 50, which dismisses the popup.
        mLayoutComment.getViewTreeObserver().addOnGlobalLayoutListener(
                new OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        mLayoutComment.getWindowVisibleDisplayFrame(rect);
                        int deltaParentHeight = mLayoutComment.getRootView()
                                .getHeight() - rect.bottom;
                        // hide the emoticon popup when the covered height shrinks noticeably
                        if (previousParentHeight - deltaParentHeight > 50) {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }
                        // The height is stored before the visibility check, so the next layout
                        // pass compares against the latest measurement.
                        previousParentHeight = deltaParentHeight;
                        if (deltaParentHeight > 100) {
                            isKeyBoardVisible = true;
                            changeKeyboardHeight(deltaParentHeight);
                        } else {
                            isKeyBoardVisible = false;
                        }
                    }
                });
        initElements();

        // This gives the panel a usable size before any keyboard is measured. It must run after
        // initElements, because it touches the emoji keyboard and the placeholder.
        changeKeyboardHeight((int) UIUtil
                .getPixelByResId(R.dimen.emoticon_keyboard_height));
    }

    @Override
    public void onDoCommentRequestError(DoCommentHandler handler) {
        // The text stays in the editor, and resetting the listener lets the user submit again.
        CommonUtil.showToast(R.string.toast_comment_error);
        mImageSubmit.setOnClickListener(this);
    }

    @Override
    public void onDoCommentRequestFinish(DoCommentHandler handler) {
        CommonUtil.showToast(R.string.toast_comment_ok);
        if (isKeyBoardVisible) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditTextComment
                    .getWindowToken(), 0);
        }

        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // The text is cleared before the result is built, so content comes back empty and the
        // "over" extra marks the success.
        mEditTextComment.setText("");
        bundle.putString(PARAMS_COMMENT_CONTENT,
                EmojiUtil.getStringFromSpanned(mEditTextComment.getText()));
        bundle.putString(PARAMS_COMMENT_OVER, PARAMS_COMMENT_OVER);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        finish();
        mImageSubmit.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back closes through finishComment so the draft result is set, then still goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishComment();
            consumed = super.onKeyDown(keyCode, event);
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public boolean onKeyPreIme(KeyEvent event) {
        // Catching back before the input method does means one press closes the editor instead of
        // only hiding the keyboard; returning true marks it handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishComment();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume forces the soft keyboard open on the edit text and gives it focus.
        if (mEditTextComment != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditTextComment,
                    InputMethodManager.SHOW_FORCED);
            mEditTextComment.requestFocus();
        }
    }

    /**
     * Nothing is restored here; the draft comes only from the intent extras.
     */
    @Override
    public void restoreSaveInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Only one listener is held; a later call replaces it, and it receives every text change from
     * the watcher.
     */
    public void setOnCommentChangedListenr(OnCommentChangedListener listener) {
        commentChangedListener = listener;
    }

    /**
     * Receives the whole current text after each edit, before the length limit is applied.
     */
    public interface OnCommentChangedListener {
        public void doCommentChanged(String content);
    }
}

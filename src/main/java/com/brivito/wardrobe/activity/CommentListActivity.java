/*
 * Shows a pull-to-refresh list of comments for one item, whose kind ("subject" or otherwise
 * "star") and id arrive in the launching intent together with an already loaded first page. Every
 * request goes through ApiUtil.loadCommentList with one shared CommentListHandler, and the results
 * come back to onCommentListRequestFinish. That callback either replaces or extends the adapter
 * rows and a parallel commentitems list, which long-press deletion uses. A WodfanFooter holds the
 * paging flag: it is reset with a null flag before each fresh load, and its flag is sent again on
 * load-more. Title-bar tabs pick the sort value, and finish reports RESULT_OK once a comment was
 * deleted or a request-code-4 result ended with "over".
 */
package com.brivito.wardrobe.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivito.wardrobe.adapter.AllCommentAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.EmojiUtil;
import com.brivito.wardrobe.util.StatisticUtil;
import com.dradenor.smh.util.WodfanLog;
import com.dradenor.smh.api.handler.CommentListHandler;
import com.dradenor.smh.api.handler.DoCommentHandler;
import com.dradenor.smh.api.handler.DoDeleteCommentHandler;
import com.dradenor.smh.api.handler.PaiHangHandler;
import com.dradenor.smh.api.model.ComponentComment;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.api.model.DataResultDeleteComment;
import com.dradenor.smh.api.model.WodfanResponseDataList;
import com.brivito.wardrobe.view.CommentBar;
import com.brivito.wardrobe.view.TableView;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.FooterUIText;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

import java.util.ArrayList;

/**
 * The activity is its own listener for list, post and delete results, for long presses on rows and
 * for footer load-more requests, so every callback below runs on this instance and shares its
 * fields.
 */
public class CommentListActivity extends ActivityBase implements CommentListHandler.OnCommentListRequestListener,
		DoCommentHandler.OnDoCommentRequestListener,
		AdapterView.OnItemLongClickListener,
		DoDeleteCommentHandler.OnDoDeleteCommentRequestListener,
		WodfanFooter.LoadingMoreListener {
	public static final int COMMIT = 5;
	public static final String ID = "id";
	public static final String SOURCENAME = "type";

	private EditText comment;
	private String type;
	private String id;
	private AllCommentAdapter commentadapter;
	private WodfanResponseDataList commentdata;
	private static final String COMMENDATA = "data";
	private CommentBar commentBar;
	/**
	 * Mirrors the rows given to the adapter, in the same order, so a long-pressed row can be
	 * mapped back to its ComponentWrapper. It is rebuilt on a first-page result and appended to on
	 * later pages.
	 */
	private ArrayList<ComponentWrapper> commentitems;

	private PullToRefreshListView mPullToCommentListView;
	/**
	 * Set before a reload that should land at the top; the next list result scrolls to row 0 and
	 * clears it.
	 */
	private boolean changedCategory;
	private WodfanFooter footer;
	public static final String CPMMENTOFF = "commentoff";
	private DoCommentHandler mCommentHandler;
	private CommentListHandler mCommentListHandler;
	public static final int menuItem_del = 0;
	public static final int menuItem_cancel = 1;
	DoDeleteCommentHandler deletehandler;
	/**
	 * Sort value sent with every list request; tab 1 sets "0" and tab 2 sets "1".
	 */
	public String ASC = "0";
	/**
	 * Becomes true after a delete or a finished request-code-4 result and decides the result code
	 * in finish; nothing shown sets it back to false.
	 */
	private boolean commentOff = false;

	/**
	 * Both handlers are created only once, so repeat calls keep the same listeners. onCreate must
	 * call this before the footer setup, which uses mCommentListHandler and mPullToCommentListView
	 * from here.
	 */
	private void initUI() {
		if (mCommentHandler == null) {
			mCommentHandler = new DoCommentHandler();
			mCommentHandler.setListener(this);
		}
		if (mCommentListHandler == null) {
			mCommentListHandler = new CommentListHandler();
			mCommentListHandler.setListener(this);
		}
		TitleBar titleBar = (TitleBar) findViewById(R.id.activity_allcomment_titlebar);
		titleBar.setTitle(CommentListActivity.this, 6);
		titleBar.setLeft(this, 1);
		((TableView) titleBar.getTableView()).setSite(1);
		titleBar.getTableView().setOnSelectedListener(new TableView.OnSelectedListener() {

			public void onSelected(int index) {
				// The footer is reset with a null flag on every tab press, so the next result is
				// treated as a fresh page; tab 0 only resets the footer and marks the
				// scroll-to-top without reloading.
				footer.initFooter(new FooterUIText(CommentListActivity.this, null), CommentListActivity.this, null, mCommentListHandler);
				switch (index) {
				case 0:
					break;
				case 1:
					ASC = "0";
					loadComments();
					break;
				case 2:
					ASC = "1";
					loadComments();
					break;
				}
				changedCategory = true;
			}
		});

		mPullToCommentListView = (PullToRefreshListView) findViewById(R.id.commentlist);
		mPullToCommentListView.getRefreshableView().setOnItemLongClickListener(CommentListActivity.this);
		commentBar = (CommentBar) findViewById(R.id.activity_allusercomment_commentbar);
		comment = (EditText) commentBar.findViewById(R.id.view_commentbar_content);
		commentBar.findViewById(R.id.view_commentbar_image_share).setVisibility(View.GONE);
		commentBar.findViewById(R.id.view_commentbar_collector_layout).setVisibility(View.GONE);
	}

	/**
	 * Requests the first page with an empty flag and the current ASC, sending "subject" only when
	 * type equals it, so any other or null type is sent as "star". The progress dialog shown here
	 * is dismissed by both the finish and failure callbacks.
	 */
	private void loadComments() {
		if (TextUtils.equals("subject", type)) {
			ApiUtil.getInstance().loadCommentList("subject", id, "", ASC, mCommentListHandler);
		} else {

			ApiUtil.getInstance().loadCommentList("star", id, "", ASC, mCommentListHandler);
		}
		CommonUtil.showProgressDialog(this);

	}

	@Override
	public void finish() {
		WodfanLog.d("log", "this finish");
		// A result is set only for the two known types, each giving RESULT_OK when commentOff is
		// true; any other type leaves whatever result was set before.
		if (TextUtils.equals(type, "star")) {
			WodfanLog.d("log", "this commentOff" + commentOff);
			if (commentOff == true) {
				setResult(RESULT_OK);
			} else {
				setResult(RESULT_CANCELED);
			}
		} else if (TextUtils.equals(type, "subject")) {
			if (commentOff == true) {
				setResult(RESULT_OK);
			} else {
				setResult(RESULT_CANCELED);
			}
		}
		super.finish();
	}

	public boolean isComment_off() {
		return commentOff;
	}

	@Override
	public void loadingMore() {
		// Same type choice as loadComments, but passes the flag the footer kept from the previous
		// result instead of an empty one, and shows no progress dialog.
		if (TextUtils.equals("subject", type)) {
			ApiUtil.getInstance().loadCommentList("subject", id, footer.getFlag(), ASC, mCommentListHandler);
		} else {
			ApiUtil.getInstance().loadCommentList("star", id, footer.getFlag(), ASC, mCommentListHandler);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 4 is handled; its extras carry the draft text under "content" and a
		// marker under "over". The draft is put back into the input with emoji spans, and when the
		// marker equals "over" the list is reloaded from the first page and commentOff is set.
		if (requestCode == 4) {
			if (data != null) {

				String content = data.getExtras().getString("content");
				boolean flag = TextUtils.equals(data.getExtras().getString("over"), "over");
				if (resultCode == RESULT_OK) {
					comment.setText(EmojiUtil.getSpanned(content));
					if (flag == true) {
						footer.initFooter(new FooterUIText(this, null), this, null, mCommentListHandler);
						loadComments();
						setComment_off(true);
					}

				}
			}
		}
	}

	@Override
	public void onCommentListRequestFinish(WodfanResponseDataList list, CommentListHandler handler) {
		mPullToCommentListView.onRefreshComplete();
		CommonUtil.dismissProgressDialog();
		// Scrolls to the top only when a tab change or pull-to-refresh asked for it.
		if (changedCategory) {
			mPullToCommentListView.getRefreshableView().setSelectionFromTop(0, 0);
			changedCategory = false;
		}
		if (TextUtils.equals("star", type)) {
			StatisticUtil.getInstance().onEvent(this, CommentListActivity.class.getSimpleName(), "3d", id);
		} else if (TextUtils.equals("subject", type)) {
			StatisticUtil.getInstance().onEvent(this, CommentListActivity.class.getSimpleName(), "g5", id);
		}
		// The footer decides whether this result is a later page: if so, the rows and commentitems
		// are extended; otherwise both are replaced and the list scrolls to the top. In both
		// branches the footer keeps this page's flag for the next loadingMore call, and a null
		// item list leaves commentitems unchanged or empty.
		if (footer.isLoadingPageBiggerThanOne()) {
			footer.setFlag(list.getFlag());
			commentadapter.setId(id);
			commentadapter.setType(type);
			commentadapter.setData(list.getItems(), true);
			if (list.getItems() != null) {
				commentitems.addAll(list.getItems());
			}

		} else {
			footer.setFlag(list.getFlag());
			commentadapter.setId(id);
			commentadapter.setType(type);
			commentadapter.setData(list.getItems(), false);
			commentitems = new ArrayList<ComponentWrapper>();
			if (list.getItems() != null) {
				commentitems.addAll(list.getItems());
			}
			mPullToCommentListView.getRefreshableView().setSelectionFromTop(0, 0);

		}

	}

	@Override
	public void onCommentListRequestFailure(PaiHangHandler handler) {
		// Ends the refresh spinner and progress dialog so the list stays usable after a failed
		// load.
		mPullToCommentListView.onRefreshComplete();
		CommonUtil.dismissProgressDialog();
		CommonUtil.showToast("评论加载失败");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_user_comment);
		Bundle bundle;
		bundle = this.getIntent().getExtras();
		// The extras must hold the first page under "data" plus "type" and "id"; a missing bundle
		// or page fails here. commentitems is built as a new list holding that page's items.
		commentdata = (WodfanResponseDataList) bundle.getSerializable(COMMENDATA);
		type = (String) bundle.getSerializable("type");
		id = (String) bundle.getSerializable(ID);
		commentitems = new ArrayList<ComponentWrapper>(commentdata.getItems());
		initUI();
		changedCategory = false;
		commentadapter = new AllCommentAdapter(this, commentdata.getItems());
		commentadapter.setId(id);
		commentadapter.setType(type);

		footer = new WodfanFooter(this, true);
		mPullToCommentListView.getRefreshableView().addFooterView(footer);
		mPullToCommentListView.setOnScrollListener(footer.new AbsFooterScroller());
		// The footer starts with the flag that came with the intent's page, so its first load-more
		// sends that flag.
		footer.initFooter(new FooterUIText(this, null), this, commentdata.getFlag(), mCommentListHandler);
		footer.setLoadingTimes(1);
		mPullToCommentListView.setAdapter(commentadapter);
		mPullToCommentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-to-refresh resets paging, reloads from the first page and asks for a scroll
				// to the top when it arrives.
				footer.initFooter(new FooterUIText(CommentListActivity.this, null), CommentListActivity.this, null, mCommentListHandler);
				changedCategory = true;
				loadComments();
			}
		});
		CommonUtil.handleComment(this, type, id, comment);
		deletehandler = new DoDeleteCommentHandler();
		deletehandler.setListener(this);
	}

	@Override
	public void restoreSaveInstanceState(Bundle bundle) {

	}

	@Override
	public void onDoCommentRequestError(DoCommentHandler handler) {
		CommonUtil.showToast(R.string.toast_comment_error);

	}

	@Override
	public void onDoCommentRequestFinish(DoCommentHandler handler) {
		// After a posted comment the input is emptied and loses focus; the list is not reloaded
		// here.
		comment.setText("");
		comment.clearFocus();
		CommonUtil.showToast(R.string.toast_comment_ok);

	}

	@Override
	public void onDoDeleteCommentRequestError(DoDeleteCommentHandler handler) {
		CommonUtil.showToast(R.string.toast_comment_delete_error);
	}

	@Override
	public void onDoDeleteCommentRequestFinish(DataResultDeleteComment result,
			DoDeleteCommentHandler handler) {
		CommonUtil.showToast(R.string.toast_comment_delete);
		// After a delete the footer is reset and the list reloaded from the first page, and
		// commentOff makes finish report RESULT_OK.
		footer.initFooter(new FooterUIText(this, null), this, null, mCommentListHandler);
		loadComments();
		setComment_off(true);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long itemId) {
		final ComponentComment cell;
		// The position from the listener counts pull-to-refresh header views, so they are
		// subtracted before indexing commentitems, which follows each loaded page.
		final int index = position - ((ListView) parent).getHeaderViewsCount();
		// Example: with one header view, position 3 gives index 2. Indices outside commentitems,
		// and rows that are not ComponentComment, are ignored.
		if ((commentitems != null) && index >= 0 && index < commentitems.size()
				&& (commentitems.get(index).getComponent() instanceof ComponentComment)) {
			cell = (ComponentComment) commentitems.get(index).getComponent();
			cell.isDeleteable();
			if (cell.isDeleteable()) {
				WodfanLog.d("log", "能删除");
				// Only comments the model marks deletable get a confirmation dialog; confirming
				// sends the delete with the current type and the comment's id, and the outcome
				// arrives in the delete callbacks.
				new AlertDialog.Builder(this).setTitle("确定要删除这条评论么")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								ApiUtil.getInstance().doDeleteComment(type, cell.getCommentId(), deletehandler);
							}

						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			} else {
				WodfanLog.d("log", "不能删除");
			}
		}
		// Returning false reports the long press as not consumed, even when the dialog was shown.
		return false;

	}

	public void setComment_off(boolean comment_off) {
		commentOff = comment_off;
	}
}

/*
 * Shows the comment list for one book, taken from the "bookId" and "title" intent extras, and lets
 * the user post a comment with a star score from "0" to "5". List pages are requested through
 * getData. Results come back through shupingHandler's listener, which fills the adapter, the count
 * label and the empty layout. A post goes through doComment, and its handler either shows an error
 * toast or returns the new comment to the caller and reloads page 1. The fields flag, footer and
 * score are shared by the click handlers, the refresh listener and both callbacks.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.PingLunAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.DoCommentHandler;
import com.dradenor.smh.api.handler.ShuPinglistHandler;
import com.dradenor.smh.api.model.DataShuPing;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;

/**
 * 图书评论Activity
 */
public class CommentActivity extends ActivityBase implements
		WodfanFooter.LoadingMoreListener, View.OnClickListener, DoCommentHandler.OnDoCommentRequestListener  {
	public static final String TAG = "MySpaceFragment";
	private Button pinglun_button;//评论按钮
	private TextView pinluncount;//评论数量
	private EditText pinglun_edittext;//评论编辑框
	private PullToRefreshListView pullRefreshListView;//ListView
	private PingLunAdapter waterFallAdapter = null;
	private RelativeLayout pinglun_layout_none;//显示没有评论的默认图片
	private PopupWindow mPopupWindow;//选择评论星级
	private TextView comment_selectitem;
	TextView tv_5, tv_4, tv_3, tv_2, tv_1, tv_0;
	private int mScreenHeight;
	private int mScreenWidth;
	private int mPopupWindowHeight;//评价条目高
	private int mPopupWindowWidth;//评价条目宽
	private WodfanFooter footer;
	private EmptyViewUISpace emptyView;
	/**
	 * Set from the "bookId" extra in onCreate and sent with both list loads and comment posts.
	 */
	private String bookid;//书籍ID

	private ShuPinglistHandler shupingHandler;

	private DoCommentHandler mHandler;

	DataShuPing.ShupingCell cell;
	private String name;
	/**
	 * Star score sent with a comment as a string digit; initPage starts it at "5" and the popup
	 * rows overwrite it.
	 */
	private String score;
	/**
	 * Page number sent with each list request. Every refresh, submit and successful post resets it
	 * to 1, and the load callback treats 1 as the first load when deciding whether to show the
	 * no-comments layout.
	 */
	int flag = 1;

	public CommentActivity() {
	}

	public CommentActivity(MainFragmentList mainFragmentList, String s) {
	}

	/**
	 * Requests one page of comments; the result arrives through the listener set on shupingHandler
	 * in onCreate, not as a return value. Every caller here passes empty classiftid and floor.
	 */
	private void getData(String bookid, String classiftid, String floor,
			String page) {
		ApiUtil.getInstance().loadCommentList(page, bookid, classiftid, floor,
				shupingHandler);
	}


	/**
	 * Must run after both handlers exist, because the empty view and footer are built with
	 * shupingHandler. The submit listener reads footer and pinglun_edittext, which are assigned
	 * further down; this works because clicks only arrive after this method returns.
	 */
	private void initPage() {
		pinglun_button = (Button) findViewById(R.id.pinglun_button);
		pinluncount = (TextView) findViewById(R.id.commentcount);
		comment_selectitem=(TextView)findViewById(R.id.comment_selectitem);
		comment_selectitem.setText("5星");
		score="5";
		// Opens the score picker directly below the label.
		comment_selectitem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getPopupWindowInstance();
				mPopupWindow.showAsDropDown(v);
			}
		});
		pinglun_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {//点击评论按钮后
				CommonUtil.setHideSoftInputFromWindow(CommentActivity.this);//隐藏输入法
				// Footer and page are reset before validation, so even a rejected submit leaves
				// the list state at page 1.
				footer.setResetParam();
				flag = 1;
				String content = pinglun_edittext.getText().toString().trim();
				// The text is trimmed first, so input made only of spaces counts as empty.
				if (content.length() < 1) {
					CommonUtil.showToast("请输入评论的内容！");
				} else {
					if(score==null){
						CommonUtil.showToast("请选择评论！");
					}else{
					ApiUtil.getInstance().doComment(content, bookid, score,
							mHandler);
					}
				}

			}
		});
		pinglun_edittext = (EditText) findViewById(R.id.pinglun_edittext);
		pinglun_layout_none = (RelativeLayout) findViewById(R.id.pinglun_layout_none);
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.fragment_pinglun_waterfall);
		pullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-to-refresh always reloads from page 1.
						footer.setResetParam();
						flag = 1;
						getData(bookid, "", "", Integer.toString(flag));
					}
				});
		emptyView = new EmptyViewUISpace(this, shupingHandler,
				"FenLeiSecondActivity");
		// The list shows this view whenever the adapter has no rows.
		pullRefreshListView.getRefreshableView().setEmptyView(emptyView);
		waterFallAdapter = new PingLunAdapter(this, null);
		pullRefreshListView.setAdapter(waterFallAdapter);
		// The footer's scroller becomes the list's scroll listener below; both overrides only
		// delegate to it.
		footer = new WodfanFooter(this, true);
		footer.initFooter(new FooterUIText(this, null), this, null,
				shupingHandler);
		pullRefreshListView
				.setOnScrollListener(footer.new AbsFooterScroller() {

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						super.onScroll(view, firstVisibleItem,
								visibleItemCount, totalItemCount);
					}

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						super.onScrollStateChanged(view, scrollState);
					}
				});
	}

	@Override
	public void loadingMore() {
	}

	/**
	 * Handles taps on the six popup rows bound in initPopuptWindow. Each copies the row's label
	 * into comment_selectitem and sets score to the matching digit; for example, tapping tv_3 sets
	 * score to "3". Every tap, including one on an unknown id, closes the popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_5:
			comment_selectitem.setText(tv_5.getText().toString());
			score = "5";
			break;
		case R.id.tv_4:
			comment_selectitem.setText(tv_4.getText().toString());
			score = "4";
			break;
		case R.id.tv_3:
			comment_selectitem.setText(tv_3.getText().toString());
			score = "3";
			break;
		case R.id.tv_2:
			comment_selectitem.setText(tv_2.getText().toString());
			score = "2";
			break;
		case R.id.tv_1:
			comment_selectitem.setText(tv_1.getText().toString());
			score = "1";
			break;
		// Row 0 sets the score to "0", so the submitted score matches what the label shows.
		case R.id.tv_0:
			comment_selectitem.setText(tv_0.getText().toString());
			score = "0";
			break;

		default:
			break;

		}
		mPopupWindow.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pinglun);
		// Both handlers are created before initPage, which passes shupingHandler to the empty view
		// and footer.
		mHandler = new DoCommentHandler();
		mHandler.setListener(this);
		// 评论列表
		shupingHandler = new ShuPinglistHandler();
		shupingHandler
				.setListener(new ShuPinglistHandler.ShuPingRequestListener() {

					@Override
					public void onShuChengInfoRequestFinish(DataShuPing data,
							ShuPinglistHandler handler) {//加载评论列表后的回调
						// A null result returns before onRefreshComplete, so nothing on screen
						// changes.
						if (data == null)
							return;
						if (data.getCommentList() != null
								&& data.getCommentList().size() > 0) {
							pinglun_layout_none.setVisibility(View.GONE);
							footer.setFlag(flag + "");
							// The count shown is the size of the list in this response,
							// highlighted with an HTML font tag.
							pinluncount.setText(Html.fromHtml("本书共有"
									+ "<font color=\"#6699FF\">"
									+ data.getCommentList().size() + "</font>"
									+ "条评论"));
							// The boolean passed to setData is true only when the footer reports a
							// page beyond the first.
							if (footer.isLoadingPageBiggerThanOne()) {
								waterFallAdapter.setData(
										data.getCommentList(), true);
							} else {
								waterFallAdapter.setData(
										data.getCommentList(), false);
							}
							waterFallAdapter.notifyDataSetChanged();
							pullRefreshListView.onRefreshComplete();
						} else {
							// An empty page clears the footer flag and reports 0 comments; the
							// no-comments layout appears only when this was page 1.
							footer.setFlag(null);
							pullRefreshListView.onRefreshComplete();
							pinluncount.setText(Html.fromHtml("本书共有"
									+ "<font color=\"#6699FF\">" + 0 + "</font>"
									+ "条评论"));
							if (flag == 1) {//第一次加载且没有评论
								pinglun_layout_none.setVisibility(View.VISIBLE);
							}
						}
					}
				});
		
		Intent intent = getIntent();
		String bookname=intent.getStringExtra("title");
		String id = intent.getStringExtra("bookId");
		TextView pinlun_tv = (TextView) findViewById(R.id.pinlun_title);
		pinlun_tv.setText(bookname);
		LinearLayout back = (LinearLayout) findViewById(R.id.mine_title);
		back.setOnClickListener(new View.OnClickListener() {//返回按钮
			@Override
			public void onClick(View v) {
				CommentActivity.this.finish();
			}
		});
		// bookid must be set before initPage and the first getData call, because both use it.
		bookid = id;
		initPage();
		getData(bookid, "", "", Integer.toString(flag));//加载评论列表

	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onDoCommentRequestError(DoCommentHandler handler) {
		// Only a toast is shown; the typed text stays in the edit box for another try.
		CommonUtil.showToast(R.string.toast_comment_error);
	}

	/**
	 * 评论提交回调
	 */
	@Override
	public void onDoCommentRequestFinish(DoCommentHandler handler) {
		// Treats the first entry of the response's comment list as the posted comment. Its name,
		// createtime (as "date"), id (as "chapterid") and content go back to the caller with
		// result code 100. Page 1 is then reloaded so the new comment appears.
		CommonUtil.showToast(R.string.toast_comment_ok);
		pinglun_edittext.setText("");
		 Object obj=handler.getResponse().getData();
		 DataShuPing shuping=(DataShuPing) obj;
	     DataShuPing.ShupingCell cell=(DataShuPing.ShupingCell) shuping.getCommentList().get(0);
	    
		 Intent intent =new Intent();
		 Bundle bundle=new Bundle();
		 bundle.putString("name", cell.getName());
		 bundle.putString("date", cell.getCreatetime());
		 bundle.putString("chapterid", cell.getId());
		 bundle.putString("content", cell.getContent());
		 intent.putExtras(bundle);
		 this.setResult(100, intent);	 
		 footer.setResetParam();
		flag = 1;
		getData(bookid, "", "", Integer.toString(flag));
	}
	
    /** 
    * 获取PopupWindow实例 
    */  
   private void getPopupWindowInstance() {  
       // Creates the popup only once. When it already exists, the call dismisses it and returns,
       // and the caller's showAsDropDown then displays it again.
       if (null != mPopupWindow) {  
       mPopupWindow.dismiss();  
       return;  
       } else {  
       initPopuptWindow();  
       }  
   }  
    
    /** 
    * 创建PopupWindow 
    */  
   private void initPopuptWindow() {  
    // 加载评分选择布局  
    View tipTextView = LayoutInflater.from(this).inflate(  
    R.layout.pinglun_view, null);  
    LinearLayout pinglun=(LinearLayout)tipTextView.findViewById(R.id.pinglun_ll);
    tv_0=(TextView)pinglun.findViewById(R.id.tv_0);
    tv_1=(TextView)pinglun.findViewById(R.id.tv_1);
    tv_2=(TextView)pinglun.findViewById(R.id.tv_2);
    tv_3=(TextView)pinglun.findViewById(R.id.tv_3);
    tv_4=(TextView)pinglun.findViewById(R.id.tv_4);
    tv_5=(TextView)pinglun.findViewById(R.id.tv_5);
       
    // All six rows route to this activity's onClick, which maps row ids to scores.
    tv_0.setOnClickListener(this);
    tv_1.setOnClickListener(this);
    tv_2.setOnClickListener(this);
    tv_3.setOnClickListener(this);
    tv_4.setOnClickListener(this);
    tv_5.setOnClickListener(this);
       
    // The width matches the score label, which is already laid out because this runs from that
    // label's click; the height is a fixed 400 pixels.
    mPopupWindow = new PopupWindow(tipTextView,  
    comment_selectitem.getWidth(), 400);  
    
    mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
    mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
    // 获得PopupWindow窗口的宽度  
    mPopupWindowWidth = mPopupWindow.getWidth();
    // 获得PopupWindow窗口的高度  
    mPopupWindowHeight = mPopupWindow.getHeight();  
   
   }
}

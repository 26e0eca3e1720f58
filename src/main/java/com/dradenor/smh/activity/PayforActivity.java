/*
 * Confirms the purchase of one chapter. initData reads the book, chapter id and name, price and
 * location number from the starting intent, initView shows them, and the confirm button sends a
 * single-chapter purchase with the auto-buy choice. The BuyOneChapterHandler listener is set up
 * first, so it is ready before any request goes out. Its result codes choose between opening the
 * bought chapter, sending the user to recharge, and showing an error toast. The batch row passes
 * the same book to BatchBuyActivity instead.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.BuyOneChapterHandler;
import com.dradenor.smh.api.model.DataBuyOneChapter;
import com.dradenor.smh.api.model.DataChapter;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.util.CommonUtil;

public class PayforActivity extends BaseActivity {
	private Button btn_sure,btn_quite;
	private TextView tv_bookname,tv_chaptername,tv_prize;
	private CheckBox auto;
	private RelativeLayout back;
	private LinearLayout piliang;
	private BookItem book;
	private BuyOneChapterHandler handler;
	/**
	 * Filled from intent extras in initData; isbuy is set again on each confirm click.
	 */
	private String chapterId,chaptername,isbuy,prize,bookname,locationNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payfor);
		handler=new BuyOneChapterHandler();
		handler.setGetResultListener(new BuyOneChapterHandler.OnBuyRecordsHandlerListener() {

			@Override
			public void onGetResultRequestFinish(DataBuyOneChapter response,
					BuyOneChapterHandler resultHandler) {
				// Codes are read from resultHandler.getResponse(), not from the response argument;
				// only resultCode "1" goes on to check interFaceCode, and anything else shows the
				// network-error toast.
				if(resultHandler.getResponse().getResultCode()!=null&&"1".equals(resultHandler.getResponse().getResultCode())){
					if(resultHandler.getResponse().getInterFaceCode()!=null&&"2".equals(resultHandler.getResponse().getInterFaceCode())){
						// 购买成功
						CommonUtil.showToast("购买成功！");
						// The "buybook" broadcast goes out before the reader opens, for any
						// receiver registered for that action.
						Intent intent11 = new Intent("buybook");
						sendBroadcast(intent11);
						Intent intent=new Intent();
						// The chapter passed to ContentActivity carries only its id, alongside the
						// book and WodfanApplication.chapteridlist.
						DataChapter chaper=new DataChapter();
						chaper.setChapterId(chapterId);
						intent.putExtra("chapterInfo", chaper);
						intent.putExtra("book", book);
						intent.putExtra("chapterlist", WodfanApplication.chapteridlist);
						intent.setClass(getApplicationContext(), ContentActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						try {
							// Records the bought chapter as the book's current one, adding the
							// book to BookManager if it is absent; any exception is only printed,
							// and the activity finishes either way.
							if (BookManager.getInstance().getBook(book.getBookid()) == null) {
								book.setCurrentChapterId(chapterId);
								BookManager.getInstance().addBook(book);
							} else {
								book.setCurrentChapterId(chapterId);
								BookManager.getInstance().updateBook(book);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						finish();
					}else if(resultHandler.getResponse().getInterFaceCode()!=null&&"3".equals(resultHandler.getResponse().getInterFaceCode())){
						// 余额不足
						CommonUtil.showToast("余额不足，现自动跳转到充值界面！");
						// This path does not finish, so leaving the recharge page returns to this
						// confirmation.
						Intent	intent = new Intent(PayforActivity.this,RechargePageActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}else{
						CommonUtil.showToast("购买失败，请重试！");
					}
				}else{
					CommonUtil.showToast("网络异常，请重试！");
				}
			}

			@Override
			public void onGetResultRequestFailure(BuyOneChapterHandler resultHandler) {
				CommonUtil.showToast("网络异常，请重试！");
			}
		});
		initData();
		initView();
		addListener();
	}

	private void addListener() {
		btn_sure.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkbox state becomes the auto-buy flag: "1" when checked, "0" when not.
				if(auto.isChecked()){
					isbuy="1";
				}else{
					isbuy="0";
				}
				// Needs a non-null book extra; without one this click throws NullPointerException.
				ApiUtil.getInstance().singleBuyChapter(book.getIsMobile(),book.getBookid(), chapterId,isbuy, locationNo, handler);
			}
		});
		btn_quite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		book=(BookItem) getIntent().getSerializableExtra("book");
		chapterId=getIntent().getStringExtra("chapterId");
		chaptername=getIntent().getStringExtra("chaptername");
		prize=getIntent().getStringExtra("prize");
		locationNo=getIntent().getStringExtra("locationNo");
		// Without a book extra, bookname stays null.
		if(book!=null){
			bookname=book.getBookname();
		}
		
	}
	private void initView() {
		btn_sure=(Button) findViewById(R.id.btn_sure);
		btn_quite=(Button) findViewById(R.id.btn_quite);
		tv_bookname=(TextView) findViewById(R.id.bookname);
		tv_chaptername=(TextView) findViewById(R.id.chaptername);
		tv_prize=(TextView) findViewById(R.id.prize);
		auto=(CheckBox) findViewById(R.id.auto_buy);
		piliang=(LinearLayout) findViewById(R.id.ll_pl);
		back=(RelativeLayout) findViewById(R.id.mine_title);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		piliang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PayforActivity.this,BatchBuyActivity.class);
				intent.putExtra("bookid", book.getBookid());
				intent.putExtra("book", book);
				intent.putExtra("isMobile", book.getIsMobile());
				// The receiving activity must read this key exactly as spelled here, "locatinoNo".
				intent.putExtra("locatinoNo", locationNo);
				intent.putExtra("price", Double.parseDouble(prize));
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		tv_bookname.setText(bookname);
		tv_chaptername.setText(chaptername);
		// The price extra is multiplied by 100 and rounded: "0.35" gives 35, shown as 35天下币; a
		// null or non-numeric price throws while the view is built.
		int k=(int)Math.round(Double.parseDouble(prize)*100);
		tv_prize.setText(k+"天下币");
	}
}

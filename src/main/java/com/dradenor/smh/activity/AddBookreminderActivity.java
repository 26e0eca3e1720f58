/*
 * Screen offering to add the book from the "book" intent extra to the shelf. Confirm posts
 * ADDTOSTORE after 100 ms. The handler adds the book only if the database lacks it, shows a toast,
 * reports books that are not local to the recent-read API as "collection", and finishes. Each
 * reply with interface code "1" schedules a resend one second later.
 */
package com.dradenor.smh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenor.smh.R;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.RecentReadHandler;
import com.dradenor.smh.api.model.DataRecentRead;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.sqlite.DBHelper;
import com.dradenor.smh.book.vo.BookItem;

public class AddBookreminderActivity extends Activity implements RecentReadHandler.OnRecentReadHandlerListener {
	
	private final int ADDTOSTORE = 0;
    /**
     * Built with no looper, so it runs messages on the thread that creates the activity.
     */
    private Handler hd = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == ADDTOSTORE) {
                try {
					// If the book already exists, nothing happens and the screen stays open.
					boolean existed = helper.isExist(book.getBookid());
					if (!existed) {
					    BookManager.getInstance().addBook(book);
					    Toast.makeText(AddBookreminderActivity.this, "添加成功！", Toast.LENGTH_LONG).show();
						if (!BookItem.BOOKTYPE_LOCAL.equals(book.getBookType())) {
							// The reply comes back through rrh to this activity's
							// onGetResultRequestFinish.
							ApiUtil.getInstance().LoadRecentRead(book.getBookid(), book.getBookname(), book.getCurrentChapterId(),
									book.getCurrentchaptername(), "collection", "N", rrh);
						}
						finish();
					}
				} catch (Exception e) {
					Toast.makeText(AddBookreminderActivity.this, "添加异常，请重试！", Toast.LENGTH_LONG).show();
				}
            }
        }

    };
	
	private TextView tv_reminder_bookname,tv_reminder_author,remind_sure,remind_quit;
	
	private BookItem book;
	private RecentReadHandler rrh;
	private DBHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reminder);
		helper = DBHelper.getInstance(this);
		// The extra must be present, since the lines below read the book right away.
		book = (BookItem) getIntent().getSerializableExtra("book");
		
		initView();
		tv_reminder_bookname.setText(book.getBookname());
		tv_reminder_author.setText(book.getAuthor());
		addListener();
		
		
		rrh = new RecentReadHandler();
		rrh.setGetResultListener(this);
	}

	private void addListener() {
		remind_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing any pending message first makes taps within 100 ms lead to a single
				// add.
				hd.removeMessages(ADDTOSTORE);
				Message msg = Message.obtain();
				msg.what = ADDTOSTORE;
				hd.sendMessageDelayed(msg, 100);
			}
		});
		
		remind_quit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddBookreminderActivity.this.finish();
			}
		});
	}

	private void initView() {
		tv_reminder_bookname = (TextView) findViewById(R.id.tv_reminder_bookname);
		tv_reminder_author = (TextView) findViewById(R.id.tv_reminder_author);
		remind_sure = (TextView) findViewById(R.id.remind_sure);
		tv_reminder_bookname = (TextView) findViewById(R.id.tv_reminder_bookname);
		remind_quit = (TextView) findViewById(R.id.remind_quit);
	}

	@Override
	public void onGetResultRequestFailure(RecentReadHandler resultHandler) {

	}

	@Override
	public void onGetResultRequestFinish(DataRecentRead response, RecentReadHandler resultHandler) {
		if (null == resultHandler) {
			return;
		}
		String interFaceCode = resultHandler.getResponse().getInterFaceCode();
		if ("1".equals(interFaceCode)) {
			// 延迟1秒后重新提交
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// Resent with the same rrh, so another "1" reply schedules another retry.
					ApiUtil.getInstance().LoadRecentRead(book.getBookid(), book.getBookname(), book.getCurrentChapterId(), book.getCurrentchaptername(), "collection", "N", rrh);
				}
			}, 1000);
		}
	}
}

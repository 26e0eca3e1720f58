package com.brivito.wardrobe.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.NoticeNumHandler;
import com.dradenor.smh.api.model.DataNoticeNum;
import com.dradenor.smh.util.SharedPreferenceUtil;

/**
 * Asks the server every minute, once started with onStartUpdate, how many comments, likes and
 * messages are unread; keeps the total under "message"/"all_notice_num" and tells its listener.
 */
public class MessageService extends Service implements NoticeNumHandler.OnNoticeNumRequestListener {

	private static final long INTERVAL = 60 * 1000;

	private final LocalBinder binder = new LocalBinder();
	private final Handler handler = new Handler();
	private final NoticeNumHandler noticeNumHandler = new NoticeNumHandler();
	private OnNoticeNumChangeListener listener;
	private boolean updating;

	private final Runnable update = new Runnable() {

		@Override
		public void run() {
			ApiUtil.getInstance().loadNoticeNum(SharedPreferenceUtil.getString("message", "last_ts"), noticeNumHandler);
			handler.postDelayed(this, INTERVAL);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		noticeNumHandler.setListener(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** Starts asking, now and then every minute; a second call changes nothing. */
	public void onStartUpdate() {
		if (!updating) {
			updating = true;
			handler.post(update);
		}
	}

	public void setNoticeNumChangeListener(OnNoticeNumChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onNoticeNumRequestFinish(DataNoticeNum result, NoticeNumHandler callBackHandler) {
		int total = count(result.getCommentCount()) + count(result.getLikeCount()) + count(result.getMsgCount());
		SharedPreferenceUtil.setString("message", "all_notice_num", String.valueOf(total));
		if (listener != null) {
			listener.onNoticeNumChange(result, total);
		}
	}

	private static int count(String number) {
		try {
			return Integer.parseInt(number);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(update);
		updating = false;
		super.onDestroy();
	}

	public class LocalBinder extends Binder {
		public MessageService getService() {
			return MessageService.this;
		}
	}

	public interface OnNoticeNumChangeListener {
		public void onNoticeNumChange(DataNoticeNum numbers, int total);
	}
}

/*
 * Keeps a device-side table of collected things, one row per (type, id), behind a lazily built
 * singleton that uses the application context. isCollected reads the table. collect inserts a row
 * unless one is already there. deleteCollect removes the row. Each write is sent to the server
 * only after the local change succeeded and only while a user is logged in, so the server never
 * hears of a change the table did not take.
 */
package com.brivito.wardrobe.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.DoCollectHandler;
import com.dradenor.smh.api.handler.DoDeleteCollectHandler;

/**
 * What the user has collected (posts, stars, items, topics), kept in a database on the device so
 * it shows at once; a logged-in user's collecting is also sent to the server.
 */
public class DatabaseUtil {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static DatabaseUtil instance;
	private final Helper helper;

	private DatabaseUtil(Context context) {
		helper = new Helper(context);
	}

	/**
	 * Synchronized so that two threads reaching the first call together cannot each build a
	 * helper.
	 */
	public static synchronized DatabaseUtil getInstance() {
		if (instance == null) {
			instance = new DatabaseUtil(WodfanApplication.getContextFromApplication());
		}
		return instance;
	}

	public boolean isCollected(String type, String id) {
		Cursor c = helper.getReadableDatabase().query("collection", new String[] { "id" }, "type = ? AND id = ?",
				new String[] { String.valueOf(type), String.valueOf(id) }, null, null, null);
		try {
			// True when at least one row matches; the finally block closes the cursor even if this
			// throws.
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	public boolean collect(String type, String id) {
		// Returning early for something already collected means no second insert and no repeated
		// server request when the user taps twice.
		if (isCollected(type, id)) {
			return true;
		}
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("id", id);
		values.put("time", System.currentTimeMillis());
		// insert returns -1 on failure, for instance when the (type, id) primary key already
		// exists or a NOT NULL column gets null.
		boolean done = helper.getWritableDatabase().insert("collection", null, values) != -1;
		if (done && WodfanApplication.getInstance().isLoggedIn()) {
			ApiUtil.getInstance().doCollect(type, id, new DoCollectHandler());
		}
		return done;
	}

	public boolean deleteCollect(String type, String id) {
		// delete reports the number of rows removed, so nothing collected means 0 rows, false, and
		// no server call.
		boolean done = helper.getWritableDatabase().delete("collection", "type = ? AND id = ?",
				new String[] { String.valueOf(type), String.valueOf(id) }) > 0;
		if (done && WodfanApplication.getInstance().isLoggedIn()) {
			ApiUtil.getInstance().doDeleteCollect(type, id, new DoDeleteCollectHandler());
		}
		return done;
	}

	private static class Helper extends SQLiteOpenHelper {

		Helper(Context context) {
			super(context, "wardrobe.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The composite primary key holds the table to one row for each (type, id).
			db.execSQL("CREATE TABLE collection (type TEXT NOT NULL, id TEXT NOT NULL, time INTEGER, PRIMARY KEY (type, id))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}

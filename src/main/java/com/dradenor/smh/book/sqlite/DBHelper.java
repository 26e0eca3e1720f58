/*
 * Stores a reading app's local data in one SQLite database: shelf books, downloads and bookmarks,
 * each filtered by user id, plus a name/value parameter table. The methods insert, update, delete
 * and query these rows, mapping them to and from BookItem and BookMarkListItem. getInstance builds
 * the single DBHelper and opens a writable database through the nested SQLiteOpenHelper subclass,
 * which creates the tables on first run. After that, every method except updateBooks works through
 * the shared static sqliteDatabase handle. Book, download and bookmark statements read the current
 * user id from the application object at call time, so rows saved under one user are not returned
 * while another user is active.
 */
package com.dradenor.smh.book.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.BookMarkListItem;
import com.dradenor.smh.util.WodfanLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Singleton whose state lives entirely in static fields, so every instance method acts on the
 * database opened during the first getInstance call.
 */
public class DBHelper {
	/**
	 * Volatile so the unlocked null check in getInstance sees a fully published reference on other
	 * threads.
	 */
	private volatile static DBHelper instance = null;
	/**
	 * Passed to SQLiteOpenHelper as the schema version; opening a file stored with a lower version
	 * makes the helper call onUpgrade instead of onCreate.
	 */
	private static int DB_VERSION = 1;
	private static final String DB_NAME = "suishenyue.db";
	private static final String TAG = "DBHelper";
	/**
	 * Set only by the constructor, so only the context given to the first getInstance call is ever
	 * used to open the database.
	 */
	private static Context context = null;
	/**
	 * Shared writable handle assigned by open(); it stays null until open has run, and every query
	 * and statement method except updateBooks dereferences it.
	 */
	private static SQLiteDatabase sqliteDatabase = null;
	/**
	 * Kept so close() can close the database that open() obtained from it.
	 */
	private static DatabaseHelper databaseHelper = null;
	
	/**
	 * Only records the context; the database is opened separately by getInstance through open().
	 */
	private DBHelper(Context mcontext) {
		context = mcontext;
	}
	
	/**
	 * Double-checked locking: the second null test inside the class lock stops two threads that
	 * both saw null from each creating an instance. mcontext matters only on that first creation
	 * and is ignored on later calls. A SQLiteException from open() reaches the caller.
	 */
	public static DBHelper getInstance(Context mcontext){
        if(instance==null){
            synchronized(DBHelper.class){
                if(instance==null){
                    instance = new DBHelper(mcontext);
                    DBHelper.open();
                }
            }
        }
        return instance;
    }
	
	/**
	 * Each call builds a new helper and replaces both static handles. On first use,
	 * getWritableDatabase creates the database file and runs DatabaseHelper.onCreate. Calling
	 * open() again after close() gives the class a usable handle again.
	 */
	public static void open() throws SQLiteException{
		databaseHelper = new DatabaseHelper(context);
		sqliteDatabase = databaseHelper.getWritableDatabase();
	}
	/**
	 * Closing the helper closes the database it handed out, so the shared handle cannot be used
	 * until open() runs again. Any exception here is swallowed, and the singleton instance itself
	 * stays in place.
	 */
	public void close(){
		try{
			databaseHelper.close();
		}catch(Exception e){
		}
	}

	
	/**
	 * Reads the current user's shelf rows from the database passed in, not from the shared handle,
	 * newest lastreadtime first. Columns are mapped by position: father (2) and lastreadtime (8)
	 * are selected but not copied. Each item's lastReadTime is set to the moment of mapping,
	 * formatted as yyyy-MM-dd HH:mm:ss, not to the stored value. Returns null if the query throws,
	 * and an empty list when the user has no rows.
	 */
	public List<BookItem> updateBooks(SQLiteDatabase db) throws Exception {
		Cursor cursor = null;
		try {
			cursor = db.query(DatabaseHelper.BOOKSTORE_TABLE, new String[] {
					"bookid", "bookname", "father", "currentchapterid", "local", "imgurl", "type", 
					"prefix", "lastreadtime", "totalcount", "author", 
					"firstchapterId", "lastchapterId",
					"chapterids", "source",
					"imgsrc" }, "userid=?",
					new String[] {WodfanApplication.getInstance().getUser_2().getUserId()}, null, null,
					"lastreadtime desc");
			WodfanLog.d("DBHelper", "queryAllBooks");
		} catch (Exception e) {
			WodfanLog.d("DBHelper", "queryAllBooks err: " + e.getMessage());
			return null;
		}
		List<BookItem> coursesList = new ArrayList<BookItem>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BookItem info = new BookItem();
				info.setBookid(cursor.getString(0));
				info.setBookname(cursor.getString(1));
				info.setCurrentChapterId(cursor.getString(3));
				info.setLocal(cursor.getString(4));
				info.setImgUrl(cursor.getString(5));
				info.setBookType(cursor.getString(6));
				info.setPrefix(cursor.getString(7));
				info.setTotalchapters(cursor.getString(9));
				info.setAuthor(cursor.getString(10));
				info.setFirstchapterId(cursor.getString(11));
				info.setLastchapterId(cursor.getString(12));
				info.setChapterids(cursor.getString(13));
				info.setIsMobile(cursor.getString(14));
				info.setImgneturl(cursor.getString(15));
				// A new formatter is built for every row, so all items carry nearly the same
				// current timestamp rather than distinct stored times.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateString = formatter.format(new Date());
				info.setLastReadTime(dateString);
				coursesList.add(info);
			}
			cursor.close();
			return coursesList;
		} else {
			return coursesList;
		}
	}
	/**
	 * Inserts one download row for the current user. Eight values are bound through placeholders,
	 * while size and lastreadtime are appended to the SQL text as numbers. For example, a book
	 * size of 2048 makes the values list end in ",2048," followed by the current
	 * System.currentTimeMillis() value. Any failure is logged with the SQL and rethrown as a plain
	 * Exception that carries no cause.
	 */
	public boolean addDownLoad(final BookItem item) throws Exception {
		String sql = "";
		try {
			sql = "insert into " + DatabaseHelper.DOWNLOADSTORE_TABLE
					+ "(bookid,userid,bookname,author,dirid,tip,url,downtype,size,lastreadtime) values" + 
					"(?,?,?,?,?,?,?,?," + 
					item.getBookSize()+ "," + 
					System.currentTimeMillis()+ 
					")";
			
			// Every bound value goes through String.valueOf, so an object field that is null is
			// written as the text "null" rather than as SQL NULL.
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(item.getBookid()),
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()),
					String.valueOf(item.getBookname()),
					String.valueOf(item.getAuthor()),
					String.valueOf(item.getDirid()),
					String.valueOf(item.getBrief()),
					String.valueOf(item.getBookUrl()),
					String.valueOf(item.getDwonType()) });
			return true;
		} catch (Exception e) {
			WodfanLog.d(TAG, "add addBookToStore err ,sql: " + sql);
			throw new Exception("add addBookToStore err");
		}
	}
	/**
	 * Returns every download row whose bookid and userid both match. The table's key is id, not
	 * bookid, so more than one row can come back. Columns 0–7 map by position, with size read as
	 * an int. Returns null if the query throws.
	 */
	public List<BookItem> queryDownLoadById(final String bookid) throws Exception {
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.query(DatabaseHelper.DOWNLOADSTORE_TABLE, new String[] {
					"bookid", "bookname", "author", "dirid", "tip", "url", "downtype", 
					"size"
		        }, 
			"bookid=? and userid=?",
			new String[] {bookid,WodfanApplication.getInstance().getUser_2().getUserId()},
			null, 
			null, 
			null);
			WodfanLog.d(TAG, "queryAllBooks");
		} catch (Exception e) {
			WodfanLog.d("DBHelper", "queryAllBooks err: " + e.getMessage());
			return null;
		}
		List<BookItem> coursesList = new ArrayList<BookItem>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BookItem info = new BookItem();
				info.setBookid(cursor.getString(0));
				info.setBookname(cursor.getString(1));
				info.setAuthor(cursor.getString(2));
				info.setDirid(cursor.getString(3));
				info.setBrief(cursor.getString(4));
				info.setBookUrl(cursor.getString(5));
				info.setDownType(cursor.getString(6));
				info.setBookSize(cursor.getInt(7));
				coursesList.add(info);
			}
			cursor.close();
			return coursesList;
		} else {
			return coursesList;
		}
		
	}
	
	/**
	 * Lists all of the current user's downloads, largest lastreadtime first. Since that column
	 * holds System.currentTimeMillis() values, this puts the latest download first. lastreadtime
	 * is selected at position 8 but not copied into the items. Returns null on query failure and
	 * an empty list when nothing matches.
	 */
	public List<BookItem> queryAllDownLoads() throws Exception {
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.query(DatabaseHelper.DOWNLOADSTORE_TABLE, new String[] {
					"bookid", "bookname", "author", "dirid", "tip", "url", "downtype", 
					"size","lastreadtime"
		        }, 
			"userid=?",
			new String[] {WodfanApplication.getInstance().getUser_2().getUserId()}, null, null,
			"lastreadtime desc");
			WodfanLog.d("DBHelper", "queryAllBooks");
		} catch (Exception e) {
			WodfanLog.d("DBHelper", "queryAllBooks err: " + e.getMessage());
			return null;
		}
		List<BookItem> coursesList = new ArrayList<BookItem>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BookItem info = new BookItem();
				info.setBookid(cursor.getString(0));
				info.setBookname(cursor.getString(1));
				info.setAuthor(cursor.getString(2));
				info.setDirid(cursor.getString(3));
				info.setBrief(cursor.getString(4));
				info.setBookUrl(cursor.getString(5));
				info.setDownType(cursor.getString(6));
				info.setBookSize(cursor.getInt(7));
				coursesList.add(info);
			}
			cursor.close();
			return coursesList;
		} else {
			return coursesList;
		}
	}
	
	/**
	 * Deletes every download row with the book's id for the current user. execSQL does not report
	 * how many rows were removed, so true also comes back when nothing matched. Errors are logged
	 * and turned into false instead of being thrown.
	 */
	public boolean delDownLoadItem(BookItem book) throws Exception {
		String sql = "";
		boolean sucess = false;
		try {
			sql = "delete from " + DatabaseHelper.DOWNLOADSTORE_TABLE
					+ " where bookid = ?" +
				" and userid= ?";
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(book.getBookid()),
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()) });
			WodfanLog.d("DBHelper", "delBook success");
			sucess = true;
		} catch (Exception e) {
			WodfanLog.d("DBHelper", "delBook err ,sql: " + sql);
			sucess = false;
		}
		return sucess;
	}
	
	/**
	 * Inserts a shelf row for the current user with 20 columns bound to 20 placeholders, in the
	 * same order as the column list. The column f takes item.getFee() and updateflag takes
	 * item.getRecentlyUpdated(). No check is made for an existing row; isExist reports whether one
	 * is present.
	 */
	public boolean addBookToStore(final BookItem item) throws Exception {
		// lastreadtime is stored as zero-padded yyyy-MM-dd HH:mm:ss text, so the "lastreadtime
		// desc" ordering used by queryAllBooks sorts in time order even though the column type is
		// TEXT.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(new Date());
		String sql = "";
		try {
			sql = "insert into " + DatabaseHelper.BOOKSTORE_TABLE
					+ "(bookid,userid,bookname,father,author,currentchapterid,local,imgurl,type,prefix,f," +
							"firstchapterId,lastchapterId,totalcount,lastreadtime,chapterids,source,imgsrc,updateflag,bookurl) values" + 
					"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(item.getBookid()),
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()),
					String.valueOf(item.getBookname()),
					String.valueOf(item.getFather()),
					String.valueOf(item.getAuthor()),
					String.valueOf(item.getCurrentChapterId()),
					String.valueOf(item.getLocal()),
					String.valueOf(item.getImgUrl()),
					String.valueOf(item.getBookType()),
					String.valueOf(item.getPrefix()),
					String.valueOf(item.getFee()),
					String.valueOf(item.getFirstchapterId()),
					String.valueOf(item.getLastchapterId()),
					String.valueOf(item.getTotalchapters()),
					dateString,
					String.valueOf(item.getChapterids()),
					String.valueOf(item.getIsMobile()),
					String.valueOf(item.getImgneturl()),
					String.valueOf(item.getRecentlyUpdated()),
					String.valueOf(item.getBookUrl()) });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			WodfanLog.d(TAG, "add addBookToStore err ,sql: " + sql);
			throw new Exception("add addBookToStore err");
		}
	}
	/**
	 * Changes only the father column of the matching bookid for the current user; every other
	 * column, including lastreadtime, keeps its value.
	 */
	public void updateBookFather(BookItem book) throws Exception {
		String sql = "";
		try {
			sql = "update " + DatabaseHelper.BOOKSTORE_TABLE
					+ " set father = ?" +
					" where bookid = ?"+
				" and userid= ?";
			;
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(book.getFather()),
					String.valueOf(book.getBookid()),
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()) });
			WodfanLog.d("DBHelper", "updateBook");
		} catch (Exception e) {
			WodfanLog.d(TAG, "updateBook err ,sql: " + sql);
			throw new Exception("updateBook err");
		}
	}
	/**
	 * Rewrites 16 columns of every row matching the book's id for the current user. That is 18
	 * bound values: 16 SET values, then bookid and userid for WHERE. lastreadtime is set to the
	 * current formatted time, which moves the book to the top of queryAllBooks. firstchapterId,
	 * author and updateflag are left as stored.
	 */
	public boolean updateBook(BookItem book) throws Exception {
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(new Date());
		String sql = "";
		try {
			sql = "update " + DatabaseHelper.BOOKSTORE_TABLE
					+ " set bookid = ?," +
					"bookname = ?," +
					"father = ?," +
					"currentchapterid = ?," +
					"lastchapterId = ?," +
					"totalcount = ?," +
					"local = ?," + 
					"imgurl = ?," + 
					"type = ?," + 
					"prefix = ?," +
					"f = ?," +
					"lastreadtime = ?," +
					"chapterids = ?," +
					"source = ?," +
					"imgsrc = ?," +
					"bookurl = ?" +
					" where bookid = ?"+
				" and userid= ?";
			;
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(book.getBookid()),
					String.valueOf(book.getBookname()),
					String.valueOf(book.getFather()),
					String.valueOf(book.getCurrentChapterId()),
					String.valueOf(book.getLastchapterId()),
					String.valueOf(book.getTotalchapters()),
					String.valueOf(book.getLocal()),
					String.valueOf(book.getImgUrl()),
					String.valueOf(book.getBookType()),
					String.valueOf(book.getPrefix()),
					String.valueOf(book.getFee()),
					dateString,
					String.valueOf(book.getChapterids()),
					String.valueOf(book.getIsMobile()),
					String.valueOf(book.getImgneturl()),
					String.valueOf(book.getBookUrl()),
					String.valueOf(book.getBookid()),
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()) });
			WodfanLog.d("DBHelper", "updateBook");
			return true;
		} catch (Exception e) {
			WodfanLog.d(TAG, "updateBook err ,sql: " + sql);
			throw new Exception("updateBook err");
		}
	}
	
	/**
	 * Replaces only chapterids; lastreadtime is untouched, so the book's position in the
	 * time-ordered lists does not change.
	 */
	public boolean updateBook(String bookid, String chapterids) throws Exception {
		String sql = "";
		try {
			sql = "update " + DatabaseHelper.BOOKSTORE_TABLE
					+ " set chapterids = ?"+
					" where bookid = ?"+
				" and userid= ?";
			;
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(chapterids),
					String.valueOf(bookid),
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()) });
			WodfanLog.d("DBHelper", "updateBook");
			return true;
		} catch (Exception e) {
			WodfanLog.d(TAG, "updateBook err ,sql: " + sql);
			throw new Exception("updateBook err");
		}
	}
	
	/**
	 * Writes the literal text '0' into updateflag, which queryAllBooks hands back through
	 * setRecentlyUpdated.
	 */
	public boolean updateBookFlag(String bookId) throws Exception {
		
		String sql = "";
		try {
			sql = "update " + DatabaseHelper.BOOKSTORE_TABLE
					+ " set updateflag = '0'"+
					" where bookid = ?"+
				" and userid= ?";
			;
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(bookId),
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()) });
			WodfanLog.d("DBHelper", "updateBook");
			return true;
		} catch (Exception e) {
			WodfanLog.d(TAG, "updateBook err ,sql: " + sql);
			throw new Exception("updateBook err");
		}
		
	}
	
	/**
	 * Returns true when at least one shelf row matches bookid and the current user. Only the row
	 * count is used from the selected columns. Any exception is logged and gives false.
	 */
	public boolean isExist(String bookid){
		Cursor cursor = null;
		boolean isExist = false;
		try {
			
			cursor = sqliteDatabase.query(DatabaseHelper.BOOKSTORE_TABLE, new String[] {
					"bookid", "bookname", "father", "currentchapterid", "local", "imgurl", "type", 
					"prefix", "f", "firstchapterId","lastchapterId", "totalcount", "author","chapterids","source","imgsrc","bookurl"
		        }, 
			"bookid=? and userid=?", 
			new String[] {bookid,WodfanApplication.getInstance().getUser_2().getUserId()}, null, null, null);
			WodfanLog.d("DBHelper", "queryAllBooks");
			if (cursor != null){
				if (cursor.getCount() > 0){
					isExist = true;
				}
			}
		}catch(Exception e){
			WodfanLog.d("DBHelper", "queryAllBooks err: " + e.getMessage());
		}
		
		
		return isExist;
	}
	/**
	 * Returns all shelf rows matching bookid and the current user, with columns 0–16 mapped by
	 * position. lastreadtime and updateflag are not selected, so those fields stay unset on the
	 * items. Returns null if the query throws.
	 */
	public List<BookItem> queryBookById(String bookid) throws Exception{
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.query(DatabaseHelper.BOOKSTORE_TABLE, new String[] {
					"bookid", "bookname", "father", "currentchapterid", "local", "imgurl", "type", 
					"prefix", "f", "firstchapterId","lastchapterId", "totalcount", "author","chapterids","source","imgsrc","bookurl"
		        }, 
			"bookid=? and userid=?", 
			new String[] {bookid,WodfanApplication.getInstance().getUser_2().getUserId()}, null, null, null);
			WodfanLog.d("DBHelper", "queryAllBooks");
		} catch (Exception e) {
			WodfanLog.d("DBHelper", "queryAllBooks err: " + e.getMessage());
			return null;
		}
		List<BookItem> coursesList = new ArrayList<BookItem>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BookItem info = new BookItem();
				info.setBookid(cursor.getString(0));
				info.setBookname(cursor.getString(1));
				info.setFather(cursor.getString(2));
				info.setCurrentChapterId(cursor.getString(3));
				info.setLocal(cursor.getString(4));
				info.setImgUrl(cursor.getString(5));
				info.setBookType(cursor.getString(6));
				info.setPrefix(cursor.getString(7));
				info.setFee(cursor.getString(8));
				info.setFirstchapterId(cursor.getString(9));
				info.setLastchapterId(cursor.getString(10));
				info.setTotalchapters(cursor.getString(11));
				info.setAuthor(cursor.getString(12));
				info.setChapterids(cursor.getString(13));
				info.setIsMobile(cursor.getString(14));
				info.setImgneturl(cursor.getString(15));
				info.setBookUrl(cursor.getString(16));
				coursesList.add(info);
			}
			cursor.close();
			return coursesList;
		} else {
			return coursesList;
		}
	}
	/**
	 * Returns chapterids from the first shelf row whose bookid equals the argument for the current
	 * user. Returns null both when no row matches and when the query throws. The column is found
	 * by name, so its position in the projection does not matter.
	 */
	public String queryBookById1(String where) throws Exception{
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.query(DatabaseHelper.BOOKSTORE_TABLE, new String[] {
					"chapterids"
		        }, 
			" bookid = ? and userid = ?" , new String[] {where,WodfanApplication.getInstance().getUser_2().getUserId()}, null, null, null);
			WodfanLog.d("DBHelper", "queryAllBooks");
		} catch (Exception e) {
			WodfanLog.d("DBHelper", "queryAllBooks err: " + e.getMessage());
			return null;
		}
		String chapter = null;
		if (cursor != null) {
			if (cursor.moveToNext()) {
				chapter = cursor.getString(cursor.getColumnIndex("chapterids"));
			}
			cursor.close();
			return chapter;
		} else {
			return chapter;
		}
	}
	/**
	 * Lists the current user's whole shelf, newest lastreadtime first, over 19 selected columns.
	 * lastreadtime sits at position 9, so the fields after it read positions 10–17, one past where
	 * queryBookById reads them. updateflag (position 18) is located by name.
	 */
	public List<BookItem> queryAllBooks() throws Exception {
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.query(DatabaseHelper.BOOKSTORE_TABLE, new String[] {
					"bookid", "bookname", "father", "currentchapterid", "local", "imgurl", "type", 
					"prefix", "f", "lastreadtime", "firstchapterId","lastchapterId", "totalcount", "author","chapterids","source","imgsrc","bookurl","updateflag"
		        }, 
			"userid=?", 
			new String[] {WodfanApplication.getInstance().getUser_2().getUserId()}, null, null,
			"lastreadtime desc");
			WodfanLog.d("DBHelper", "queryAllBooks");
		} catch (Exception e) {
			e.printStackTrace();
			WodfanLog.d("DBHelper", "queryAllBooks err: " + e.getMessage());
			return null;
		}
		List<BookItem> coursesList = new ArrayList<BookItem>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BookItem info = new BookItem();
				info.setBookid(cursor.getString(0));
				info.setBookname(cursor.getString(1));
				info.setFather(cursor.getString(2));
				info.setCurrentChapterId(cursor.getString(3));
				info.setLocal(cursor.getString(4));
				info.setImgUrl(cursor.getString(5));
				info.setBookType(cursor.getString(6));
				info.setPrefix(cursor.getString(7));
				info.setFee(cursor.getString(8));
				info.setFirstchapterId(cursor.getString(10));
				info.setLastchapterId(cursor.getString(11));
				info.setTotalchapters(cursor.getString(12));
				info.setAuthor(cursor.getString(13));
				info.setChapterids(cursor.getString(14));
				info.setIsMobile(cursor.getString(15));
				info.setImgneturl(cursor.getString(16));
				info.setBookUrl(cursor.getString(17));
				// Unlike updateBooks, this passes on the stored lastreadtime text instead of the
				// current time.
				info.setLastReadTime(cursor.getString(9));
				info.setRecentlyUpdated(cursor.getString(cursor.getColumnIndex("updateflag")));
				coursesList.add(info);
			}
			cursor.close();
			return coursesList;
		} else {
			return coursesList;
		}
	}

	/**
	 * Removes the current user's rows for the book's id and returns false, rather than throwing,
	 * if the statement fails.
	 */
	public boolean delBook(BookItem book) throws Exception {
		String sql = "";
		boolean sucess = false;
		try {
			sql = "delete from " + DatabaseHelper.BOOKSTORE_TABLE
					+ " where bookid = ?" +
				" and userid= ?";
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(book.getBookid()),
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()) });
			WodfanLog.d("DBHelper", "delBook success");
			sucess = true;
		} catch (Exception e) {
			WodfanLog.d("DBHelper", "delBook err ,sql: " + sql);
			sucess = false;
		}
		return sucess;
	}
	/**
	 * Same delete as the BookItem overload, keyed directly by the id string.
	 */
	public boolean delBook(String bookid) throws Exception {
		String sql = "";
		boolean sucess = false;
		try {
			sql = "delete from " + DatabaseHelper.BOOKSTORE_TABLE
					+ " where bookid = ?" +
				" and userid= ?";
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(bookid),
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()) });
			WodfanLog.d("DBHelper", "delBook success");
			sucess = true;
		} catch (Exception e) {
			WodfanLog.d("DBHelper", "delBook err ,sql: " + sql);
			sucess = false;
		}
		return sucess;
	}
	
	/**
	 * Clears only the current user's shelf; rows stored under other user ids stay in the table.
	 */
	public boolean delAllBook() throws Exception {
		String sql = "";
		boolean sucess = false;
		try {
			sql = "delete from " + DatabaseHelper.BOOKSTORE_TABLE
					+ 
				" where userid= ?";
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()) });
			WodfanLog.d("DBHelper", "delAllBook success");
			sucess = true;
		} catch (Exception e) {
			WodfanLog.d("DBHelper", "delAllBook err ,sql: " + sql);
			sucess = false;
		}
		return sucess;
	}
	/**
	 * Deletes bookmarks by their own id column, not by book, limited to the current user.
	 */
	public boolean delBookMark(BookMarkListItem item) throws Exception {
		String sql = "";
		boolean sucess = false;
		try {
			sql = "delete from " + DatabaseHelper.BOOKMARK_TABLE
					+ " where id = ?" +
				" and userid= ?";
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(item.getBookMarkId()),
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()) });
			WodfanLog.d("DBHelper", "delBook success");
			sucess = true;
		} catch (Exception e) {
			WodfanLog.d("DBHelper", "delBook err ,sql: " + sql);
			sucess = false;
		}
		return sucess;
	}
	
	/**
	 * Inserts a bookmark for the current user. Eleven values are bound, and mark.getLastReadTime()
	 * is appended to the SQL text as the value of the INTEGER lastreadtime column. The bookmark
	 * table has no primary key, so adding the same id twice leaves two rows. Any failure is
	 * rethrown as a plain Exception.
	 */
	public boolean addBookMark(final BookMarkListItem mark) throws Exception {
		String sql = "";
		try {
			sql = "insert into " + DatabaseHelper.BOOKMARK_TABLE
					+ "(id,bookid,userid,bookname,chapter,chapterid,nextchapterid,lastchapterId,tip,location,percent,lastreadtime) values" + 
					"(?,?,?,?,?,?,?,?,?,?,?," + 
					mark.getLastReadTime()+
					")";
			
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(mark.getBookMarkId()),
					String.valueOf(mark.getBookId()),
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()),
					String.valueOf(mark.getBookName()),
					String.valueOf(mark.getChapter()),
					String.valueOf(mark.getChapterId()),
					String.valueOf(mark.getNextChapterId()),
					String.valueOf(mark.getLastChapterId()),
					String.valueOf(mark.getTip()),
					String.valueOf(mark.getLocation()),
					String.valueOf(mark.getPercent()) });
			return true;
		} catch (Exception e) {
			WodfanLog.d(TAG, "add addBookMark err ,sql: " + sql);
			throw new Exception("add addBookMark err");
		}
	}
	
	/**
	 * Lists every bookmark of the current user, largest lastreadtime first. Positions 0–10 are
	 * mapped in order, with location read as an int and lastreadtime as a long. Returns null if
	 * the query throws.
	 */
	public List<BookMarkListItem> queryAllBookMarks() throws Exception {
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.query(DatabaseHelper.BOOKMARK_TABLE, 
					new String[] {"id", "bookid", "bookname", "chapter", "chapterid", "nextchapterid", "lastchapterId", "tip", "location", "percent", "lastreadtime"
		        }, 
			"userid=?", 
			new String[] {WodfanApplication.getInstance().getUser_2().getUserId()}, null, null, "lastreadtime desc");
			WodfanLog.d("DBHelper", "queryRecentBookMarks");
		} catch (Exception e) {
			WodfanLog.d("DBHelper", "queryRecentBookMarks err: " + e.getMessage());
			return null;
		}
		List<BookMarkListItem> courseWaresList = new ArrayList<BookMarkListItem>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BookMarkListItem info = new BookMarkListItem();
				info.setBookMarkId(cursor.getString(0));
				info.setBookId(cursor.getString(1));
				info.setBookName(cursor.getString(2));
				info.setChapter(cursor.getString(3));
				info.setChapterId(cursor.getString(4));
				info.setNextChapterId(cursor.getString(5));
				info.setLastChapterId(cursor.getString(6));
				info.setTip(cursor.getString(7));
				info.setLocation(cursor.getInt(8));
				info.setPercent(cursor.getString(9));
				info.setLastReadTime(cursor.getLong(10));
				courseWaresList.add(info);
			}
			cursor.close();
			return courseWaresList;
		} else {
			return courseWaresList;
		}
	}
	
	/**
	 * Same mapping and order as queryAllBookMarks, but capped by an SQL LIMIT built from rows. For
	 * example, rows = 5 yields at most the five most recently read bookmarks, and rows = 0 yields
	 * an empty list.
	 */
	public List<BookMarkListItem> queryRecentBookMarks(int rows) throws Exception {
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.query(DatabaseHelper.BOOKMARK_TABLE, 
					new String[] {"id", "bookid", "bookname", "chapter", "chapterid", "nextchapterid", "lastchapterId", "tip", "location", "percent", "lastreadtime"
					}, 
					"userid=?", 
					new String[] {WodfanApplication.getInstance().getUser_2().getUserId()}, null, null, "lastreadtime desc", Integer.toString(rows));
			WodfanLog.d("DBHelper", "queryRecentBookMarks");
		} catch (Exception e) {
			WodfanLog.d("DBHelper", "queryRecentBookMarks err: " + e.getMessage());
			return null;
		}
		List<BookMarkListItem> courseWaresList = new ArrayList<BookMarkListItem>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BookMarkListItem info = new BookMarkListItem();
				info.setBookMarkId(cursor.getString(0));
				info.setBookId(cursor.getString(1));
				info.setBookName(cursor.getString(2));
				info.setChapter(cursor.getString(3));
				info.setChapterId(cursor.getString(4));
				info.setNextChapterId(cursor.getString(5));
				info.setLastChapterId(cursor.getString(6));
				info.setTip(cursor.getString(7));
				info.setLocation(cursor.getInt(8));
				info.setPercent(cursor.getString(9));
				info.setLastReadTime(cursor.getLong(10));
				courseWaresList.add(info);
			}
			cursor.close();
			return courseWaresList;
		} else {
			return courseWaresList;
		}
	}
	
	/**
	 * Matches bookname exactly, limited to the current user. No ORDER BY is given, so the order of
	 * the returned bookmarks is not defined.
	 */
	public List<BookMarkListItem> queryBookMarksByBookName(String bookname) throws Exception {
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.query(DatabaseHelper.BOOKMARK_TABLE, new String[] {
					"id","bookid", "bookname", "chapter", "chapterid", "nextchapterid", "lastchapterId", "tip", "location", "percent", "lastreadtime"}, 
					"bookname=? and userid=?", new String[] {bookname,WodfanApplication.getInstance().getUser_2().getUserId()}, null, null, null);
			WodfanLog.d("DBHelper", "queryBookMarksByBookName");
		} catch (Exception e) {
			WodfanLog.d("DBHelper", "queryBookMarksByBookName err: " + e.getMessage());
			return null;
		}
		List<BookMarkListItem> list = new ArrayList<BookMarkListItem>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BookMarkListItem info = new BookMarkListItem();
				info.setBookMarkId(cursor.getString(0));
				info.setBookId(cursor.getString(1));
				info.setBookName(cursor.getString(2));
				info.setChapter(cursor.getString(3));
				info.setChapterId(cursor.getString(4));
				info.setNextChapterId(cursor.getString(5));
				info.setLastChapterId(cursor.getString(6));
				info.setTip(cursor.getString(7));
				info.setLocation(cursor.getInt(8));
				info.setPercent(cursor.getString(9));
				info.setLastReadTime(cursor.getLong(10));
				list.add(info);
			}
			cursor.close();
			return list;
		} else {
			return list;
		}
	}
	
	/**
	 * Returns the current user's bookmarks with the given id as a list, since id is not unique in
	 * the table. On query failure it prints the stack trace and returns null without logging
	 * through WodfanLog.
	 */
	public List<BookMarkListItem> queryBookMarkById(String id) throws Exception {
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.query(DatabaseHelper.BOOKMARK_TABLE, new String[] {
					"id","bookid", "bookname", "chapter", "chapterid", "nextchapterid", "lastchapterId", "tip", "location", "percent", "lastreadtime"
		        }, 
			"id=? and userid=?", new String[] {id,WodfanApplication.getInstance().getUser_2().getUserId()}, null, null, null);
			WodfanLog.d("DBHelper", "queryBookMarkById");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		List<BookMarkListItem> list = new ArrayList<BookMarkListItem>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BookMarkListItem info = new BookMarkListItem();
				info.setBookMarkId(cursor.getString(0));
				info.setBookId(cursor.getString(1));
				info.setBookName(cursor.getString(2));
				info.setChapter(cursor.getString(3));
				info.setChapterId(cursor.getString(4));
				info.setNextChapterId(cursor.getString(5));
				info.setLastChapterId(cursor.getString(6));
				info.setTip(cursor.getString(7));
				info.setLocation(cursor.getInt(8));
				info.setPercent(cursor.getString(9));
				info.setLastReadTime(cursor.getLong(10));
				list.add(info);
			}
			cursor.close();
			return list;
		} else {
			return list;
		}
	}
	
	
	/**
	 * Updates chapter, chapterid, tip, location and percent of one bookmark and stamps
	 * lastreadtime with the current millisecond time. That time is quoted in the SQL, but SQLite's
	 * INTEGER column affinity stores numeric text as an integer, so time ordering stays numeric.
	 * bookname, nextchapterid and lastchapterId keep their stored values.
	 */
	public boolean updateBookMark(BookMarkListItem mark) throws Exception {
		
		String sql = "";
		String id = mark.getBookMarkId();
		try {
			sql = "update " + DatabaseHelper.BOOKMARK_TABLE
					+ " set chapter = ?," +
					"chapterid = ?," +
					"tip = ?," +
					"location = ?," + 
					"percent = ?," + 
					"lastreadtime = '" 
					+ System.currentTimeMillis() + "'" +
					" where id = ?"+
				" and userid= ?";
			;
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(mark.getChapter()),
					String.valueOf(mark.getChapterId()),
					String.valueOf(mark.getTip()),
					String.valueOf(mark.getLocation()),
					String.valueOf(mark.getPercent()),
					String.valueOf(id),
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()) });
			WodfanLog.d("DBHelper", "updateBookMark");
			return true;
		} catch (Exception e) {
			WodfanLog.d(TAG, "updateBookMark err ,sql: " + sql);
			throw new Exception("updateBookMark err");
		}
	}
	
	/**
	 * Sets lastreadtime of the bookmark whose id equals courseid to the current millisecond time,
	 * which moves it to the front of queryAllBookMarks and queryRecentBookMarks.
	 */
	public boolean updateCourseReadTime(String courseid) throws Exception {
		String sql = "";
		try {
			sql = "update " + DatabaseHelper.BOOKMARK_TABLE
					+ " set lastreadtime = " + System.currentTimeMillis() + 
				" where id = ?"+
				" and userid= ?";
			sqliteDatabase.execSQL(sql, new Object[] {
					String.valueOf(courseid),
					String.valueOf(WodfanApplication.getInstance().getUser_2().getUserId()) });
			WodfanLog.d("DBHelper", "updateCourseRead");
			return true;
		} catch (Exception e) {
			WodfanLog.d(TAG, "updateCourseRead err ,sql: " + sql);
			throw new Exception("updateCourseRead err");
		}
	}
	
	/**
	 * name is the table's primary key, so inserting a name that already exists fails the statement
	 * and is rethrown as a plain Exception; updateValue changes existing entries.
	 */
	public boolean addPara(final String name, final String value) throws Exception {
		String sql = "";
		try {
			sql = "insert into " + DatabaseHelper.PARAS_TABLE
					+ "(name,value) values" + 
					"(?,?)";
			sqliteDatabase.execSQL(sql, new Object[] { String.valueOf(name), String.valueOf(value) });
			return true;
		} catch (Exception e) {
			WodfanLog.d(TAG, "add addPara err ,sql: " + sql);
			throw new Exception("add addPara err");
		}
	}
	
	/**
	 * Returns the value stored under name, or null when no row has that name. The loop keeps the
	 * last matching row, but the primary key on name allows at most one. Unlike the list queries,
	 * a failed query here is rethrown rather than turned into null.
	 */
	public String getParaValue(String name) throws Exception {
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.query(DatabaseHelper.PARAS_TABLE, new String[] {"name","value"}, 
					"name=? ", new String[] {name}, null, null, null);
			WodfanLog.d("DBHelper", "getValue");
		} catch (Exception e) {
			WodfanLog.d(TAG, "getValue err: " + e.getMessage());
			throw new Exception("getValue err");
		}
		String value = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				if (name.equals(cursor.getString(0))) {
					value = cursor.getString(1);
				}
			}
			cursor.close();
			return value;
		} else {
			return value;
		}
	}
	
	/**
	 * Updates by name alone, with no user filter. If no row has that name, nothing changes and
	 * true is still returned; only addPara creates entries.
	 */
	public boolean updateValue(String name, String value) throws Exception {
		String sql = "";
		try {
			sql = "update " + DatabaseHelper.PARAS_TABLE + " set value = ? where name = ?";
			sqliteDatabase.execSQL(sql, new Object[] { String.valueOf(value), String.valueOf(name) });
			WodfanLog.d("DBHelper", "e");
			return true;
		} catch (Exception e) {
			WodfanLog.d(TAG, "e err ,sql: " + sql);
			throw new Exception("updateValue err");
		}
	}

	
	
	/**
	 * SQLiteOpenHelper that names the database file and schema version and creates the tables when
	 * the file is first made.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}
		/**
		 * Table names shared with the outer class's SQL strings and queries.
		 */
		public static final String PARAS_TABLE = "t_paras";
		public static final String BOOKMARK_TABLE = "t_bookmark";
		public static final String BOOKSTORE_TABLE = "t_bookstore";
		public static final String DOWNLOADSTORE_TABLE = "t_downloadstore";
		public static final String BUY_TABLE = "t_buy";
		
		/**
		 * SQLiteOpenHelper calls this only when the database file is new. Each CREATE runs in its
		 * own try block, so one failing statement does not stop the tables after it from being
		 * created.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			try{
				// name is the primary key, which is what makes addPara reject duplicates.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + PARAS_TABLE + "(name TEXT PRIMARY KEY,value TEXT);");
			}catch(Exception e){
			}
			try{
				// Declares no primary key, so duplicate bookmark ids can coexist; this is why the
				// id queries return lists.
				db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ BOOKMARK_TABLE
					+ "(id TEXT ,userid TEXT,bookid TEXT,bookname TEXT,chapter TEXT,chapterid TEXT,nextchapterid TEXT,lastchapterId TEXT,tip TEXT,location INTEGER,percent TEXT,lastreadtime INTEGER);");
			}catch(Exception e){
			}
			// lastreadtime is TEXT here, holding formatted date-time strings, unlike the
			// millisecond INTEGER timestamps in the bookmark and download tables.
			try{
				db.execSQL("CREATE TABLE IF NOT EXISTS " + 
						BOOKSTORE_TABLE + 
						"(id TEXT PRIMARY KEY," +
						"bookid TEXT ," + 
						"userid TEXT," + 
						"bookname TEXT," + 
						"currentchapterid TEXT," + 
						"local TEXT," +
						"father TEXT," +
						"imgurl TEXT," +
						"author TEXT," +
						"type TEXT," + 
						"prefix TEXT," + 
						"f TEXT," +
						"lastreadtime TEXT," +
						"firstchapterId TEXT," +
						"lastchapterId TEXT," +
						"source TEXT," +
						"imgsrc TEXT," +
						"bookurl TEXT," +
						"totalcount TEXT," +
						"updateflag TEXT," +
						"chapterids TEXT);");
			}catch(Exception e){
				WodfanLog.d(TAG, e.toString());
			}
			try{
				// size and lastreadtime are INTEGER, matching the numbers addDownLoad appends
				// directly into its SQL text.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + 
						DOWNLOADSTORE_TABLE + 
						"(id TEXT PRIMARY KEY," +
						"bookid TEXT ," + 
						"userid TEXT," + 
						"bookname TEXT," + 
						"author TEXT," + 
						"dirid TEXT," +
						"tip TEXT," +
						"url TEXT," +
						"downtype TEXT," +
						"size INTEGER," + 
						"lastreadtime INTEGER);");
			}catch(Exception e){
				WodfanLog.d(TAG, e.toString());
			}
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}

/*
 * Acts as the app-wide hub for reader settings, the book shelf, downloads and bookmarks, handing
 * storage to DBHelper and directory lookups to FileAccessor. Construction registers the object as
 * the static instance, prepares directories, then runs init, which loads each setting from the
 * parameter table or writes a default on first run; getInstance returns null until a constructor
 * has run. The reading-position bookmark of a book is keyed as book id plus BOOKMARK_CURRENT_NAME
 * and is created on first lookup. Path helpers add a directory prefix only when it is absent, and
 * the decode methods turn resources, bytes or files into bitmaps.
 */
package com.dradenor.smh.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.TypedValue;

import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.book.file.FileAccessor;
import com.dradenor.smh.book.sqlite.DBHelper;
import com.dradenor.smh.book.vo.BookInfo;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.BookMarkListItem;
import com.dradenor.smh.book.vo.DisplayInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BookManager {
	/**
	 * Set by each constructor call, so the last BookManager built is the one getInstance hands
	 * out.
	 */
	private static BookManager instance;
	private DBHelper dbserver;
	private FileAccessor fileAccessor;
	private static String TAG = "BookManager";
	public static final String TEXT_SCW_NAME = ".scw";
	public static int needrefreash = 0;
	/**
	 * Bookmark of the book being read, set by setCurrentMark or initBookMark and returned by
	 * getCurrrentBook.
	 */
	private BookMarkListItem current;

	private String batteryState = "50";

	// 设置相关属性
	private int fontsize = 49;
	/**
	 * These initial values hold only until init runs. init overwrites each one from the database
	 * or with its own first-run default, and several of those defaults differ from the values
	 * here, such as read mode 8 and turn type TURN_SLIDE_HORIZEN.
	 */
	private int brightness = 50;
	private int readmode = 1;
	private long scrollinterval = 50;
	private int shortkey = 1;
	private int bglight = 0;
	private int turntype = BookConstant.TURN_REAL;
	private int orient = 1;
	private int tixing = 0;

	public BookManager(Context context) {
		instance = this;
		dbserver = DBHelper.getInstance(context);
		fileAccessor = new FileAccessor(context);
		fileAccessor.initDir(context);
		// A failure in init is only printed. Settings loaded before the failing key keep their
		// stored values, and the rest keep the field defaults above.
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static BookManager getInstance() {
		return instance;
	}

	/**
	 * Loads each setting in turn: a non-empty stored value is parsed as an integer and applied;
	 * otherwise the default is inserted into the parameter table and applied. A non-numeric stored
	 * value makes parseInt throw, which ends the whole load at that key.
	 */
	public void init() throws Exception {
		// 首先加载各种设置参数
		String paravalue = dbserver.getParaValue(BookConstant.PARA_FONTSIZE);
		if (paravalue != null && paravalue.length() > 0) {
			// A stored font size of "35" is rewritten to 20 both in the database and in memory.
			// Any other stored value, such as "28", is used as is, and a missing one inserts "20".
			if ("35".equals(paravalue)) {
				dbserver.updateValue(BookConstant.PARA_FONTSIZE, "20");
				setFontSize(20);
			} else
				setFontSize(Integer.parseInt(paravalue));
		} else {
			dbserver.addPara(BookConstant.PARA_FONTSIZE, "20");
			setFontSize(20);
		}

		paravalue = dbserver.getParaValue(BookConstant.PARA_BRIGHTNESS);
		if (paravalue != null && paravalue.length() > 0)
			setBrightness(Integer.parseInt(paravalue));
		else {
			// The first-run brightness takes the value of BGLIGHT_AUTO, which is 0.
			dbserver.addPara(BookConstant.PARA_BRIGHTNESS, ""
					+ BookConstant.BGLIGHT_AUTO);
			setBrightness(BookConstant.BGLIGHT_AUTO);
		}

		paravalue = dbserver.getParaValue(BookConstant.PARA_READMODE);
		if (paravalue != null && paravalue.length() > 0)
			setReadMode(Integer.parseInt(paravalue));
		else {
			// Read mode defaults to 8, the READMODE_ZI code.
			dbserver.addPara(BookConstant.PARA_READMODE, "8");
			setReadMode(8);
		}

		paravalue = dbserver.getParaValue(BookConstant.PARA_SCROLLINTERVAL);
		if (paravalue != null && paravalue.length() > 0)
			setScrollInterval(Integer.parseInt(paravalue));
		else {
			dbserver.addPara(BookConstant.PARA_SCROLLINTERVAL, "50");
			setScrollInterval(50);
		}

		paravalue = dbserver.getParaValue(BookConstant.PARA_SHORTKEY);
		if (paravalue != null && paravalue.length() > 0)
			setShortkey(Integer.parseInt(paravalue));
		else {
			dbserver.addPara(BookConstant.PARA_SHORTKEY, ""
					+ BookConstant.SHORTKEY_USED);
			setShortkey(BookConstant.SHORTKEY_USED);
		}

		paravalue = dbserver.getParaValue(BookConstant.PARA_BGLIGHT);
		if (paravalue != null && paravalue.length() > 0)
			setBglight(Integer.parseInt(paravalue));
		else {
			dbserver.addPara(BookConstant.PARA_BGLIGHT, ""
					+ BookConstant.BGLIGHT_OFF);
			setBglight(BookConstant.BGLIGHT_OFF);
		}

		paravalue = dbserver.getParaValue(BookConstant.PARA_TURNTYPE);
		if (paravalue != null && paravalue.length() > 0)
			setTurnType(Integer.parseInt(paravalue));
		else {
			// Turn type defaults to TURN_SLIDE_HORIZEN here, not the TURN_REAL used by the field
			// initializer.
			dbserver.addPara(BookConstant.PARA_TURNTYPE, ""
					+ BookConstant.TURN_SLIDE_HORIZEN);
			setTurnType(BookConstant.TURN_SLIDE_HORIZEN);
		}

		paravalue = dbserver.getParaValue(BookConstant.PARA_ORIENT);
		if (paravalue != null && paravalue.length() > 0)
			setOrient(Integer.parseInt(paravalue));
		else {
			dbserver.addPara(BookConstant.PARA_ORIENT, "1");
			setOrient(1);
		}

		paravalue = dbserver.getParaValue(BookConstant.PARA_TIXING);
		if (paravalue != null && paravalue.length() > 0)
			setTixing(Integer.parseInt(paravalue));
		else {
			dbserver.addPara(BookConstant.PARA_TIXING, ""
					+ BookConstant.TIXING_NONE);
			setTixing(BookConstant.TIXING_NONE);
		}

	}

	public void setTixing(int t) {
		tixing = t;
	}

	public int getTixing() {
		return tixing;
	}

	/**
	 * Replaces the file at the given path with exactly the given bytes, deleting any old copy
	 * first. The method is synchronized on this manager, so two calls on the same manager do not
	 * interleave. Errors are printed and not rethrown.
	 */
	public synchronized void saveCatagoryFile(String filename, byte[] data) {
		try {
			File file = new File(filename);
			if (file.exists())
				file.delete();
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCurrentMark(BookMarkListItem book) {
		current = book;
	}

	/**
	 * Looks up the bookmark with id book id + "current". If there is none, it builds one with the
	 * book's id, name and percentage ("0%" when the percentage is null), stores it and returns it.
	 * If the query throws, null is returned; if only the insert throws, the unsaved mark is
	 * returned.
	 */
	public BookMarkListItem getCurrentReadingkMark(BookItem book) {
		BookMarkListItem result = null;
		try {
			List<BookMarkListItem> list = dbserver.queryBookMarkById(book
					.getBookid() + BookConstant.BOOKMARK_CURRENT_NAME);
			if (list != null && list.size() > 0)
				result = list.get(0);
			else {
				result = new BookMarkListItem();
				result.setBookMarkId(book.getBookid()
						+ BookConstant.BOOKMARK_CURRENT_NAME);
				result.setBookId(book.getBookid());
				result.setBookName(book.getBookname());
				if (book.getPercentage() == null)
					result.setPercent("0%");
				else
					result.setPercent(book.getPercentage());
				dbserver.addBookMark(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns only the percent of the book's reading-position bookmark. When none exists it
	 * returns "0.00" without storing a bookmark, unlike the BookItem overload.
	 */
	public String getCurrentReadingkMark(String book) {
		BookMarkListItem result = null;
		try {
			List<BookMarkListItem> list = dbserver.queryBookMarkById(book
					+ BookConstant.BOOKMARK_CURRENT_NAME);
			if (list != null && list.size() > 0)
				result = list.get(0);
			else {
				result = new BookMarkListItem();
				result.setPercent("0.00");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.getPercent();
	}

	public BookMarkListItem getCurrrentBook() {
		return current;
	}

	/**
	 * Makes the book's stored reading-position bookmark current, or creates one at the book's
	 * current chapter. The new mark is made current before it is stored, so current is set even if
	 * addBookMark throws.
	 */
	public void initBookMark(BookItem item) {
		try {
			List<BookMarkListItem> list = dbserver.queryBookMarkById(item
					.getBookid() + BookConstant.BOOKMARK_CURRENT_NAME);
			if (list != null && list.size() > 0)
				setCurrentMark(list.get(0));
			else {
				BookMarkListItem mark = new BookMarkListItem();
				mark.setBookMarkId(item.getBookid()
						+ BookConstant.BOOKMARK_CURRENT_NAME);
				mark.setBookId(item.getBookid());
				mark.setBookName(item.getBookname());
				mark.setChapterId(item.getCurrentChapterId());
				setCurrentMark(mark);

				dbserver.addBookMark(mark);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parCatagory(String filename) {
		boolean hasCatagory = fileAccessor.isExists(fileAccessor
				.getCurrentDir() + filename + BookConstant.CATAGORY);
		if (!hasCatagory) {
			InputStream in = null;

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The cover is saved under book id + ".jpg", e.g. "42.jpg", and imgUrl holds that file name.
	 * If saveImageFromUrl throws, addBookToStore is never reached.
	 */
	public void addBook(BookItem item) throws Exception {
		item.setImgUrl(item.getBookid() + ".jpg");
		this.getFileAccessor().saveImageFromUrl(item.getImgneturl(),
				item.getBookid() + ".jpg");

		dbserver.addBookToStore(item);
	}

	public void updateBookFather(BookItem item) throws Exception {

		dbserver.updateBookFather(item);
	}

	public void updateBook(BookItem item) throws Exception {
		// Resets imgUrl to the same book id + ".jpg" name that addBook uses before updating the
		// record.
		item.setImgUrl(item.getBookid() + ".jpg");
		dbserver.updateBook(item);
	}

	public void updateBook(String bookid, String chapterid) throws Exception {
		dbserver.updateBook(bookid, chapterid);
	}

	/**
	 * Wraps the first book matching the id in a DisplayInfo, or returns null when none matches.
	 */
	public DisplayInfo getBook(String bookid) throws Exception {
		DisplayInfo result = null;
		List<BookItem> books = dbserver.queryBookById(bookid);
		if (books != null && books.size() > 0) {
			result = new DisplayInfo();
			result.setBook(books.get(0));
		}
		return result;
	}

	public String queryBookById1(String bookid) throws Exception {
		String dataString = dbserver.queryBookById1(bookid);
		return dataString;
	}

	public void addDownLoad(BookItem item) throws Exception {
		dbserver.addDownLoad(item);
	}

	public BookItem getDownLoad(String id) throws Exception {
		BookItem download = null;
		List<BookItem> list = dbserver.queryDownLoadById(id);
		// Only the first match is returned; the result is null when there is none.
		if (list.size() > 0)
			download = list.get(0);
		return download;
	}

	public BookInfo loadAllDownLoad() throws Exception {
		List<BookItem> downloads = dbserver.queryAllDownLoads();
		BookInfo allDownloads = new BookInfo();
		for (int i = 0; i < downloads.size(); i++) {
			allDownloads.addBookItem(downloads.get(i));
		}
		return allDownloads;
	}

	public void delDownLoad(BookItem download) throws Exception {
		dbserver.delDownLoadItem(download);
	}

	/**
	 * Returns null when the query returns null, while an empty list yields an empty BookInfo.
	 */
	public BookInfo loadAllBook() throws Exception {
		List<BookItem> courses = dbserver.queryAllBooks();
		if (courses != null) {
			BookInfo allCourse = new BookInfo();
			for (int i = 0; i < courses.size(); i++) {
				allCourse.addBookItem(courses.get(i));
			}
			return allCourse;
		} else
			return null;
	}

	public BookInfo loadAllBookMarksByBookName(String bookname)
			throws Exception {
		List<BookMarkListItem> courses = dbserver
				.queryBookMarksByBookName(bookname);

		BookInfo allCourse = new BookInfo();
		for (int i = 0; i < courses.size(); i++)
			allCourse.addBookMarkListItem(courses.get(i));

		return allCourse;
	}

	public void delBook(BookItem book) throws Exception {
		dbserver.delBook(book);
	}

	public void delBook(String bookId) throws Exception {
		dbserver.delBook(bookId);
	}

	public void delAllBook() throws Exception {
		dbserver.delAllBook();
	}

	public List<BookMarkListItem> queryMarkById(String id) throws Exception {
		List<BookMarkListItem> result = dbserver.queryBookMarkById(id);
		return result;
	}

	public void addBookMark(BookMarkListItem mark) throws Exception {
		dbserver.addBookMark(mark);
	}

	public BookMarkListItem getBookMark() throws Exception {
		BookMarkListItem mark = null;
		// Asks the database for a single bookmark and returns it, or null when the list is empty.
		List<BookMarkListItem> list = dbserver.queryRecentBookMarks(1);
		if (list.size() > 0) {
			mark = list.get(0);
		}
		return mark;
	}

	public void updateBookMark(BookMarkListItem mark) throws Exception {
		dbserver.updateBookMark(mark);
	}

	/**
	 * Fills the result from the same bookmark query by book name that loadAllBookMarksByBookName
	 * uses.
	 */
	public BookInfo loadAllCatagorysByBookName(String bookname)
			throws Exception {
		List<BookMarkListItem> courses = dbserver
				.queryBookMarksByBookName(bookname);

		BookInfo allCourse = new BookInfo();
		for (int i = 0; i < courses.size(); i++)
			allCourse.addBookMarkListItem(courses.get(i));

		return allCourse;
	}

	/**
	 * Returns null if the query throws, since the error is only printed; otherwise it returns
	 * whatever getParaValue gives.
	 */
	public String getValue(String key) {
		String value = null;
		try {
			value = dbserver.getParaValue(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * addPara, updateValue and updateFlag likewise print and swallow database errors, so callers
	 * get no sign of failure.
	 */
	public void addPara(String key, String value) {
		try {
			dbserver.addPara(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateValue(String key, String value) {
		try {
			dbserver.updateValue(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateFlag(String bookId) {
		try {
			dbserver.updateBookFlag(bookId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBatteryState(String state) {
		this.batteryState = state;
	}

	public String getBatteryState() {
		return batteryState;
	}

	public void setFontSize(int size) {
		this.fontsize = size;
	}

	public int getFontSize() {
		return fontsize;
	}

	public void setBrightness(int bright) {
		this.brightness = bright;
	}

	public void setOrient(int orient) {
		this.orient = orient;
	}

	public int getOrient() {
		return orient;
	}

	public int getBrightness() {
		return brightness;
	}

	public void setReadMode(int readmode) {
		this.readmode = readmode;
	}

	public int getReadMode() {
		return readmode;
	}

	public void setScrollInterval(long interval) {
		this.scrollinterval = interval;
	}

	public long getScrollInterval() {
		return scrollinterval;
	}

	public void setShortkey(int shortkey) {
		this.shortkey = shortkey;
	}

	public int getShortkey() {
		return shortkey;
	}

	public void setBglight(int bg) {
		this.bglight = bg;
	}

	public int getBglight() {
		return bglight;
	}

	public void setTurnType(int t) {
		this.turntype = t;
	}

	public int getTurnType() {
		return turntype;
	}

	/**
	 * Treats bookName + chapterId as already a full path when it starts with the book directory.
	 * Otherwise it builds bookDir + bookName + "/" + chapterId, so "abc" and "7" give bookDir +
	 * "abc/7".
	 */
	public String getBookFullPath(String bookName, String chapterId) {
		String fileName = bookName + chapterId;
		if (!fileName.startsWith(fileAccessor.getBookDir()))
			fileName = fileAccessor.getBookDir() + bookName + "/" + chapterId;
		return fileName;
	}

	public FileAccessor getFileAccessor() {
		return fileAccessor;
	}

	/**
	 * Adds the catalogue directory only when it is missing, so an already full path comes back
	 * unchanged. The cache and image helpers below follow the same rule.
	 */
	public String getCatagoryFullPath(String fileName) {
		if (!fileName.startsWith(fileAccessor.getCatagoryDir()))
			fileName = fileAccessor.getCatagoryDir() + fileName;
		return fileName;
	}

	public String getCacheFullPath(String fileName) {
		if (!fileName.startsWith(fileAccessor.getCacheDir()))
			fileName = fileAccessor.getCacheDir() + fileName;
		return fileName;
	}

	public String getImageFullPath(String fileName) {
		if (!fileName.startsWith(fileAccessor.getImageDir()))
			fileName = fileAccessor.getImageDir() + fileName;
		return fileName;
	}

	/**
	 * 将图片缩放到指定宽高
	 * 
	 * @param origin
	 *            原图
	 * @param scaleWidth
	 *            目标宽度
	 * @param scaleHeight
	 *            目标高度
	 * @return 缩放后的bitmap，尺寸相同时返回原图
	 */
	public Bitmap scaleBitmap(Bitmap origin, float scaleWidth, float scaleHeight) {
		if (origin == null) {
			return null;
		}
		int width = origin.getWidth();
		int height = origin.getHeight();

		// Equal size returns the same Bitmap object, so the caller may get back the object it
		// passed in.
		if (width == scaleWidth && height == scaleHeight)
			return origin;

		// Scale factors are target over source; e.g. scaling 200x100 to 100x100 gives kx 0.5 and
		// ky 1.0.
		float kx = scaleWidth / width;
		float ky = scaleHeight / height;

		Matrix matrix = new Matrix();
		matrix.postScale(kx, ky);
		// filter is false, so pixels are sampled without smoothing.
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
				false);
		return newBM;
	}

	// 解码资源图片
	public Bitmap decodeBitmap(int reid) {
		TypedValue value = new TypedValue();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A new TypedValue has density 0, so inTargetDensity is set to 0 here.
		opts.inTargetDensity = value.density;
		Bitmap bm = BitmapFactory.decodeResource(WodfanApplication
				.getInstance().getResources(), reid, opts);
		return bm;
	}

	/**
	 * The whole array, from offset 0 to data.length, is decoded, so data must not be null.
	 */
	public Bitmap decodeBitmap(byte[] data) {
		TypedValue value = new TypedValue();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inTargetDensity = value.density;
		Bitmap bm = BitmapFactory
				.decodeByteArray(data, 0, data.length, opts);
		return bm;
	}

	/**
	 * Throws when the file is missing. Otherwise it decodes from FileAccessor's stream, closes the
	 * stream and, if that yields null, retries decoding straight from the path.
	 */
	public Bitmap decodeBitmap(String filename) throws Exception {

		boolean hasFile = fileAccessor.isExists(filename);
		if (!hasFile)
			throw new Exception("文件不存在 ！");
		InputStream inputStream = fileAccessor.readByStream(filename);
		Bitmap bm = BitmapFactory.decodeStream(inputStream);

		if (inputStream != null)
			inputStream.close();
		if (bm == null) {
			TypedValue value = new TypedValue();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// TYPE_NULL is the constant 0, so this fallback also sets inTargetDensity to 0.
			opts.inTargetDensity = value.TYPE_NULL;
			bm = BitmapFactory.decodeFile(filename, opts);
		}
		return bm;
	}

}

package com.dradenor.smh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import com.dradenor.smh.Constant;
import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ChapterInfoHandler;
import com.dradenor.smh.api.handler.HandlerBase;
import com.dradenor.smh.api.handler.ReadCompleteHandler;
import com.dradenor.smh.api.model.DataChapter;
import com.dradenor.smh.api.model.DataChapterCommunicate;
import com.dradenor.smh.book.BookConstant;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.sqlite.DBHelper;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.BookMarkListItem;
import com.dradenor.smh.book.vo.DisplayInfo;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.DatadisplayUtil;
import com.dradenor.smh.util.FileUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.view.dialog.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The reader. A server book (extra "book") opens at the chapter of the extra "chapterInfo", or
 * else at the saved reading place (the bookmark bookid + "current"), the book's current chapter
 * or its first chapter. A chapter is read from its file under the book directory, or asked from
 * the server (isUserBuyChapter), which answers with the text (saved to that file), a price (the
 * chapter is bought through PayforActivity) or a too-low balance (RechargePageActivity). A local
 * book (type local) is the txt file at its book url, read as UTF-8, or as GBK when it is not valid
 * UTF-8.
 * <p>
 * The text is shown a page at a time: a tap on the right third turns on, on the left third back,
 * and the pages run on into the next or previous chapter (of the extra "chapterlist", else the
 * app's chapter id list, else the server's neighbours of the chapter). A tap in the middle shows
 * the menu: back, add a bookmark, previous/next chapter and the chapter list. On leaving, the
 * place is saved into the current bookmark and the time spent reading is added to "read_time"
 * (milliseconds); a book not on the shelf offers to be added to it. Paging on past the end of the
 * last chapter reports the book as read to the end (readFinish).
 */
public class ContentActivity extends BaseActivity {

	/** Page and text colours for the read modes 1 (parchment) to 8 (purple). */
	private static final int[][] READ_MODE_COLORS = {
			{ 0xFFF5E6C8, 0xFF333333 }, { 0xFFFFFFFF, 0xFF222222 }, { 0xFF1E1E1E, 0xFF7A7A7A },
			{ 0xFFFFFFFF, 0xFF333333 }, { 0xFFF6EEC9, 0xFF333333 }, { 0xFFCCE8CF, 0xFF333333 },
			{ 0xFFD4E4F1, 0xFF333333 }, { 0xFFE8D8EC, 0xFF333333 } };

	private BookItem book;
	private boolean isLocal;
	private ArrayList<String> chapterIds;
	private DataChapter firstChapter;
	private String locationNo;
	private String chargeType;
	private String isMobile;

	/** The reading place, kept in the bookmark bookid + "current". */
	private BookMarkListItem currentMark;

	// the chapter shown
	private String chapterId;
	/**
	 * Kept non-null, because it goes into bookmarks and the chapter title.
	 */
	private String chapterName = "";
	/** The server's answer for the chapter shown, kept for its previous and next chapter ids. */
	private DataChapter chapterData;
	/** The text shown (one chapter, or the whole local file); null until something is shown. */
	private String text;
	/**
	 * Character offsets into text. The page shown is [pageStart, pageEnd), and pageEnd is where
	 * the next page starts.
	 */
	private int pageStart, pageEnd;
	/** Where the next page is laid out from: its start, or (anchorIsEnd) the end it must reach. */
	private int anchor;
	private boolean anchorIsEnd;

	// the chapter asked from the server
	private String pendingChapterId;
	/**
	 * Copied into showText when the answer arrives; a second request before then overwrites them.
	 */
	private int pendingLocation;
	private boolean pendingAtEnd;

	// page layout
	private Paint paint;
	private float lineWidth;
	private int lineCount;
	private int measuredWidth, measuredHeight;

	private TextView tvText, tvChapterName, tvProgress;
	private View menuTop, menuBottom;
	private ProgressDialog progressDialog;
	private ChapterInfoHandler chapterInfoHandler;

	/**
	 * Taken from elapsedRealtime, so changing the wall clock doesn't alter the reading time
	 * counted.
	 */
	private long resumeTime;
	private boolean finishReported;
	private int restMinutes;
	private Handler restHandler = new Handler();
	private Runnable restReminder = new Runnable() {
		@Override
		public void run() {
			CommonUtil.showToast("您已经连续阅读" + restMinutes + "分钟了，休息一下吧！");
			// Reposts itself, so the reminder repeats every restMinutes while the reader stays in
			// front. onPause removes it.
			restHandler.postDelayed(this, restMinutes * 60000L);
		}
	};

	/**
	 * PayforActivity ("buybook") and ChapterListActivity ("chapterlist") send these just before
	 * they open a new reader, so this one closes.
	 */
	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		extras = getIntent().getExtras();
		// The "book" extra must be present, because every path below reads it.
		book = (BookItem) extras.getSerializable("book");
		DataChapter chapterInfo = (DataChapter) extras.getSerializable("chapterInfo");
		chapterIds = (ArrayList<String>) extras.getSerializable("chapterlist");
		if (chapterIds == null) {
			// Without the extra, this is the app's own list object, not a copy.
			chapterIds = WodfanApplication.chapteridlist;
		}
		if (chapterIds == null && isValid(book.getChapterids())) {
			// Example: chapterids "11/12/13" gives the list 11, 12, 13.
			chapterIds = new ArrayList<String>(Arrays.asList(book.getChapterids().split("/")));
		}
		firstChapter = (DataChapter) extras.getSerializable("firstchapter");
		if (firstChapter == null) {
			firstChapter = WodfanApplication.firstchapter;
		}
		locationNo = extras.getString("locationNo");
		chargeType = extras.getString("chargeType");
		isMobile = extras.getString("isMobile");
		isLocal = BookItem.BOOKTYPE_LOCAL.equals(book.getBookType());

		initView();
		applySettings();
		// Unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(closeReceiver, closeFilter());

		chapterInfoHandler = new ChapterInfoHandler();
		chapterInfoHandler.setChapterInfoListener(new ChapterInfoHandler.OnChapterInfoRequestListener() {
			@Override
			public void onChapterInfoRequestFinish(DataChapterCommunicate chaptercm, ChapterInfoHandler handler) {
				onChapterAnswer(chaptercm);
			}

			@Override
			public void onWaterFallRequestFailure(HandlerBase handler) {
				progressDialog.dismiss();
				CommonUtil.showToast("网络错误，请重试！");
				// A failed chapter turn keeps the page shown; only a reader with nothing shown
				// closes.
				closeIfEmpty();
			}
		});

		// Read before opening, because both openLocal and openBook start from it.
		currentMark = BookManager.getInstance().getCurrentReadingkMark(book);
		if (isLocal) {
			openLocal();
		} else {
			openBook(chapterInfo);
		}
	}

	private static IntentFilter closeFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("buybook");
		filter.addAction("chapterlist");
		return filter;
	}

	private void initView() {
		tvText = (TextView) findViewById(R.id.content_text);
		tvChapterName = (TextView) findViewById(R.id.content_chaptername);
		tvProgress = (TextView) findViewById(R.id.content_progress);
		menuTop = findViewById(R.id.content_menu_top);
		menuBottom = findViewById(R.id.content_menu_bottom);
		((TextView) findViewById(R.id.content_bookname)).setText(book.getBookname());
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中……");

		findViewById(R.id.content_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prevPage();
			}
		});
		findViewById(R.id.content_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextPage();
			}
		});
		findViewById(R.id.content_middle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int visibility = menuTop.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
				menuTop.setVisibility(visibility);
				menuBottom.setVisibility(visibility);
			}
		});
		findViewById(R.id.content_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leave();
			}
		});
		findViewById(R.id.content_addbookmark).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addBookMark();
			}
		});
		// a local txt file has no chapters
		if (isLocal) {
			// Their listeners are still set below, but turnChapter returns at once for a local
			// book.
			findViewById(R.id.content_prevchapter).setVisibility(View.GONE);
			findViewById(R.id.content_nextchapter).setVisibility(View.GONE);
			findViewById(R.id.content_catalog).setVisibility(View.GONE);
		}
		findViewById(R.id.content_prevchapter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				turnChapter(-1, false);
			}
		});
		findViewById(R.id.content_nextchapter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				turnChapter(1, false);
			}
		});
		findViewById(R.id.content_catalog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentActivity.this, ChapterListActivity.class);
				intent.putExtra("book", book);
				intent.putExtra("locationNo", locationNo);
				intent.putExtra("chargeType", chargeType);
				intent.putExtra("isMobile", isMobile);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		// pages are laid out once the text view has its size, and again when the size changes
		tvText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// measure() records the size it saw, so the setText in render doesn't trigger
				// another render. When render stops early because text is null, measure() isn't
				// called, the stored size stays 0 and the next layout retries.
				if (tvText.getWidth() != measuredWidth || tvText.getHeight() != measuredHeight) {
					render();
				}
			}
		});
	}

	/** The reader settings kept by BookManager: font size, read mode, orientation, light, rest reminder. */
	private void applySettings() {
		BookManager manager = BookManager.getInstance();
		tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, manager.getFontSize());
		int mode = manager.getReadMode();
		// Mode m uses row m - 1, as {background, text}. Any other mode keeps the layout's own
		// colours.
		if (mode >= 1 && mode <= READ_MODE_COLORS.length) {
			findViewById(R.id.content_root).setBackgroundColor(READ_MODE_COLORS[mode - 1][0]);
			tvText.setTextColor(READ_MODE_COLORS[mode - 1][1]);
		}
		// Any value other than 2 leaves the orientation as declared.
		if (manager.getOrient() == 2) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		if (manager.getBglight() == BookConstant.BGLIGHT_ON) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// tixing 0 to 3 picks 0, 15, 30 or 45 minutes. A value of 0, or one out of range, turns
		// the reminder off.
		int[] minutes = { 0, 15, 30, 45 };
		int tixing = manager.getTixing();
		restMinutes = tixing >= 0 && tixing < minutes.length ? minutes[tixing] : 0;
	}

	private void openLocal() {
		String content = readLocalFile(book.getBookUrl());
		if (content == null) {
			CommonUtil.showToast("文件不存在或无法读取！");
			finish();
			return;
		}
		// A local file has no chapter id, and its place comes only from the current bookmark.
		showText(null, book.getBookname(), content, currentMark != null ? currentMark.getLocation() : 0, false);
	}

	/**
	 * Picks the chapter and the place in it to open the server book at.
	 */
	private void openBook(DataChapter chapterInfo) {
		String markChapter = currentMark != null ? currentMark.getChapterId() : null;
		String id = null;
		int location = 0;
		if (chapterInfo != null && isValid(chapterInfo.getChapterId())) {
			id = chapterInfo.getChapterId();
			if (chapterInfo.getChapterName() != null) {
				chapterName = chapterInfo.getChapterName();
			}
			// ChapterListActivity puts a bookmark's place into the book's local field
			int local = parseInt(book.getLocal());
			if (local > 0) {
				location = local;
			} else if (id.equals(markChapter)) {
				location = currentMark.getLocation();
			}
		} else if (isValid(markChapter)) {
			id = markChapter;
			location = currentMark.getLocation();
			chapterName = currentMark.getChapter();
		} else if (isValid(book.getCurrentChapterId())) {
			// This fallback and the ones after it open at the chapter's start.
			id = book.getCurrentChapterId();
		} else if (firstChapter != null && isValid(firstChapter.getChapterId())) {
			id = firstChapter.getChapterId();
		} else if (chapterIds != null && chapterIds.size() > 0) {
			id = chapterIds.get(0);
		}
		if (id == null) {
			CommonUtil.showToast("无法打开本书！");
			finish();
			return;
		}
		openChapter(id, location, false);
	}

	/**
	 * Shows a chapter from its saved file, or asks the server for it.
	 */
	private void openChapter(String id, int location, boolean atEnd) {
		// A saved chapter's text is the file named by its id. Its name, when kept, is in the file
		// id + "name".
		String path = BookManager.getInstance().getBookFullPath(book.getBookname(), id);
		if (FileUtil.fileIsExists(path)) {
			showText(id, readChapterName(id), readChapterFile(path), location, atEnd);
		} else {
			pendingChapterId = id;
			pendingLocation = location;
			pendingAtEnd = atEnd;
			progressDialog.show();
			ApiUtil.getInstance().loadChapter(dataSource(), book.getBookid(), id, "0", chapterInfoHandler);
		}
	}

	private String dataSource() {
		// The book's own value wins unless it is empty or "null".
		return isValid(book.getIsMobile()) ? book.getIsMobile() : isMobile;
	}

	/**
	 * The server's answer for the chapter asked: status 1, 4 or 5 carries the text, 2 means the
	 * chapter must be bought first, 3 that the balance is too low.
	 */
	private void onChapterAnswer(DataChapterCommunicate chaptercm) {
		progressDialog.dismiss();
		if (chaptercm == null) {
			closeIfEmpty();
			return;
		}
		String status = chaptercm.getStatus();
		if ("1".equals(status) || "4".equals(status) || "5".equals(status)) {
			DataChapter content = chaptercm.getChaptercontent();
			if (content == null || content.getChapterContent() == null || "".equals(content.getChapterContent())) {
				CommonUtil.showToast("内容即将更新，敬请期待......");
				closeIfEmpty();
				return;
			}
			// The text is read back from the file, so an answer that didn't end up on disk stops
			// here. The file is looked up by the answer's chapter id, while the page is shown
			// under the id that was asked for.
			DatadisplayUtil.handlechapterResult(book, content, this);
			String path = BookManager.getInstance().getBookFullPath(book.getBookname(),
					String.valueOf(content.getChapterId()));
			if (!FileUtil.fileIsExists(path)) {
				CommonUtil.showToast("章节保存失败，请检查存储卡！");
				closeIfEmpty();
				return;
			}
			chapterData = content;
			String name = content.getChapterName() != null ? content.getChapterName() : chaptercm.getChaptername();
			showText(pendingChapterId, name, readChapterFile(path), pendingLocation, pendingAtEnd);
		} else if ("2".equals(status)) {
			// 收费章节
			Intent intent = new Intent(this, PayforActivity.class);
			intent.putExtra("book", book);
			intent.putExtra("chapterId", pendingChapterId);
			intent.putExtra("prize", chaptercm.getPrice());
			intent.putExtra("chaptername", chaptercm.getChaptername());
			intent.putExtra("locationNo", locationNo);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			// A reader that already shows a page stays under the payment screen; PayforActivity's
			// "buybook" broadcast closes it.
			closeIfEmpty();
		} else if ("3".equals(status)) {
			// 余额不足
			startActivity(new Intent(this, RechargePageActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			closeIfEmpty();
		}
	}

	/** A reader that has nothing to show closes, so the user is back where they came from. */
	private void closeIfEmpty() {
		if (text == null) {
			finish();
		}
	}

	private String readChapterName(String id) {
		String path = BookManager.getInstance().getBookFullPath(book.getBookname(), id + "name");
		if (FileUtil.fileIsExists(path)) {
			return readChapterFile(path).trim();
		}
		return chapterName;
	}

	private String readChapterFile(String path) {
		try {
			return FileUtil.readFile(path);
		} catch (Exception e) {
			e.printStackTrace();
			// An unreadable chapter file shows an empty page instead of closing the reader.
			return "";
		}
	}

	/**
	 * Reads a local txt file; UTF-8 unless the bytes are not valid UTF-8, then GBK. Null when the
	 * file can't be read.
	 */
	private String readLocalFile(String path) {
		try {
			InputStream in = BookManager.getInstance().getFileAccessor().readByStream(path);
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			String content;
			try {
				// A decoder from newDecoder reports malformed input as CharacterCodingException,
				// whereas new String would replace it silently; this is what lets GBK be tried.
				content = Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(data)).toString();
			} catch (CharacterCodingException e) {
				content = new String(data, "GBK");
			}
			// A leading byte order mark is dropped, so it is neither shown nor counted in offsets.
			return content.startsWith("\uFEFF") ? content.substring(1) : content;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Shows a text from the given place (or, atEnd, its last page). Saved chapters indent their
	 * paragraphs with eight '\r', shown here as two wide spaces.
	 */
	private void showText(String id, String name, String content, int location, boolean atEnd) {
		chapterId = id;
		chapterName = name == null ? "" : name;
		text = content.replace("\r\n", "\n").replace("\r\r\r\r\r\r\r\r", "\u3000\u3000").replace('\r', '\n');
		if (atEnd) {
			anchor = text.length();
		} else {
			// A place past the end of the text falls back to the start.
			anchor = location >= 0 && location < text.length() ? location : 0;
		}
		anchorIsEnd = atEnd;
		render();
	}

	/**
	 * Lays out and shows the page at the anchor, once the text view has its size.
	 */
	private void render() {
		if (text == null || !measure()) {
			return;
		}
		pageStart = anchorIsEnd ? pageStartBefore(anchor) : anchor;
		StringBuilder page = new StringBuilder();
		pageEnd = layoutPage(pageStart, page);
		// The anchor becomes the page's start, so a re-render after a size change keeps the same
		// first character.
		anchor = pageStart;
		anchorIsEnd = false;
		tvText.setText(page.toString());
		tvChapterName.setText(chapterName);
		tvProgress.setText(percent());
	}

	private boolean measure() {
		measuredWidth = tvText.getWidth();
		measuredHeight = tvText.getHeight();
		lineWidth = measuredWidth - tvText.getPaddingLeft() - tvText.getPaddingRight();
		int height = measuredHeight - tvText.getPaddingTop() - tvText.getPaddingBottom();
		if (lineWidth <= 0 || height <= 0) {
			return false;
		}
		paint = tvText.getPaint();
		int lineHeight = tvText.getLineHeight() > 0 ? tvText.getLineHeight() : (int) Math.ceil(tvText.getTextSize());
		// Example: 1000 px of height with a 48 px line gives 20 lines. There is always at least
		// one line.
		lineCount = Math.max(1, height / Math.max(1, lineHeight));
		return true;
	}

	/** How many characters of [start, end) fit on one line (at least one). */
	private int fitOnLine(int start, int end) {
		if (start >= end) {
			return 0;
		}
		int n = paint.breakText(text, start, end, true, lineWidth, null);
		// At least one character, so a glyph wider than the line still moves on instead of
		// looping. An empty range (an empty paragraph) gives 0.
		return n > 0 ? Math.min(n, end - start) : 1;
	}

	/**
	 * Fills one page from start, a line at a time; each paragraph starts a new line. Appends the
	 * page's lines to out and returns where the page ends.
	 */
	private int layoutPage(int start, StringBuilder out) {
		int pos = start;
		int lines = 0;
		int len = text.length();
		while (lines < lineCount && pos < len) {
			int paraEnd = text.indexOf('\n', pos);
			if (paraEnd < 0) {
				paraEnd = len;
			}
			// An empty paragraph gives n 0 and still takes a line of its own.
			int n = fitOnLine(pos, paraEnd);
			if (lines > 0) {
				out.append('\n');
			}
			out.append(text, pos, pos + n);
			pos += n;
			lines++;
			// the line break belongs to the paragraph's last line
			if (pos == paraEnd && pos < len) {
				pos++;
			}
		}
		return pos;
	}

	/**
	 * Where the page that ends at end starts: the lines before end are counted back, paragraph by
	 * paragraph, until a page is full.
	 */
	private int pageStartBefore(int end) {
		// Must split lines exactly as layoutPage does (from each paragraph's start, through
		// fitOnLine), or going back a page would not end where the later page began.
		int lines = 0;
		int pos = end;
		while (pos > 0) {
			int paraEnd = text.charAt(pos - 1) == '\n' ? pos - 1 : pos;
			int paraStart = text.lastIndexOf('\n', paraEnd - 1) + 1;
			List<Integer> lineStarts = new ArrayList<Integer>();
			int p = paraStart;
			do {
				lineStarts.add(p);
				// max(1, ...) makes an empty paragraph one line, as layoutPage does.
				p += Math.max(1, fitOnLine(p, paraEnd));
			} while (p < paraEnd);
			for (int i = lineStarts.size() - 1; i >= 0; i--) {
				if (++lines == lineCount) {
					return lineStarts.get(i);
				}
			}
			pos = paraStart;
		}
		// With fewer than a page of lines before end, the page starts at 0.
		return 0;
	}

	private void nextPage() {
		if (text == null) {
			return;
		}
		if (pageEnd < text.length()) {
			anchor = pageEnd;
			anchorIsEnd = false;
			render();
		} else if (isLocal) {
			CommonUtil.showToast("已经是最后一页了");
		} else {
			turnChapter(1, false);
		}
	}

	private void prevPage() {
		if (text == null) {
			return;
		}
		if (pageStart > 0) {
			anchor = pageStart;
			// The previous page is laid out backwards so that it ends where this one starts.
			anchorIsEnd = true;
			render();
		} else if (isLocal) {
			CommonUtil.showToast("已经是第一页了");
		} else {
			// The previous chapter opens at its last page.
			turnChapter(-1, true);
		}
	}

	/**
	 * Opens the next (dir 1) or previous (dir -1) chapter, at its start or (atEnd) its last page.
	 */
	private void turnChapter(int dir, boolean atEnd) {
		if (text == null || isLocal) {
			return;
		}
		String id = neighbourChapter(dir);
		// When neither the list, the first and last ids nor the server's answer covers the chapter
		// shown, a null means "unknown", not "none".
		if (id == null && !neighbourKnown(dir)) {
			// a chapter read from its file brings no neighbours; the server's answer for it does
			pendingChapterId = chapterId;
			// Re-asked at the same place, so the page stays as it is and a later turn can use the
			// answer's neighbours.
			pendingLocation = pageStart;
			pendingAtEnd = false;
			progressDialog.show();
			ApiUtil.getInstance().loadChapter(dataSource(), book.getBookid(), chapterId, "0", chapterInfoHandler);
			return;
		}
		if (id == null) {
			CommonUtil.showToast(dir > 0 ? "已经是最后一章了" : "已经是第一章了");
			// paging on past the last page of the book tells the server it was read to the end
			if (dir > 0 && !atEnd && pageEnd >= text.length() && !finishReported) {
				finishReported = true;
				ApiUtil.getInstance().loadReadComplete(book.getBookid(), new ReadCompleteHandler());
			}
			return;
		}
		openChapter(id, 0, atEnd);
	}

	/** Whether neighbourChapter's answer rests on something known of the chapter shown. */
	private boolean neighbourKnown(int dir) {
		// Must check the same sources as neighbourChapter, kept in step with it.
		return (dir > 0 && chapterId.equals(WodfanApplication.lastchapterId))
				|| (dir < 0 && firstChapter != null && chapterId.equals(firstChapter.getChapterId()))
				|| (chapterIds != null && chapterIds.indexOf(chapterId) >= 0)
				|| (chapterData != null && chapterId.equals(chapterData.getChapterId()));
	}

	private String neighbourChapter(int dir) {
		// lastchapterId is the app-wide value set by BookDetailActivity.read().
		if (dir > 0 && chapterId.equals(WodfanApplication.lastchapterId)) {
			return null;
		}
		if (dir < 0 && firstChapter != null && chapterId.equals(firstChapter.getChapterId())) {
			return null;
		}
		if (chapterIds != null) {
			int i = chapterIds.indexOf(chapterId);
			if (i >= 0) {
				int j = i + dir;
				return j >= 0 && j < chapterIds.size() ? chapterIds.get(j) : null;
			}
		}
		if (chapterData != null && chapterId.equals(chapterData.getChapterId())) {
			String id = dir > 0 ? chapterData.getNextChapterId() : chapterData.getPreviousChapterId();
			return isValid(id) ? id : null;
		}
		return null;
	}

	/**
	 * How far into the book the end of the page is, as "12.50%": by chapter (from the chapter
	 * list) and by place in the chapter; a local file by place in the file.
	 */
	private String percent() {
		// An empty text counts as read through.
		float p = text.length() == 0 ? 1 : (float) pageEnd / text.length();
		if (!isLocal && chapterIds != null && chapterIds.size() > 0) {
			int i = chapterIds.indexOf(chapterId);
			if (i >= 0) {
				// Example: chapter index 2 of 10 with the page ending halfway gives (2 + 0.5) /
				// 10, shown as 25.00%.
				p = (i + p) / chapterIds.size();
			}
		}
		// Locale.US keeps the decimal point a '.', whatever the device language.
		return String.format(Locale.US, "%.2f%%", p * 100);
	}

	/** The words the page begins with. */
	private String pageTip() {
		// At most 40 characters and never past the page; the indent spaces are removed.
		int end = Math.min(pageEnd, pageStart + 40);
		return text.substring(pageStart, end).replace('\n', ' ').replace("\u3000", "").trim();
	}

	private void addBookMark() {
		if (text == null) {
			return;
		}
		BookMarkListItem mark = new BookMarkListItem();
		// The book id followed by the milliseconds, so marks of one book differ unless added in
		// the same millisecond.
		mark.setBookMarkId(book.getBookid() + System.currentTimeMillis());
		mark.setBookId(book.getBookid());
		mark.setBookName(book.getBookname());
		mark.setChapter(chapterName);
		mark.setChapterId(chapterId);
		if (!isLocal) {
			mark.setLastChapterId(neighbourChapter(-1));
			mark.setNextChapterId(neighbourChapter(1));
		}
		mark.setTip(pageTip());
		mark.setLocation(pageStart);
		mark.setPercent(percent());
		mark.setLastReadTime(System.currentTimeMillis());
		try {
			BookManager.getInstance().addBookMark(mark);
			CommonUtil.showToast("添加书签成功！");
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.showToast("添加书签失败！");
		}
	}

	/**
	 * Saves the reading place into the current bookmark and, for a book on the shelf, the chapter
	 * last read (updateBook also stamps the shelf's last read time).
	 */
	private void saveReadingPlace() {
		if (text == null || currentMark == null) {
			return;
		}
		currentMark.setChapterId(chapterId);
		currentMark.setChapter(chapterName);
		currentMark.setLocation(pageStart);
		currentMark.setPercent(percent());
		currentMark.setTip(pageTip());
		BookManager manager = BookManager.getInstance();
		// Set in memory before the store is written, so it holds even when the write fails.
		manager.setCurrentMark(currentMark);
		try {
			manager.updateBookMark(currentMark);
			DisplayInfo shelf = manager.getBook(book.getBookid());
			if (shelf != null) {
				// A local book has no chapter id, so its chapter field stays as it is.
				if (!isLocal) {
					shelf.getBook().setCurrentChapterId(chapterId);
				}
				manager.updateBook(shelf.getBook());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the reader; a book that is not on the shelf first offers to be added to it.
	 */
	private void leave() {
		if (text != null && !DBHelper.getInstance(this).isExist(book.getBookid())) {
			if (!isLocal) {
				// So a book added from the reminder opens where reading stopped.
				book.setCurrentChapterId(chapterId);
				book.setCurrentchaptername(chapterName);
			}
			Intent intent = new Intent(this, AddBookreminderActivity.class);
			intent.putExtra("book", book);
			startActivity(intent);
		}
		finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onBackPressed() {
		leave();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// with the short keys on, the volume keys turn the pages
		if (BookManager.getInstance().getShortkey() == BookConstant.SHORTKEY_USED) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				nextPage();
				// Consumed, so the volume doesn't change.
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				prevPage();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeTime = SystemClock.elapsedRealtime();
		if (restMinutes > 0) {
			// Each resume starts a full interval again, since onPause removed the pending one.
			restHandler.postDelayed(restReminder, restMinutes * 60000L);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		restHandler.removeCallbacks(restReminder);
		// the milliseconds read are added to the stored reading time, which SplashActivity and
		// BookShelfActivity report to the server (and then clear)
		long millis = SystemClock.elapsedRealtime() - resumeTime;
		if (millis > 0) {
			SharedPreferenceUtil.setLong("dradenor", Constant.READ_TIME,
					SharedPreferenceUtil.getLong("dradenor", Constant.READ_TIME) + millis);
		}
		// Saved on every pause, not just on leaving, so the place survives the process being
		// killed.
		saveReadingPlace();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
		progressDialog.dismiss();
	}

	private static boolean isValid(String id) {
		// The text "null" counts as missing too.
		return id != null && id.length() > 0 && !"null".equals(id);
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}
}

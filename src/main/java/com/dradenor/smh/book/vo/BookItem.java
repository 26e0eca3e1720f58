/*
 * Holds the state of one book as mutable fields with getters and setters, covering identity, cover
 * image, chapter position, read and download progress, fee flag and grouping. Most string fields
 * start as empty strings, so a fresh instance reads "" there; currentchapterid,
 * currentchaptername, totalchapters, type, father, RecentlyUpdated and percentage start null.
 * Several fields have two accessor names: imgname is read by getImgname and getImgUrl and written
 * by setImgUrl, type goes through getType, getBookType and setBookType, and f goes through getF,
 * getFee and setFee. The only method with logic is addFather, which grows a comma-joined list.
 */
package com.dradenor.smh.book.vo;

public class BookItem extends BaseInfo {

	private static final long serialVersionUID = 1512495334086787352L;
	// major parameter
	private String dirid = "";
	private String bookid = "";
	private String bookname = "";
	private String local = "";
	private String imgname = "";
	private String imgneturl = "";
	private String bookurl = "";
	
	private String currentchapterid;
	private String currentchaptername;
	
	private String firstchapterId = "";
	private String LastReadTime = "";
	private String lastchapterId = "";
	/**
	 * totalchapters is kept as text, not a number, and starts null, unlike the chapter ids around
	 * it.
	 */
	private String totalchapters;

	private String chapterids = "";
	private String isMobile = "";

	private String brief = "";
	private int xuanzhong = 0;
	private String type;
	private String prefix = ".txt";

	public final static String SUCCESS = "success";
	public final static String FAILTURE = "failture";
	public final static String UNKNOWN = "unknown";
	/**
	 * downstate starts as UNKNOWN; setDownState stores any string without checking it against
	 * SUCCESS, FAILTURE or UNKNOWN.
	 */
	private String downstate = UNKNOWN;

	/**
	 * Progress is these counts against booksize, e.g. 300 downloaded of 1200 is 25%. booksize
	 * starts at 0, so it must be set before anything divides by it.
	 */
	private int booksize = 0;
	private int haveReadbooksize = 0;
	private int downloadedsize = 0;
	
	/**
	 * These type names are static and not final, and the setters below replace them for every user
	 * of the class in the process.
	 */
	public static String BOOKTYPE_NATIVE = "native";
	public static String BOOKTYPE_NET = "net";
	public static String BOOKTYPE_LOCAL = "local";
	public static String DOWNTYPE_TEXT = "text"; //单txt文本
	public static String DOWNTYPE_ZIP = "zip";//压缩包
	/**
	 * downtype starts as the literal "zip", the same text as DOWNTYPE_ZIP; setDownType accepts any
	 * string.
	 */
	private String downtype = "zip";

	private String f = "0";

	private String author = "";
	/**
	 * 分类时使用
	 */
	private String authorId = "";
	
	private String father;
	/**
	 * A primitive flag, so it is false until setChecked is called.
	 */
	private boolean isChecked;
	
	private String RecentlyUpdated;
	private String percentage;
	
	
	public BookItem() {
		super();
		
	}

	
	@Override
	public String toString() {
		return "BookItem [dirid=" + dirid + ", bookid=" + bookid
				+ ", currentchapterid=" + currentchapterid + ", bookname="
				+ bookname + ", local=" + local + ", imgname=" + imgname
				+ ", imgneturl=" + imgneturl + ", bookurl=" + bookurl
				+ ", totalchapters=" + totalchapters + ", isChecked="
				+ isChecked + ", firstchapterId=" + firstchapterId + ", brief="
				+ brief + ", xuanzhong=" + xuanzhong + ", type=" + type
				+ ", prefix=" + prefix + ", downstate=" + downstate
				+ ", booksize=" + booksize + ", haveReadbooksize="
				+ haveReadbooksize + ", downloadedsize=" + downloadedsize
				+ ", downtype=" + downtype + ", f=" + f + ", author=" + author
				+ ", authorId=" + authorId + ", father=" + father + "]";
	}


	/**
	 * 设置下载/更新 百分比
	 * @param percentage
	 */
	public void setPercentage(String percentage) {
		// Stored as given text; nothing here parses it or keeps it in a range.
		this.percentage = percentage;
	}
	
	public String getPercentage() {
		return percentage;
	}

	/**
	 * 获取 最近更新
	 */
	public String getRecentlyUpdated() {
		return RecentlyUpdated;
	}


	public void setRecentlyUpdated(String recentlyUpdated) {
		RecentlyUpdated = recentlyUpdated;
	}


	public String getCurrentchaptername() {
		return currentchaptername;
	}


	public void setCurrentchaptername(String currentchaptername) {
		this.currentchaptername = currentchaptername;
	}


	public String getIsMobile() {
		return isMobile;
	}

	public void setIsMobile(String isMobile) {
		this.isMobile = isMobile;
	}

	public String getChapterids() {
		return chapterids;
	}

	public void setChapterids(String chapterids) {
		this.chapterids = chapterids;
	}

	public String getLastchapterId() {
		return lastchapterId;
	}

	public void setLastchapterId(String lastchapterId) {
		this.lastchapterId = lastchapterId;
	}

	public String getLastReadTime() {
		return LastReadTime;
	}

	public void setLastReadTime(String lastReadTime) {
		LastReadTime = lastReadTime;
	}

	public String getFirstchapterId() {
		return firstchapterId;
	}

	public void setFirstchapterId(String firstchapterId) {
		this.firstchapterId = firstchapterId;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getTotalchapters() {
		return totalchapters;
	}

	public void setTotalchapters(String totalchapters) {
		this.totalchapters = totalchapters;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getImgname() {
		return imgname;
	}

	public String getImgneturl() {
		return imgneturl;
	}

	public void setImgneturl(String imgneturl) {
		this.imgneturl = imgneturl;
	}

	/**
	 * Static setter: the new value applies to the whole class, not to this instance.
	 */
	public static void setBOOKTYPE_NATIVE(String bOOKTYPE_NATIVE) {
		BOOKTYPE_NATIVE = bOOKTYPE_NATIVE;
	}

	public static void setBOOKTYPE_NET(String bOOKTYPE_NET) {
		BOOKTYPE_NET = bOOKTYPE_NET;
	}

	public static void setBOOKTYPE_LOCAL(String bOOKTYPE_LOCAL) {
		BOOKTYPE_LOCAL = bOOKTYPE_LOCAL;
	}

	public String getF() {
		return f;
	}

	public String getAuthorId() {
		return authorId;
	}

	public String getType() {
		return type;
	}

	//阅读百分比用————小说大小标注为阅读的文字数
	public int getHaveReadbooksize() {
		return haveReadbooksize;
	}

	public void setHaveReadbooksize(int haveReadbooksize) {
		this.haveReadbooksize = haveReadbooksize;
	}

	public void setXuanzhong(int id) {
		xuanzhong = id;
	}

	public int getXuanzhong() {
		return xuanzhong;
	}

	public void setBookid(String id) {
		bookid = id;
	}

	public String getBookid() {
		return bookid;
	}
	
	public void setCurrentChapterId(String cid) {
		currentchapterid = cid;
	}
	
	public String getCurrentChapterId() {
		return currentchapterid;
	}
	
	public void setBookname(String name) {
		bookname = name;
	}

	public String getBookname() {
		return bookname;
	}

	public void setImgUrl(String url) {
		imgname = url;
	}

	/**
	 * Returns imgname, the same field as getImgname; the network image URL is the separate
	 * imgneturl field.
	 */
	public String getImgUrl() {
		return imgname;
	}
	
	public void setBookType(String type) {
		this.type = type;
	}
	
	/**
	 * Reads the same field as getType.
	 */
	public String getBookType() {
		return type;
	}
	

	public void setLocal(String local) {
		this.local = local;
	}

	public String getLocal() {
		return local;
	}

	public void setPrefix(String type) {
		prefix = type;
	}

	public String getPrefix() {
		return prefix;
	}
	
	public void setBookUrl(String url) {
		bookurl = url;
	}

	public String getBookUrl() {
		return bookurl;
	}

	public void setAuthor(String auth) {
		author = auth;
	}

	public String getAuthor() {
		return author;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}
	public String getBrief() {
		return brief;
	}

	public void setDownState(String state) {
		downstate = state;
	}

	public String getDownState() {
		return downstate;
	}

	public void setDirid(String dirid) {
		this.dirid = dirid;
	}

	public String getDirid() {
		return dirid;
	}
	//下载百分比用
	public void setDownloaded(int down) {
		downloadedsize = down;
	}
	//下载百分比用-下载的文字数
	public int getDownloaded() {
		return downloadedsize;
	}
	public void setDownType(String type) {
		downtype = type;
	}

	/**
	 * Returns the value stored by setDownType, or "zip" if it was never called.
	 */
	public String getDwonType() {
		return downtype;
	}
	
	//下载百分比用-小说大小
	public void setBookSize(int size) {
		booksize = size;
	}

	public int getBookSize() {
		return booksize;
	}

	//设置是否收费，0：免费，1：收费
	public void setFee(String fee) {
		f = fee;
	}

	/**
	 * Returns the same field as getF.
	 */
	public String getFee() {
		return f;
	}

	/**
	 * 专题id
	 * @return
	 */
	public String getFather() {
		return father;
	}


	public void setFather(String father) {
		this.father = father;
	}

	/**
	 * 增加父id
	 * @param father
	 */
	public void addFather(String father) {
		// Appends with a comma unless nothing is stored yet: null then "3" gives "3", then "7"
		// gives "3,7". Duplicates are kept, so adding "3" again gives "3,7,3". If father was set
		// to "" first, the result is ",3", and a null argument is appended as the text "null".
		this.father = this.father == null ? father : this.father + ","+father;
	}

}

/*
 * Shows recently read books in a ViewPager, three records per page, each slot with a cover image
 * and a read percentage. Tapping a slot builds a BookItem from the record and local BookManager
 * data and passes it to openBook. A book at zero percent opens BookDetailActivity. Otherwise its
 * chapter ids are loaded into the shared WodfanApplication.chapteridlist, either from the locally
 * stored slash-separated string or from a server request whose callback does the same work.
 * ContentActivity is then started. The book field carries the tapped book from openBook to that
 * asynchronous callback.
 */
package com.dradenor.smh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.activity.ContentActivity;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.BookchapterListHandler;
import com.dradenor.smh.api.model.BookchapterList;
import com.dradenor.smh.api.model.DataChapter;
import com.dradenor.smh.api.model.RecentlyReadData;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.ImageUtil;
import com.dradenor.smh.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class ReadRecordAdapter extends PagerAdapter implements BookchapterListHandler.BookchapterListListener{
	/**
	 * Flat list of records across all pages; page n covers indices 3n, 3n+1 and 3n+2.
	 */
	ArrayList<RecentlyReadData.ReadRecord> readRecords;
	List<View> views;
	Context con;
	/**
	 * The adapter registers itself as this handler's listener, so chapter-list replies arrive in
	 * getChaterListSuccess.
	 */
	private BookchapterListHandler blh;
	private ArrayList<String> chapterlist;
	/**
	 * Set by every openBook call and read by getChaterListSuccess, so a second tap before a reply
	 * arrives changes which book the reply is applied to.
	 */
	BookItem book;
	public ReadRecordAdapter(List<View> views,ArrayList<RecentlyReadData.ReadRecord> readRecords,Context con){
		this.readRecords = readRecords;
		this.views = views;
		this.con = con;
		blh=new BookchapterListHandler();
		blh.setBookchapterListListener(this);		
	}
	@Override
	public int getCount() {
		// The page count follows the supplied page views, not the number of records.
		return views!=null?views.size():0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object returned by instantiateItem is the page View itself, so identity
		// comparison is enough.
		return view==object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager)view).addView(views.get(position), 0);
		// The view is attached to the pager before its slots are bound.
		View view1 = views.get(position);
		// each page shows three records
		final int p=position*3;
		
		// The first slot is always bound, so every page index must have p < readRecords.size().
		View firstView = view1.findViewById(R.id.view_free_first);
		firstView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The record is looked up when the click happens, so later changes to readRecords
				// change which book opens.
				RecentlyReadData.ReadRecord rr = readRecords.get(p);
				BookItem book=new BookItem();
				book.setBookid(rr.getBookId());
				try {
					// The chapter ids are stored as one "/"-separated string; if the lookup
					// throws, chapterids stays unset and openBook requests the list from the
					// server.
					String ids=BookManager.getInstance().queryBookById1(rr.getBookId());
					book.setChapterids(ids);
				} catch (Exception e){
					e.printStackTrace();
				}
				book.setBookname(rr.getName());
				String mark = BookManager.getInstance().getCurrentReadingkMark(rr.getBookId());
				// A local mark of "0%" or "0.00" counts as no local progress and falls back to the
				// record's value; for example, local "0%" with record "35%" gives "35%".
				if("0%".equals(mark) || "0.00".equals(mark)){
					book.setPercentage(rr.getPercentage());
				}else{
					book.setPercentage(mark);
				}
				book.setCurrentChapterId(rr.getChapterId());
				openBook(book);
			}
		});
		
		View secondView = view1.findViewById(R.id.view_free_second);
		secondView.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// Same steps as the first slot, using the record at p+1.
				RecentlyReadData.ReadRecord rr = readRecords.get(p+1);
				BookItem book=new BookItem();
				book.setBookid(rr.getBookId());
				try {
					String ids=BookManager.getInstance().queryBookById1(rr.getBookId());
					book.setChapterids(ids);
				} catch (Exception e){
					e.printStackTrace();
				}
				book.setBookname(rr.getName());
				String mark = BookManager.getInstance().getCurrentReadingkMark(rr.getBookId());
				if("0%".equals(mark) || "0.00".equals(mark)){
					book.setPercentage(rr.getPercentage());
				}else{
					book.setPercentage(mark);
				}
				book.setCurrentChapterId(rr.getChapterId());
				openBook(book);
			}
		});
				
		View thirdView = view1.findViewById(R.id.view_free_third);
		thirdView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same steps as the first slot, using the record at p+2.
				RecentlyReadData.ReadRecord rr = readRecords.get(p+2);
				BookItem book=new BookItem();
				book.setBookid(rr.getBookId());
				try {
					String ids=BookManager.getInstance().queryBookById1(rr.getBookId());
					book.setChapterids(ids);
				} catch (Exception e){
					e.printStackTrace();
				}
				book.setBookname(rr.getName());
				String mark = BookManager.getInstance().getCurrentReadingkMark(rr.getBookId());
				if("0%".equals(mark) || "0.00".equals(mark)){
					book.setPercentage(rr.getPercentage());
				}else{
					book.setPercentage(mark);
				}
				book.setCurrentChapterId(rr.getChapterId());
				openBook(book);
			}
		});
		ImageView firstIv1 = (ImageView)view1.findViewById(R.id.free_image_first);
		TextView firstPer = (TextView)view1.findViewById(R.id.first_per);
		ImageView secondIv1 = (ImageView)view1.findViewById(R.id.free_image_second);
		TextView secondPer = (TextView)view1.findViewById(R.id.second_per);
		ImageView thirdIv1 = (ImageView)view1.findViewById(R.id.free_image_third);
		TextView  thirdPer = (TextView)view1.findViewById(R.id.third_per);
		RecentlyReadData.ReadRecord rr = readRecords.get(p);
		ImageUtil.displayImage(rr.getImageUrl(),firstIv1);
		               
		String mark = BookManager.getInstance().getCurrentReadingkMark(rr.getBookId());
		if("0.00".equals(mark) || "0%".equals(mark)){
			// The label is "已阅" followed by the percentage, with the same fallback to the record's
			// value when the local mark is zero.
			firstPer.setText("已阅"+rr.getPercentage());
		}else{
			firstPer.setText("已阅"+mark);
		}
		// With 7 records, page 2 has p = 6, so only the first slot is filled and the other two are
		// hidden.
		if(p+1 < readRecords.size()){
			secondView.setVisibility(View.VISIBLE);
			RecentlyReadData.ReadRecord rr2 = readRecords.get(p+1);
			ImageUtil.displayImage(rr2.getImageUrl(),secondIv1);
			String m = BookManager.getInstance().getCurrentReadingkMark(rr2.getBookId());
			if("0.00".equals(m) || "0%".equals(m)){
				secondPer.setText("已阅"+rr2.getPercentage());
			}else{
				secondPer.setText("已阅"+m);
			}
		}else{
			// INVISIBLE rather than GONE keeps the slot's space, so the remaining slots do not
			// shift.
			secondView.setVisibility(View.INVISIBLE);
		}
		if(p+2 < readRecords.size() ){
			thirdView.setVisibility(View.VISIBLE);
			RecentlyReadData.ReadRecord rr2 = readRecords.get(p+2);
			ImageUtil.displayImage(rr2.getImageUrl(),thirdIv1);				
			String m = BookManager.getInstance().getCurrentReadingkMark(rr2.getBookId());
			if("0.00".equals(m) || "0%".equals(m)){
				thirdPer.setText("已阅"+rr2.getPercentage());
			}else{
				thirdPer.setText("已阅"+m);
			}
		}else{
			thirdView.setVisibility(View.INVISIBLE);
		}
		return views.get(position);
	}
	/**
	 * Zero percentage sends the user to the detail screen, which needs the network; any other
	 * value goes straight to reading.
	 */
	public void openBook(BookItem book){
		this.book=book;
		if("0.00".equals(book.getPercentage()) || "0%".equals(book.getPercentage()) ){
			if(NetworkUtil.currentNetworkAvailable()){
				Intent intent = new Intent(con,BookDetailActivity.class);
				intent.putExtra("bookId", book.getBookid());
				intent.putExtra("updateflag", book.getRecentlyUpdated());
				con.startActivity(intent);
				((Activity) con).overridePendingTransition(R.anim.in_from_right,
					         R.anim.out_to_left);
			}else{
				CommonUtil.showToast("请检查网络情况");
			}
			
		}else{
			// A null, empty or literal "null" id string triggers a server request for this single
			// book; reading continues in getChaterListSuccess.
			if(book.getChapterids()==null || "".equals(book.getChapterids()) || "null".equals(book.getChapterids())){
				System.out.println("无章节列表，从后台请求获取章节列表");
				ArrayList<String> ids=new ArrayList<String>();
				ids.add(book.getBookid());
				ApiUtil.getInstance().getChapterList(ids, blh);

			}else{
				
				
				String chapters=book.getChapterids();
				// For example, "a/b/c" splits into three chapter ids.
				String[] cs=chapters.split("/");
				// The shared list is reused by clearing it, or created if absent, so it holds only
				// this book's chapters.
				if(WodfanApplication.chapteridlist!=null&&WodfanApplication.chapteridlist.size()>0){
					WodfanApplication.chapteridlist.clear();
				}else{
					if(WodfanApplication.chapteridlist==null){
						WodfanApplication.chapteridlist=new ArrayList<String>();
					}
				}
				for(int i=0;i<cs.length;i++){
					WodfanApplication.chapteridlist.add(cs[i]);
				}
				// Any recentlyUpdated value other than "0" makes BookManager update the flag for
				// this book.
				if(!"0".equals(book.getRecentlyUpdated())){
					BookManager.getInstance().updateFlag(book.getBookid());
				}
				book.setLocal("0");
				book.setBookType(BookItem.BOOKTYPE_NET);
				book.setChapterids(chapters);
				// Splitting a non-empty string yields at least one element, so get(0) succeeds;
				// "a/b/c" gives first "a", last "c" and total "3".
				book.setFirstchapterId(WodfanApplication.chapteridlist.get(0));   
				book.setLastchapterId(WodfanApplication.chapteridlist.get(WodfanApplication.chapteridlist.size()-1));   				
				book.setTotalchapters(WodfanApplication.chapteridlist.size()+"");
				ToContentactivity(book);
				
			}
			
		}
	}
	/**
	 * Requires WodfanApplication.chapteridlist to be filled first; it sets the shared first
	 * chapter and last chapter id from that list before starting ContentActivity.
	 */
	public void ToContentactivity( BookItem book){
		
		Intent intent = new Intent(con,ContentActivity.class);
		
		DataChapter first=new DataChapter();
		first.setChapterId(WodfanApplication.chapteridlist.get(0));
		WodfanApplication.firstchapter=first;
		WodfanApplication.lastchapterId=WodfanApplication.chapteridlist.get(WodfanApplication.chapteridlist.size()-1);   
		intent.putExtra("firstchapter", WodfanApplication.firstchapter);
		intent.putExtra("chapterlist", chapterlist);
		intent.putExtra("book", book);	
		con.startActivity(intent);
		((Activity) con).overridePendingTransition(R.anim.in_from_right,
			         R.anim.out_to_left);
	}
	/**
	 * Only the first node of the reply is used, which matches the request for a single book id.
	 */
	@Override
	public void getChaterListSuccess(BookchapterList data,
			BookchapterListHandler handler) {
		System.out.println("getChaterListSuccess");
		ArrayList<BookchapterList.Bookchapter> node = data.getNode();
		if(WodfanApplication.chapteridlist!=null&&WodfanApplication.chapteridlist.size()>0){
			WodfanApplication.chapteridlist.clear();
		}else{
			if(WodfanApplication.chapteridlist==null){
				WodfanApplication.chapteridlist=new ArrayList<String>();
			}
		}
		ArrayList<String> cp=node.get(0).getChapterList();
		
		String chapters="";
		// Joins the ids with "/", for example ["x","y"] gives "x/y", so the stored form matches
		// the local path; the string is then split back into the shared list.
		for(int j=0;j<cp.size();j++){
			if(j!=cp.size()-1){
				chapters=chapters+cp.get(j)+"/";
			}else{
				chapters=chapters+cp.get(j);
			}
		}
		String[] cs=chapters.split("/");
		for(int i=0;i<cs.length;i++){
			WodfanApplication.chapteridlist.add(cs[i]);
		}
		// Fills the same fields as the local path in openBook, on the book saved by the most
		// recent openBook call.
		book.setLocal("0");
		book.setBookType(BookItem.BOOKTYPE_NET);
		book.setChapterids(chapters);
		book.setFirstchapterId(WodfanApplication.chapteridlist.get(0));   
		book.setLastchapterId(WodfanApplication.chapteridlist.get(WodfanApplication.chapteridlist.size()-1));   				
		book.setTotalchapters(WodfanApplication.chapteridlist.size()+"");
		ToContentactivity(book);
	}
	@Override
	public void getChaterListFailure(BookchapterListHandler handler) {
		
	}
}

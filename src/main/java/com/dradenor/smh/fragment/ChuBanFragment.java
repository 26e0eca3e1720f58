/*
 * Builds a scrolling book-store page whose sections (a top carousel, a paged grid, several book
 * lists with three link labels each, two mid-page images, an author card and a marquee) are filled
 * from one DataNanSheng result. On first creation, onCreateView inflates the layout, shows a
 * progress dialog and picks a source. It reads the disk cache at cachePath through GetChuBanCache
 * and the Handler when the preference "chuban_time" holds today's yyyyMMdd stamp and the cache
 * directory exists. Otherwise it requests the network through getData and NanShengHandler. Both
 * paths end in updateView on the main thread. A network result is also written back to the cache
 * by SetShuChengCache, which then stamps today's date, so later creations on the same day skip the
 * request.
 */
package com.dradenor.smh.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.activity.ClassifySecondActivity;
import com.dradenor.smh.activity.IndexListActivity;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.activity.RecommendActivity;
import com.dradenor.smh.activity.SubTopicActivity;
import com.dradenor.smh.activity.WebViewActivity;
import com.dradenor.smh.adapter.MyViewPagerAdapter;
import com.dradenor.smh.adapter.ZXSDAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.NanShengHandler;
import com.dradenor.smh.api.model.ActionWebView;
import com.dradenor.smh.api.model.ComponentBook;
import com.dradenor.smh.api.model.ComponentXiangQingBook;
import com.dradenor.smh.api.model.DataCuXiao;
import com.dradenor.smh.api.model.DataNanSheng;
import com.dradenor.smh.api.model.DataShuCheng;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.util.CacheUtil;
import com.dradenor.smh.util.MyListView;
import com.dradenor.smh.util.NetworkUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.util.WodfanLog;
import com.dradenor.smh.view.AutoScrollTextView;
import com.dradenor.smh.view.MyImgScroll;
import com.dradenor.smh.view.MyScrollView;
import com.dradenor.smh.view.dialog.ProgressDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The lint suppression covers the two-argument constructor; when the framework re-creates the
 * fragment it uses the no-argument one, which leaves activity null, so onCreateView fills it from
 * getActivity().
 */
@SuppressLint("ValidFragment")
public class ChuBanFragment extends FragmentBase  implements NanShengHandler.OnNanShengRequestListener{

	/**
	 * Host activity, used for its tablistener, the progress dialog, the marquee's window manager
	 * and the click targets; set either by the constructor or in onCreateView before initPage
	 * needs it.
	 */
	private MainFragmentList activity;

	/**
	 * Top carousel; initPage starts it with placeholder images and updateView later replaces them
	 * with the parsed items in list.
	 */
	MyImgScroll myPager;
	LinearLayout ovalLayout;
	private LinearLayout ovalLayout1;
	private ViewPager vpJpzs;
	/**
	 * Book lists, one per section, each given a new ZXSDAdapter in updateView.
	 */
	private MyListView lvCxz,lvZhk,lvTtxs,lvWzzc,lvDbz,lvMj;
	private LinearLayout linearLayout;
	private TextView tvZhkMore,tvTtxsMore,tvWzzcMore,tvDbzMore,tvCxz1,tvCxz2,tvCxz3,
	tvZhk1,tvZhk2,tvZhk3,tvTtxs1,tvTtxs2,tvTtxs3,tvWzzc1,tvWzzc2,tvWzzc3,tvDbz1,tvDbz2,tvDbz3,tvName,tvDes;
	private ImageView midadv_img1,midadv_img2,ivAuthor;
	private AutoScrollTextView paomadeng;
	private MyScrollView scrollview;
	private List<View> listViews;
	private ZXSDAdapter zxsdAdapter;
	private NanShengHandler nanShengHandler;
	private ProgressDialog progressDialog;
	/**
	 * Written by GetChuBanCache on its background thread and handed to the Handler from
	 * onPostExecute.
	 */
	DataNanSheng dataNanSheng;
	/**
	 * The same path is read, written and checked for existence, so the cache decision in
	 * onCreateView and both tasks all agree on one location.
	 */
	private String cachePath;

	/**
	 * Carousel items of mixed types (AdvTextCellTop, ComponentXiangQingBook, ZhuantiCell), rebuilt
	 * only when node02 has entries.
	 */
	List<Object> list = new ArrayList<Object>();
	/**
	 * Dot index currently highlighted under vpJpzs; the page listener clears this dot before
	 * lighting the new one.
	 */
	int oldIndex = 0;
	int curIndex = 0;
	/**
	 * First marquee entry, kept so the marquee click listener can read its URL path.
	 */
	private DataShuCheng.TextData textData;
	private String flag;
	/**
	 * Holds the column flag of the last getData request.
	 */
	String ln;

	/**
	 * Used on re-creation by the framework; only the cache path is set here.
	 */
	public ChuBanFragment() {
		cachePath = BookManager.getInstance().getCacheFullPath("chuban");
	}

	/**
	 * Only the host activity is kept from the arguments; the string is not stored.
	 */
	public ChuBanFragment(MainFragmentList mainFragmentList,String str ) {
		super();
		this.activity = mainFragmentList;
		cachePath = BookManager.getInstance().getCacheFullPath("chuban");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created here so the listener is registered before onCreateView can issue the first
		// request through getData.
		nanShengHandler = new NanShengHandler();
		nanShengHandler.setNanShengListener(this);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container the fragment is not placed in a layout, so no view is built and no
		// data is loaded.
		if(container == null){
			return null;
		}
		if(activity == null){
			activity = (MainFragmentList) getActivity();
		}

		// The layout survives view destruction; on re-creation it is detached by clearing its old
		// parent and returned as is, without showing the dialog or reloading data.
		if(linearLayout != null){
			ViewGroup parent = (ViewGroup) linearLayout.getParent();
			if(parent != null){
				parent.removeAllViews();
			}
		}else{
			// First build only: inflate and bind the views, then show the dialog that each load
			// path below must dismiss.
			initPage(inflater);
			progressDialog=ProgressDialog.show(activity, "加载中……");
			// The stamp is the yyyyMMdd date of the last completed cache write; "0" means no write
			// has happened yet.
			String time=SharedPreferenceUtil.getString("dradenor", "chuban_time", "0");
			File sdCardDir=new File(cachePath);
			// With no stamp the cache is never tried: the network is used if available, otherwise
			// the dialog is closed and the placeholder layout stays.
			if(time.equals("0")) {
				if (NetworkUtil.currentNetworkAvailable()) {
					getData("class");
				} else {
					progressDialog.dismiss();
				}
			}else{
				// The pattern must match the one SetShuChengCache writes, otherwise the comparison
				// never succeeds and every creation goes to the network.
				SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
				if(time.equals(sdf.format(new Date()))){
					// A stamp from today still needs the cache directory on disk; if it is
					// missing, fall back to the network as for a stale stamp.
					if(sdCardDir.exists()){
						GetChuBanCache updateTextTask=new GetChuBanCache(activity);
						updateTextTask.execute();
					}
					else{
						if (NetworkUtil.currentNetworkAvailable()) {
							getData("class");
						} else {
							progressDialog.dismiss();
						}
					}
				}else{
					if (NetworkUtil.currentNetworkAvailable()) {
						getData("class");
					} else {
						progressDialog.dismiss();
					}
				}
			}
		}
		return linearLayout;
	}

	/**
	 * The response arrives asynchronously through nanShengHandler, which calls
	 * onNanShengRequestFinish or onNanShengRequestFailure on this fragment.
	 */
	private void getData(String channel) {
		String columnFlag = "1300000";
		ln = columnFlag;
		ApiUtil.getInstance().loadNanShengList(channel,columnFlag,nanShengHandler);
	}



	@SuppressLint("ResourceAsColor")
	private void initPage(LayoutInflater inflater) {
		linearLayout = (LinearLayout) inflater
				.inflate(R.layout.fragment_chuban, null);
		myPager = (MyImgScroll) linearLayout.findViewById(R.id.myvp);
		ovalLayout = (LinearLayout) linearLayout.findViewById(R.id.vb);
		// listViews must exist before myPager.start, which receives it as the initial carousel
		// pages.
		initViewPager();
		myPager.start(getActivity(), listViews, ovalLayout);

		scrollview = (MyScrollView) linearLayout.findViewById(R.id.scrollview);
		// Both scroll calls put the page at its top when the layout is first built.
		scrollview.smoothScrollTo(0, 0);
		scrollview.scrollTo(0, 0);

		midadv_img1 = (ImageView) linearLayout.findViewById(R.id.midadv_img1);
		// Both mid images share one listener that chooses the destination from the view's tag; the
		// tags are only set once updateView processes node06.
		midadv_img1.setOnClickListener(txtadvlistener);
		midadv_img2 = (ImageView) linearLayout.findViewById(R.id.midadv_img2);
		midadv_img2.setOnClickListener(txtadvlistener);

		vpJpzs = (ViewPager) linearLayout.findViewById(R.id.jpzs_vp);
		ovalLayout1 = (LinearLayout) linearLayout.findViewById(R.id.vb1);

		lvCxz = (MyListView) linearLayout.findViewById(R.id.listview_changxiaozhan);
		tvCxz1 = (TextView) linearLayout.findViewById(R.id.changxiaozhan_tv1);
		tvCxz2 = (TextView) linearLayout.findViewById(R.id.changxiaozhan_tv2);
		tvCxz3 = (TextView) linearLayout.findViewById(R.id.changxiaozhan_tv3);
		lvZhk = (MyListView) linearLayout.findViewById(R.id.listview_zhenhaokan);
		tvZhkMore = (TextView) linearLayout.findViewById(R.id.zhk_morebook);
		// All four "more" links carry the same tag and the host's tab listener, so they trigger
		// the same action in the host.
		tvZhkMore.setTag("found2");
		// Needs activity to be non-null, which onCreateView guarantees before calling initPage.
		tvZhkMore.setOnClickListener(activity.tablistener);
		tvZhk1 = (TextView) linearLayout.findViewById(R.id.zhenhaokan_tv1);
		tvZhk2 = (TextView) linearLayout.findViewById(R.id.zhenhaokan_tv2);
		tvZhk3 = (TextView) linearLayout.findViewById(R.id.zhenhaokan_tv3);
		lvTtxs = (MyListView) linearLayout.findViewById(R.id.listview_ttxs);
		tvTtxsMore = (TextView) linearLayout.findViewById(R.id.ttxs_morebook);
		tvTtxsMore.setTag("found2");
		tvTtxsMore.setOnClickListener(activity.tablistener);
		tvTtxs1 = (TextView) linearLayout.findViewById(R.id.ttxs_tv1);
		tvTtxs2 = (TextView) linearLayout.findViewById(R.id.ttxs_tv2);
		tvTtxs3 = (TextView) linearLayout.findViewById(R.id.ttxs_tv3);
		lvWzzc = (MyListView) linearLayout.findViewById(R.id.listview_wzzc);
		tvWzzcMore = (TextView) linearLayout.findViewById(R.id.wzzc_morebook);
		tvWzzcMore.setTag("found2");
		tvWzzcMore.setOnClickListener(activity.tablistener);
		tvWzzc1 = (TextView) linearLayout.findViewById(R.id.wzzc_tv1);
		tvWzzc2 = (TextView) linearLayout.findViewById(R.id.wzzc_tv2);
		tvWzzc3 = (TextView) linearLayout.findViewById(R.id.wzzc_tv3);
		lvDbz = (MyListView) linearLayout.findViewById(R.id.listview_dabaozha);
		tvDbzMore = (TextView) linearLayout.findViewById(R.id.dabaozha_morebook);
		tvDbzMore.setTag("found2");
		tvDbzMore.setOnClickListener(activity.tablistener);
		tvDbz1 = (TextView) linearLayout.findViewById(R.id.dabaozha_tv1);
		tvDbz2 = (TextView) linearLayout.findViewById(R.id.dabaozha_tv2);
		tvDbz3 = (TextView) linearLayout.findViewById(R.id.dabaozha_tv3);
		lvMj = (MyListView) linearLayout.findViewById(R.id.listview_mingjia);
		ivAuthor = (ImageView) linearLayout.findViewById(R.id.author_icon);
		tvName = (TextView) linearLayout.findViewById(R.id.author_name);
		tvDes = (TextView) linearLayout.findViewById(R.id.author_des);
		paomadeng = (AutoScrollTextView) linearLayout.findViewById(R.id.paomadeng);
	}

	public void onPositionAndDataSetChanged(String value) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The carousel timer runs only while the fragment is resumed; onPause stops it before
		// calling super.
		myPager.startTimer();
	}

	@Override
	public void onPause() {
		myPager.stopTimer();
		super.onPause();
	}

	@Override
	public void onNanShengRequestFailure(NanShengHandler shucheng) {

	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	/**
	 * Renders first, then writes the result to disk in the background; the date stamp is set only
	 * after the write task finishes.
	 */
	@Override
	public void onNanShengRequestFinish(DataNanSheng wodfanconfig, NanShengHandler shucheng) {
		updateView(wodfanconfig);
		SetShuChengCache updateTextTask=new SetShuChengCache(activity, wodfanconfig);
		updateTextTask.execute();
	}

	/**
	 * Runs on the main thread from either load path and fills every section from its own node of
	 * the result, in page order.
	 */
	private void updateView(DataNanSheng wodfanconfig) {	

		ArrayList<DataShuCheng.BigList> node02 = wodfanconfig.getNode02();
		
		// An empty node02 leaves the carousel showing whatever it had before, which on a first
		// load is the four placeholders.
		if (node02.size() != 0) {
			list.clear();
			for (DataShuCheng.BigList bigList : node02) {
				// Each block contributes its items in order, e.g. a picture block of 2 then a book
				// block of 3 gives 5 carousel items in that order.
				if(bigList.getType().equals("picture")){
					ArrayList<DataShuCheng.AdvTextCellTop> adv=(ArrayList<DataShuCheng.AdvTextCellTop>) bigList.getPictureList();
					if(adv.size()>0){
						for(int i=0;i<adv.size();i++){
							list.add(adv.get(i));
						}
					}
				}if(bigList.getType().equals("book")){
					ArrayList<ComponentXiangQingBook> pic01 = bigList.getBookList();
					if (pic01.size() > 0) {
						for (int i = 0; i < pic01.size(); i++) {
							list.add(pic01.get(i));
						}
					}
				}
				if(bigList.getType().equals("topic")){
					ArrayList<DataCuXiao.ZhuantiCell> pic01 = bigList.getTopicList();
					if (pic01.size() > 0) {
						for (int i = 0; i < pic01.size(); i++) {
							list.add(pic01.get(i));
						}
					}
				}
			}
			myPager.setData(list, ovalLayout);
		}


		
		// without this node nothing below is shown, not even the dialog dismissed
		ArrayList<ComponentBook> node03 = wodfanconfig.getNode03();
		if (node03 != null) {
			// This local page list shadows the carousel field of the same name; it holds only the
			// grid's page views.
			final List<View> list = new ArrayList<View>();
			View view1 = View.inflate(getActivity(), R.layout.myviewpager_layout, null);
			View view2 = View.inflate(getActivity(), R.layout.myviewpager_layout, null);
			View view3 = View.inflate(getActivity(), R.layout.myviewpager_layout, null);
			// Grid pages hold three books each: 9 books give three pages, 4 to 8 give two, and 3
			// or fewer give one.
			if(node03.size()==9){
				list.add(view1);
				list.add(view2);
				list.add(view3);
			}else if(node03.size()>3){
				list.add(view1);
				list.add(view2);
			}else{
				list.add(view1);
			}

			// Old dots are removed so a second load does not append a duplicate row.
			ovalLayout1.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			final int pageCount;
			// Rounds up to whole pages of three, e.g. 7 books give 7 / 3 + 1 = 3 and 9 give 3,
			// while 0 gives 0 and no dots.
			if (node03.size() % 3 == 0) {
				pageCount = node03.size() / 3;
			} else {
				pageCount = node03.size() / 3 + 1;
			}
			for (int c = 0; c < pageCount; c++) {
				ovalLayout1.addView(inflater.inflate(R.layout.ad_bottom_item,
						null));
			}
			// The first dot is highlighted only when there is at least one.
			if (pageCount > 0) {
				ovalLayout1.getChildAt(0).findViewById(R.id.ad_item_v)
						.setBackgroundResource(R.drawable.dot_focused);
			}

			MyViewPagerAdapter vpAdapter = new MyViewPagerAdapter(list,node03,getActivity());
			vpJpzs.setAdapter(vpAdapter);

			vpJpzs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// Maps the selected page onto the dot row, e.g. page 1 of 2 lights dot 1; the
					// null checks below skip indexes with no dot.
					curIndex = arg0 % pageCount;
					View oldView = ovalLayout1.getChildAt(oldIndex);
					if (oldView != null) {
						oldView.findViewById(R.id.ad_item_v)
								.setBackgroundResource(R.drawable.dot_normal);
					}
					View newView = ovalLayout1.getChildAt(curIndex);
					if (newView != null) {
						newView.findViewById(R.id.ad_item_v)
								.setBackgroundResource(R.drawable.dot_focused);
					}
					oldIndex = curIndex;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		

		ArrayList<ComponentBook> node04 = wodfanconfig.getNode04();
		// The field is reassigned for every section, so afterwards it refers only to the last
		// adapter built.
		zxsdAdapter = new ZXSDAdapter(getContext(), node04);
		lvCxz.setAdapter(zxsdAdapter);
		final List<DataShuCheng.LabelData> node05 = wodfanconfig.getNode05().getLabelDataList();
		// The three labels are filled and made clickable only for exactly three entries; any other
		// count leaves the layout's own text and no listeners.
		if(node05 != null && node05.size() == 3){
			tvCxz1.setText(node05.get(0).getText());
			tvCxz1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The title comes from the label's current trimmed text and the location
					// number is sent empty.
					startIndexActivity(node05.get(0).getIndexType(), "", tvCxz1.getText().toString().trim());
				}
			});
			tvCxz2.setText(node05.get(1).getText());
			tvCxz2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startIndexActivity(node05.get(1).getIndexType(), "", tvCxz2.getText().toString().trim());
				}
			});
			tvCxz3.setText(node05.get(2).getText());
			tvCxz3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startIndexActivity(node05.get(2).getIndexType(), "", tvCxz3.getText().toString().trim());
				}
			});
		}
		// Fills the two mid-page images, later blocks overwriting earlier ones; f records whether
		// a one-item picture or topic block has already taken the first image.
		ArrayList<DataShuCheng.BigList> node06 = wodfanconfig.getNode06();
		if (node06.size() != 0) {
			boolean f=true;
			for (DataShuCheng.BigList bigList : node06) {
				if (bigList.getType().equals("picture")) {
					ArrayList<DataShuCheng.AdvTextCellTop> adv01 = bigList.getPictureList();
					// A block of two or more fills both images from its first two entries, e.g. a
					// picture block of 3 sets image 1 to entry 0 and image 2 to entry 1.
					if(adv01.size() > 1){
						midadv_img1.setTag(adv01.get(0));
						ImageLoader.getInstance().displayImage(adv01.get(0).getImageSrc(), midadv_img1);
						DataShuCheng.AdvTextCellTop adv02=bigList.getPictureList().get(1);
						midadv_img2.setTag(adv02);
						ImageLoader.getInstance().displayImage(adv02.getImageSrc(), midadv_img2);
					}else if(adv01.size() == 1){
						// Two one-item blocks in a row fill image 1 and then image 2 in that
						// order.
						if(f){
							midadv_img1.setTag(adv01.get(0));
							ImageLoader.getInstance().displayImage(adv01.get(0).getImageSrc(), midadv_img1);
							f=false;
						}else{
							midadv_img2.setTag(adv01.get(0));
							ImageLoader.getInstance().displayImage(adv01.get(0).getImageSrc(), midadv_img2);
						}
					}
					
				}
				if (bigList.getType().equals("topic")) {
					ArrayList<DataCuXiao.ZhuantiCell> adv01=bigList.getTopicList();
					if(adv01.size() > 1){
						midadv_img1.setTag(adv01.get(0));
						ImageLoader.getInstance().displayImage(adv01.get(0).getImageSrc(), midadv_img1);
						DataCuXiao.ZhuantiCell adv02=bigList.getTopicList().get(1);
						midadv_img2.setTag(adv02);
						ImageLoader.getInstance().displayImage(adv01.get(1).getImageSrc(), midadv_img2);
					}else if(adv01.size() == 1){
						if(f){
							midadv_img1.setTag(adv01.get(0));
							ImageLoader.getInstance().displayImage(adv01.get(0).getImageSrc(), midadv_img1);
							f=false;
						}else{
							midadv_img2.setTag(adv01.get(0));
							ImageLoader.getInstance().displayImage(adv01.get(0).getImageSrc(), midadv_img2);
						}
					}
				}
				if (bigList.getType().equals("book")) {
					ArrayList<ComponentXiangQingBook> pic01 = bigList.getBookList();
					if(pic01.size() > 1){
						ComponentXiangQingBook adv01 = pic01.get(0);
						midadv_img1.setTag(adv01);
						ImageLoader.getInstance().displayImage(adv01.getImageSrc(), midadv_img1);
						ComponentXiangQingBook adv02 = pic01.get(1);
						midadv_img2.setTag(adv02);
						ImageLoader.getInstance().displayImage(adv02.getImageSrc(), midadv_img2);
					}else if(pic01.size() == 1){
						ComponentXiangQingBook adv01 = pic01.get(0);
						midadv_img2.setTag(adv01);
						ImageLoader.getInstance().displayImage(adv01.getImageSrc(), midadv_img2);
					}
				}
			}
		}

		ArrayList<ComponentBook> node07 = wodfanconfig.getNode07().getBookList();
		zxsdAdapter = new ZXSDAdapter(getContext(), node07);
		lvZhk.setAdapter(zxsdAdapter);
		// These three labels open the classify screen with each entry's id and text, again only
		// when there are exactly three.
		final List<DataShuCheng.TextData> node08 = wodfanconfig.getNode08().getTextDataList();
		if(node08 != null && node08.size() == 3){
			tvZhk1.setText(node08.get(0).getText());
			tvZhk1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startClassifyActivity(node08.get(0).getId(),node08.get(0).getText());
				}
			});
			tvZhk2.setText(node08.get(1).getText());
			tvZhk2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startClassifyActivity(node08.get(1).getId(),node08.get(1).getText());
				}
			});
			tvZhk3.setText(node08.get(2).getText());
			tvZhk3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startClassifyActivity(node08.get(2).getId(),node08.get(2).getText());
				}
			});
		}

		ArrayList<ComponentBook> node09 = wodfanconfig.getNode09().getBookList();
		zxsdAdapter = new ZXSDAdapter(getContext(), node09);
		lvTtxs.setAdapter(zxsdAdapter);
		final List<DataShuCheng.TextData> node10 = wodfanconfig.getNode10().getTextDataList();
		// Three entries get text and clicks; two entries get text only, with no listeners, and the
		// third label is hidden; other counts leave the layout unchanged.
		if(node10 != null){
			if(node10.size() == 3){
				tvTtxs1.setText(node10.get(0).getText());
				tvTtxs1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startClassifyActivity(node10.get(0).getId(),node10.get(0).getText());
					}
				});
				tvTtxs2.setText(node10.get(1).getText());
				tvTtxs2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startClassifyActivity(node10.get(1).getId(),node10.get(1).getText());
					}
				});
				tvTtxs3.setText(node10.get(2).getText());
				tvTtxs3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startClassifyActivity(node10.get(2).getId(),node10.get(2).getText());
					}
				});
			}else if(node10.size() == 2){
				tvTtxs1.setText(node10.get(0).getText());
				tvTtxs2.setText(node10.get(1).getText());
				tvTtxs3.setVisibility(View.GONE);
			}
		}

		ArrayList<ComponentBook> node11 = wodfanconfig.getNode11().getBookList();
		zxsdAdapter = new ZXSDAdapter(getContext(), node11);
		lvWzzc.setAdapter(zxsdAdapter);
		final List<DataShuCheng.TextData> node12 = wodfanconfig.getNode12().getTextDataList();
		// Labels in this and the next section open book details by entry id with an empty location
		// number.
		if(node12 != null && node12.size() == 3){
			tvWzzc1.setText(node12.get(0).getText());
			tvWzzc1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startBookDetailActivity(node12.get(0).getId(),"");
				}
			});
			tvWzzc2.setText(node12.get(1).getText());
			tvWzzc2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startBookDetailActivity(node12.get(1).getId(),"");
				}
			});
			tvWzzc3.setText(node12.get(2).getText());
			tvWzzc3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startBookDetailActivity(node12.get(2).getId(),"");
				}
			});
		}

		ArrayList<ComponentBook> node13 = wodfanconfig.getNode13();
		zxsdAdapter = new ZXSDAdapter(getContext(), node13);
		lvDbz.setAdapter(zxsdAdapter);


		final List<DataShuCheng.TextData> node14 = wodfanconfig.getNode14().getTextDataList();
		if(node14 != null && node14.size() == 3){
			tvDbz1.setText(node14.get(0).getText());
			tvDbz1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startBookDetailActivity(node14.get(0).getId(),"");
				}
			});
			tvDbz2.setText(node14.get(1).getText());
			tvDbz2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startBookDetailActivity(node14.get(1).getId(),"");
				}
			});
			tvDbz3.setText(node14.get(2).getText());
			tvDbz3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startBookDetailActivity(node14.get(2).getId(),"");
				}
			});
		}


		// The author card supplies the image, name and summary, and its text list also feeds the
		// last book list.
		final DataNanSheng.AuthorSummary node15 = wodfanconfig.getNode15();
		ImageLoader.getInstance().displayImage(node15.getImageUrl(), ivAuthor);
		tvName.setText(node15.getAuthor());
		tvDes.setText(node15.getSummary());

		zxsdAdapter = new ZXSDAdapter(getContext(), node15.getTextDataList());
		lvMj.setAdapter(zxsdAdapter);
		List<DataShuCheng.TextData> node16 = wodfanconfig.getNode16().getTextDataList();
		// Only the first entry drives the marquee; if its text is null a fixed greeting scrolls
		// instead.
		if(node16 != null && node16.size()>0){
			textData = node16.get(0);
			paomadeng.setText(node16.get(0).getText());
			if(node16.get(0).getText()!=null){
				paomadeng.initScrollTextView(activity.getWindowManager(),node16.get(0).getText());
				paomadeng.starScroll();
			}else {
				paomadeng.initScrollTextView(activity.getWindowManager(),"书名号阅读欢迎您");
				paomadeng.starScroll();
			}
			paomadeng.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The click opens the recommendation screen only when the entry has a
							// non-empty URL path, passing the whole entry as the "system" extra.
							if(textData!=null&&textData.getUrlPath()!=null&&!"".equals(textData.getUrlPath())){
								Intent intent =new Intent(getActivity(), RecommendActivity.class);
								intent.putExtra("system", textData);
								startActivity(intent);
								getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
							}
						}
			});
		}
		// The only dismissal in this method, reached after all sections below the grid are filled.
		progressDialog.dismiss();
		}
	}

	/**
	 * Four copies of one drawable give the carousel something to show before any data arrives.
	 */
	private void initViewPager() {
		listViews = new ArrayList<View>();
		for (int i = 0; i < 4; i++) {
			ImageView img = new ImageView(getActivity());
			img.setImageResource(R.drawable.shucheng_head_adv1);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			listViews.add(img);
		}
	}

	/**
	 * Picks the target by trying casts of the view's tag in turn: ad cell to a web page, book to
	 * its detail screen, topic to its topic screen. Any exception in a branch, not only a failed
	 * cast, moves on to the next one. With no tag all three branches throw and only the last
	 * failure is printed.
	 */
	private View.OnClickListener txtadvlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			WodfanLog.d("tehuilistener");
			try{
				DataShuCheng.AdvTextCellTop advCell =(DataShuCheng.AdvTextCellTop) v.getTag();
				ActionWebView actionWebView = new ActionWebView(advCell.getUrlPath(),"","push",true,null);
				Intent intent=new Intent(activity, WebViewActivity.class);
				intent.putExtra("intance", actionWebView);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}catch(Exception e){
				try {
					ComponentXiangQingBook componentword=(ComponentXiangQingBook) v.getTag();
					Intent intent =new Intent(activity, BookDetailActivity.class);
					intent.putExtra("bookId", componentword.getId());
					intent.putExtra("locationNo", componentword.getLocationNo());
					activity.startActivity(intent);
					getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				} catch(Exception e1) {
					try {
						DataCuXiao.ZhuantiCell componentword = (DataCuXiao.ZhuantiCell) v.getTag();
						Intent intent = new Intent(activity, SubTopicActivity.class);
						intent.putExtra("id", componentword.getId());
						intent.putExtra("name", "");
						intent.putExtra("locationNo", componentword.getLocationNo());
						activity.startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Opens the index list for a label; the transition animation is applied to the host activity.
	 */
	public void startIndexActivity(String indexType, String locationNo, String title){
		Intent intent=new Intent(getContext(), IndexListActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("indexType", indexType);
		intent.putExtra("locationNo", locationNo);
		getContext().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public void startBookDetailActivity(String id,String locationNo){
		Intent intent=new Intent(getContext(), BookDetailActivity.class);
		intent.putExtra("bookId", id);
		intent.putExtra("locationNo", locationNo);
		getContext().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Opens the second-level classification screen with the id, the title and a fixed "hidden"
	 * flag.
	 */
	public void startClassifyActivity(String id,String title){
		Intent intent=new Intent(getActivity(), ClassifySecondActivity.class);
		intent.putExtra("secondid", id);
		intent.putExtra("title", title);
		intent.putExtra("mflag", "hidden");
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Writes a network result to cachePath off the main thread and then stamps today's date.
	 */
	class SetShuChengCache extends AsyncTask<Void, Integer, Integer> {
		private Context context;
		DataNanSheng wodfanconfig;

		SetShuChengCache(Context context,DataNanSheng wodfanconfig){
			this.context=context;
			this.wodfanconfig=wodfanconfig;
		}
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Integer doInBackground(Void... params) {

			try {
				// A failed write is only printed; onPostExecute still runs and sets today's stamp,
				// and a later cache read returning null is sent to the network or the dialog is
				// closed by the Handler.
				CacheUtil.writeDataNanSheng(cachePath,wodfanconfig);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Integer result) {
			// Same yyyyMMdd pattern that onCreateView compares against today's date.
			DateFormat df=new SimpleDateFormat("yyyyMMdd");
			SharedPreferenceUtil.setString("dradenor", "chuban_time",df.format(new Date()));
		}
	}

	/**
	 * Loads the cached result off the main thread and passes it, possibly null, to the Handler.
	 */
	class GetChuBanCache extends AsyncTask<Void, Integer, Integer> {
		private Context context;

		GetChuBanCache(Context context){
			this.context=context;
		}
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Integer doInBackground(Void... params) {

			// May yield null; the handler then loads from the network, or closes the dialog when
			// there is none.
			dataNanSheng = CacheUtil.readDataNanSheng(cachePath);

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Integer result) {
			// onPostExecute already runs on the main thread; posting through the Handler runs
			// updateView on a later message loop turn.
			handler.obtainMessage(0, dataNanSheng).sendToTarget();
		}
	}
	/**
	 * Built with no Looper argument, so it is bound to the thread that constructs the fragment and
	 * processes the message there.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A cached result is rendered directly; without one, the network is tried if
			// available, otherwise the dialog is closed.
			DataNanSheng wodfanconfig = (DataNanSheng) msg.obj;
			if(wodfanconfig!=null){
				updateView(wodfanconfig);
			}else if(NetworkUtil.currentNetworkAvailable()){
				getData("class");
			}else{
				progressDialog.dismiss();
			}
		};
	};
}

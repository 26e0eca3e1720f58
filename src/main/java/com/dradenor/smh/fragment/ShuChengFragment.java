/*
 * Drives the first bookstore page. onCreateView inflates the page once, then fills it either from
 * a DataShuCheng cached today or from a network request through ShuChengInfoHandler. Both paths
 * end in updateView, which hands each node of the reply to its section and dismisses the progress
 * dialog. A fresh reply is written by SetShuChengCache, which stamps shucheng_time only after the
 * write task ends. GetShuChengCache reads the file back and passes it to handler, which turns to
 * the network when the read yields null. The banner timer runs only between onResume and onPause.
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
import com.dradenor.smh.activity.ActivityLimiteFree;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.activity.FreeBookActivity;
import com.dradenor.smh.activity.IndexListActivity;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.activity.NewsListActivity;
import com.dradenor.smh.activity.SalesListActivity;
import com.dradenor.smh.activity.SubTopicActivity;
import com.dradenor.smh.activity.TopicMoreActivity;
import com.dradenor.smh.activity.WebViewActivity;
import com.dradenor.smh.adapter.BJZAAdapter;
import com.dradenor.smh.adapter.JXSDAdapter;
import com.dradenor.smh.adapter.MyViewPagerAdapter;
import com.dradenor.smh.adapter.ZXSDAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ShuChengInfoHandler;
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
 * 书城: the first page of the bookstore tab. It shows the whole store from one "Bookstore" reply
 * (DataShuCheng): the banner, the notice, the free books, new books, the adverts, the hot, popular,
 * weekly, rising and finished lists with their labels, the signed author and the topics. The reply
 * is kept in a cache file for the rest of the day, like the channel pages beside it.
 */
@SuppressLint("ValidFragment")
public class ShuChengFragment extends FragmentBase implements ShuChengInfoHandler.OnShuChengInfoRequestListener {

	/**
	 * Set by the two-argument constructor, or taken from getActivity in onCreateView. It serves as
	 * the context for the dialog, the cache tasks, the notice width and the advert clicks.
	 */
	private MainFragmentList activity;

	/**
	 * The banner. initPage starts it with the placeholders, and setData later replaces them.
	 */
	MyImgScroll myPager;
	LinearLayout ovalLayout;
	private LinearLayout ovalLayout1;
	private ViewPager vpNew;
	private MyScrollView scrollview;
	private LinearLayout linearLayout;
	private AutoScrollTextView paomadeng;
	private MyListView lvFree, lvHot, lvPopular, lvWeek, lvRise, lvFinish, lvAuthor, lvTopic;
	private TextView tvFree1, tvFree2, tvFree3, tvHot1, tvHot2, tvHot3, tvPopular1, tvPopular2, tvPopular3,
			tvWeek1, tvWeek2, tvWeek3, tvRise1, tvRise2, tvRise3;
	private TextView tvFreeMore, tvTodayFree, tvHotMore, tvPopularMore, tvWeekMore, tvRiseMore, tvFinishMore,
			tvTopicMore, tvName, tvDes;
	private ImageView midadv_img1, midadv_img2, midadv_img3, midadv_img4, ivAuthor;
	private List<View> listViews;
	private ShuChengInfoHandler shuChengInfoHandler;
	private ProgressDialog progressDialog;
	/**
	 * Filled by GetShuChengCache on its worker thread and read in its onPostExecute on the main
	 * thread.
	 */
	private DataShuCheng dataShuCheng;
	/**
	 * Both constructors point at the same "shucheng" cache file, so the reader and the writer
	 * share it.
	 */
	private String cachePath;
	private DataShuCheng.TextData textData;

	/**
	 * The banner items, reused across updates and cleared only when node02 has entries.
	 */
	List<Object> list = new ArrayList<Object>();
	/**
	 * The dot indexes of the new-books pager, moved on each page change.
	 */
	int oldIndex = 0;
	int curIndex = 0;

	public ShuChengFragment() {
		cachePath = BookManager.getInstance().getCacheFullPath("shucheng");
	}

	public ShuChengFragment(MainFragmentList mainFragmentList, String str) {
		this.activity = mainFragmentList;
		cachePath = BookManager.getInstance().getCacheFullPath("shucheng");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate, which runs before onCreateView, so the listener is already set when
		// a request starts.
		shuChengInfoHandler = new ShuChengInfoHandler();
		shuChengInfoHandler.setShuChengInfoListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a container nothing is built or loaded.
		if (container == null) {
			return null;
		}
		if (activity == null) {
			activity = (MainFragmentList) getActivity();
		}
		// The page is built and loaded once; a later call hands back the same view.
		if (linearLayout != null) {
			// removeAllViews takes the kept layout off its previous parent. Returning it attached
			// to the old parent would fail when it is added again.
			ViewGroup parent = (ViewGroup) linearLayout.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
		} else {
			initPage(inflater);
			// Each path below ends by dismissing this dialog: through updateView, a failed
			// request, the handler or the offline branch.
			progressDialog = ProgressDialog.show(activity, "加载中……");
			// shucheng_time is the yyyyMMdd day of the last cache write, "0" if none. Today's cache
			// is read when its file is there; otherwise the store is asked.
			String time = SharedPreferenceUtil.getString("dradenor", "shucheng_time", "0");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			// Both must hold. A stamp from an earlier day, or a deleted file, sends the page to
			// the network.
			if (time.equals(sdf.format(new Date())) && new File(cachePath).exists()) {
				new GetShuChengCache(activity).execute();
			} else if (NetworkUtil.currentNetworkAvailable()) {
				ApiUtil.getInstance().loadShuCheng(shuChengInfoHandler);
			} else {
				// Offline with no usable cache, the page keeps its placeholders.
				progressDialog.dismiss();
			}
		}
		return linearLayout;
	}

	private void initPage(LayoutInflater inflater) {
		linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_shucheng, null);
		myPager = (MyImgScroll) linearLayout.findViewById(R.id.myvp);
		ovalLayout = (LinearLayout) linearLayout.findViewById(R.id.vb);
		// listViews has to exist before start is given it.
		initViewPager();
		myPager.start(getActivity(), listViews, ovalLayout);

		scrollview = (MyScrollView) linearLayout.findViewById(R.id.scrollview);
		scrollview.smoothScrollTo(0, 0);
		scrollview.scrollTo(0, 0);

		paomadeng = (AutoScrollTextView) linearLayout.findViewById(R.id.paomadeng);
		paomadeng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), NewsListActivity.class));
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		lvFree = (MyListView) linearLayout.findViewById(R.id.shucheng_free_lv);
		tvFree1 = (TextView) linearLayout.findViewById(R.id.shucheng_free_tv1);
		tvFree2 = (TextView) linearLayout.findViewById(R.id.shucheng_free_tv2);
		tvFree3 = (TextView) linearLayout.findViewById(R.id.shucheng_free_tv3);
		tvFreeMore = (TextView) linearLayout.findViewById(R.id.shucheng_free_more);
		tvFreeMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FreeBookActivity.class));
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		tvTodayFree = (TextView) linearLayout.findViewById(R.id.shucheng_todayfree);
		tvTodayFree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ActivityLimiteFree.class));
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		vpNew = (ViewPager) linearLayout.findViewById(R.id.shucheng_new_vp);
		ovalLayout1 = (LinearLayout) linearLayout.findViewById(R.id.vb1);

		midadv_img1 = (ImageView) linearLayout.findViewById(R.id.midadv_img1);
		// All four pictures share txtadvlistener, which goes by each picture's tag. A picture that
		// bindAdverts never tagged does nothing when tapped.
		midadv_img1.setOnClickListener(txtadvlistener);
		midadv_img2 = (ImageView) linearLayout.findViewById(R.id.midadv_img2);
		midadv_img2.setOnClickListener(txtadvlistener);
		midadv_img3 = (ImageView) linearLayout.findViewById(R.id.shucheng_adv_img3);
		midadv_img3.setOnClickListener(txtadvlistener);
		midadv_img4 = (ImageView) linearLayout.findViewById(R.id.shucheng_adv_img4);
		midadv_img4.setOnClickListener(txtadvlistener);

		lvHot = (MyListView) linearLayout.findViewById(R.id.shucheng_hot_lv);
		tvHot1 = (TextView) linearLayout.findViewById(R.id.shucheng_hot_tv1);
		tvHot2 = (TextView) linearLayout.findViewById(R.id.shucheng_hot_tv2);
		tvHot3 = (TextView) linearLayout.findViewById(R.id.shucheng_hot_tv3);
		tvHotMore = (TextView) linearLayout.findViewById(R.id.shucheng_hot_more);
		tvHotMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SalesListActivity.class);
				// These extras tell SalesListActivity to show the all-channel sales ranking under
				// the title shown.
				intent.putExtra("channel", "all");
				intent.putExtra("rangk", "sell");
				intent.putExtra("title", "热卖推荐");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		lvPopular = (MyListView) linearLayout.findViewById(R.id.shucheng_popular_lv);
		tvPopular1 = (TextView) linearLayout.findViewById(R.id.shucheng_popular_tv1);
		tvPopular2 = (TextView) linearLayout.findViewById(R.id.shucheng_popular_tv2);
		tvPopular3 = (TextView) linearLayout.findViewById(R.id.shucheng_popular_tv3);
		// The "more" links of these sections get their listeners later, in bindBookList, and only
		// when their node is present.
		tvPopularMore = (TextView) linearLayout.findViewById(R.id.shucheng_popular_more);

		lvWeek = (MyListView) linearLayout.findViewById(R.id.shucheng_week_lv);
		tvWeek1 = (TextView) linearLayout.findViewById(R.id.shucheng_week_tv1);
		tvWeek2 = (TextView) linearLayout.findViewById(R.id.shucheng_week_tv2);
		tvWeek3 = (TextView) linearLayout.findViewById(R.id.shucheng_week_tv3);
		tvWeekMore = (TextView) linearLayout.findViewById(R.id.shucheng_week_more);

		lvRise = (MyListView) linearLayout.findViewById(R.id.shucheng_rise_lv);
		tvRise1 = (TextView) linearLayout.findViewById(R.id.shucheng_rise_tv1);
		tvRise2 = (TextView) linearLayout.findViewById(R.id.shucheng_rise_tv2);
		tvRise3 = (TextView) linearLayout.findViewById(R.id.shucheng_rise_tv3);
		tvRiseMore = (TextView) linearLayout.findViewById(R.id.shucheng_rise_more);

		lvFinish = (MyListView) linearLayout.findViewById(R.id.shucheng_finish_lv);
		tvFinishMore = (TextView) linearLayout.findViewById(R.id.shucheng_finish_more);

		ivAuthor = (ImageView) linearLayout.findViewById(R.id.author_icon);
		tvName = (TextView) linearLayout.findViewById(R.id.author_name);
		tvDes = (TextView) linearLayout.findViewById(R.id.author_des);
		lvAuthor = (MyListView) linearLayout.findViewById(R.id.shucheng_author_lv);

		lvTopic = (MyListView) linearLayout.findViewById(R.id.shucheng_topic_lv);
		tvTopicMore = (TextView) linearLayout.findViewById(R.id.shucheng_topic_more);
	}

	/**
	 * Four placeholder pictures fill the banner until the reply replaces them through setData.
	 */
	private void initViewPager() {
		listViews = new ArrayList<View>();
		// Exactly four placeholders are made, all showing the same drawable.
		for (int i = 0; i < 4; i++) {
			ImageView img = new ImageView(getActivity());
			img.setImageResource(R.drawable.shucheng_head_adv1);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			listViews.add(img);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The banner only advances while the fragment is resumed.
		myPager.startTimer();
	}

	@Override
	public void onPause() {
		myPager.stopTimer();
		super.onPause();
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onShuChengInfoRequestFinish(DataShuCheng data, ShuChengInfoHandler handler) {
		// The page is filled from the fresh reply, then the reply is written to the cache.
		updateView(data);
		new SetShuChengCache(activity, data).execute();
	}

	@Override
	public void onShuChengInfoRequestFailed(ShuChengInfoHandler mhandler) {
		// On failure the page keeps whatever it showed. Only the dialog goes.
		progressDialog.dismiss();
	}

	/**
	 * Fills every section from one reply, fresh or cached. A section whose node is missing keeps
	 * what it showed.
	 */
	private void updateView(DataShuCheng data) {
		// Banner: adverts, books and topics of node02 in reply order.
		ArrayList<DataShuCheng.BigList> node02 = data.getNode02();
		// An empty or missing node02 keeps the current banner. Otherwise the shared list is
		// rebuilt block by block in reply order. For example, a picture block with two adverts
		// followed by a book block with one book gives three slides: advert, advert, book.
		if (node02 != null && node02.size() != 0) {
			list.clear();
			for (DataShuCheng.BigList bigList : node02) {
				if ("picture".equals(bigList.getType()) && bigList.getPictureList() != null) {
					list.addAll(bigList.getPictureList());
				}
				if ("book".equals(bigList.getType()) && bigList.getBookList() != null) {
					list.addAll(bigList.getBookList());
				}
				if ("topic".equals(bigList.getType()) && bigList.getTopicList() != null) {
					list.addAll(bigList.getTopicList());
				}
			}
			myPager.setData(list, ovalLayout);
		}

		// Notice: the first text of node03 scrolls; a tap opens the news list.
		if (data.getNode03() != null && data.getNode03().getTextDataList() != null
				&& data.getNode03().getTextDataList().size() > 0) {
			textData = data.getNode03().getTextDataList().get(0);
			// A null text falls back to the fixed greeting.
			String text = textData.getText() != null ? textData.getText() : "书名号阅读欢迎您";
			paomadeng.setText(text);
			// The scroll is set up from the activity's window manager, so activity has to be set
			// by now.
			paomadeng.initScrollTextView(activity.getWindowManager(), text);
			paomadeng.starScroll();
		}

		if (data.getNode04() != null) {
			lvFree.setAdapter(new ZXSDAdapter(getActivity(), data.getNode04().getBookList()));
		}
		// The labels under the free list come from node06, separate from node04's books.
		bindLabels(data.getNode06(), tvFree1, tvFree2, tvFree3);

		if (data.getNode05() != null) {
			bindNewBooks(data.getNode05().getBookList());
		}

		// node07 feeds the upper advert pair and node18 the lower pair.
		bindAdverts(data.getNode07(), midadv_img1, midadv_img2);
		bindAdverts(data.getNode18(), midadv_img3, midadv_img4);

		// The hot list passes no "more" view because tvHotMore already opens SalesListActivity
		// from initPage.
		bindBookList(data.getNode08(), lvHot, null, "");
		bindLabels(data.getNode09(), tvHot1, tvHot2, tvHot3);
		bindBookList(data.getNode10(), lvPopular, tvPopularMore, "人气推荐");
		bindLabels(data.getNode11(), tvPopular1, tvPopular2, tvPopular3);
		bindBookList(data.getNode12(), lvWeek, tvWeekMore, "本周推荐");
		bindLabels(data.getNode13(), tvWeek1, tvWeek2, tvWeek3);
		bindBookList(data.getNode14(), lvRise, tvRiseMore, "上升最快");
		bindLabels(data.getNode15(), tvRise1, tvRise2, tvRise3);
		bindBookList(data.getNode16(), lvFinish, tvFinishMore, "已完本");

		// Signed author: picture, name, summary and the author's books.
		final DataNanSheng.AuthorSummary node17 = data.getNode17();
		if (node17 != null) {
			ImageLoader.getInstance().displayImage(node17.getImageUrl(), ivAuthor);
			tvName.setText(node17.getAuthor());
			tvDes.setText(node17.getSummary());
			// The signed author's lines are listed with BJZAAdapter.
			lvAuthor.setAdapter(new BJZAAdapter(getActivity(), node17.getTextDataList()));
		}

		// Topics: each row opens its topic; "more" opens the whole topic list.
		final DataShuCheng.TopicList node19 = data.getNode19();
		if (node19 != null) {
			lvTopic.setAdapter(new JXSDAdapter(getActivity(), node19.getTopicList()));
			tvTopicMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), TopicMoreActivity.class);
					intent.putExtra("locationNo", node19.getLocationNo());
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			});
		}
		// Reached on both the cached and the fresh path, so the dialog closes once the page is
		// filled.
		progressDialog.dismiss();
	}

	/**
	 * Shows a book list; its "more" link, when given, opens the whole list by index type.
	 */
	private void bindBookList(final DataShuCheng.BookList node, MyListView listView, TextView more, final String title) {
		// A missing node leaves the list and its link as they were.
		if (node == null) {
			return;
		}
		listView.setAdapter(new ZXSDAdapter(getActivity(), node.getBookList()));
		if (more != null) {
			more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The title is the fixed section name passed in, not a value from the reply.
					startIndexActivity(node.getIndexType(), node.getLocationNo(), title);
				}
			});
		}
	}

	/**
	 * Puts up to three labels under a list; a tap opens the index list of the label's type.
	 */
	private void bindLabels(DataShuCheng.LabelDataList node, TextView... labels) {
		if (node == null || node.getLabelDataList() == null) {
			return;
		}
		ArrayList<DataShuCheng.LabelData> data = node.getLabelDataList();
		// The loop runs over the views, not the data. Two labels show two views and hide the
		// third, and five labels show only the first three.
		for (int i = 0; i < labels.length; i++) {
			final TextView label = labels[i];
			if (i < data.size()) {
				final DataShuCheng.LabelData one = data.get(i);
				label.setVisibility(View.VISIBLE);
				label.setText(one.getText());
				label.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The label's trimmed text becomes the page title. No locationNo is sent.
						startIndexActivity(one.getIndexType(), "", label.getText().toString().trim());
					}
				});
			} else {
				label.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The new books, three to a page, with one dot per page.
	 */
	private void bindNewBooks(ArrayList<ComponentBook> books) {
		if (books == null || books.size() == 0) {
			return;
		}
		// Rounds up to whole pages: 7 books give (7+2)/3 = 3 pages, and 6 books give 8/3 = 2.
		final int pageCount = (books.size() + 2) / 3;
		List<View> pages = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Old dots are cleared first, so a second update does not pile up extra dots.
		ovalLayout1.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			pages.add(View.inflate(getActivity(), R.layout.myviewpager_layout, null));
			ovalLayout1.addView(inflater.inflate(R.layout.ad_bottom_item, null));
		}
		// Focusing the first dot matches oldIndex being reset to 0.
		ovalLayout1.getChildAt(0).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_focused);
		oldIndex = 0;
		vpNew.setAdapter(new MyViewPagerAdapter(pages, books, getActivity()));
		vpNew.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// The modulo keeps the index inside the dot row. With 3 pages, position 4 maps to
				// dot 1.
				curIndex = arg0 % pageCount;
				ovalLayout1.getChildAt(oldIndex).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_normal);
				ovalLayout1.getChildAt(curIndex).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_focused);
				oldIndex = curIndex;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * The first two items of the blocks (adverts, books or topics) go to the two pictures.
	 */
	private void bindAdverts(ArrayList<DataShuCheng.BigList> node, ImageView first, ImageView second) {
		if (node == null) {
			return;
		}
		List<Object> items = new ArrayList<Object>();
		for (DataShuCheng.BigList bigList : node) {
			if ("picture".equals(bigList.getType()) && bigList.getPictureList() != null) {
				items.addAll(bigList.getPictureList());
			}
			if ("book".equals(bigList.getType()) && bigList.getBookList() != null) {
				items.addAll(bigList.getBookList());
			}
			if ("topic".equals(bigList.getType()) && bigList.getTopicList() != null) {
				items.addAll(bigList.getTopicList());
			}
		}
		ImageView[] images = new ImageView[] { first, second };
		// At most two pictures are filled. With a single item the second picture keeps its earlier
		// image and tag.
		for (int i = 0; i < images.length && i < items.size(); i++) {
			Object item = items.get(i);
			// The tag is what txtadvlistener reads to choose the page to open.
			images[i].setTag(item);
			if (item instanceof DataShuCheng.AdvTextCellTop) {
				ImageLoader.getInstance().displayImage(((DataShuCheng.AdvTextCellTop) item).getImageSrc(), images[i]);
			} else if (item instanceof ComponentXiangQingBook) {
				ImageLoader.getInstance().displayImage(((ComponentXiangQingBook) item).getImageSrc(), images[i]);
			} else {
				ImageLoader.getInstance().displayImage(((DataCuXiao.ZhuantiCell) item).getImageSrc(), images[i]);
			}
		}
	}

	/**
	 * The tag of an advert picture decides the page: an advert opens its web page, a book its
	 * detail and a topic its book list.
	 */
	private View.OnClickListener txtadvlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			WodfanLog.d("tehuilistener");
			Object tag = v.getTag();
			Intent intent;
			// The tag's class picks the target page. A null or unknown tag opens nothing.
			if (tag instanceof DataShuCheng.AdvTextCellTop) {
				ActionWebView actionWebView = new ActionWebView(((DataShuCheng.AdvTextCellTop) tag).getUrlPath(), "", "push", true, null);
				intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("intance", actionWebView);
			} else if (tag instanceof ComponentXiangQingBook) {
				intent = new Intent(activity, BookDetailActivity.class);
				intent.putExtra("bookId", ((ComponentXiangQingBook) tag).getId());
				intent.putExtra("locationNo", ((ComponentXiangQingBook) tag).getLocationNo());
			} else if (tag instanceof DataCuXiao.ZhuantiCell) {
				intent = new Intent(activity, SubTopicActivity.class);
				intent.putExtra("id", ((DataCuXiao.ZhuantiCell) tag).getId());
				intent.putExtra("name", "");
				intent.putExtra("locationNo", ((DataCuXiao.ZhuantiCell) tag).getLocationNo());
			} else {
				return;
			}
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	};

	/**
	 * The index list gets the title, the index type and the location, which may be empty.
	 */
	public void startIndexActivity(String indexType, String locationNo, String title) {
		Intent intent = new Intent(getContext(), IndexListActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("indexType", indexType);
		intent.putExtra("locationNo", locationNo);
		getContext().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Writes the reply to cachePath off the main thread, then stamps today's date.
	 */
	class SetShuChengCache extends AsyncTask<Void, Integer, Integer> {
		private Context context;
		DataShuCheng data;

		SetShuChengCache(Context context, DataShuCheng data) {
			this.context = context;
			this.data = data;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// A failed write is only printed, and onPostExecute still stamps the day.
				CacheUtil.writeDataShuCheng(cachePath, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			DateFormat df = new SimpleDateFormat("yyyyMMdd");
			// The stamp is written on the main thread after the write task has ended.
			SharedPreferenceUtil.setString("dradenor", "shucheng_time", df.format(new Date()));
		}
	}

	/**
	 * Reads the cached reply off the main thread and hands it to handler.
	 */
	class GetShuChengCache extends AsyncTask<Void, Integer, Integer> {
		private Context context;

		GetShuChengCache(Context context) {
			this.context = context;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The result goes to the shared field, which onPostExecute reads.
			dataShuCheng = CacheUtil.readDataShuCheng(cachePath);
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The message's what is 0. handleMessage does not look at it and uses only obj.
			handler.obtainMessage(0, dataShuCheng).sendToTarget();
		}
	}

	/**
	 * Created when the fragment is, on that thread's looper, so updateView runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DataShuCheng data = (DataShuCheng) msg.obj;
			// A null result, for instance an unreadable cache, falls back to the network, or only
			// closes the dialog when offline.
			if (data != null) {
				updateView(data);
			} else if (NetworkUtil.currentNetworkAvailable()) {
				ApiUtil.getInstance().loadShuCheng(shuChengInfoHandler);
			} else {
				progressDialog.dismiss();
			}
		}
	};
}

/*
 * Shows search results for a keyword received in the "keyWord" intent extra and loads page 1 in
 * onCreate. Each reply from the search handler takes one of two paths. A non-null node list
 * appends rows to list, which the list adapter shares. A null node list switches to a failure
 * screen that fills up to three image tiles and a text list with suggested books from node01.
 * pageCode follows the paging: refresh sets it to 1, loadingMore raises it and a failure lowers
 * it.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.adapter.ChildListAdapter;
import com.dradenor.smh.adapter.SearchBookAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.SearchBookHandler;
import com.dradenor.smh.api.model.ChildListData;
import com.dradenor.smh.api.model.ComponentBook;
import com.dradenor.smh.api.model.SearchResultData;
import com.dradenor.smh.util.ImageUtil;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends ActivityBase implements
		SearchBookHandler.OnSearchBookListener, WodfanFooter.LoadingMoreListener {

	private SearchBookHandler srh;
	private LinearLayout hotBookLayout;
	private LinearLayout fialureLayout;
	private ListView lvBook;
	/**
	 * Page number of the latest request; refresh sets it to 1, loadingMore increments it and a
	 * failure decrements it.
	 */
	private int pageCode = 1;
	private String keyWord;
	private ImageView ivFirst;
	private ImageView ivSecond;
	private ImageView ivThird;
	private TextView tvFirst;
	private TextView tvSecond;
	private TextView tvThird;
	private PullToRefreshListView listView;
	/**
	 * Rows from all pages loaded since the last refresh; the same instance is passed to the
	 * adapter in initView.
	 */
	private List<ChildListData.ChildItemData> list = new ArrayList<ChildListData.ChildItemData>();
	private ChildListAdapter adapter;
	private EmptyViewUISpace emptyView;
	private WodfanFooter footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchresult_layout);
		initView();
		keyWord = getIntent().getStringExtra("keyWord");
		// initView runs first because the reply callbacks use the footer, adapter and layouts it
		// sets up.
		getData(keyWord, pageCode + "");

	}

	private void initView() {
		srh = new SearchBookHandler();
		srh.setOnSearchBookListener(this);
		hotBookLayout = (LinearLayout) findViewById(R.id.hotbook_layout);
		fialureLayout = (LinearLayout) findViewById(R.id.failure_layout);
		lvBook = (ListView) findViewById(R.id.lv_search_book);
		ivFirst = (ImageView) findViewById(R.id.image_first);
		ivSecond = (ImageView) findViewById(R.id.image_second);
		ivThird = (ImageView) findViewById(R.id.image_third);
		tvFirst = (TextView) findViewById(R.id.first_bookname);
		tvSecond = (TextView) findViewById(R.id.second_bookname);
		tvThird = (TextView) findViewById(R.id.third_bookname);
		listView = (PullToRefreshListView) findViewById(R.id.list_listview);
		// Refresh resets the footer and reloads page 1 in place of list.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				footer.setResetParam();
				pageCode = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				getData(keyWord, pageCode + "");
			}
		});
		// Shown by the list whenever the adapter has no rows.
		emptyView = new EmptyViewUISpace(this, srh, "FenLeiSecondActivity");
		listView.getRefreshableView().setEmptyView(emptyView);
		adapter = new ChildListAdapter(this, list);
		footer = new WodfanFooter(this, true);
		footer.initFooter(new FooterUIText(this, null), this, null, srh);
		listView.getRefreshableView().addFooterView(footer);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(footer.new AbsFooterScroller() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
			}

		});
	}

	public void getData(String key, String page) {
		// The request is built from the keyWord field and the page text, for example "2" after one
		// load-more.
		ApiUtil.getInstance().searchBook(keyWord, String.valueOf(page), srh);
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void OnSearchBookSuccess(SearchResultData data,
			SearchBookHandler handler) {
		// A null reply changes nothing on screen, including the refresh indicator.
		if (data != null) {
			List<ChildListData.ChildItemData> node = data.getNode();
			if (node != null) {
				listView.setVisibility(View.VISIBLE);
				fialureLayout.setVisibility(View.GONE);
				hotBookLayout.setVisibility(View.GONE);
				// An empty page clears the footer flag and leaves earlier rows in place.
				if (data.getNode().size() <= 0) {
					footer.setFlag(null);
					listView.onRefreshComplete();
				} else {
					footer.setFlag("" + pageCode);
					list.addAll(data.getNode());
					// Each non-empty page sets this listener again and replaces the previous one;
					// it reads the live list, so new rows are reachable.
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {

							Intent intent = new Intent(
									SearchResultActivity.this,
									BookDetailActivity.class);
							// position 0 is the pull-to-refresh header
							if (arg2 < 1 || arg2 > list.size()) {
								return;
							}
							// Subtracts one for the header, so tapping position 3 opens list index
							// 2.
							ChildListData.ChildItemData cd = list.get(arg2 - 1);
							intent.putExtra("bookId", cd.getId());
							intent.putExtra("locationNo", cd.getLocationNo());
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						}
					});
					// The adapter holds this activity's list, so this notify shows the new rows.
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
				}
			} else {
				// A null node list is the no-result case: the list is hidden and suggestions are
				// shown in its place.
				listView.setVisibility(View.GONE);
				fialureLayout.setVisibility(View.VISIBLE);
				hotBookLayout.setVisibility(View.VISIBLE);
				setInterestedData(data);
			}
		}
	}

	/**
	 * Splits the suggested books by status: those with "1" go to the image tiles and all others go
	 * to the text list. The list is read from node01 of the same reply.
	 */
	private void setInterestedData(SearchResultData data) {
		final ArrayList<ComponentBook> node01 = data.getNode01().getBookList();
		final ArrayList<ComponentBook> pics = new ArrayList<ComponentBook>();
		final ArrayList<ComponentBook> texts = new ArrayList<ComponentBook>();
		for (int i = 0; i < node01.size(); i++) {
			ComponentBook cb = node01.get(i);
			if ("1".equals(cb.getStatus())) {
				pics.add(cb);
			} else {
				texts.add(cb);
			}
		}
		// Shows one tile per picture book for counts 1 to 3. Any other count, zero or more than
		// three, hides all three images and all three names.
		if (pics.size() == 3) {
			ImageUtil.displayImage(pics.get(0).getImageSrc(), ivFirst);
			ImageUtil.displayImage(pics.get(1).getImageSrc(), ivSecond);
			ImageUtil.displayImage(pics.get(2).getImageSrc(), ivThird);
			tvFirst.setText(pics.get(0).getName());
			tvSecond.setText(pics.get(1).getName());
			tvThird.setText(pics.get(2).getName());
		} else if (pics.size() == 2) {
			ImageUtil.displayImage(pics.get(0).getImageSrc(), ivFirst);
			ImageUtil.displayImage(pics.get(1).getImageSrc(), ivSecond);
			ivThird.setVisibility(View.GONE);
			tvFirst.setText(pics.get(0).getName());
			tvSecond.setText(pics.get(1).getName());
			tvThird.setVisibility(View.GONE);
		} else if (pics.size() == 1) {
			ImageUtil.displayImage(pics.get(0).getImageSrc(), ivFirst);
			ivSecond.setVisibility(View.GONE);
			ivThird.setVisibility(View.GONE);
			tvFirst.setText(pics.get(0).getName());
			tvSecond.setVisibility(View.GONE);
			tvThird.setVisibility(View.GONE);
		} else {
			ivFirst.setVisibility(View.GONE);
			ivSecond.setVisibility(View.GONE);
			ivThird.setVisibility(View.GONE);
			tvFirst.setVisibility(View.GONE);
			tvSecond.setVisibility(View.GONE);
			tvThird.setVisibility(View.GONE);
		}
		// Click handlers are added only to visible tiles, so the tile for pics index n is
		// clickable only when pics holds at least n + 1 books.
		if (ivFirst.getVisibility() == View.VISIBLE) {
			ivFirst.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ComponentBook cb = pics.get(0);
					Intent intent = new Intent(SearchResultActivity.this,
							BookDetailActivity.class);
					intent.putExtra("bookId", cb.getBookId());
					intent.putExtra("locationNo", cb.getLocationNo());
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
			});
		}
		if (ivSecond.getVisibility() == View.VISIBLE) {
			ivSecond.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ComponentBook cb = pics.get(1);
					Intent intent = new Intent(SearchResultActivity.this,
							BookDetailActivity.class);
					intent.putExtra("bookId", cb.getBookId());
					intent.putExtra("locationNo", cb.getLocationNo());
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
			});
		}
		if (ivThird.getVisibility() == View.VISIBLE) {
			ivThird.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ComponentBook cb = pics.get(2);
					Intent intent = new Intent(SearchResultActivity.this,
							BookDetailActivity.class);
					intent.putExtra("bookId", cb.getBookId());
					intent.putExtra("locationNo", cb.getLocationNo());
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
			});
		}
		// The text list has no header, so the tapped position below indexes texts directly.
		SearchBookAdapter zxsdAdapter = new SearchBookAdapter(this, texts);
		lvBook.setAdapter(zxsdAdapter);
		// Runs after setAdapter because it measures rows through the adapter attached to the list.
		setListViewHeigh(lvBook);
		lvBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ComponentBook cb = texts.get(arg2);
				Intent intent = new Intent(SearchResultActivity.this,
						BookDetailActivity.class);
				intent.putExtra("bookId", cb.getBookId());
				intent.putExtra("locationNo", cb.getLocationNo());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});
	}

	@Override
	public void OnSearchBookFailure(SearchBookHandler handler) {
		// Undoes the increment from loadingMore so the next load-more requests the same page
		// again.
		pageCode--;
		listView.onRefreshComplete();
	}

	/**
	 * Sizes the list to fit all its rows. Each row is built through the adapter, measured with
	 * unspecified size, and the measured heights are summed with a divider between each pair of
	 * rows. For example, three rows of 100px with a 2px divider give 300 + 2 * 2 = 304px. Nothing
	 * changes when no adapter is attached.
	 */
	public void setListViewHeigh(ListView listview) {
		ListAdapter adapter = listview.getAdapter();
		int totalHeight = 0;
		if (adapter != null) {
			for (int i = 0, len = adapter.getCount(); i < len; i++) {
				View listItem = adapter.getView(i, null, listview);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listview.getLayoutParams();
			params.height = totalHeight
					+ (listview.getDividerHeight() * (adapter.getCount() - 1));
			listview.setLayoutParams(params);
		}
	}

	@Override
	public void loadingMore() {
		// Requests the next page, which the success callback appends to the rows already loaded.
		pageCode++;
		getData(keyWord, pageCode + "");
	}
}

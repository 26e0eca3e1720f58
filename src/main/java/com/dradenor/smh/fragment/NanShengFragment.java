/*
 * Shows the "man" channel page: a top picture carousel, a paged strip of books with dots, several
 * book lists with three text links each, two middle banner images and a scrolling notice line. On
 * first view, onCreateView either reads today's cached copy on a background task or asks ApiUtil
 * for fresh data, and a loading dialog stays up meanwhile. Cached data comes back through the
 * inner Handler and network data through onNanShengRequestFinish; both feed updateView, which
 * fills every section. Fresh data is then written to cachePath, and today's yyyyMMdd stamp is
 * saved under "nansheng_time" so that later views that day can use the cache.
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
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.activity.ChannelBookListActivity;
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
 * ValidFragment is suppressed because the fragment has a constructor with arguments beside the
 * no-argument one that the framework uses when it re-creates the fragment.
 */
@SuppressLint("ValidFragment")
/**
 * 男生频道
 */
public class NanShengFragment extends FragmentBase implements NanShengHandler.OnNanShengRequestListener {
    /**
     * Host activity; its tablistener handles the "more" links. It is null after the no-argument
     * constructor until onCreateView reads it from getActivity().
     */
    private MainFragmentList activity;

    /**
     * Root view, inflated once and kept, so onCreateView can hand back the same tree when the
     * fragment's view is built again.
     */
    private LinearLayout linearLayout;
    MyImgScroll myPager;
    LinearLayout ovalLayout;

    private MyScrollView scrollview;
    /**
     * Dot positions for the vpZblj pager, shared between page changes: oldIndex is the dot to
     * clear and curIndex the dot to highlight.
     */
    int oldIndex = 0;
    int curIndex = 0;

    private ViewPager vpZblj;
    private LinearLayout ovalLayout1;

    private MyListView lvJpzs;
    private TextView tvJpzs1, tvJpzs2, tvJpzs3;
    private MyListView lvRmfl;
    private TextView tvFlMore;
    private TextView tvFl1, tvFl2, tvFl3;
    private MyListView lvQxjz;
    private TextView tvQxjz1, tvQxjz2, tvQxjz3;
    private MyListView lvRmts;
    private TextView tvRtMore;
    private TextView tvRt1, tvRt2, tvRt3;
    private MyListView lvWjjz;
    private TextView tvWjMore;
    private TextView tvWj1, tvWj2, tvWj3;
    private ImageView midadv_img1, midadv_img2;
    private AutoScrollTextView paomadeng;
    private ZXSDAdapter zxsdAdapter;
    private ProgressDialog progressDialog;
    private List<View> listViews;
    private String locationNo;
    private String flag;
    /**
     * Result of the background cache read, written by GetChuBanCache and handed to the handler.
     */
    DataNanSheng dataNanSheng;
    private DataShuCheng.TextData textData;
    /**
     * Mixed carousel items (pictures, books and topics) passed to myPager; updateView clears it
     * before refilling, so repeated updates do not pile up.
     */
    List<Object> list = new ArrayList<Object>();
    private NanShengHandler nanShengHandler;
    /**
     * Cache location for this channel, set in both constructors so it is ready before any load or
     * save.
     */
    private String cachePath;

    public NanShengFragment() {
        this.cachePath = BookManager.getInstance().getCacheFullPath("nansheng");
    }

    /**
     * Stores the host activity; the cache path is worked out the same way as in the no-argument
     * constructor.
     */
    public NanShengFragment(MainFragmentList activity, String flag) {
        this.cachePath = BookManager.getInstance().getCacheFullPath("nansheng");
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler and its listener are set here, before onCreateView can call getData, so the
        // request always has a callback target.
        nanShengHandler = new NanShengHandler();
        nanShengHandler.setNanShengListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        // When the framework built the fragment through the no-argument constructor, the host is
        // taken from getActivity(). This has to happen before initPage, which reads
        // activity.tablistener.
        if (this.activity == null) {
            this.activity = (MainFragmentList) getActivity();
        }
        // A view can have only one parent, so the kept layout is detached from its old parent
        // before it is returned again. Data is not reloaded on this path.
        if (linearLayout != null) {
            ((ViewGroup) linearLayout.getParent()).removeAllViews();
        } else {
            initPage(inflater);
            progressDialog = ProgressDialog.show(activity, "加载中……");

            // The stored stamp is "0" when no data has ever been saved. Otherwise it is the
            // yyyyMMdd day of the last save.
            String time = SharedPreferenceUtil.getString("dradenor", "nansheng_time", "0");
            File sdCardDir = new File(cachePath);
            if (time.equals("0")) {// 没有
                if (NetworkUtil.currentNetworkAvailable())
                    getData("man");
                else
                    progressDialog.dismiss();
            } else {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                String currentTime = sdf2.format(new Date());
                // The cache is used only when the stamp equals today's date and the cache file
                // exists. For example, a stamp from an earlier day goes to the network branch
                // below. With no network on any path, the dialog is closed and the page keeps its
                // placeholders.
                if (time.equals(currentTime)) {
                    if (sdCardDir.exists()) {
                        GetChuBanCache updateTextTask = new GetChuBanCache(activity);
                        updateTextTask.execute();
                    } else if (NetworkUtil.currentNetworkAvailable()) {
                        getData("man");
                    } else {
                        progressDialog.dismiss();
                    }

                } else {
                    if (NetworkUtil.currentNetworkAvailable()) {
                        getData("man");
                    } else {
                        progressDialog.dismiss();
                    }
                }
            }
        }

        return linearLayout;
    }

    /**
     * Picks the location code from the flag field ("1" gives "1100000", anything else the
     * application-wide nanshengcode), then starts the request. The result arrives at
     * onNanShengRequestFinish or onNanShengRequestFailure through nanShengHandler.
     */
    private void getData(String flag_s) {
        if ("1".equals(flag)) {
            locationNo = "1100000";
        } else {
            locationNo = WodfanApplication.nanshengcode;
        }
        System.out.println("locationNo:" + locationNo);
        ApiUtil.getInstance().loadNanShengList(flag_s, locationNo, nanShengHandler);
    }

    @SuppressLint("ResourceAsColor")
    private void initPage(LayoutInflater inflater) {
        // Inflates the page and caches every child view in fields. The carousel is started at once
        // with four placeholder images from initViewPager, so something shows before any data
        // arrives.
        linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_nansheng, null);
        myPager = (MyImgScroll) linearLayout.findViewById(R.id.myvp);
        ovalLayout = (LinearLayout) linearLayout.findViewById(R.id.vb);
        initViewPager();
        myPager.start(getActivity(), listViews, ovalLayout);

        scrollview = (MyScrollView) linearLayout.findViewById(R.id.scrollview);
        // Both scroll calls move the page to its top when it is first built.
        scrollview.smoothScrollTo(0, 0);
        scrollview.scrollTo(0, 0);

        vpZblj = (ViewPager) linearLayout.findViewById(R.id.zblj_vp);
        ovalLayout1 = (LinearLayout) linearLayout.findViewById(R.id.vb1);
        lvJpzs = (MyListView) linearLayout.findViewById(R.id.listview_jpzs);
        tvJpzs1 = (TextView) linearLayout.findViewById(R.id.jpzs_tv1);
        tvJpzs2 = (TextView) linearLayout.findViewById(R.id.jpzs_tv2);
        tvJpzs3 = (TextView) linearLayout.findViewById(R.id.jpzs_tv3);
        lvRmfl = (MyListView) linearLayout.findViewById(R.id.listview_rmfl);
        tvFlMore = (TextView) linearLayout.findViewById(R.id.fenlei_morebook);
        // The tag is what activity.tablistener receives, so it tells the host which target the
        // click asks for.
        tvFlMore.setTag("found2");
        tvFlMore.setOnClickListener(activity.tablistener);
        tvFl1 = (TextView) linearLayout.findViewById(R.id.fenlei_tv1);
        tvFl2 = (TextView) linearLayout.findViewById(R.id.fenlei_tv2);
        tvFl3 = (TextView) linearLayout.findViewById(R.id.fenlei_tv3);
        lvQxjz = (MyListView) linearLayout.findViewById(R.id.listview_qxjz);
        tvQxjz1 = (TextView) linearLayout.findViewById(R.id.qxjz_tv1);
        tvQxjz2 = (TextView) linearLayout.findViewById(R.id.qxjz_tv2);
        tvQxjz3 = (TextView) linearLayout.findViewById(R.id.qxjz_tv3);
        lvRmts = (MyListView) linearLayout.findViewById(R.id.listview_rmts);
        tvRtMore = (TextView) linearLayout.findViewById(R.id.rmts_morebook);
        tvRt1 = (TextView) linearLayout.findViewById(R.id.rmts_tv1);
        tvRt2 = (TextView) linearLayout.findViewById(R.id.rmts_tv2);
        tvRt3 = (TextView) linearLayout.findViewById(R.id.rmts_tv3);
        lvWjjz = (MyListView) linearLayout.findViewById(R.id.listview_wjjz);
        tvWjMore = (TextView) linearLayout.findViewById(R.id.wjjz_morebook);
        tvWj1 = (TextView) linearLayout.findViewById(R.id.wjjz_tv1);
        tvWj2 = (TextView) linearLayout.findViewById(R.id.wjjz_tv2);
        tvWj3 = (TextView) linearLayout.findViewById(R.id.wjjz_tv3);
        midadv_img1 = (ImageView) linearLayout.findViewById(R.id.midadv_img1);
        // Both middle banners share one listener, which decides what to open from the object that
        // updateView stores as each view's tag.
        midadv_img1.setOnClickListener(txtadvlistener);
        midadv_img2 = (ImageView) linearLayout.findViewById(R.id.midadv_img2);
        midadv_img2.setOnClickListener(txtadvlistener);
        paomadeng = (AutoScrollTextView) linearLayout.findViewById(R.id.paomadeng);
    }

    public void onPositionAndDataSetChanged(String tag) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel timer runs only while the fragment is resumed and is stopped again in
        // onPause, before super.onPause().
        myPager.startTimer();
    }

    @Override
    public void onPause() {
        myPager.stopTimer();
        super.onPause();
    }

    @Override
    public void onNanShengRequestFailure(NanShengHandler nanShengHandler) {

    }

    @Override
    public void restoreSaveInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onNanShengRequestFinish(DataNanSheng data, NanShengHandler view) {
        // The view is filled first, then the same data is written to the cache on a background
        // task, which also saves today's stamp.
        updateView(data);
        SetShuChengCache updateTextTask = new SetShuChengCache(activity, data);
        updateTextTask.execute();
    }

    /**
     * Fills the page section by section from the node getters. Lists of text links are applied
     * only when they hold exactly three items, and sections whose checks fail keep their earlier
     * content.
     */
    private void updateView(DataNanSheng data) {
        ArrayList<DataShuCheng.BigList> node02 = data.getNode02();
        int i;
        // Flattens the node02 blocks into one carousel list, keeping block order and item order
        // within each block. Block types other than picture, book and topic add nothing. When
        // node02 is null or empty, the carousel keeps what it already shows.
        if (node02 != null && node02.size() != 0) {
            list.clear();
            for (com.dradenor.smh.api.model.DataShuCheng.BigList bigList : node02) {

                if (bigList.getType().equals("picture")) {
                    ArrayList<DataShuCheng.AdvTextCellTop> adv = bigList.getPictureList();
                    if (adv.size() > 0) {
                        for (i = 0; i < adv.size(); i++) {
                            list.add(adv.get(i));
                        }

                    }
                }
                if (bigList.getType().equals("book")) {
                    ArrayList<ComponentXiangQingBook> bookList = bigList.getBookList();
                    if (bookList.size() > 0) {
                        for (i = 0; i < bookList.size(); i++) {
                            list.add(bookList.get(i));
                        }

                    }
                }
                if (bigList.getType().equals("topic")) {
                    ArrayList<DataCuXiao.ZhuantiCell> topicList = bigList.getTopicList();
                    if (topicList.size() > 0) {
                        for (i = 0; i < topicList.size(); i++) {
                            list.add(topicList.get(i));
                        }

                    }
                }

            }

            myPager.setData(list, ovalLayout);
        }

        final ArrayList<ComponentBook> node03 = data.getNode03();
        List<View> list = new ArrayList<View>();
        View view1 = View.inflate(getActivity(), R.layout.myviewpager_layout, null);
        View view2 = View.inflate(getActivity(), R.layout.myviewpager_layout, null);
        View view3 = View.inflate(getActivity(), R.layout.myviewpager_layout, null);
        // Page count for the book strip: exactly nine books give three pages, four to eight give
        // two, and three or fewer give one. For example, four books give two pages.
        if (node03.size() == 9) {
            list.add(view1);
            list.add(view2);
            list.add(view3);
        } else if (node03.size() > 3) {
            list.add(view1);
            list.add(view2);
        } else {
            list.add(view1);
        }
        ovalLayout1.removeAllViews();
        LayoutInflater from = LayoutInflater.from(getActivity());
        int count;
        // One dot per started group of three books, by rounding up. For example, nine books give
        // three dots and four books give 4 / 3 + 1 = 2.
        if (node03.size() % 3 == 0) {
            count = node03.size() / 3;
        } else {
            count = node03.size() / 3 + 1;
        }
        for (i = 0; i < count; i++) {
            ovalLayout1.addView(from.inflate(R.layout.ad_bottom_item, null));
        }
        // The first dot is marked focused at once. This is skipped when node03 holds no book, since
        // no dot exists then.
        if (ovalLayout1.getChildCount() > 0) {
            ovalLayout1.getChildAt(0).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_focused);
        }
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(list, node03, getActivity());
        vpZblj.setAdapter(adapter);
        // Copied into a final local so the anonymous listener below can read it.
        final int count2 = count;
        // 设置一个监听器，当ViewPager中的页面改变时调用
        vpZblj.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Maps the page position onto a dot index. The old dot is reset and the new one
                // highlighted. The null checks skip an index that has no dot, and oldIndex is then
                // advanced for the next change.
                curIndex = pos % count2;
                View oldI = ovalLayout1.getChildAt(oldIndex);
                if (oldI != null) {
                    oldI.findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_normal);
                }
                View curI = ovalLayout1.getChildAt(curIndex);
                if (curI != null) {
                    curI.findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_focused);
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
        ArrayList<ComponentBook> node04 = data.getNode04();
        // Each list gets its own new adapter. The zxsdAdapter field only keeps the latest one, and
        // the list views hold the others.
        zxsdAdapter = new ZXSDAdapter(getContext(), node04);
        lvJpzs.setAdapter(zxsdAdapter);
        final List<DataShuCheng.LabelData> node05 = data.getNode05().getLabelDataList();
        // Each of the three labels opens IndexListActivity with its indexType, an empty locationNo
        // and the link's own trimmed text as the title.
        if (node05 != null && node05.size() == 3) {
            tvJpzs1.setText(node05.get(0).getText());
            tvJpzs1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startIndexActivity(node05.get(0).getIndexType(), "", tvJpzs1.getText().toString().trim());
                }
            });
            tvJpzs2.setText(node05.get(1).getText());
            tvJpzs2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startIndexActivity(node05.get(1).getIndexType(), "", tvJpzs2.getText().toString().trim());
                }
            });
            tvJpzs3.setText(node05.get(2).getText());
            tvJpzs3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startIndexActivity(node05.get(2).getIndexType(), "", tvJpzs3.getText().toString().trim());
                }
            });
        }
        ArrayList<DataShuCheng.BigList> node06 = data.getNode06();
        if (node06 != null && node06.size() != 0) {
            // Decides which middle banner a single-item block fills. The first single-item picture
            // or topic block goes to midadv_img1 and clears m, and later single-item picture or
            // topic blocks go to midadv_img2. A block with two or more items fills both slots.
            // Later blocks overwrite earlier ones. For example, a picture block with one item and
            // then a topic block with one item end up in img1 and img2.
            boolean m = true;
            for (DataShuCheng.BigList bigList : node06) {
                if (bigList.getType().equals("picture")) {// 图片
                    ArrayList<DataShuCheng.AdvTextCellTop> adv = bigList.getPictureList();
                    // The item stored as a tag is what txtadvlistener later casts to choose the
                    // screen to open.
                    if (adv.size() > 1) {
                        DataShuCheng.AdvTextCellTop adv01 = adv.get(0);
                        midadv_img1.setTag(adv01);
                        ImageLoader.getInstance().displayImage(adv01.getImageSrc(), midadv_img1);

                        DataShuCheng.AdvTextCellTop adv02 = adv.get(1);
                        midadv_img2.setTag(adv02);
                        ImageLoader.getInstance().displayImage(adv02.getImageSrc(), midadv_img2);
                    } else if (adv.size() == 1) {
                        if (m) {
                            DataShuCheng.AdvTextCellTop adv01 = adv.get(0);
                            midadv_img1.setTag(adv01);
                            ImageLoader.getInstance().displayImage(adv01.getImageSrc(), midadv_img1);
                            m = false;
                        } else {
                            DataShuCheng.AdvTextCellTop adv02 = adv.get(0);
                            midadv_img2.setTag(adv02);
                            ImageLoader.getInstance().displayImage(adv02.getImageSrc(), midadv_img2);
                        }
                    }
                }
                if (bigList.getType().equals("topic")) {// 专题
                    ArrayList<DataCuXiao.ZhuantiCell> adv01 = bigList.getTopicList();
                    if (adv01.size() > 1) {
                        midadv_img1.setTag(adv01.get(0));
                        ImageLoader.getInstance().displayImage(adv01.get(0).getImageSrc(), midadv_img1);

                        DataCuXiao.ZhuantiCell adv02 = adv01.get(1);
                        midadv_img2.setTag(adv02);
                        ImageLoader.getInstance().displayImage(adv01.get(1).getImageSrc(), midadv_img2);
                    } else if (adv01.size() == 1) {
                        if (m) {
                            midadv_img1.setTag(adv01.get(0));
                            ImageLoader.getInstance().displayImage(adv01.get(0).getImageSrc(), midadv_img1);
                            m = false;
                        } else {
                            midadv_img2.setTag(adv01.get(0));
                            ImageLoader.getInstance().displayImage(adv01.get(0).getImageSrc(), midadv_img2);
                        }
                    }
                }
                if (bigList.getType().equals("book")) {// 图书
                    ArrayList<ComponentXiangQingBook> bookList = bigList.getBookList();
                    if (bookList.size() > 1) {
                        ComponentXiangQingBook adv01 = bookList.get(0);
                        midadv_img1.setTag(adv01);
                        ImageLoader.getInstance().displayImage(adv01.getImageSrc(), midadv_img1);

                        ComponentXiangQingBook adv02 = bookList.get(1);
                        midadv_img2.setTag(adv02);
                        ImageLoader.getInstance().displayImage(adv02.getImageSrc(), midadv_img2);
                    } else if (bookList.size() == 1) {
                        ComponentXiangQingBook adv02 = bookList.get(0);
                        midadv_img2.setTag(adv02);
                        ImageLoader.getInstance().displayImage(adv02.getImageSrc(), midadv_img2);
                    }
                }
            }
        }
        ArrayList<ComponentBook> node07 = data.getNode07().getBookList();
        zxsdAdapter = new ZXSDAdapter(getContext(), node07);
        lvRmfl.setAdapter(zxsdAdapter);
        final List<DataShuCheng.TextData> node08 = data.getNode08().getTextDataList();
        // Each of the three category links opens ClassifySecondActivity with the item's id and
        // text.
        if (node08 != null && node08.size() == 3) {
            tvFl1.setText(node08.get(0).getText());
            tvFl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataShuCheng.TextData td = node08.get(0);
                    startClassifyActivity(td.getId(), td.getText());
                }
            });
            tvFl2.setText(node08.get(1).getText());
            tvFl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataShuCheng.TextData td = node08.get(1);
                    startClassifyActivity(td.getId(), td.getText());
                }
            });
            tvFl3.setText(node08.get(2).getText());
            tvFl3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataShuCheng.TextData td = node08.get(2);
                    startClassifyActivity(td.getId(), td.getText());
                }
            });
        }
        ArrayList<ComponentBook> node09 = data.getNode09().getBookList();
        zxsdAdapter = new ZXSDAdapter(getContext(), node09);
        lvQxjz.setAdapter(zxsdAdapter);
        final List<DataShuCheng.TextData> node10 = data.getNode10().getTextDataList();
        if (node10 != null && node10.size() == 3) {
            tvQxjz1.setText(node10.get(0).getText());
            tvQxjz1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataShuCheng.TextData td = node10.get(0);
                    startClassifyActivity(td.getId(), td.getText());
                }
            });
            tvQxjz2.setText(node10.get(1).getText());
            tvQxjz2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataShuCheng.TextData td = node10.get(1);
                    startClassifyActivity(td.getId(), td.getText());
                }
            });
            tvQxjz3.setText(node10.get(2).getText());
            tvQxjz3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataShuCheng.TextData td = node10.get(2);
                    startClassifyActivity(td.getId(), td.getText());
                }
            });
        }
        ArrayList<ComponentBook> node11 = data.getNode11().getBookList();
        // This "more" link is tagged "found1" and handled by the host's tablistener, like the
        // "found2" link set in initPage.
        tvRtMore.setTag("found1");
        tvRtMore.setOnClickListener(activity.tablistener);
        zxsdAdapter = new ZXSDAdapter(getContext(), node11);
        lvRmts.setAdapter(zxsdAdapter);
        final List<DataShuCheng.TextData> node12 = data.getNode12().getTextDataList();
        // These three links open the book detail page by item id, with an empty locationNo.
        if (node12 != null && node12.size() == 3) {
            tvRt1.setText(node12.get(0).getText());
            tvRt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataShuCheng.TextData td = node12.get(0);
                    startBookDetailActivity(td.getId(), "");
                }
            });
            tvRt2.setText(node12.get(1).getText());
            tvRt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataShuCheng.TextData td = node12.get(1);
                    startBookDetailActivity(td.getId(), "");
                }
            });
            tvRt3.setText(node12.get(2).getText());
            tvRt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataShuCheng.TextData td = node12.get(2);
                    startBookDetailActivity(td.getId(), "");
                }
            });
        }
        ArrayList<ComponentBook> node13 = data.getNode13();
        // ---------------------绑定事件-------------------------
        tvWjMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(getActivity(), ChannelBookListActivity.class);
                i.putExtra("channel", "man");
                getActivity().startActivity(i);
                // The transition override comes after startActivity so that the slide animation
                // applies to the screen that was just started. The other launches follow the same
                // order.
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

            }
        });
        zxsdAdapter = new ZXSDAdapter(getContext(), node13);
        lvWjjz.setAdapter(zxsdAdapter);
        final List<DataShuCheng.TextData> node14 = data.getNode14().getTextDataList();
        if (node14 != null && node14.size() == 3) {
            tvWj1.setText(node14.get(0).getText());
            tvWj1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataShuCheng.TextData td = node14.get(0);
                    startBookDetailActivity(td.getId(), "");
                }
            });
            tvWj2.setText(node14.get(1).getText());
            tvWj2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataShuCheng.TextData td = node14.get(1);
                    startBookDetailActivity(td.getId(), "");
                }
            });
            tvWj3.setText(node14.get(2).getText());
            tvWj3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataShuCheng.TextData td = node14.get(2);
                    startBookDetailActivity(td.getId(), "");
                }
            });
        }

        List<DataShuCheng.TextData> node16 = data.getNode16().getTextDataList();
        if (node16 != null && node16.size() > 0) {
            // Only the first notice item is shown. If its text is null, a fixed greeting scrolls
            // instead.
            textData = node16.get(0);
            paomadeng.setText(textData.getText());
            if (textData.getText() != null) {
                paomadeng.initScrollTextView(activity.getWindowManager(), textData.getText());
                paomadeng.starScroll();
            } else {
                paomadeng.initScrollTextView(activity.getWindowManager(), "书名号阅读欢迎您");
                paomadeng.starScroll();
            }
            paomadeng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The notice opens RecommendActivity only when its item has a non-empty
                    // urlPath. The textData field holds the item that was last shown.
                    if (textData != null && textData.getUrlPath() != null && !"".equals(textData.getUrlPath())) {
                        Intent i = new Intent(getActivity(), RecommendActivity.class);
                        i.putExtra("system", textData);
                        startActivity(i);

                        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }
            });
        }
        // The loading dialog is closed at the end of updateView. If any step above throws, the
        // dialog stays open.
        progressDialog.dismiss();
    }

    private void initViewPager() {
        // Four copies of one placeholder image, shown by the carousel until updateView supplies
        // real data.
        listViews = new ArrayList<View>();
        for (int i = 0; i < 4; i++) {
            ImageView iv = new ImageView(getActivity());
            iv.setImageResource(R.drawable.shucheng_head_adv1);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            listViews.add(iv);
        }
    }

    /**
     * Chooses the screen from the clicked view's tag by trying casts in turn. An AdvTextCellTop
     * opens its urlPath in WebViewActivity, a ComponentXiangQingBook opens BookDetailActivity, and
     * a DataCuXiao.ZhuantiCell opens SubTopicActivity. A failed cast or a null tag throws, and
     * control moves to the next catch. A view with no tag ends in the last catch, where the trace
     * is printed and nothing opens.
     */
    private View.OnClickListener txtadvlistener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            WodfanLog.d("tehuilistener");
            try {
                DataShuCheng.AdvTextCellTop advTextCell = (DataShuCheng.AdvTextCellTop) arg0.getTag();
                ActionWebView actionWebView = new ActionWebView(advTextCell.getUrlPath(), "", "push", true, null);
                Intent i = new Intent(activity, WebViewActivity.class);
                i.putExtra("intance", actionWebView);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } catch (Exception e) {
                try {
                    ComponentXiangQingBook component = (ComponentXiangQingBook) arg0.getTag();
                    Intent i = new Intent(activity, BookDetailActivity.class);
                    i.putExtra("bookId", component.getId());
                    i.putExtra("locationNo", component.getLocationNo());
                    activity.startActivity(i);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } catch (Exception e1) {
                    try {
                        DataCuXiao.ZhuantiCell component = (DataCuXiao.ZhuantiCell) arg0.getTag();
                        Intent i = new Intent(activity, SubTopicActivity.class);
                        i.putExtra("id", component.getId());
                        i.putExtra("locationNo", component.getLocationNo());
                        i.putExtra("name", "");
                        activity.startActivity(i);
                        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    };


    /**
     * Opens IndexListActivity with the given title, indexType and locationNo, then applies the
     * slide-in animation.
     */
    public void startIndexActivity(String indexType, String locationNo, String text) {
        Intent i = new Intent(getContext(), IndexListActivity.class);
        i.putExtra("title", text);
        i.putExtra("indexType", indexType);
        i.putExtra("locationNo", locationNo);
        getContext().startActivity(i);

        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void startBookDetailActivity(String bookId, String locationNo) {
        Intent i = new Intent(getContext(), BookDetailActivity.class);
        i.putExtra("bookId", bookId);
        i.putExtra("locationNo", locationNo);
        getContext().startActivity(i);

        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * The "mflag" value "hidden" is passed on as is to ClassifySecondActivity together with the
     * category id and title.
     */
    public void startClassifyActivity(String id, String text) {
        Intent i = new Intent(getActivity(), ClassifySecondActivity.class);
        i.putExtra("secondid", id);
        i.putExtra("title", text);
        i.putExtra("mflag", "hidden");
        startActivity(i);

        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    // 接收handler 数据
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DataNanSheng data = (DataNanSheng) msg.obj;
            if (data != null) {
                updateView(data);
            } else if (NetworkUtil.currentNetworkAvailable()) {
                getData("man");
            } else {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Reads the cached page off the main thread. onPostExecute runs on the main thread and posts
     * the result, which may be null, to the handler.
     */
    class GetChuBanCache extends AsyncTask<Void, Integer, Integer> {
        private Context context;

        GetChuBanCache(Context context) {
            this.context = context;
        }

        // 执行后台耗时操作前被调用
        @Override
        protected void onPreExecute() {

        }

        // 执行后台耗时操作
        @Override
        protected Integer doInBackground(Void... arg0) {
            // Writes the outer fragment's dataNanSheng field, which onPostExecute then sends as
            // the message object.
            dataNanSheng = CacheUtil.readDataNanSheng(cachePath);
            return null;
        }

        // 后台操作完成后被调用
        @Override
        protected void onPostExecute(Integer result) {
            handler.obtainMessage(0, dataNanSheng).sendToTarget();
        }

        // 调用publishProgress()时被调用
        @Override
        protected void onProgressUpdate(Integer... progresses) {

        }
    }

    /**
     * Saves fresh data to cachePath in the background and then records today's date. Its own
     * dataNanSheng field hides the outer one of the same name.
     */
    class SetShuChengCache extends AsyncTask<Void, Integer, Integer>

    {
        private Context context;
        DataNanSheng dataNanSheng;

        SetShuChengCache(Context context, DataNanSheng dataNanSheng) {
            this.context = context;
            this.dataNanSheng = dataNanSheng;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            // A failed write is printed and swallowed, so onPostExecute still runs.
            try {
                CacheUtil.writeDataNanSheng(cachePath, dataNanSheng);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The stamp is saved even when the write above threw. The next view that day then
            // checks whether the cache file exists before reading it.
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            SharedPreferenceUtil.setString("dradenor", "nansheng_time", df.format(new Date()));
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {

        }
    }
}

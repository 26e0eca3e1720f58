/*
 * Builds and fills a channel home page inside a fragment: a top image scroller, a paged strip with
 * dot indicators, several book lists each with a three-label row, two middle banner images and a
 * scrolling text line. onCreateView inflates the layout once, then either reads a same-day file
 * cache through GetChuBanCache and the handler, or asks ApiUtil for the "woman" channel through
 * nanShengHandler. Both paths end in updateView, which binds every section from one DataNanSheng.
 * A fresh network result is also written back by SetShuChengCache, which then stamps the day in
 * shared preferences for the next freshness check. The inflated root, the dot indices and the
 * search text entry are kept in fields across view re-creations.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.dradenor.smh.api.model.DataCuXiao.ZhuantiCell;
import com.dradenor.smh.api.model.DataNanSheng;
import com.dradenor.smh.api.model.DataShuCheng;
import com.dradenor.smh.api.model.DataShuCheng.AdvTextCellTop;
import com.dradenor.smh.api.model.DataShuCheng.BigList;
import com.dradenor.smh.api.model.DataShuCheng.TextData;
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
 * The lint annotation allows the extra constructor that takes the host activity; the class is also
 * the request listener for its own NanShengHandler, so network results come back into this
 * fragment.
 */
@SuppressLint("ValidFragment")
public class NvShengFragment extends FragmentBase implements NanShengHandler.OnNanShengRequestListener {

    /**
     * Host activity, set by the two-argument constructor or, if still null, from getActivity() in
     * onCreateView; its tablistener and window manager are used while binding views.
     */
    private MainFragmentList activity;
    /**
     * Read only by getData, which tests "1".equals(flag) with the literal first, so a null value
     * is harmless and selects the application-wide location code.
     */
    private String flag;
    /**
     * Location code sent with the latest channel request, chosen in getData.
     */
    private String locationNo1;

    /**
     * Top image scroller; its timer is started in onResume and stopped in onPause.
     */
    MyImgScroll myPager;
    private MyScrollView scrollview;
    /**
     * Dot row for the top scroller, passed both to start in initPage and to setData in updateView.
     */
    LinearLayout ovalLayout;

    /**
     * Paged strip for the node03 entries; its dots are the children of ovalLayout1.
     */
    private ViewPager vpZblj;
    /**
     * The two middle banners; each carries its data object as a view tag, which txtadvlistener
     * reads on click to decide where to go.
     */
    private ImageView midadv_img1;
    private ImageView midadv_img2;
    private LinearLayout ovalLayout1;

    /**
     * Each MyListView below gets a fresh ZXSDAdapter on every updateView call.
     */
    private MyListView lvNsza;

    private MyListView lvRmfl;
    /**
     * Mixed slide entries for the top scroller: banner, book and topic cells gathered from node02
     * in group order. It is cleared at the start of each refill from a non-empty node02 so
     * repeated updates do not stack slides.
     */
    List<Object> list = new ArrayList<>();
    private MyListView lvSudi;

    private MyListView lvRmts;

    private MyListView lvWjjz;

    private TextView tvRtMore;

    private TextView tvFlMore;

    private TextView tvWjMore;

    /**
     * Each three-label row is bound only when its source list has exactly three entries.
     */
    private TextView tvFl1;
    private TextView tvFl2;
    private TextView tvFl3;

    private TextView tvSudi1;
    private TextView tvSudi2;
    private TextView tvSudi3;

    private TextView tvRt1;
    private TextView tvRt2;
    private TextView tvRt3;

    private TextView tvWj1;
    private TextView tvWj2;
    private TextView tvWj3;
    private TextView tvNsza1;
    private TextView tvNsza2;
    private TextView tvNsza3;
    private LinearLayout linearLayout;
    /**
     * Reassigned for every list in updateView, so after binding it holds only the last adapter
     * created.
     */
    private ZXSDAdapter zxsdAdapter;
    /**
     * Written by GetChuBanCache on its worker thread and read in its onPostExecute on the main
     * thread, which hands it to the handler.
     */
    DataNanSheng dataNanSheng;

    /**
     * Dot positions for vpZblj; oldIndex is the dot to clear on the next page change. Being
     * fields, both keep their values when updateView runs again.
     */
    int oldIndex = 0;
    int curIndex = 0;

    /**
     * Click handler shared by the two middle banners. The tag's type is found by trying casts in
     * turn: a banner cell opens WebViewActivity, else a book opens BookDetailActivity, else a
     * topic opens SubTopicActivity. A wrong cast throws ClassCastException, which drops into the
     * next nested branch.
     */
    private View.OnClickListener txtadvlistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            WodfanLog.d("tehuilistener");
            try {
                // If the tag is a book or a topic this cast throws, and the book branch is tried
                // next.
                AdvTextCellTop adv = (AdvTextCellTop) v.getTag();
                // Wraps the banner URL for WebViewActivity, which receives it under the extra key
                // "intance" exactly as spelled.
                ActionWebView actionWebView = new ActionWebView(adv.getUrlPath(), "", "push", true, null);

                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("intance", actionWebView);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

            } catch (Exception e) {         //广告标签有可能是图书
                try {
                    // A topic tag makes this cast throw too, moving on to the topic branch.
                    ComponentXiangQingBook componentword = (ComponentXiangQingBook) v.getTag();
                    Intent intent = new Intent(activity, BookDetailActivity.class);
                    intent.putExtra("bookId", componentword.getId());
                    intent.putExtra("locationNo", componentword.getLocationNo());
                    activity.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } catch (Exception e1) {//广告标签有可能是专题
                    try {
                        ZhuantiCell componentword = (ZhuantiCell) v.getTag();
                        Intent intent = new Intent(activity, SubTopicActivity.class);
                        intent.putExtra("id", componentword.getId());
                        intent.putExtra("name", "");
                        intent.putExtra("locationNo", componentword.getLocationNo());
                        activity.startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    } catch (Exception e2) {
                        // With a null tag each cast succeeds but the getter after it throws, so
                        // all three branches fail and nothing opens; only this last exception is
                        // printed.
                        e2.printStackTrace();
                    }
                }
            }
        }
    };

    /**把缓存读出的数据交给界面*/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The object is whatever GetChuBanCache read from the cache file.
            DataNanSheng data = (DataNanSheng) msg.obj;
            // A cache hit binds directly; a miss goes to the network, or with no network only
            // closes the dialog so the page keeps its placeholders.
            if (data != null) {
                updateView(data);
            } else if (NetworkUtil.currentNetworkAvailable()) {
                getData("woman");
            } else {
                progressDialog.dismiss();
            }
        }
    };
    /**
     * Created in onCreate with this fragment as listener, so its results arrive at
     * onNanShengRequestFinish or onNanShengRequestFailure.
     */
    private NanShengHandler nanShengHandler;

    /**
     * No-argument form for framework re-creation; activity is then filled from getActivity() in
     * onCreateView.
     */
    public NvShengFragment() {
    }

    /**
     * Keeps the host activity so its listener and window manager are available during binding.
     */
    public NvShengFragment(MainFragmentList mainFragmentList, String curitemflag) {
        activity = mainFragmentList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, which may start a request through it on first build.
        nanShengHandler = new NanShengHandler();
        nanShengHandler.setNanShengListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container there is nothing to attach to, so no view is built and no loading
        // starts.
        if (null == container) {
            return null;
        }
        if (activity == null) {
            activity = (MainFragmentList) getActivity();
        }
        // The root is kept in a field; on a later onCreateView it is detached from its old parent
        // and returned again, so no reload and no new dialog happen.
        if (linearLayout != null) {
            ((ViewGroup) linearLayout.getParent()).removeAllViews();

        } else {
            // First creation: inflate and wire all views, show the dialog, then choose between
            // cache and network.
            initPage(inflater);

            progressDialog = ProgressDialog.show(activity, "加载中……");
            String lastTime;
            // Day-level stamp, so freshness is a plain string comparison of two yyyyMMdd values.
            DateFormat dfgroup = new SimpleDateFormat("yyyyMMdd");
            // nvsheng_time holds the yyyyMMdd day of the last cache write; "0" is the default
            // returned when no write has happened yet.
            lastTime = SharedPreferenceUtil.getString("dradenor", "nvsheng_time", "0");
            // cachePath is set by its field initializer when the fragment is constructed, so it is
            // ready by this point.
            File file = new File(cachePath);
            // With no stamp the cache is never consulted, only the network.
            if (lastTime.equals("0")) {                            //第一次加载
                if (NetworkUtil.currentNetworkAvailable()) {
                    getData("woman");
                } else {
                    progressDialog.dismiss();
                }
            } else {
                String currentTime = dfgroup.format(new Date());
                // The cache is read only when it was written on the same calendar day and the file
                // still exists. Every other case goes to the network. With no network on those
                // paths, nothing is loaded and the progress dialog is dismissed.
                if (lastTime.equals(currentTime)) {     //一天内访问过了
                    if (file.exists()) {
                        // Reads the file off the main thread; the result reaches updateView
                        // through handler.
                        NvShengFragment.GetChuBanCache updateTextTask1 = new NvShengFragment.GetChuBanCache(activity);
                        updateTextTask1.execute();
                    } else {
                        if (NetworkUtil.currentNetworkAvailable()) {
                            getData("woman");
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    if (NetworkUtil.currentNetworkAvailable()) {
                        getData("woman");
                    } else {
                        progressDialog.dismiss();
                    }
                }
            }
        }
        // The same root view is returned on every call after the first.
        return linearLayout;
    }

    /**
     * Requests the channel data; the answer arrives at onNanShengRequestFinish through
     * nanShengHandler. locationNo1 is "1200000" only when flag equals "1", otherwise the
     * application's code.
     */
    private void getData(String channel) {
        locationNo1 = "1".equals(flag) ? "1200000" : WodfanApplication.nvshengcode;
        ApiUtil.getInstance().loadNanShengList(channel, locationNo1, nanShengHandler);
    }

    @SuppressLint("ResourceAsColor")
    private void initPage(LayoutInflater inflater) {
        // Inflated with no parent; onCreateView returns it for the framework to attach.
        linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_nvsheng, null);
        myPager = (MyImgScroll) linearLayout.findViewById(R.id.myvp);
        ovalLayout = (LinearLayout) linearLayout.findViewById(R.id.vb);
        // listViews must be built before start, which receives it as the initial slides.
        initViewPager();
        // Starts the scroller on placeholder images; updateView later replaces them through
        // setData.
        myPager.start(getActivity(), listViews, ovalLayout);

        scrollview = (MyScrollView) linearLayout.findViewById(R.id.scrollview);
        // Both calls put the scroll position at the top on first build.
        scrollview.smoothScrollTo(0, 0);
        scrollview.scrollTo(0, 0);

        /**男神自选*/
        vpZblj = (ViewPager) linearLayout.findViewById(R.id.zblj_vp);
        ovalLayout1 = (LinearLayout) linearLayout.findViewById(R.id.vb1);

        lvNsza = (MyListView) linearLayout.findViewById(R.id.listview_nsza);

        tvNsza1 = (TextView) linearLayout.findViewById(R.id.nsza_tv1);
        tvNsza2 = (TextView) linearLayout.findViewById(R.id.nsza_tv2);
        tvNsza3 = (TextView) linearLayout.findViewById(R.id.nsza_tv3);

        /**人气分类*/
        lvRmfl = (MyListView) linearLayout.findViewById(R.id.listview_rmfl);

        tvFlMore = (TextView) linearLayout.findViewById(R.id.fenlei_morebook);
        // The activity's shared tablistener receives this view in its click, tag included.
        tvFlMore.setTag("found2");
        tvFlMore.setOnClickListener(activity.tablistener);
        tvFl1 = (TextView) linearLayout.findViewById(R.id.fenlei_tv1);
        tvFl2 = (TextView) linearLayout.findViewById(R.id.fenlei_tv2);
        tvFl3 = (TextView) linearLayout.findViewById(R.id.fenlei_tv3);

        /**速递标签*/
        lvSudi = (MyListView) linearLayout.findViewById(R.id.listview_sudi);

        tvSudi1 = (TextView) linearLayout.findViewById(R.id.sudi_tv1);
        tvSudi2 = (TextView) linearLayout.findViewById(R.id.sudi_tv2);
        tvSudi3 = (TextView) linearLayout.findViewById(R.id.sudi_tv3);

        /**原创榜单*/
        lvRmts = (MyListView) linearLayout.findViewById(R.id.listview_rmts);

        // Its click listener is set later in updateView, once data is bound.
        tvRtMore = (TextView) linearLayout.findViewById(R.id.rmts_morebook);

        tvRt1 = (TextView) linearLayout.findViewById(R.id.rmts_tv1);
        tvRt2 = (TextView) linearLayout.findViewById(R.id.rmts_tv2);
        tvRt3 = (TextView) linearLayout.findViewById(R.id.rmts_tv3);

        /**无节操专栏*/
        lvWjjz = (MyListView) linearLayout.findViewById(R.id.listview_wjjz);

        // Its click listener is set later in updateView.
        tvWjMore = (TextView) linearLayout.findViewById(R.id.wjjz_morebook);

        tvWj1 = (TextView) linearLayout.findViewById(R.id.wjjz_tv1);
        tvWj2 = (TextView) linearLayout.findViewById(R.id.wjjz_tv2);
        tvWj3 = (TextView) linearLayout.findViewById(R.id.wjjz_tv3);

        midadv_img1 = (ImageView) linearLayout.findViewById(R.id.midadv_img1);
        // Both banners share txtadvlistener; until updateView sets a tag, clicking one opens
        // nothing.
        midadv_img1.setOnClickListener(txtadvlistener);
        midadv_img2 = (ImageView) linearLayout.findViewById(R.id.midadv_img2);
        midadv_img2.setOnClickListener(txtadvlistener);
        // Scrolling text line, filled from node16 in updateView.
        paomadeng = (AutoScrollTextView) linearLayout.findViewById(R.id.paomadeng);
    }


    /**动态加载viewpager*/
    private List<View> listViews;

    /**查询出来的搜索数据实体*/
    private DataShuCheng.TextData textData;

    /**会刷的进度条*/
    private ProgressDialog progressDialog;

    /*缓存地址*/
    private String cachePath = BookManager.getInstance().getCacheFullPath("nvsheng");

    /**会刷的广告语*/
    private AutoScrollTextView paomadeng;

    /**
     * Empty; this fragment does no work on label changes.
     */
    public void onPositionAndDataSetChanged(String nowLabel) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // myPager was set in initPage during onCreateView, which runs before onResume, so the
        // timer exists here.
        myPager.startTimer();
    }

    @Override
    public void onPause() {
        // The timer is stopped before the framework pause so the scroller does not keep cycling
        // while hidden.
        myPager.stopTimer();
        super.onPause();
    }

    @Override
    public void onNanShengRequestFailure(NanShengHandler requestHandler) {
    }

    @Override
    public void restoreSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onNanShengRequestFinish(DataNanSheng data, NanShengHandler requestHandler) {
        updateView(data);
        SetShuChengCache updateTextTask = new SetShuChengCache(activity, data);
        updateTextTask.execute();
    }


    /**
     * Binds one DataNanSheng to every section in page order. It runs on the main thread from both
     * the cache handler and the network callback, possibly more than once on the same views, so
     * each section replaces adapters, dots and listeners. Sections from the banners on are bound
     * only when node06 is non-null, and the progress dialog is dismissed only at the end of that
     * block.
     */
    private void updateView(DataNanSheng data) {
            /*处理有关广告页*/
        ArrayList<BigList> node02 = data.getNode02();
        // An empty node02 leaves the scroller with its current slides.
        if (node02.size() != 0) {
            list.clear();
            for (BigList bigList : node02) {
                //绑定数据
                if (bigList.getType().equals("picture")) {
                    ArrayList<AdvTextCellTop> adv = bigList.getPictureList();
                    if (adv.size() > 1) {
                        for (int i = 0; i < adv.size(); i++) {
                            list.add(adv.get(i));
                        }
                    }
                }
                if (bigList.getType().equals("book")) {
                    ArrayList<ComponentXiangQingBook> pic01 = bigList.getBookList();
                    if (pic01.size() > 1) {
                        for (int i = 0; i < pic01.size(); i++) {
                            list.add(pic01.get(i));
                        }
                    }
                }
                if (bigList.getType().equals("topic")) {
                    ArrayList<ZhuantiCell> pic01 = bigList.getTopicList();
                    if (pic01.size() > 1) {
                        for (int i = 0; i < pic01.size(); i++) {
                            list.add(pic01.get(i));
                        }
                    }
                }
            }
            // Replaces the scroller's slides and rebuilds its dots.
            myPager.setData(list, ovalLayout);
        }
            /*处理男神自选数据*/
        ArrayList<ComponentBook> node03 = data.getNode03();
        // Page count follows node03's size: exactly 9 gives three pages, any other size above 3
        // gives two, and 3 or fewer gives one.
        List<View> advPics = new ArrayList<View>();
        View view1 = View.inflate(getActivity(), R.layout.myviewpager_layout, null);
        View view2 = View.inflate(getActivity(), R.layout.myviewpager_layout, null);
        View view3 = View.inflate(getActivity(), R.layout.myviewpager_layout, null);
        if (node03.size() == 9) {
            advPics.add(view1);
            advPics.add(view2);
            advPics.add(view3);
        } else if (node03.size() > 3) {
            advPics.add(view1);
            advPics.add(view2);
        } else {    //自选只有3个
            advPics.add(view1);
        }
        // Dots from an earlier update are removed before the new ones are added.
        ovalLayout1.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int num = 0;
        // Dot count is the size divided by 3 rounded up: 6 gives 2, 7 gives 3, 0 gives 0.
        if (node03.size() % 3 == 0) {
            num = node03.size() / 3;
        } else {
            num = node03.size() / 3 + 1;
        }
        for (int i = 0; i < num; i++) {
            ovalLayout1.addView(inflater.inflate(R.layout.ad_bottom_item, null));
        }
        // The first dot is highlighted as the initial page. This is skipped when node03 is empty,
        // since no dot exists then.
        if (ovalLayout1.getChildCount() > 0) {
            ovalLayout1.getChildAt(0).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_focused);
        }

        // Copied to a final local so the anonymous listener can capture this update's count.
        final int pageCount = num;
        MyViewPagerAdapter vpAdapter = new MyViewPagerAdapter(advPics, node03, getActivity());
        vpZblj.setAdapter(vpAdapter);
        // The listener is replaced on each update and uses only the pageCount captured here.
        vpZblj.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // The page position wraps by pageCount to a dot index; with 3 dots, position 4
                // maps to dot 1.
                curIndex = arg0%pageCount;

                // The null checks cover an index past the current dot count, such as an oldIndex
                // left from an earlier update with more dots.
                View oldindex = ovalLayout1.getChildAt(oldIndex);
                if (oldindex != null) {
                    oldindex.findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_normal);
                }
                View curindex = ovalLayout1.getChildAt(curIndex);
                if (curindex != null) {
                    curindex.findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_focused);
                }
                // The dot just focused becomes the one to clear on the next change.
                oldIndex = curIndex;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

            /*处理男神自选列表*/
        final ArrayList<ComponentBook> node04 = data.getNode04();
        // node04 also decides below whether the middle banners are filled.
        zxsdAdapter = new ZXSDAdapter(getContext(), node04);
        lvNsza.setAdapter(zxsdAdapter);
        /**男神自选标签*/
        final List<DataShuCheng.LabelData> node05 = data.getNode05().getLabelDataList();
        // Any count other than three leaves the row's layout text and earlier listeners as they
        // were.
        if (node05 != null && node05.size() == 3) {
            tvNsza1.setText(node05.get(0).getText());
            tvNsza1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The title is read from the view at click time and trimmed.
                    startIndexActivity(node05.get(0).getIndexType(), "", tvNsza1.getText().toString().trim());
                }
            });
            tvNsza2.setText(node05.get(1).getText());
            tvNsza2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startIndexActivity(node05.get(1).getIndexType(), "", tvNsza2.getText().toString().trim());
                }
            });
            tvNsza3.setText(node05.get(2).getText());
            tvNsza3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startIndexActivity(node05.get(2).getIndexType(), "", tvNsza3.getText().toString().trim());
                }
            });
        }
            /*处理第三部分数据*/
        ArrayList<BigList> node06 = data.getNode06();
        // Everything from the banners to the scrolling text is bound only for a non-null node06.
        if (node06 != null) {
            // The banners are filled only when node04 has entries.
            if (node04.size() != 0) {
                // Local, shadowing the field of the same name; true until a single-entry picture
                // or topic group has filled the first banner.
                boolean flag = true;
                for (BigList bigList : node06) {
                    //绑定数据
                                /*处理广告页*/
                    if (bigList.getType().equals("picture")) {
                        ArrayList<AdvTextCellTop> adv = bigList.getPictureList();
                        if (adv.size() > 1) {
                            AdvTextCellTop adv01 = adv.get(0);
                            midadv_img1.setTag(adv01);
                            ImageLoader.getInstance().displayImage(adv01.getImageSrc(), midadv_img1);
                            AdvTextCellTop adv02 = adv.get(1);
                            midadv_img2.setTag(adv02);
                            ImageLoader.getInstance().displayImage(adv02.getImageSrc(), midadv_img2);
                        } else if (adv.size() == 1) {
                            if (flag) {
                                AdvTextCellTop adv01 = adv.get(0);
                                midadv_img1.setTag(adv01);
                                ImageLoader.getInstance().displayImage(adv01.getImageSrc(), midadv_img1);
                                flag = false;
                            } else {
                                AdvTextCellTop adv01 = adv.get(0);
                                midadv_img2.setTag(adv01);
                                ImageLoader.getInstance().displayImage(adv01.getImageSrc(), midadv_img2);
                            }
                        }
                    }
                    // Topic groups follow the same rules as picture groups and share the same
                    // flag.
                    if (bigList.getType().equals("topic")) {
                        ArrayList<ZhuantiCell> adv01 = bigList.getTopicList();
                        if (adv01.size() > 1) {
                            midadv_img1.setTag(adv01.get(0));
                            ImageLoader.getInstance().displayImage(adv01.get(0).getImageSrc(), midadv_img1);

                            ZhuantiCell adv02 = adv01.get(1);
                            midadv_img2.setTag(adv02);
                            ImageLoader.getInstance().displayImage(adv01.get(1).getImageSrc(), midadv_img2);
                        } else if (adv01.size() == 1) {
                            if (flag) {
                                midadv_img1.setTag(adv01.get(0));
                                ImageLoader.getInstance().displayImage(adv01.get(0).getImageSrc(), midadv_img1);
                                flag = false;
                            } else {
                                midadv_img2.setTag(adv01.get(0));
                                ImageLoader.getInstance().displayImage(adv01.get(0).getImageSrc(), midadv_img2);
                            }

                        }
                    }
                    // Book groups do not use flag: a single book always goes to banner 2.
                    if (bigList.getType().equals("book")) {
                        ArrayList<ComponentXiangQingBook> pic01 = bigList.getBookList();
                        if (pic01.size() > 1) {
                            ComponentXiangQingBook adv01 = pic01.get(0);
                            midadv_img1.setTag(adv01);
                            ImageLoader.getInstance().displayImage(adv01.getImageSrc(), midadv_img1);
                            ComponentXiangQingBook adv02 = pic01.get(1);
                            midadv_img2.setTag(adv02);
                            ImageLoader.getInstance().displayImage(adv02.getImageSrc(), midadv_img2);
                        } else if (pic01.size() == 1) {
                            ComponentXiangQingBook adv02 = pic01.get(0);
                            midadv_img2.setTag(adv02);
                            ImageLoader.getInstance().displayImage(adv02.getImageSrc(), midadv_img2);
                        }
                    }
                }
            }
                    /*处理人气榜数据*/
            ArrayList<ComponentBook> node07 = data.getNode07().getBookList();
            zxsdAdapter = new ZXSDAdapter(getContext(), node07);
            lvRmfl.setAdapter(zxsdAdapter);
                /*处理人气分类*/
            final List<DataShuCheng.TextData> node08 = data.getNode08().getTextDataList();
            if (node08 != null && node08.size() == 3) {
                tvFl1.setText(node08.get(0).getText());
                tvFl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The entry is read at click time from the list captured when the row was
                        // bound.
                        TextData td = node08.get(0);
                        startClassifyActivity(td.getId(), td.getText());
                    }
                });
                tvFl2.setText(node08.get(1).getText());
                tvFl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextData td = node08.get(1);
                        startClassifyActivity(td.getId(), td.getText());
                    }
                });
                tvFl3.setText(node08.get(2).getText());
                tvFl3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextData td = node08.get(2);
                        startClassifyActivity(td.getId(), td.getText());
                    }
                });
            }
                /*处理最速递数据*/
            ArrayList<ComponentBook> node09 = data.getNode09().getBookList();
            zxsdAdapter = new ZXSDAdapter(getContext(), node09);
            lvSudi.setAdapter(zxsdAdapter);
                /*处理速递分类*/
            final List<DataShuCheng.TextData> node10 = data.getNode10().getTextDataList();
            if (node10 != null && node10.size() == 3) {
                tvSudi1.setText(node10.get(0).getText());
                tvSudi1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextData td = node10.get(0);
                        startClassifyActivity(td.getId(), td.getText());
                    }
                });
                tvSudi2.setText(node10.get(1).getText());
                tvSudi2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextData td = node10.get(1);
                        startClassifyActivity(td.getId(), td.getText());
                    }
                });
                tvSudi3.setText(node10.get(2).getText());
                tvSudi3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextData td = node10.get(2);
                        startClassifyActivity(td.getId(), td.getText());
                    }
                });
            }
                /*处理原创数据*/
            ArrayList<ComponentBook> node11 = data.getNode11().getBookList();
            // Tagged and handed to the activity's shared listener, in the same way as tvFlMore.
            tvRtMore.setTag("found1");
            tvRtMore.setOnClickListener(activity.tablistener);
            zxsdAdapter = new ZXSDAdapter(getContext(), node11);
            lvRmts.setAdapter(zxsdAdapter);
                /*处理原创标签*/
            final List<DataShuCheng.TextData> node12 = data.getNode12().getTextDataList();
            if (node12 != null && node12.size() == 3) {
                tvRt1.setText(node12.get(0).getText());
                tvRt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextData td = node12.get(0);
                        startBookDetailActivity(td.getId(), "");
                    }
                });
                tvRt2.setText(node12.get(1).getText());
                tvRt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextData td = node12.get(1);
                        startBookDetailActivity(td.getId(), "");
                    }
                });
                tvRt3.setText(node12.get(2).getText());
                tvRt3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextData td = node12.get(2);
                        startBookDetailActivity(td.getId(), "");
                    }
                });
            }
                /*处理无节操数据*/
            ArrayList<ComponentBook> node13 = data.getNode13();
            // Opens ChannelBookListActivity for the same "woman" channel that getData requests.
            tvWjMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(getActivity(), ChannelBookListActivity.class);
                    intent.putExtra("channel", "woman");
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            });
            zxsdAdapter = new ZXSDAdapter(getContext(), node13);
            lvWjjz.setAdapter(zxsdAdapter);
                /*处理无节操标签*/
            final List<DataShuCheng.TextData> node14 = data.getNode14().getTextDataList();
            if (node14 != null && node14.size() == 3) {
                tvWj1.setText(node14.get(0).getText());
                tvWj1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextData td = node14.get(0);
                        startBookDetailActivity(td.getId(), "");
                    }
                });
                tvWj2.setText(node14.get(1).getText());
                tvWj2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextData td = node14.get(1);
                        startBookDetailActivity(td.getId(), "");
                    }
                });
                tvWj3.setText(node14.get(2).getText());
                tvWj3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextData td = node14.get(2);
                        startBookDetailActivity(td.getId(), "");
                    }
                });
            }
                /*处理搜索广告数据*/
            List<DataShuCheng.TextData> node16 = data.getNode16().getTextDataList();
            // Only the first entry is used; it is kept in the field, which the click handler reads
            // at click time.
            if (node16 != null && node16.size() > 0) {
                textData = node16.get(0);
                paomadeng.setText(textData.getText());
                // A null text falls back to the fixed greeting so the scroll still starts.
                if (textData.getText() != null) {
                    paomadeng.initScrollTextView(
                            activity.getWindowManager(), textData.getText());
                    paomadeng.starScroll();
                } else {
                    paomadeng.initScrollTextView(activity.getWindowManager(), "云页阅读欢迎您");
                    paomadeng.starScroll();
                }
                // A new listener is set on each update; because it reads the field, it acts on the
                // newest entry.
                paomadeng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens RecommendActivity only when a non-empty URL path exists, passing
                        // the whole entry.
                        if (textData != null && textData.getUrlPath() != null && !"".equals(textData.getUrlPath())) {
                            Intent intent = new Intent(getActivity(), RecommendActivity.class);
                            intent.putExtra("system", textData);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    }
                });
            }
            // Ends the loading dialog shown since onCreateView, on both the cache and the network
            // path.
            progressDialog.dismiss();
        }
    }

    /**
     * Four identical center-cropped placeholder images, shown by the scroller until real data
     * arrives.
     */
    private void initViewPager() {
        listViews = new ArrayList<View>();
        for (int i = 0; i < 4; i++) {
            ImageView img = new ImageView(getActivity());
            img.setImageResource(R.drawable.shucheng_head_adv1);
            img.setScaleType(ScaleType.CENTER_CROP);
            listViews.add(img);
        }
    }

    /**
     * 跳转指数列表
     */
    public void startIndexActivity(String indexType, String locationNo, String name) {
        // Started through getContext(); the slide transition is set on the host activity.
        Intent intent = new Intent(getContext(), IndexListActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("indexType", indexType);
        intent.putExtra("locationNo", locationNo);
        getContext().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 跳转书籍详情
     */
    public void startBookDetailActivity(String bookid, String locationNo) {
        // The book id may be a label id; label clicks pass an empty location.
        Intent intent = new Intent(getContext(), BookDetailActivity.class);
        intent.putExtra("bookId", bookid);
        intent.putExtra("locationNo", locationNo);
        getContext().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 跳转分类
     */
    public void startClassifyActivity(String c02, String c03) {
        // mflag is always "hidden" from this page, and the title is the label text.
        Intent intent = new Intent(getActivity(), ClassifySecondActivity.class);
        intent.putExtra("secondid", c02);
        intent.putExtra("title", c03);
        intent.putExtra("mflag", "hidden");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 获取缓存的类，异步线程可以用
     */
    class GetChuBanCache extends AsyncTask<Void, Integer, Integer> {
        private Context context;

        GetChuBanCache(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Worker-thread read of the cache file at cachePath.
         */
        @Override
        protected Integer doInBackground(Void... arg0) {
            // The result is stored in a field that the handler reads. A failed read leaves a null
            // there, and the handler then loads from the network or closes the dialog.
            dataNanSheng = CacheUtil.readDataNanSheng(cachePath);
            return null;
        }

        /**
         * Runs on the main thread; the message carries the result, and the handler does the
         * binding.
         */
        @Override
        protected void onPostExecute(Integer result) {
            handler.obtainMessage(0, dataNanSheng).sendToTarget();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

    }

    /**
     * 设置缓存的类，异步线程可以用
     */
    class SetShuChengCache extends AsyncTask<Void, Integer, Integer> {

        private Context context;
        DataNanSheng data;

        /**
         * Keeps the data to write until the task runs.
         */
        SetShuChengCache(Context context, DataNanSheng data) {
            this.context = context;
            this.data = data;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * File write on a worker thread; any exception is printed and swallowed, so onPostExecute
         * still runs.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            try {
                CacheUtil.writeDataNanSheng(cachePath, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Stamps today after the write attempt; the next first build compares this stamp with the
         * current day, and a missing file still leads to the network through the exists check.
         */
        @Override
        protected void onPostExecute(Integer result) {
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            SharedPreferenceUtil.setString("dradenor", "nvsheng_time", df.format(new Date()));
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

}

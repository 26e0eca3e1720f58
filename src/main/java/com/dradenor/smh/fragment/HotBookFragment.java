/*
 * Requests one channel's click-sorted book list through ApiUtil and receives every page back
 * through the ChannelBookListHandler callbacks on this fragment. onCreate builds the handler, and
 * onCreateView then uses it to send the first request for page 1. The refresh listener,
 * loadingMore and the two callbacks share pageCode, listnew and the footer. Requests move
 * pageCode, successes append to listnew and hand that same list to the adapter, and item clicks
 * read back from it.
 */
package com.dradenor.smh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.adapter.XiangQingBookListAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ChannelBookListHandler;
import com.dradenor.smh.api.model.ChannelBookList;
import com.dradenor.smh.api.model.ComponentXiangQingBook;
import com.dradenor.smh.view.WodfanFooter;
import com.dradenor.smh.view.behavior.EmptyViewUISpace;
import com.dradenor.smh.view.behavior.FooterUIText;

import java.util.ArrayList;

/**
 * Shows one channel's book list, sorted by "click", and loads it page by page. Pull-to-refresh
 * reloads page 1; the footer's load-more asks for the next page, which is added to the end of
 * listnew.
 */
public class HotBookFragment extends FragmentBase implements
        ChannelBookListHandler.ChannelBookListListener, WodfanFooter.LoadingMoreListener
{
    private EmptyViewUISpace emptyView;
    private XiangQingBookListAdapter adapter;

    private PullToRefreshListView lv;
    private ChannelBookListHandler handler;
    /**
     * Page number of the latest request. It starts at 1, goes up by one per load-more, is reset to
     * 1 on refresh and drops by one on failure.
     */
    private int pageCode = 1;
    private LinearLayout layout;
    private WodfanFooter footer;
    private String channel;

    /**
     * Every book received since the last refresh, in page order. The adapter and the item click
     * listener both read this list, so list positions map onto its indices.
     */
    ArrayList<ComponentXiangQingBook> listnew = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The handler must exist before onCreateView sends the first request with it. This
        // fragment registers as its listener for both success and failure.
        this.handler = new ChannelBookListHandler();
        this.handler.setChannelBookListListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Only the first call inflates the layout, builds the views and requests page 1. Later
        // calls reuse the cached layout by detaching it from its old parent so it can be returned
        // again, and they send no new request.
        if (null == container)
        {
            return null;
        }
        else
            if (layout != null)
            {
                ((ViewGroup) layout.getParent()).removeAllViews();
            }
            else
            {
                layout = (LinearLayout) inflater.inflate(R.layout.newbook_layout, null);
                initView();
                // The "channel" argument is required here. It is kept in a field because every
                // later page request sends it again.
                channel = getArguments().getString("channel");
                ApiUtil.getInstance().getChannelBookList("click", "1", channel, handler);
            }
        return layout;
    }

    private void initView()
    {

        lv = (PullToRefreshListView) layout.findViewById(R.id.listview);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Pull-to-refresh resets the footer and reloads page 1 in place of the shown list.
                footer.setResetParam();
                pageCode = 1;
                listnew.clear();
                adapter.notifyDataSetChanged();
                getData(Integer.toString(pageCode));

            }
        });
        emptyView = new EmptyViewUISpace(getActivity(), handler, "FenLeiSecondActivity");
        lv.getRefreshableView().setEmptyView(emptyView);
        adapter = new XiangQingBookListAdapter(getActivity(), null);
        footer = new WodfanFooter(getActivity(), true);
        footer.initFooter(new FooterUIText(getActivity(), null), this, null, handler);
        lv.getRefreshableView().addFooterView(footer);
        lv.setAdapter(adapter);
        // The footer's AbsFooterScroller receives the list's scroll events; both overrides only
        // pass them on to it.
        lv.setOnScrollListener(footer.new AbsFooterScroller()
        {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount)
            {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                super.onScrollStateChanged(view, scrollState);
            }

        });

    }

    private void getData(String pagecode)
    {
        ApiUtil.getInstance().getChannelBookList("click", pagecode, channel, handler);
    }

    @Override
    public void restoreSaveInstanceState(Bundle bundle)
    {
    }

    @Override
    public void OnChannelBookListSuccess(ChannelBookList result, ChannelBookListHandler handler)
    {
        // A page with at least one book is appended. A null or empty page leaves listnew and the
        // adapter untouched and only passes null to the footer.
        if (result.getNode01() != null && result.getNode01().size() > 0)
        {
            footer.setFlag("" + pageCode);
            listnew.addAll(result.getNode01());
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Shown positions run one ahead of listnew indices, so position 1 opens
                    // listnew.get(0). With 10 books the footer row sits at position 11, which
                    // gives index 10, so that tap is ignored.
                    if (position - 1 >= listnew.size())
                    {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                    ComponentXiangQingBook cb = listnew.get(position - 1);
                    intent.putExtra("bookId", cb.getId());
                    intent.putExtra("locationNo", cb.getLocationNo());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                }
            });
            // The same listnew object is passed each time, so the adapter shows the whole
            // accumulated list, not only the new page.
            adapter.setData(listnew, false);
            adapter.notifyDataSetChanged();
            lv.onRefreshComplete();
        }
        else
        {
            footer.setFlag(null);
            lv.onRefreshComplete();
        }

    }

    /**
     * A failed request steps pageCode back, so the next load-more asks for the page that failed
     * again, and ends the refresh spinner.
     */
    @Override
    public void OnChannelBookListFailure(ChannelBookListHandler handler)
    {
        pageCode --;
        lv.onRefreshComplete();
    }

    @Override
    public void loadingMore()
    {
        // pageCode moves before the request so that it asks for the next page, for example 2 after
        // the initial page 1.
        pageCode ++;
        getData(Integer.toString(pageCode));
    }
}

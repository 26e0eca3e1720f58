/*
 * Fills a ranking overview screen from a single ApiUtil.loadBangDanList request, whose ListData
 * result comes back to onListRequestFinish. Its node01 supplies three free books with names and
 * cover images, and node02 to node09 supply the book names listed under eight ranking rows. The
 * result is written into views that initView looked up, and it is then kept for onClick. Tapping a
 * free book opens BookDetailActivity for that book. Tapping a ranking row opens ChildListActivity
 * with a channel key, "rangk" set to "sell" and a title.
 */
package com.dradenor.smh.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.activity.ChildListActivity;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ListHandler;
import com.dradenor.smh.api.model.ListData;

import java.util.List;

public class ListFragment extends FragmentBase implements ListHandler.OnBookListRequestListener,
        View.OnClickListener
{
    private LinearLayout layout;
    private ListHandler handler;

    /**
     * Cover images, name labels and tap targets for the first three node01 books, in slot order.
     */
    private ImageView free_image_first, free_image_second, free_image_third;
    private TextView first_bookname, second_bookname, third_bookname;
    private LinearLayout view_free_first, view_free_second, view_free_third;
    /**
     * Tap rows and name labels for the eight rankings, filled from node02 through node09 in the
     * order the labels are declared.
     */
    private LinearLayout llPublish, llNansheng, llNvsheng, llMonthly, llDd, llAmazon, llDouban,
            llSearch;
    private TextView tvPublish, tvNansheng, tvNvnsheng, tvMonthly, tvDd, tvAmazon, tvDouban,
            tvSearch;
    /**
     * Last non-null result, or null until the first success arrives. onClick reads node01 from it
     * to pick the book to open.
     */
    private ListData listData;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The handler must exist before onCreateView sends the list request with it, and this
        // fragment registers to receive its result.
        handler = new ListHandler();
        handler.setBookListListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Returning the cached layout on a later call keeps the views and text already filled.
        // Detaching it from its previous parent first lets it be attached to the new container.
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
                layout = (LinearLayout) inflater.inflate(R.layout.list_fg_layout, null);
                initView();
                // Only the first inflate sends the request, so a reused layout is not refreshed.
                ApiUtil.getInstance().loadBangDanList(handler);
            }
        return layout;
    }

    @SuppressLint("HandlerLeak")
	private void initView()
    {
        free_image_first = (ImageView) layout.findViewById(R.id.free_image_first);
        free_image_second = (ImageView) layout.findViewById(R.id.free_image_second);
        free_image_third = (ImageView) layout.findViewById(R.id.free_image_third);
        first_bookname = (TextView) layout.findViewById(R.id.first_bookname);
        second_bookname = (TextView) layout.findViewById(R.id.second_bookname);
        third_bookname = (TextView) layout.findViewById(R.id.third_bookname);

        view_free_first = (LinearLayout) layout.findViewById(R.id.view_free_first);
        view_free_second = (LinearLayout) layout.findViewById(R.id.view_free_second);
        view_free_third = (LinearLayout) layout.findViewById(R.id.view_free_third);
        // The three free-book slots and all eight ranking rows send their taps to onClick, which
        // tells them apart by view id.
        view_free_first.setOnClickListener(this);
        view_free_second.setOnClickListener(this);
        view_free_third.setOnClickListener(this);

        llPublish = (LinearLayout) layout.findViewById(R.id.publish_layout);
        tvPublish = (TextView) layout.findViewById(R.id.publish_name);
        llPublish.setOnClickListener(this);

        llNansheng = (LinearLayout) layout.findViewById(R.id.nansheng_layout);
        tvNansheng = (TextView) layout.findViewById(R.id.nansheng_name);
        llNansheng.setOnClickListener(this);

        llNvsheng = (LinearLayout) layout.findViewById(R.id.nvsheng_layout);
        tvNvnsheng = (TextView) layout.findViewById(R.id.nvsheng_name);
        llNvsheng.setOnClickListener(this);

        llMonthly = (LinearLayout) layout.findViewById(R.id.monthly_layout);
        tvMonthly = (TextView) layout.findViewById(R.id.monthly_name);
        llMonthly.setOnClickListener(this);

        llDd = (LinearLayout) layout.findViewById(R.id.dd_layout);
        tvDd = (TextView) layout.findViewById(R.id.dd_name);
        llDd.setOnClickListener(this);

        llDouban = (LinearLayout) layout.findViewById(R.id.douban_layout);
        tvDouban = (TextView) layout.findViewById(R.id.douban_name);
        llDouban.setOnClickListener(this);

        llAmazon = (LinearLayout) layout.findViewById(R.id.amazon_layout);
        tvAmazon = (TextView) layout.findViewById(R.id.amazon_name);
        llAmazon.setOnClickListener(this);

        llSearch = (LinearLayout) layout.findViewById(R.id.search_layout);
        tvSearch = (TextView) layout.findViewById(R.id.search_name);
        llSearch.setOnClickListener(this);
    }

    @Override
    public void restoreSaveInstanceState(Bundle bundle)
    {
    }

    @Override
    public void onListRequestFinish(ListData result, ListHandler handler)
    {
        // A null result changes nothing: the views keep their old content and listData keeps any
        // earlier result.
        if (result != null)
        {
            setTvData(result);
            listData = result;
        }
    }

    /**
     * Scans left to right, keeping the largest value seen. A tie reassigns the same value, so the
     * result is the plain maximum; for example, {3, 7, 7, 2} gives 7. count must hold at least one
     * element, since count[0] is read before the loop, and an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static double findMax(double[] count)
    {
        double max = count[0];
        for (int i = 1; i < count.length; i++)
        {
            if (count[i] > max)
            {
                max = count[i];
            }
            else
                if (count[i] == max)
                {
                    max = count[i];
                }
        }
        return max;
    }

    private void setTvData(ListData result)
    {
        // Reused by each ranking row below to hold the joined names before they are set on that
        // row's label.
        String name;
        // Only a null or empty node01 is skipped. A non-empty one must hold at least three items,
        // because indices 0, 1 and 2 are read; a list of one or two throws
        // IndexOutOfBoundsException.
        if (result.getNode01() != null && result.getNode01().size() > 0)
        {
            first_bookname.setText(((ListData.ListItemData) result.getNode01().get(0)).getName());
            second_bookname.setText(((ListData.ListItemData) result.getNode01().get(1)).getName());
            third_bookname.setText(((ListData.ListItemData) result.getNode01().get(2)).getName());
            // Covers load through the shared ImageLoader instance into the three slots, in the
            // same order as the names above.
            ImageLoader.getInstance().displayImage(
                    ((ListData.ListItemData) result.getNode01().get(0)).getImageUrl(),
                    free_image_first);
            ImageLoader.getInstance().displayImage(
                    ((ListData.ListItemData) result.getNode01().get(1)).getImageUrl(),
                    free_image_second);
            ImageLoader.getInstance().displayImage(
                    ((ListData.ListItemData) result.getNode01().get(2)).getImageUrl(),
                    free_image_third);
        }

        // 出版精品
        List<ListData.ListItemData> node02 = result.getNode02();
        if (node02 != null)
        {
            // Wraps every name in 《》 and puts 、 between entries but not after the last, so names
            // A, B and C give 《A》、《B》、《C》. An empty list sets an empty string.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < node02.size(); i++)
            {
                if (i != node02.size() - 1)
                {
                    sb.append("《" + node02.get(i).getName() + "》、");
                }
                else
                {
                    sb.append("《" + node02.get(i).getName() + "》");
                }
            }
            name = sb.toString();
            tvPublish.setText(name);
        }

        // 男生
        List<ListData.ListItemData> node03 = result.getNode03();
        if (node03 != null)
        {
            // Same joining as the row above, with no size limit on the list.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < node03.size(); i++)
            {
                if (i != node03.size() - 1)
                {
                    sb.append("《" + node03.get(i).getName() + "》、");
                }
                else
                {
                    sb.append("《" + node03.get(i).getName() + "》");
                }
            }
            name = sb.toString();
            tvNansheng.setText(name);
        }

        // 女生
        List<ListData.ListItemData> node04 = result.getNode04();
        // This row, and the monthly row below it, is written only when the list holds exactly two
        // names. Any other size, including zero or three, leaves the label showing its previous
        // text.
        if (node04 != null && node04.size() == 2)
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < node04.size(); i++)
            {
                if (i != node04.size() - 1)
                {
                    sb.append("《" + node04.get(i).getName() + "》、");
                }
                else
                {
                    sb.append("《" + node04.get(i).getName() + "》");
                }
            }
            name = sb.toString();
            tvNvnsheng.setText(name);
        }

        // 包月畅销
        List<ListData.ListItemData> node05 = result.getNode05();
        // Same exactly-two-names rule as the row above.
        if (node05 != null && node05.size() == 2)
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < node05.size(); i++)
            {
                if (i != node05.size() - 1)
                {
                    sb.append("《" + node05.get(i).getName() + "》、");
                }
                else
                {
                    sb.append("《" + node05.get(i).getName() + "》");
                }
            }
            name = sb.toString();
            tvMonthly.setText(name);
        }

        // 当当
        List<ListData.ListItemData> node06 = result.getNode06();
        // The remaining rows accept a list of any size again, like the first two ranking rows.
        if (node06 != null)
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < node06.size(); i++)
            {
                if (i != node06.size() - 1)
                {
                    sb.append("《" + node06.get(i).getName() + "》、");
                }
                else
                {
                    sb.append("《" + node06.get(i).getName() + "》");
                }
            }
            name = sb.toString();
            tvDd.setText(name);
        }

        // 亚马逊
        List<ListData.ListItemData> node07 = result.getNode07();
        if (node07 != null)
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < node07.size(); i++)
            {
                if (i != node07.size() - 1)
                {
                    sb.append("《" + node07.get(i).getName() + "》、");
                }
                else
                {
                    sb.append("《" + node07.get(i).getName() + "》");
                }
            }
            name = sb.toString();
            tvAmazon.setText(name);
        }

        // 豆瓣
        List<ListData.ListItemData> node08 = result.getNode08();
        if (node08 != null)
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < node08.size(); i++)
            {
                if (i != node08.size() - 1)
                {
                    sb.append("《" + node08.get(i).getName() + "》、");
                }
                else
                {
                    sb.append("《" + node08.get(i).getName() + "》");
                }
            }
            name = sb.toString();
            tvDouban.setText(name);
        }

        // 搜索
        List<ListData.ListItemData> node09 = result.getNode09();
        if (node09 != null)
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < node09.size(); i++)
            {
                if (i != node09.size() - 1)
                {
                    sb.append("《" + node09.get(i).getName() + "》、");
                }
                else
                {
                    sb.append("《" + node09.get(i).getName() + "》");
                }
            }
            name = sb.toString();
            tvSearch.setText(name);
        }
    }

    /**
     * A failed request leaves every label, image and listData as they were. If no result ever
     * arrived, the free-book taps therefore stay inert.
     */
    @Override
    public void onListRequestFailure(ListHandler handler)
    {

    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // A ChildListActivity intent is built for every tap. The free-book cases replace it, and
        // an id with no matching case drops it without starting anything.
        Intent intent = new Intent(getActivity(), ChildListActivity.class);
        switch (id)
        {
            case R.id.view_free_first:
                // Until the first non-null result has been stored, a tap on a free-book slot does
                // nothing.
                if (listData == null)
                {
                    break;
                }
                intent = new Intent(getActivity(), BookDetailActivity.class);
                // The book id comes from the stored node01 at the slot's own index, so the slot
                // opens the book whose name and cover it shows.
                intent.putExtra("bookId", ((ListData.ListItemData) listData.getNode01().get(0)).getId());
                // The free books always send "0" as locationNo, while the channel list screen in
                // HotBookFragment passes each book's own value.
                intent.putExtra("locationNo", "0");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            case R.id.view_free_second:
                if (listData == null)
                {
                    break;
                }
                intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", ((ListData.ListItemData) listData.getNode01().get(1)).getId());
                intent.putExtra("locationNo", "0");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            case R.id.view_free_third:
                if (listData == null)
                {
                    break;
                }
                intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", ((ListData.ListItemData) listData.getNode01().get(2)).getId());
                intent.putExtra("locationNo", "0");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            // Ranking rows differ only in their channel key and title, and all eight send "rangk"
            // as "sell".
            case R.id.publish_layout:
                intent.putExtra("channel", "class");
                intent.putExtra("rangk", "sell");
                intent.putExtra("title", "出版精品榜");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            case R.id.nansheng_layout:
                intent.putExtra("channel", "man");
                intent.putExtra("rangk", "sell");
                intent.putExtra("title", "男生必读榜");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            // The "woman" row is the one whose label comes from node04, which is filled only when
            // it holds exactly two names.
            case R.id.nvsheng_layout:
                intent.putExtra("channel", "woman");
                intent.putExtra("rangk", "sell");
                intent.putExtra("title", "女生必读榜");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            case R.id.monthly_layout:
                intent.putExtra("channel", "monthly");
                intent.putExtra("rangk", "sell");
                intent.putExtra("title", "包月畅销榜");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            case R.id.dd_layout:
                intent.putExtra("channel", "dangdang");
                intent.putExtra("rangk", "sell");
                intent.putExtra("title", "当当销售榜");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            case R.id.amazon_layout:
                intent.putExtra("channel", "amazon");
                intent.putExtra("rangk", "sell");
                intent.putExtra("title", "亚马逊销售榜");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            case R.id.douban_layout:
                intent.putExtra("channel", "bean");
                intent.putExtra("rangk", "sell");
                intent.putExtra("title", "豆瓣精品榜");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            // The search row's label comes from node09, the last list that setTvData fills.
            case R.id.search_layout:
                intent.putExtra("channel", "search");
                intent.putExtra("rangk", "sell");
                intent.putExtra("title", "搜索风云榜");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

}

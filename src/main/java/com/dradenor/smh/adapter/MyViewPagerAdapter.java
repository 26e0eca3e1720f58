/*
 * A pager over page views supplied by the caller, each page holding three book slots filled from
 * node04 three at a time. Page n shows books 3n, 3n+1 and 3n+2. instantiateItem adds the page to
 * the ViewPager and binds each slot's cover, name and "作者：" author line. It also wires each slot
 * to open BookDetailActivity with bookId and locationNo and a slide transition. The page count is
 * the size of views and is not checked against node04, so page n needs at least 3n+1 books.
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
import com.dradenor.smh.activity.BookDetailActivity;
import com.dradenor.smh.api.model.ComponentBook;
import com.dradenor.smh.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    /**
     * Pages are built by the caller and reused by index for the pager's lifetime.
     */
    private List<View> views;
    //书籍内容集合，每页三本
    private ArrayList<ComponentBook> node04;
    private Context context;


    public MyViewPagerAdapter(List<View> views, ArrayList<ComponentBook> node04, Context context) {
        this.views = views;
        this.node04 = node04;
        this.context = context;
    }

    /**
     * A null page list yields 0 pages.
     */
    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    /**
     * Removes the same view that instantiateItem added for this position.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView(views.get(position), 0);
        View page = views.get(position);
        // The first book index on this page. For example, page 2 gives p = 6 and shows books 6, 7
        // and 8.
        final int p = position * 3;
        View vf = page.findViewById(R.id.view_free_first);
        vf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The book is looked up when clicked, using the index captured when the page was
                // instantiated.
                ComponentBook cb = node04.get(p);
                Intent intent = new Intent(context,
                        BookDetailActivity.class);
                intent.putExtra("bookId", cb.getBookId());
                intent.putExtra("locationNo", cb.getLocationNo());
                context.startActivity(intent);
                // 添加动画效果
                ((Activity) context)
                        .overridePendingTransition(R.anim.in_from_right,
                                R.anim.out_to_left);
            }
        });

        View vss = page.findViewById(R.id.view_free_second);
        vss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ComponentBook cb = node04.get(p + 1);
                Intent intent = new Intent(context,
                        BookDetailActivity.class);
                intent.putExtra("bookId", cb.getBookId());
                intent.putExtra("locationNo", cb.getLocationNo());
                context.startActivity(intent);
                // 添加动画效果
                ((Activity) context)
                        .overridePendingTransition(R.anim.in_from_right,
                                R.anim.out_to_left);
            }
        });

        View vt = page.findViewById(R.id.view_free_third);
        vt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ComponentBook cb = node04.get(p + 2);
                Intent intent = new Intent(context,
                        BookDetailActivity.class);
                intent.putExtra("bookId", cb.getBookId());
                intent.putExtra("locationNo", cb.getLocationNo());
                context.startActivity(intent);
                // 添加动画效果
                ((Activity) context)
                        .overridePendingTransition(R.anim.in_from_right,
                                R.anim.out_to_left);
            }
        });


        ImageView freeFirst = (ImageView) page.findViewById(R.id.free_image_first);
        TextView firstbookname = (TextView) page.findViewById(R.id.first_bookname);
        TextView firstbookauthor = (TextView) page.findViewById(R.id.first_bookauthor);

        ImageView freeSecond = (ImageView) page.findViewById(R.id.free_image_second);
        TextView secondbookname = (TextView) page.findViewById(R.id.second_bookname);
        TextView secondbookauthor = (TextView) page.findViewById(R.id.second_bookauthor);

        ImageView freeThird = (ImageView) page.findViewById(R.id.free_image_third);
        TextView thirdbookname = (TextView) page.findViewById(R.id.third_bookname);
        TextView thirdbookauthor = (TextView) page.findViewById(R.id.third_bookauthor);

        // The first slot is bound with no size check, so node04 must hold index p.
        ComponentBook cb = node04.get(p);
        String imgurl = cb.getImageSrc();
        ImageUtil.displayImage(imgurl, freeFirst);

        firstbookname.setText(cb.getName());
        firstbookauthor.setText("作者：" + cb.getAuthor());

        // For example, with 7 books, page 2 has p = 6. Since 6 + 1 is not below 7, both the second
        // and third slots become INVISIBLE, keeping their layout space.
        if (p + 1 < node04.size()) {
            vss.setVisibility(View.VISIBLE);
            ComponentBook cbs = node04.get(p + 1);
            String imgurls = cbs.getImageSrc();
            ImageUtil.displayImage(imgurls, freeSecond);
            secondbookname.setText(cbs.getName());
            secondbookauthor.setText("作者：" + cbs.getAuthor());
        } else {
            vss.setVisibility(View.INVISIBLE);
        }


        if (p + 2 < node04.size()) {
            vt.setVisibility(View.VISIBLE);
            ComponentBook cbt = node04.get(p + 2);
            String imgurlt = cbt.getImageSrc();
            ImageUtil.displayImage(imgurlt, freeThird);
            thirdbookname.setText(cbt.getName());
            thirdbookauthor.setText("作者：" + cbt.getAuthor());
        } else {
            vt.setVisibility(View.INVISIBLE);
        }
        // This is the same object that isViewFromObject compares against the page view.
        return views.get(position);
    }

}

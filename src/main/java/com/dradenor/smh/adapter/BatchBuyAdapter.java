/*
 * Backs an animated expandable list of chapter groups for buying several chapters at once. It
 * keeps per-group and per-chapter check flags in two parallel lists indexed by group and child
 * position, which the constructor sizes from items with everything unchecked. getGroupView and
 * getRealChildView bind rows and attach click listeners. Each listener updates the flags and keeps
 * group and chapter flags consistent with each other. It then recounts checked chapters across all
 * groups, writes the resulting price text into the supplied TextView and asks the list to redraw.
 * Callers can read or replace the flag lists through getGroupData, getChildData and setCheckData.
 */
package com.dradenor.smh.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.model.ChapterList;
import com.dradenor.smh.api.model.GroupChapterList;
import com.dradenor.smh.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchBuyAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private LayoutInflater inflater;
    private List<GroupChapterList> items;
    /**
     * One single-entry map per group, keyed by that group's own position, so group g's flag is
     * read as groupList.get(g).get(g).
     */
    private List<Map<Integer, Boolean>> groupList = new ArrayList<Map<Integer, Boolean>>();
    /**
     * Per group, one map per chapter holding its checked flag under childCheckboxKey; the indexes
     * mirror items and each group's chapter list.
     */
    private List<List<Map<String, Boolean>>> childCheckBox = new ArrayList<List<Map<String, Boolean>>>();
    private final String childCheckboxKey = "child_checkbox";

    /**
     * Discount tiers: the price code reads entries 0, 1 and 2, using getChapter() as a minimum
     * chapter count and getDiscount() as a rate out of ten.
     */
    private List<ChapterList.chapterdiscount> cds;

    /**
     * Per-chapter price; totals are computed as (int)(count * 100 * price), so any fractional part
     * is truncated.
     */
    private double price;
    /**
     * When equal to "1", the single disCount rate is used instead of the cds tiers.
     */
    private String isDiscountStreet;
    private String disCount;
    /**
     * Receives the payable-amount text after every checkbox click in either row type.
     */
    private TextView tv;

    public BatchBuyAdapter(Context context, List<GroupChapterList> items,
                           TextView tv, String isDiscountStreet,
                           List<ChapterList.chapterdiscount> cds, String disCount,
                           double price) {
        this.inflater = LayoutInflater.from(context);
        this.tv = tv;
        this.disCount = disCount;
        this.isDiscountStreet = isDiscountStreet;
        this.cds = cds;
        this.items = items;
        this.price = price;


        // Builds both flag structures with the same shape as items, all unchecked, so every later
        // lookup by group and child position finds an entry.
        for (int j = 0; j < items.size(); j++) {
            Map<Integer, Boolean> groupMap = new HashMap<Integer, Boolean>();
            groupMap.put(j, false);
            groupList.add(groupMap);
            List<Map<String, Boolean>> childMap = new ArrayList<Map<String, Boolean>>();
            for (int k = 0; k < items.get(j).getList().size(); k++) {
                Map<String, Boolean> boolMap = new HashMap<String, Boolean>();
                boolMap.put(childCheckboxKey, false);
                childMap.add(boolMap);
            }
            childCheckBox.add(childMap);
        }
    }


    /**
     * Stores the caller's lists as given and redraws; they must have the same group and chapter
     * counts as items because binding indexes them by position. The text in tv is not recomputed
     * here.
     */
    public void setCheckData(List<Map<Integer, Boolean>> groupList, List<List<Map<String, Boolean>>> childCheckBox) {
        this.groupList = groupList;
        this.childCheckBox = childCheckBox;
        this.notifyDataSetChanged();
    }

    @Override
    public ChapterList.chapterlist getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group; together with hasStableIds returning true,
        // this relies on chapter order not changing while the list is shown.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getRealChildView(final int groupPosition,
                                 final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
        final ChapterList.chapterlist item = (ChapterList.chapterlist) getChild(groupPosition, childPosition);
        ChildHolder holder;
        // A new row is inflated with its views cached in a ChildHolder tag; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new ChildHolder();

            convertView = inflater.inflate(R.layout.batch_child_item, parent,false);
            holder.title = (TextView) convertView.findViewById(R.id.textTitle);
            holder.hint = (TextView) convertView.findViewById(R.id.textHint);
            holder.childCb = (CheckBox) convertView.findViewById(R.id.child_cb);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Only chapters of type "2" can be selected; rows of any other type hide the checkbox.
        boolean paytype = "2".equals(getGroup(groupPosition).getList().get(childPosition).getType());

        if (paytype) {
            holder.childCb.setVisibility(View.VISIBLE);
        } else {
            holder.childCb.setVisibility(View.GONE);
        }
        // The checked state comes from childCheckBox rather than from the recycled view, so each
        // rebind shows the stored flag.
        holder.childCb.setChecked(childCheckBox.get(groupPosition)
                .get(childPosition).get(childCheckboxKey));

        // A new listener is attached on every bind so it captures this row's current positions; it
        // toggles the stored flag instead of reading the checkbox.
        holder.childCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!childCheckBox.get(groupPosition).get(childPosition)
                        .get(childCheckboxKey)) {
                    //子条目被选中
                    childCheckBox.get(groupPosition).get(childPosition)
                            .put(childCheckboxKey, true);
                    // Counts the checked chapters in this group and compares that with the number
                    // of type "2" chapters. For example, a group of types 0, 2, 2 with both type-2
                    // chapters checked gives 2 and 2, so the group flag is set.
                    int checkChild = 0;
                    for (int i = 0; i < childCheckBox.get(groupPosition).size(); i++) {
                        if (childCheckBox.get(groupPosition).get(i)
                                .get(childCheckboxKey)) {
                            checkChild++;
                        }
                    }
                    int childNum = 0;//待购买的子条目
                    for (int i = 0; i < getGroup(groupPosition).getList().size(); i++) {
                        if ("2".equals(getGroup(groupPosition).getList().get(i).getType())) {
                            childNum++;
                        }
                    }
                    if (checkChild == childNum) {
                        groupList.get(groupPosition).put(groupPosition, true);
                    }
                } else {
                    //子条目未被选中
                    childCheckBox.get(groupPosition).get(childPosition)
                            .put(childCheckboxKey, false);
                    // Unchecking any chapter clears the group flag, since the group is no longer
                    // fully selected.
                    if (groupList.get(groupPosition).get(groupPosition)) {
                        groupList.get(groupPosition).put(groupPosition, false);
                    }
                }

                // Counts checked chapters across every group, so the price covers the whole
                // selection, not just this group.
                int num = 0;
                for (int i = 0; i < childCheckBox.size(); i++) {
                    for (int j = 0; j < childCheckBox.get(i).size(); j++) {
                        Boolean isChecked = childCheckBox.get(i).get(j)
                                .get(childCheckboxKey);
                        if (isChecked) {
                            num++;
                        }
                    }
                }
                Log.i("i", "选中的子条目:" + num);
                if (num == 0) {
                    tv.setText("请选择购买章节");
                } else {
                    // Uses a flat rate out of ten when isDiscountStreet is "1", no discount when
                    // cds is null, otherwise the tier containing num. Example: num 3, price 0.5
                    // and rate 8 give total 150, pay 150*8/10 = 120 and saving (10-8)*150/10 = 30.
                    if ("1".equals(isDiscountStreet)) {
                        int dis = Integer.parseInt(disCount);
                        int total = (int) (num * 100 * price);
                        tv.setText("需支付" + (total * dis / 10) + "天下币,本次为你节省" + ((10 - dis) * total / 10) + "天下币");
                    } else if (cds == null) {
                        int total = (int) (num * 100 * price);
                        tv.setText("需支付" + total + "天下币");
                    } else {
                        // Tiers are the ranges [t0, t1), [t1, t2) and t2 or more; a count below t0
                        // falls to full price. For example, thresholds 10, 20, 50 with num 25 pick
                        // tier 1. Indexes 0 to 2 are read, so a non-null cds must hold at least
                        // three entries.
                        if (num >= Integer.parseInt(cds.get(0).getChapter()) && num < Integer.parseInt(cds.get(1).getChapter())) {
                            int discount = Integer.parseInt(cds.get(0).getDiscount());
                            int total = (int) (num * 100 * price);
                            tv.setText("需支付" + (total * discount / 10) + "天下币,本次为你节省" + ((10 - discount) * total / 10) + "天下币");
                        } else if (num >= Integer.parseInt(cds.get(1).getChapter()) && num < Integer.parseInt(cds.get(2).getChapter())) {
                            int discount = Integer.parseInt(cds.get(1).getDiscount());
                            int total = (int) (num * 100 * price);
                            tv.setText("需支付" + (total * discount / 10) + "天下币,本次为你节省" + ((10 - discount) * total / 10) + "天下币");
                        } else if (num >= Integer.parseInt(cds.get(2).getChapter())) {
                            int discount = Integer.parseInt(cds.get(2).getDiscount());
                            int total = (int) (num * 100 * price);
                            tv.setText("需支付" + (total * discount / 10) + "天下币,本次为你节省" + ((10 - discount) * total / 10) + "天下币");
                        } else {
                            int total = (int) (num * 100 * price);
                            tv.setText("需支付" + total + "天下币");
                        }
                    }
                }

                // Redraws so the group checkbox reflects any change this click made to the group
                // flag.
                notifyDataSetChanged();
            }
        });
        holder.title.setText(item.getChapterName());
        String type = item.getType();
        if ("0".equals(type)) {
            holder.hint.setText("免费");
        } else if ("-1".equals(type)) {
            holder.hint.setText("已付费");
        } else if ("2".equals(type)) {
            holder.hint.setText("付费");
        }

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return items.get(groupPosition).list.size();
    }

    @Override
    public GroupChapterList getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.batch_group_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.textTitle);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        final GroupHolder finalHolder = holder;
        final GroupChapterList group = getGroup(groupPosition);
        final List<ChapterList.chapterlist> list = group.getList();
        // The group checkbox is shown only if at least one chapter in the group is of type "2";
        // the scan stops at the first match.
        boolean isShow=false;
        for (int i = 0; i < list.size(); i++) {
            String type = list.get(i).getType();
            if ("2".equals(type)) {
                isShow = true;
                break;
            }
        }
        if(isShow){
            holder.cb.setVisibility(View.VISIBLE);
        }else{
            holder.cb.setVisibility(View.GONE);
        }

        // As with chapter rows, the checked state comes from the stored group flag, not from the
        // recycled view.
        holder.cb.setChecked(groupList.get(groupPosition).get(groupPosition));
        holder.cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies the checkbox's new state into the group flag and onto every type "2"
                // chapter in the group. Chapters of other types are forced unchecked, so they
                // never count toward the total.
                groupList.get(groupPosition).put(groupPosition, finalHolder.cb.isChecked());
                for (int i = 0; i < list.size(); i++) {
                    String type = list.get(i).getType();
                    if ("2".equals(type)) {
                        childCheckBox.get(groupPosition).get(i).put(childCheckboxKey, finalHolder.cb.isChecked());
                    } else {
                        childCheckBox.get(groupPosition).get(i).put(childCheckboxKey, false);
                    }
                }

                // Same whole-list recount and pricing as the chapter listener, so both paths
                // produce identical text for the same selection.
                int num = 0;
                for (int i = 0; i < childCheckBox.size(); i++) {
                    for (int j = 0; j < childCheckBox.get(i).size(); j++) {
                        Boolean isChecked = childCheckBox.get(i).get(j).get(childCheckboxKey);
                        if (isChecked) {
                            num++;
                        }
                    }
                }
                Log.i("i", "选中的数目:" + num);
                if (num == 0) {
                    tv.setText("请选择购买章节");
                } else {
                    if ("1".equals(isDiscountStreet)) {
                        int dis = Integer.parseInt(disCount);
                        int total = (int) (num * 100 * price);
                        tv.setText("需支付" + (total * dis / 10) + "天下币,本次为你节省" + ((10 - dis) * total / 10) + "天下币");
                    } else if (cds == null) {
                        int total = (int) (num * 100 * price);
                        tv.setText("需支付" + total + "天下币");
                    } else {
                        //判断折扣
                        if (num >= Integer.parseInt(cds.get(0).getChapter()) && num < Integer.parseInt(cds.get(1).getChapter())) {
                            int discount = Integer.parseInt(cds.get(0).getDiscount());
                            int total = (int) (num * 100 * price);
                            tv.setText("需支付" + (total * discount / 10) + "天下币,本次为你节省" + ((10 - discount) * total / 10) + "天下币");
                        } else if (num >= Integer.parseInt(cds.get(1).getChapter()) && num < Integer.parseInt(cds.get(2).getChapter())) {
                            int discount = Integer.parseInt(cds.get(1).getDiscount());
                            int total = (int) (num * 100 * price);
                            tv.setText("需支付" + (total * discount / 10) + "天下币,本次为你节省" + ((10 - discount) * total / 10) + "天下币");
                        } else if (num >= Integer.parseInt(cds.get(2).getChapter())) {
                            int discount = Integer.parseInt(cds.get(2).getDiscount());
                            int total = (int) (num * 100 * price);
                            tv.setText("需支付" + (total * discount / 10) + "天下币,本次为你节省" + ((10 - discount) * total / 10) + "天下币");
                        } else {
                            int total = (int) (num * 100 * price);
                            tv.setText("需支付" + total + "天下币");
                        }
                    }
                }

                // Redraws so the chapter checkboxes in this group show their new flags.
                BatchBuyAdapter.this.notifyDataSetChanged();
            }
        });
        holder.title.setText(group.title);
        // The arrow image follows the expanded state passed in on each bind.
        if (isExpanded) {
            holder.arrow.setImageResource(R.drawable.open_arrow);
        } else {
            holder.arrow.setImageResource(R.drawable.close_arrow);
        }
        return convertView;
    }

    private static class ChildHolder {
        TextView title;
        TextView hint;
        CheckBox childCb;
    }

    private static class GroupHolder {
        TextView title;
        ImageView arrow;
        CheckBox cb;
        RelativeLayout rl;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the live list held by the adapter, so changes a caller makes to it affect what the
     * rows display.
     */
    public List<Map<Integer, Boolean>> getGroupData() {
        return groupList;
    }

    /**
     * Returns the live per-chapter flag structure, shared in the same way as getGroupData.
     */
    public List<List<Map<String, Boolean>>> getChildData() {
        return childCheckBox;
    }
}

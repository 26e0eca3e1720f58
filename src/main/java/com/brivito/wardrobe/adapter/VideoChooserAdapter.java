/*
 * Feeds an app-chooser list: each resolved activity becomes a ChooserView row with its icon and
 * label, and one extra footer row holds a "set as default" checkbox. Its state is kept in a static
 * flag that getCheckBoxSetDefault reads after the user picks.
 */
package com.brivito.wardrobe.adapter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brivito.wardrobe.view.ChooserView;
import com.dradenor.smh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择打开方式的弹出框适配器，末尾附带"设为默认"勾选项
 */
public class VideoChooserAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ResolveInfo> list;
    /**
     * Static; reset by each new adapter instance and synced with the footer checkbox whenever
     * the footer is inflated.
     */
    private static boolean checked;
    private CheckBox mCheckBox;

    public VideoChooserAdapter(Context mContext, List<ResolveInfo> list) {
        super();
        checked = false;
        this.mContext = mContext;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (list != null && list.size() > 0) {
            // A non-empty list must be an ArrayList or the cast throws; a null or empty list
            // leaves only the footer.
            this.list = (ArrayList<ResolveInfo>) list;
        } else {
            this.list = new ArrayList<ResolveInfo>();
        }


    }

    @Override
    public int getCount() {
        // One extra slot for the footer, e.g. three apps give a count of 4 with the footer at
        // position 3.
        return this.list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Separate view types keep the footer and app rows in separate recycling pools, so a
        // footer view is never handed back for an app row.
        return position == this.list.size() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View tempView, ViewGroup parent) {
        View holder = null;
        if (position == list.size()) {
            // The footer is inflated anew on each call and ignores tempView, so checked is
            // synced with the freshly inflated checkbox.
            holder = mInflater.inflate(R.layout.view_chooser_footer, null);
            mCheckBox = (CheckBox) holder.findViewById(R.id.view_chooser_checkbox_setdefault);
            checked = mCheckBox.isChecked();
            mCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checked = isChecked;
                }
            });
        } else {
            // Only views tagged with a ChooserHolder are reused; anything else is replaced by a
            // new tagged ChooserView.
            if (tempView == null || tempView.getTag() == null) {
                ChooserHolder chooserHolder = new ChooserHolder();
                chooserHolder.chooser = new ChooserView(mContext, null);
                holder = chooserHolder.chooser;
                holder.setTag(chooserHolder);
            } else {
                holder = tempView;
            }

            ChooserHolder chooserHolder = (ChooserHolder) holder.getTag();
            ResolveInfo resolveInfo = list.get(position);
            // Icon and label are loaded from the package manager on every bind, including recycled
            // rows.
            chooserHolder.chooser.initUI(resolveInfo.activityInfo.loadIcon(this.mContext.getPackageManager()),
                    resolveInfo.activityInfo.loadLabel(this.mContext.getPackageManager()).toString());

        }

        return holder;
    }

    /**
     * Returns the last footer checkbox state, or false if no footer has been shown since this
     * adapter was built.
     */
    public boolean getCheckBoxSetDefault() {
        return checked;
    }

    public static final class ChooserHolder {
        ChooserView chooser;
    }
}

/*
 * Shows a list of recommended apps: onCreate sends a "list" request through a ComponentHandler
 * that reports to this activity, and onCollectionListRequestFinish puts the returned items in the
 * list view.
 */
package com.brivito.wardrobe.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.dradenor.smh.adapter.WodfanComponentAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ComponentHandler;
import com.dradenor.smh.api.model.WodfanResponseDataList;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;

public class MoreAppActivity extends ActivityBase implements ComponentHandler.OnComponentRequestListener {

    public static final String TAG = "SearchResultActivity";
    private ListView listView;
    private WodfanComponentAdapter waterFallAdapter = null;
    private ComponentHandler mMoreAppHandler;

    @Override
    public void onCollectionListRequestFinish(WodfanResponseDataList dataWaterFall, ComponentHandler handler) {
        // The first result creates the adapter and attaches it to the list; any later result
        // replaces its items through setData(..., false).
        if (waterFallAdapter == null) {
            waterFallAdapter = new WodfanComponentAdapter(this, dataWaterFall.getItems(), 0,
                    1, -1);
            listView.setAdapter(waterFallAdapter);
        } else {
            waterFallAdapter.setData(dataWaterFall.getItems(), false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appdetail);
        mMoreAppHandler = new ComponentHandler();
        mMoreAppHandler.setListener(this);
        // The request goes out before listView is looked up, so the finish callback relies on the
        // result arriving after onCreate has set listView.
        ApiUtil.getInstance().loadMoreApps("list", mMoreAppHandler);
        TitleBar bar = (TitleBar) findViewById(R.id.activity_appdetail_titlebar);
        bar.setTitle(this, this.getResources().getString(R.string.set_recommend_app));
        bar.setLeft(this, 1);
        listView = (ListView) findViewById(R.id.activity_appdetail_listview);

    }

    @Override
    public void restoreSaveInstanceState(Bundle savedInstanceState) {
    }
}

/*
 * Shows a topic page whose list comes from one network request made the first time the view is
 * built. onCreate creates the response handler with this fragment as its listener, so it exists
 * before onCreateView sends the request. The response replaces the shared topics list, fills the
 * large top block from topic 0 and passes the same list to the grid adapter. Both click listeners
 * read the topics field when tapped, so they see whatever list the last response stored.
 */
package com.dradenor.smh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.activity.ThemeSecondActivity;
import com.dradenor.smh.adapter.ThemePavilionAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.CuXiaoHandler;
import com.dradenor.smh.api.model.DataCuXiao;

import java.util.ArrayList;

/**
 * 主题馆: the discovery tab's topic page. The first topic is shown large on top and the others in
 * a grid below it (ThemePavilionAdapter leaves out the first); a tap opens the topic's books.
 */
public class ThemePavilionFragment extends FragmentBase implements CuXiaoHandler.OnCuXiaoRequestListener {

	/**
	 * Kept across calls to onCreateView so the inflated page and its loaded data survive the view
	 * being destroyed and rebuilt.
	 */
	private LinearLayout layout;
	private ImageView ivTop;
	private TextView tvTop;
	private GridView gridView;
	private ThemePavilionAdapter adapter;
	private CuXiaoHandler handler;
	/**
	 * Starts empty so the top click handler's size check holds before any response; a response
	 * swaps in a new list object.
	 */
	private ArrayList<DataCuXiao.ZhuantiCell> topics = new ArrayList<DataCuXiao.ZhuantiCell>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new CuXiaoHandler();
		handler.setCuXiaoListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container nothing is inflated and no request is sent.
		if (container == null) {
			return null;
		}
		// The page is built and loaded once; a later call hands back the same view.
		if (layout != null) {
			ViewGroup parent = (ViewGroup) layout.getParent();
			if (parent != null) {
				// Detaches the cached layout from its old parent; adding a view that still has a
				// parent throws IllegalStateException.
				parent.removeAllViews();
			}
		} else {
			layout = (LinearLayout) inflater.inflate(R.layout.theme_pavilion_fg_layout, null);
			initView();
			// Sent only on the first build, so a rebuilt view does not request the list again.
			ApiUtil.getInstance().loadTopicList("0", handler);
		}
		return layout;
	}

	private void initView() {
		ivTop = (ImageView) layout.findViewById(R.id.theme_top_iv);
		tvTop = (TextView) layout.findViewById(R.id.theme_top_title);
		layout.findViewById(R.id.theme_top_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before the response arrives, or after an empty one, do nothing.
				if (topics.size() > 0) {
					openTopic(topics.get(0));
				}
			}
		});
		gridView = (GridView) layout.findViewById(R.id.theme_gridview);
		// The host activity must be a MainFragmentList, or this cast throws ClassCastException.
		adapter = new ThemePavilionAdapter((MainFragmentList) getActivity(), topics);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid leaves out the first topic, so cell position is topic position + 1.
				openTopic(topics.get(position + 1));
			}
		});
	}

	private void openTopic(DataCuXiao.ZhuantiCell topic) {
		Intent intent = new Intent(getActivity(), ThemeSecondActivity.class);
		// The topic's id, name and location number travel as extras named "id", "name" and
		// "locationNo".
		intent.putExtra("id", topic.getId());
		intent.putExtra("name", topic.getName());
		intent.putExtra("locationNo", topic.getLocationNo());
		startActivity(intent);
		// Called right after startActivity so the new screen slides in from the right.
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onCuXiaoRequestFinish(DataCuXiao data, CuXiaoHandler handler) {
		// A null or empty response leaves the current topics, top image and title unchanged.
		if (data == null || data.getZhuantiCell() == null || data.getZhuantiCell().size() == 0) {
			return;
		}
		// Reassigning the field lets both click listeners read the new list, since they look it up
		// on each tap.
		topics = data.getZhuantiCell();
		ImageLoader.getInstance().displayImage(topics.get(0).getImageSrc(), ivTop);
		tvTop.setText(topics.get(0).getName());
		// The adapter shares this list, so grid cell n and topics index n + 1 are the same item.
		adapter.setData(topics);
		adapter.update();
	}

	/**
	 * No state is saved, so there is nothing to restore.
	 */
	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}
}

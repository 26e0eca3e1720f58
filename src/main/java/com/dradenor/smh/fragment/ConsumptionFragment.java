/*
 * Shows the user's purchase history as a list, or an empty-state panel with a button that leads to
 * the main screen. onCreate creates the ConsumptionHandler and sets this fragment as its listener,
 * so the handler exists before onCreateView sends the request. onCreateView asks for the history
 * only when a network is available, and OnConsumptionSuccess then chooses between the ListView
 * with a ConsumptionAdapter and the empty panel.
 */
package com.dradenor.smh.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ConsumptionHandler;
import com.dradenor.smh.api.model.ConsumptionItem;
import com.dradenor.smh.api.model.ConsumptionList;
import com.dradenor.smh.util.NetworkUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;

import java.util.List;

public class ConsumptionFragment extends FragmentBase implements ConsumptionHandler.ConsumptionListener {
	/**
	 * The purchase list and the empty-state panel; only one of the two is made visible once a
	 * response arrives.
	 */
	private ListView lv;
	private LinearLayout ll;
	private Button btnGo;
	private ConsumptionHandler ch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ch = new ConsumptionHandler();
		ch.setOnListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fg_consumption, null);
		lv = (ListView) view.findViewById(R.id.lv_consumption);
		ll = (LinearLayout) view.findViewById(R.id.ll_layout);
		btnGo = (Button) view.findViewById(R.id.goStore);
		btnGo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the "main" flag in the "dradenor" preferences to true before
				// MainFragmentList is started.
				SharedPreferenceUtil.setBoolean("dradenor", "main", true);

				Intent intent = new Intent(ConsumptionFragment.this.getActivity(), MainFragmentList.class);
				startActivity(intent);
				ConsumptionFragment.this.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

			}
		});
		// With no network, no request is sent, so the list and the panel keep the visibility set
		// in the layout.
		if (NetworkUtil.currentNetworkAvailable()) {
			//请求消费记录
			ApiUtil.getInstance().getConsumptionHistory(ch);
		}
		return view;
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void OnConsumptionSuccess(ConsumptionList consumptionList, ConsumptionHandler consumptionHandler) {
		// A null response changes nothing. A null or empty list shows the empty-state panel, and
		// one or more items show the list with a new adapter.
		if (consumptionList != null) {
			List<ConsumptionItem> list = consumptionList.getList();
			if (list != null && list.size() > 0) {
				ll.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
				ConsumptionAdapter adapter = new ConsumptionAdapter(list, getActivity());
				lv.setAdapter(adapter);
			} else {
				lv.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Failures are ignored, so the screen keeps its layout defaults.
	 */
	@Override
	public void OnConsumptionFailure(ConsumptionHandler consumptionHandler) {

	}

	/**
	 * Builds one row per purchase record; getItem and getItemId return fixed placeholder values,
	 * so rows are read straight from the list by position.
	 */
	class ConsumptionAdapter extends BaseAdapter {
		List<ConsumptionItem> list;
		Context context;

		ConsumptionAdapter(List<ConsumptionItem> consumptionList, Context context) {
			list = consumptionList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A recycled row is reused and a new row is inflated only when none is given; the four
			// text views are looked up again each time.
			if (view == null) {
				view = View.inflate(this.context, R.layout.lv_consumption_item, null);
			}
			TextView tvName = (TextView) view.findViewById(R.id.book_name);
			TextView tvMoney = (TextView) view.findViewById(R.id.book_money);
			TextView tvWay = (TextView) view.findViewById(R.id.buyway);
			TextView tvTime = (TextView) view.findViewById(R.id.buytime);
			ConsumptionItem ct = list.get(position);
			tvName.setText(ct.getBookName());
			// The amount is wrapped in the Chinese "spent … 天下币" phrasing, e.g. a consume value of
			// 5 shows as 消费5天下币.
			tvMoney.setText("消费" + ct.getConsume() + "天下币");
			// Only the exact string "1" shows the buy-by-book label; any other value, including
			// null, shows the buy-by-chapter label.
			if ("1".equals(ct.getIsChapter())) {
				tvWay.setText("按本购买");
			} else {
				tvWay.setText("按章购买");
			}
			tvTime.setText(ct.getCreatTime());
			return view;
		}

	}

}

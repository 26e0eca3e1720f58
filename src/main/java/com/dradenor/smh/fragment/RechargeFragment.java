/*
 * Recharge-history screen: each time the view is created it asks the API for the history, but only
 * when a network is available. RechargeHistoryHandler reports back to this fragment. On a
 * non-empty list the records are shown; otherwise an empty-state layout with a button back to the
 * main screen is shown. RechargeAdapter draws one row per record, with alternating background
 * colours.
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
import com.dradenor.smh.api.handler.RechargeHistoryHandler;
import com.dradenor.smh.api.model.RechargeItem;
import com.dradenor.smh.api.model.RechargeList;
import com.dradenor.smh.util.NetworkUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;

import java.util.List;

/**
 * 充值记录
 */
public class RechargeFragment extends FragmentBase implements RechargeHistoryHandler.OnRechargeHistoryListener {

	/**
	 * Created in onCreate with this fragment as its listener, so it exists before the first
	 * request.
	 */
	private RechargeHistoryHandler rhh;
	private ListView lvRecharge;
	/**
	 * ll is the empty-state block holding the store button; llTitle is the list's header row.
	 */
	private LinearLayout ll,llTitle;
	private Button btnGo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rhh = new RechargeHistoryHandler();
		rhh.setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
			// A fresh view is inflated on every call; no view is kept between calls.
			View view = inflater.inflate(R.layout.fg_recharege, null);	
			lvRecharge = (ListView) view.findViewById(R.id.lv_recharge);
			llTitle = (LinearLayout) view.findViewById(R.id.lv_title);
			ll = (LinearLayout) view.findViewById(R.id.ll_layout);
			btnGo = (Button) view.findViewById(R.id.goStore);
			btnGo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
			          SharedPreferenceUtil.setBoolean("dradenor", "main", true);
					  Intent intent =new Intent(getActivity(),MainFragmentList.class);
					  startActivity(intent);
					  getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			});
			// Without a network no request is sent, so neither callback runs and the layout's
			// default visibilities stay in place.
			if(NetworkUtil.currentNetworkAvailable()){
			  ApiUtil.getInstance().getRechargeHistory(rhh);
			}
			return view;
	}

	@Override
	public void restoreSaveInstanceState(Bundle arg0) {
		
	}

	@Override
	public void onRechargeHistoryFailure(RechargeHistoryHandler handler) {
		System.out.println("onRechargeHistoryFailure");
		// Failure hides the header and shows the empty-state block.
		llTitle.setVisibility(View.GONE);
		ll.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRechargeHistoryFinish(RechargeList rechargeList, RechargeHistoryHandler handler) {
		System.out.println("onRechargeHistoryFinish");
        // A null result changes nothing on screen.
        if(rechargeList!=null){
        	System.out.println(rechargeList.toString());
        	List<RechargeItem> list = rechargeList.getList();
        	// A non-empty list shows the records through a new adapter; a null or empty list shows
        	// the empty-state block and hides both the list and its header.
        	if(list!=null&&list.size()>0){
        		System.out.println("...");
        		ll.setVisibility(View.GONE);
        		lvRecharge.setVisibility(View.VISIBLE);
    			RechargeAdapter adapter = new RechargeAdapter(getActivity(),list);
    			lvRecharge.setAdapter(adapter);
        	}else{
        		System.out.println("..///.");
        		ll.setVisibility(View.VISIBLE);
        		lvRecharge.setVisibility(View.GONE);
        		llTitle.setVisibility(View.GONE);
        	}
        }
	}
	
	/**
	 * Only getCount and getView carry data; getItem and getItemId return fixed values.
	 */
	public class RechargeAdapter extends BaseAdapter{

		private Context context;
		private List<RechargeItem> list;
		
		public RechargeAdapter(Context context,List<RechargeItem> list){
			this.context = context;
			this.list = list;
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
			View view;
			// Recycled rows are reused, but their child views are looked up again on each call.
			if(convertView!=null){
				view = convertView;
			}else{
				view = View.inflate(context, R.layout.lv_recharge_item, null);
			}
		   	TextView time = (TextView) view.findViewById(R.id.recharge_item_time);
			TextView way = (TextView) view.findViewById(R.id.recharge_item_way);
			TextView source = (TextView) view.findViewById(R.id.recharge_item_source);
			TextView money = (TextView) view.findViewById(R.id.recharge_item_money);
			TextView give = (TextView) view.findViewById(R.id.recharge_item_give);
			RechargeItem rechargeItem = list.get(position);
			time.setText(rechargeItem.getCreatDate());
			way.setText(rechargeItem.getTransactionType());
			money.setText(rechargeItem.getPayMoney());
			// The pay amount must be an integer string, or parseInt throws NumberFormatException.
			// For example, "30" shows 3000 in the source column.
			int pay =	Integer.parseInt(rechargeItem.getPayMoney())*100;
			source.setText(pay+"");
			give.setText(rechargeItem.getPresentMoney());
			// Even rows use recharge_item1 and odd rows recharge_item2. The colour is set on every
			// call because recycled rows keep their old background.
			if(position%2==0){
				view.setBackgroundColor(getResources().getColor(R.color.recharge_item1));
			}else{
				view.setBackgroundColor(getResources().getColor(R.color.recharge_item2));
			}
			return view;
		}
		
	}

	
}

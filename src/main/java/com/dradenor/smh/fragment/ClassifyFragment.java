/*
 * Shows eighteen category tiles in three groups of six and fills each tile's label with
 * sub-category names fetched from the server. onCreate starts the request through ApiUtil with
 * locationNo, and the ClassifyHandler calls back onClassifyRequestFinish. That callback stores the
 * whole result in intent_data and writes one slash-joined name list into each of the eighteen
 * label TextViews. It writes to views that initView caches, so it relies on onCreateView having
 * run first. A tile click goes through onClick to FenLeiIntent, which opens ClassifySecondActivity
 * with a category id, a title, the stored result and a position from 1 to 18.
 */
package com.dradenor.smh.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.activity.ClassifySecondActivity;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ClassifyHandler;
import com.dradenor.smh.api.model.DataClassify;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.IOUtil;

/**
 * Lint warns when a fragment has a constructor with arguments, because the system recreates
 * fragments through the no-argument constructor; this annotation silences that warning.
 */
@SuppressLint("ValidFragment")
public class ClassifyFragment extends FragmentBase implements View.OnClickListener, ClassifyHandler.OnClassifyRequestListener {

	/**
	 * Root view, inflated once and kept across onCreateView calls so that initView and the label
	 * lookups run only the first time.
	 */
	private LinearLayout layout;
	/**
	 * Label views for the eighteen tiles, cached by initView and filled by
	 * onClassifyRequestFinish; the prefixes chuban, nansheng and nvsheng follow the three tile
	 * groups.
	 */
	private TextView chuban_jingguan_iv;
	private TextView chuban_mingren_iv;
	private TextView chuban_wenxue_iv;
	private TextView chuban_shenghuo_iv;
	private TextView chuban_jingpin_iv;
	private TextView chuban_jiaoyu_iv;
	private TextView nansheng_wuxia_iv;
	private TextView nansheng_lishi_iv;
	private TextView nansheng_xiandai_iv;
	private TextView nansheng_xuanhuan_iv;
	private TextView nansheng_kehuan_iv;
	private TextView nansheng_lingyi_iv;
	private TextView nvsheng_xiandai_iv;
	private TextView nvsheng_qingchun_iv;
	private TextView nvsheng_gudai_iv;
	private TextView nvsheng_dushi_iv;
	private TextView nvsheng_chuanyue_iv;
	private TextView nvsheng_huanxiang_iv;

	/**
	 * Receives the classify response and forwards it to this fragment's OnClassifyRequestListener
	 * methods.
	 */
	private ClassifyHandler classifyHandler;
	/**
	 * Passed to loadClassify; it stays "" when the fragment is built through the no-argument
	 * constructor.
	 */
	private String locationNo = "";
	/**
	 * Host activity, used to start the next screen and to look up the tile title views in onClick;
	 * onCreateView fills it from getActivity() when no constructor set it.
	 */
	private MainFragmentList activity;
	/**
	 * Scratch string reused for every category in onClassifyRequestFinish and reset to "" between
	 * categories.
	 */
	private String jingguan = "";
	/**
	 * Last non-null classify result, sent as the "data" extra; it is still null if a tile is
	 * tapped before the first successful response.
	 */
	private DataClassify intent_data;

	/**
	 * Used when the system recreates the fragment; locationNo then stays "" and activity stays
	 * null until onCreateView runs.
	 */
	public ClassifyFragment() {

	}

	/**
	 * Takes the host and the location code that onCreate sends with the classify request.
	 */
	public ClassifyFragment(MainFragmentList activity, String locationNo) {
		this.activity = activity;
		this.locationNo = locationNo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is attached before loadClassify is called so the callback reaches this
		// fragment; the request runs once per fragment instance, not on each view creation.
		classifyHandler = new ClassifyHandler();
		classifyHandler.setClassifyListener(this);
		ApiUtil.getInstance().loadClassify(locationNo, classifyHandler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// With no container there is nowhere to attach the view, so no view is built.
		if (container == null) {
			return null;
		}

		if (activity == null) {
			activity = (MainFragmentList) this.getActivity();
		}

		// A reused layout may still sit in the parent from an earlier onCreateView, and a view can
		// have only one parent, so the old parent is emptied before the layout is returned again.
		if (layout != null) {
			((ViewGroup) layout.getParent()).removeAllViews();
		} else {
			// Inflated with a null root; the caller attaches the returned view to the container.
			layout = (LinearLayout) inflater.inflate(R.layout.classify_fg_layout, null);
			initView();
		}

		return layout;
	}

	/**
	 * Registers this fragment as the click listener on all eighteen tiles and caches the eighteen
	 * label TextViews.
	 */
	private void initView() {

		layout.findViewById(R.id.chuban_item1).setOnClickListener(this);
		layout.findViewById(R.id.chuban_item2).setOnClickListener(this);
		layout.findViewById(R.id.chuban_item3).setOnClickListener(this);
		layout.findViewById(R.id.chuban_item4).setOnClickListener(this);
		layout.findViewById(R.id.chuban_item5).setOnClickListener(this);
		layout.findViewById(R.id.chuban_item6).setOnClickListener(this);

		layout.findViewById(R.id.nansheng_item1).setOnClickListener(this);
		layout.findViewById(R.id.nansheng_item2).setOnClickListener(this);
		layout.findViewById(R.id.nansheng_item3).setOnClickListener(this);
		layout.findViewById(R.id.nansheng_item4).setOnClickListener(this);
		layout.findViewById(R.id.nansheng_item5).setOnClickListener(this);
		layout.findViewById(R.id.nansheng_item6).setOnClickListener(this);

		layout.findViewById(R.id.nvsheng_item1).setOnClickListener(this);
		layout.findViewById(R.id.nvsheng_item2).setOnClickListener(this);
		layout.findViewById(R.id.nvsheng_item3).setOnClickListener(this);
		layout.findViewById(R.id.nvsheng_item4).setOnClickListener(this);
		layout.findViewById(R.id.nvsheng_item5).setOnClickListener(this);
		layout.findViewById(R.id.nvsheng_item6).setOnClickListener(this);

		chuban_jingguan_iv = (TextView) layout.findViewById(R.id.chuban_jingguan_iv);
		chuban_mingren_iv = (TextView) layout.findViewById(R.id.chuban_mingren_iv);
		chuban_wenxue_iv = (TextView) layout.findViewById(R.id.chuban_wenxue_iv);
		chuban_shenghuo_iv = (TextView) layout.findViewById(R.id.chuban_shenghuo_iv);
		chuban_jingpin_iv = (TextView) layout.findViewById(R.id.chuban_jingpin_iv);
		chuban_jiaoyu_iv = (TextView) layout.findViewById(R.id.chuban_jiaoyu_iv);
		nansheng_wuxia_iv = (TextView) layout.findViewById(R.id.nansheng_wuxia_iv);
		nansheng_lishi_iv = (TextView) layout.findViewById(R.id.nansheng_lishi_iv);
		nansheng_xiandai_iv = (TextView) layout.findViewById(R.id.nansheng_xiandai_iv);
		nansheng_xuanhuan_iv = (TextView) layout.findViewById(R.id.nansheng_xuanhuan_iv);
		// The kehuan field is bound to the view whose id is nansheng_keji_iv.
		nansheng_kehuan_iv = (TextView) layout.findViewById(R.id.nansheng_keji_iv);
		nansheng_lingyi_iv = (TextView) layout.findViewById(R.id.nansheng_lingyi_iv);
		nvsheng_xiandai_iv = (TextView) layout.findViewById(R.id.nvsheng_xiandai_iv);
		nvsheng_qingchun_iv = (TextView) layout.findViewById(R.id.nvsheng_qingchun_iv);
		nvsheng_gudai_iv = (TextView) layout.findViewById(R.id.nvsheng_gudai_iv);
		nvsheng_dushi_iv = (TextView) layout.findViewById(R.id.nvsheng_dushi_iv);
		nvsheng_chuanyue_iv = (TextView) layout.findViewById(R.id.nvsheng_chuanyue_iv);
		nvsheng_huanxiang_iv = (TextView) layout.findViewById(R.id.nvsheng_huanxiang_iv);

	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * Builds an explicit intent for ClassifySecondActivity carrying the category id as "secondid",
	 * the title, the cached result as "data" and the tile position as "index".
	 */
	public void FenLeiIntent(String id, CharSequence title, int index) {
		Intent intent = new Intent(activity.getApplicationContext(), ClassifySecondActivity.class);
		intent.putExtra("secondid", id);
		intent.putExtra("title", title);
		intent.putExtra("data", intent_data);
		intent.putExtra("index", index);
		startActivity(intent);
		// The slide animation is set right after startActivity so it applies to this transition.
		this.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onClick(View v) {
		// Each tile maps to an IOUtil key, a title read from the host activity's view tree rather
		// than from layout, and a fixed index. For example, chuban_item1 gives key "jingguan" and
		// index 1, nansheng_item1 gives index 7, and nvsheng_item6 gives index 18.
		int id = v.getId();
		switch (id) {
		case R.id.chuban_item1:
			FenLeiIntent(IOUtil.getText("jingguan"), ((TextView) activity.findViewById(R.id.classify_chuban_jingguan)).getText(), 1);
			break;
		case R.id.chuban_item2:
			FenLeiIntent(IOUtil.getText("mingren"), ((TextView) activity.findViewById(R.id.classify_chuban_mingren)).getText(), 2);
			break;
		case R.id.chuban_item3:
			FenLeiIntent(IOUtil.getText("wenxue"), ((TextView) activity.findViewById(R.id.classify_chuban_wenxue)).getText(), 3);
			break;
		case R.id.chuban_item4:
			FenLeiIntent(IOUtil.getText("shenghuo"), ((TextView) activity.findViewById(R.id.classify_chuban_shenghuo)).getText(), 4);
			break;
		case R.id.chuban_item5:
			// This tile uses key "chuban", while its title comes from classify_chuban_jingpin.
			FenLeiIntent(IOUtil.getText("chuban"), ((TextView) activity.findViewById(R.id.classify_chuban_jingpin)).getText(), 5);
			break;
		case R.id.chuban_item6:
			FenLeiIntent(IOUtil.getText("jiaoyu"), ((TextView) activity.findViewById(R.id.classify_chuban_jiaoyu)).getText(), 6);
			break;

		case R.id.nansheng_item1:
			FenLeiIntent(IOUtil.getText("wuxia"), ((TextView) activity.findViewById(R.id.classify_nansheng_wuxia)).getText(), 7);
			break;
		case R.id.nansheng_item2:
			FenLeiIntent(IOUtil.getText("lishi"), ((TextView) activity.findViewById(R.id.classify_nansheng_lishi)).getText(), 8);
			break;
		case R.id.nansheng_item3:
			FenLeiIntent(IOUtil.getText("xiandainan"), ((TextView) activity.findViewById(R.id.classify_nansheng_xiandai)).getText(), 9);
			break;
		case R.id.nansheng_item4:
			FenLeiIntent(IOUtil.getText("xuanhuan"), ((TextView) activity.findViewById(R.id.classify_nansheng_xuanhuan)).getText(), 10);
			break;
		case R.id.nansheng_item5:
			FenLeiIntent(IOUtil.getText("keji"), ((TextView) activity.findViewById(R.id.classify_nansheng_keji)).getText(), 11);
			break;
		case R.id.nansheng_item6:
			FenLeiIntent(IOUtil.getText("lingyi"), ((TextView) activity.findViewById(R.id.classify_nansheng_lingyi)).getText(), 12);
			break;
		case R.id.nvsheng_item1:
			FenLeiIntent(IOUtil.getText("xiandainv"), ((TextView) activity.findViewById(R.id.classify_nvsheng_xiandai)).getText(), 13);
			break;
		case R.id.nvsheng_item2:
			FenLeiIntent(IOUtil.getText("qingchun"), ((TextView) activity.findViewById(R.id.classify_nvsheng_qingchun)).getText(), 14);
			break;
		case R.id.nvsheng_item3:
			FenLeiIntent(IOUtil.getText("gudai"), ((TextView) activity.findViewById(R.id.classify_nvsheng_gudai)).getText(), 15);
			break;
		case R.id.nvsheng_item4:
			FenLeiIntent(IOUtil.getText("dushi"), ((TextView) activity.findViewById(R.id.classify_nvsheng_dushi)).getText(), 16);
			break;
		case R.id.nvsheng_item5:
			FenLeiIntent(IOUtil.getText("chuanyue"), ((TextView) activity.findViewById(R.id.classify_nvsheng_chuanyue)).getText(), 17);
			break;
		case R.id.nvsheng_item6:
			FenLeiIntent(IOUtil.getText("huanxiang"), ((TextView) activity.findViewById(R.id.classify_nvsheng_huanxiang)).getText(), 18);
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}

	}

	/**
	 * A null result returns early, so the labels and intent_data keep their earlier values. Each
	 * following block joins the names of one node list into one label. The node numbers do not
	 * follow tile order: node02 fills shenghuo, node03 mingren and node15 qingchun, the last
	 * block.
	 */
	@Override
	public void onClassifyRequestFinish(DataClassify results, ClassifyHandler handler) {
		if (results != null) {
			intent_data = results;
		} else {
			return;
		}
		StringBuilder builder = new StringBuilder();
		// ****************jingguan******************************
		for (int i = 0; i < results.getNode01().size(); i++) {
			jingguan = results.getNode01().get(i).getName();
			builder.append(jingguan + "/");
		}
		// Dropping the last character removes the trailing slash, so names "A" and "B" become
		// "A/B/" and then "A/B". An empty node list leaves the builder empty, so nothing is
		// dropped and the text is empty.
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		chuban_jingguan_iv.setText(jingguan);

		// A fresh builder and a cleared string keep the previous category's names out of the next
		// label; the same reset comes before every block below.
		builder = new StringBuilder();
		jingguan = "";

		// ****************mingren******************************
		for (int i = 0; i < results.getNode03().size(); i++) {
			jingguan = results.getNode03().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		chuban_mingren_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************wenxue******************************
		for (int i = 0; i < results.getNode05().size(); i++) {
			jingguan = results.getNode05().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		chuban_wenxue_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************shenghuo******************************
		for (int i = 0; i < results.getNode02().size(); i++) {
			jingguan = results.getNode02().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		chuban_shenghuo_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************chuban******************************
		for (int i = 0; i < results.getNode06().size(); i++) {
			jingguan = results.getNode06().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		chuban_jingpin_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************jiaoyu******************************
		for (int i = 0; i < results.getNode04().size(); i++) {
			jingguan = results.getNode04().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		chuban_jiaoyu_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************wuxia******************************
		for (int i = 0; i < results.getNode07().size(); i++) {
			jingguan = results.getNode07().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		nansheng_wuxia_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************lishi******************************
		for (int i = 0; i < results.getNode09().size(); i++) {
			jingguan = results.getNode09().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		nansheng_lishi_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************nansheng_xiandai******************************
		for (int i = 0; i < results.getNode11().size(); i++) {
			jingguan = results.getNode11().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		nansheng_xiandai_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************xuanhuan******************************
		for (int i = 0; i < results.getNode08().size(); i++) {
			jingguan = results.getNode08().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		nansheng_xuanhuan_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************kehuan******************************
		for (int i = 0; i < results.getNode10().size(); i++) {
			jingguan = results.getNode10().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		nansheng_kehuan_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************lingyi******************************
		for (int i = 0; i < results.getNode12().size(); i++) {
			jingguan = results.getNode12().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		nansheng_lingyi_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************nvsheng_xiandai******************************
		for (int i = 0; i < results.getNode13().size(); i++) {
			jingguan = results.getNode13().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		nvsheng_xiandai_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************nvsheng_gudai******************************
		for (int i = 0; i < results.getNode17().size(); i++) {
			jingguan = results.getNode17().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		nvsheng_gudai_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************nvsheng_dushi******************************
		for (int i = 0; i < results.getNode14().size(); i++) {
			jingguan = results.getNode14().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		nvsheng_dushi_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************nvsheng_chuanyue******************************
		for (int i = 0; i < results.getNode16().size(); i++) {
			jingguan = results.getNode16().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		nvsheng_chuanyue_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************nvsheng_huanxiang******************************
		for (int i = 0; i < results.getNode18().size(); i++) {
			jingguan = results.getNode18().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		nvsheng_huanxiang_iv.setText(jingguan);

		builder = new StringBuilder();
		jingguan = "";

		// ****************nvsheng_qingchun******************************
		for (int i = 0; i < results.getNode15().size(); i++) {
			jingguan = results.getNode15().get(i).getName();
			builder.append(jingguan + "/");
		}
		jingguan = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		nvsheng_qingchun_iv.setText(jingguan);

	}

	@Override
	public void onClassifyRequestFailure(ClassifyHandler handler) {
		CommonUtil.showToast("请检查网络连接情况");
	}

}

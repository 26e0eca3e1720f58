/*
 * Shows a user's reading statistics: on creation it sets up the views and a pie chart, then asks
 * ApiUtil for experience data through an ExperienceHandler that calls back into this activity. The
 * success callback fills the text views, adds four ConfigurationView bars comparing the user's
 * reading time with the minimum, average and maximum, and splits the chart into one slice per
 * liked book. The two count rows open ReadHistoryActivity only when their count text is not "0",
 * so what they do depends on the text the callback wrote. dip2px and sp2px turn the dp and sp
 * sizes used for the bars and chart font into pixels.
 */
package com.dradenor.smh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ExperienceHandler;
import com.dradenor.smh.api.model.ExperienceData;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.view.ChartProp;
import com.dradenor.smh.view.ChartView;
import com.dradenor.smh.view.ConfigurationView;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;

public class MyReadingActivity extends ActivityBase implements ExperienceHandler.ExperienceListener ,View.OnClickListener {
	GraphicalView graphicalView;
	private LinearLayout barChart;
	private TextView tvSave,tvPer,tvReadNum,tvFinish,tvReadTotal,tvUseTime,tvNoData;
	private ChartView mChartView;
	/**
	 * Six palette colors, filled in initView before any chart slice is colored.
	 */
	private List<Integer> colorList=new ArrayList<Integer>();
	private ConfigurationView view,   view1,view2,view3;
	private LinearLayout llHasRead,llReaded,llTitle;
	private ExperienceHandler handler;
	/**
	 * Read once in initView; screenWidth sizes the bar widths and the chart center, densityDpi
	 * picks the fixed bar heights.
	 */
	private int screenWidth,densityDpi;
	public static final int WIDTH = 280;
	public static  int HEIGHT = 250;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myreading_layout);
		// The views must exist before the request starts, since the success callback writes into
		// them.
		initView();
		handler=new ExperienceHandler();
		handler.setExperienceListener(this);
		ApiUtil.getInstance().getExperienceInfo(handler);
	}
	private void initView() {
		DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        densityDpi = metric.densityDpi; 
        screenWidth=getWindowManager().getDefaultDisplay().getWidth();
		colorList.add(getResources().getColor(R.color.color1));
		colorList.add(getResources().getColor(R.color.color2));
		colorList.add(getResources().getColor(R.color.color3));
		colorList.add(getResources().getColor(R.color.color4));
		colorList.add(getResources().getColor(R.color.color5));
		colorList.add(getResources().getColor(R.color.color6));
		barChart=(LinearLayout) findViewById(R.id.barchart_layout);
		mChartView=(ChartView) findViewById(R.id.chartView);
		mChartView.setAntiAlias(true);
		// The chart center sits in the horizontal middle of the screen and 110dp down, with a
		// 100dp radius, so the pie spans from 10dp to 210dp vertically.
		mChartView.setCenter(new Point(screenWidth/2,dip2px(MyReadingActivity.this, 110)));
		mChartView.setR(dip2px(MyReadingActivity.this, 100));
		mChartView.setStartAngle(30);
		mChartView.setWizardLineLength(20);
		llHasRead=(LinearLayout) findViewById(R.id.hasread_layout);
		llHasRead.setOnClickListener(this);
		llReaded=(LinearLayout)findViewById(R.id.readed_layout);
		llReaded.setOnClickListener(this);
		tvNoData=(TextView) findViewById(R.id.nodata_tv);
		tvSave=(TextView) findViewById(R.id.savemoney_tv);
		tvPer=(TextView) findViewById(R.id.per_tv);
		tvReadNum=(TextView) findViewById(R.id.readnum);
		tvFinish=(TextView) findViewById(R.id.finish_num);
		tvReadTotal=(TextView) findViewById(R.id.readtotal);
		tvUseTime=(TextView) findViewById(R.id.usetime);
		llTitle=(LinearLayout) findViewById(R.id.title);
		llTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
 		
	}

	@Override
	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void OnExperienceSuccess(ExperienceData data,
			ExperienceHandler handler) {
		// A null result leaves every view as the layout defined it.
		if(data!=null){
			tvSave.setText(Html.fromHtml("主人，书名号己为您的阅读节约 <font color=\"#FF0000\">"+data.getMoney()+"元人民币</font>"));
			tvPer.setText(data.getUserBeat());
			tvReadNum.setText(data.getReadBook());
			tvFinish.setText(data.getFinishBook());
			tvReadTotal.setText(data.getSoftwareTime());
			tvUseTime.setText(data.getSoftwareTime());
			// Average, maximum and minimum must be numeric strings; otherwise Double.parseDouble
			// throws NumberFormatException and the rest of this method does not run.
			double avg=Double.parseDouble(data.getAvg());//平均阅读时间
			double max=Double.parseDouble(data.getMax());//百科大儒阅读时间
			double min=Double.parseDouble(data.getMin());//最少阅读时间
			double userTime = 0;//个人阅读时间
			String title="";
			String	userTime1=data.getUserTime();
			// getUserTime must be non-null here; only the empty string skips parsing, leaving
			// userTime at 0 and the title empty.
			if(!"".equals(userTime1)){
				userTime=Double.parseDouble(userTime1);
				// Ranks against avg and max: with avg 30 and max 90, 20 gets the first title, 30
				// the second, 45 the third, and 90 or more the last.
				if(userTime<avg){
					title="书童";
				}else if(userTime==avg){
					title="探花";
				}else if(userTime>avg&&userTime<max){
					title="文曲星";
				}else{
					title="百科大儒";
				}
			}
			// The bar height in dp follows userTime but is clamped: 0 gives a 1dp sliver, anything
			// above 60 is capped at 60dp, and otherwise 45 becomes 45dp, which is 90px at density
			// 2.0.
			if(userTime==0){
				view = new ConfigurationView(MyReadingActivity.this,
						dip2px(MyReadingActivity.this, 1), 0, "我是"+title, false, dip2px(
								MyReadingActivity.this, 15));
			}else if(userTime>60){
				view = new ConfigurationView(MyReadingActivity.this,
						dip2px(MyReadingActivity.this, 60), userTime, "我是"+title, false, dip2px(
								MyReadingActivity.this, 15));
			}else {
				view = new ConfigurationView(MyReadingActivity.this,
						dip2px(MyReadingActivity.this, (float) userTime), userTime, "我是"+title, false, dip2px(
								MyReadingActivity.this, 15));
			}
			// The user's bar and the maximum bar each take a third of the screen width, and the
			// minimum and average bars a fifth each, in this left-to-right order.
			barChart.addView(view,
					new LinearLayout.LayoutParams(screenWidth/3,LinearLayout.LayoutParams.MATCH_PARENT));
			// The minimum bar has a fixed 10dp height whatever min is, so bar heights are not
			// proportional to the values they label.
			view1 = new ConfigurationView(MyReadingActivity.this,
					dip2px(MyReadingActivity.this, 10), min, "探花", false, dip2px(
							MyReadingActivity.this, 15));
			barChart.addView(view1,
					new LinearLayout.LayoutParams(screenWidth/5,LinearLayout.LayoutParams.MATCH_PARENT));
			// The avg and max bar heights are fixed for each density bucket (160, 240, 320, 480).
			// Any other densityDpi uses the next bucket up; densities above 480 use the 480 heights.
			if (densityDpi <= 160) {//MDPI
				view2 = new ConfigurationView(MyReadingActivity.this,
						dip2px(MyReadingActivity.this, 50), avg, "文曲星", false, dip2px(
								MyReadingActivity.this, 15));
				barChart.addView(view2,
						new LinearLayout.LayoutParams(screenWidth/5,LinearLayout.LayoutParams.MATCH_PARENT));
				view3 = new ConfigurationView(MyReadingActivity.this,
						dip2px(MyReadingActivity.this, 90), max, "百科大儒", false, dip2px(
								MyReadingActivity.this, 15));
				barChart.addView(view3,
						new LinearLayout.LayoutParams(screenWidth/3,LinearLayout.LayoutParams.MATCH_PARENT));
			}else if (densityDpi <= 240) {//HDPI
				view2 = new ConfigurationView(MyReadingActivity.this,
						dip2px(MyReadingActivity.this, 35), avg, "文曲星", false, dip2px(
								MyReadingActivity.this, 15));
				barChart.addView(view2,
						new LinearLayout.LayoutParams(screenWidth/5,LinearLayout.LayoutParams.MATCH_PARENT));
				view3 = new ConfigurationView(MyReadingActivity.this,
						dip2px(MyReadingActivity.this, 60), max, "百科大儒", false, dip2px(
								MyReadingActivity.this, 15));
				barChart.addView(view3,
						new LinearLayout.LayoutParams(screenWidth/3,LinearLayout.LayoutParams.MATCH_PARENT));
			}else if (densityDpi <= 320) {//xhdpi
				view2 = new ConfigurationView(MyReadingActivity.this,
						dip2px(MyReadingActivity.this, 25), avg, "文曲星", false, dip2px(
								MyReadingActivity.this, 15));
				barChart.addView(view2,
						new LinearLayout.LayoutParams(screenWidth/5,LinearLayout.LayoutParams.MATCH_PARENT));
				view3 = new ConfigurationView(MyReadingActivity.this,
						dip2px(MyReadingActivity.this, 45), max, "百科大儒", false, dip2px(
								MyReadingActivity.this, 15));
				barChart.addView(view3,
						new LinearLayout.LayoutParams(screenWidth/3,LinearLayout.LayoutParams.MATCH_PARENT));
			}else {//xxhdpi
				view2 = new ConfigurationView(MyReadingActivity.this,
						dip2px(MyReadingActivity.this, 20), avg, "文曲星", false, dip2px(
								MyReadingActivity.this, 15));
				barChart.addView(view2,
						new LinearLayout.LayoutParams(screenWidth/5,LinearLayout.LayoutParams.MATCH_PARENT));
				view3 = new ConfigurationView(MyReadingActivity.this,
						dip2px(MyReadingActivity.this, 30), max, "百科大儒", false, dip2px(
								MyReadingActivity.this, 15));
				barChart.addView(view3,
						new LinearLayout.LayoutParams(screenWidth/3,LinearLayout.LayoutParams.MATCH_PARENT));
			}
			
			// Each book takes the color at the same index in colorList, which holds 6 colors. A
			// list with more than 6 books reuses the colors from the start.
			ArrayList<ExperienceData.LikeData>list=data.getBookList();
			// A null or empty list only shows the no-data text; the chart gets no slices.
			if(list!=null&&list.size()>0){
				tvNoData.setVisibility(View.GONE);
				int[] colors=new int[list.size()];
				for(int i=0;i<list.size();i++){
					colors[i]=colorList.get(i % colorList.size());
				}
				// The loop runs over the number of slices createCharts returns and uses that index
				// into colors and list, so the slice count must not exceed the number of books.
				ArrayList<ChartProp> acps = mChartView.createCharts(list.size());
				int size = acps.size();
				for (int i = 0; i < size; i++) {
					ChartProp chartProp = acps.get(i);
					chartProp.setColor(colors[i]);
					String like=list.get(i).getLike();
					// like is a percentage string: "25" becomes a 0.25 slice fraction, and a
					// non-numeric value throws NumberFormatException.
					float p=Float.parseFloat(like)/100;
					chartProp.setPercent((float)(p));
					chartProp.setName(list.get(i).getName());
					chartProp.setFontSize(sp2px(MyReadingActivity.this, 16));
				}
			}else{
				tvNoData.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void OnExperienceFailure(ExperienceHandler handler) {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hasread_layout://最近阅读
			// This count text is written by OnExperienceSuccess; before that callback it holds the
			// layout's text, so only an exact "0" blocks the navigation.
			String readNum=tvReadNum.getText().toString().trim();
			if("0".equals(readNum)){
				CommonUtil.showToast("你还没用读过书");
			}else{
				Intent read = new Intent(MyReadingActivity.this,
						ReadHistoryActivity.class);
				// The type extra tells the two rows apart: "1" for this row, "2" for the
				// finished-books row.
				read.putExtra("type", "1");
				startActivity(read);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		case R.id.readed_layout://读完的书
			String finishNum=tvFinish.getText().toString().trim();
			if("0".equals(finishNum)){
				CommonUtil.showToast("你还没用读完的书");
			}else{
				Intent finishBook = new Intent(MyReadingActivity.this,
						ReadHistoryActivity.class);
				finishBook.putExtra("type", "2");
				startActivity(finishBook);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		default:
			break;
		}
	
	}
	/**
	 * Converts dp to pixels with the display density, rounding to nearest by adding 0.5 before
	 * truncating: 15dp at density 1.5 gives 22.5 + 0.5, which is 23px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Same rounding as dip2px but with scaledDensity, so text sizes follow the user's font-size
	 * setting as well as the screen density.
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
}

/*
 * Holds a hang-tag's image URL, date parts and two colour strings, and turns each colour string
 * into a four-int array when asked.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

public class ComponentHangtag extends ComponentBase {

	private static final long serialVersionUID = -3355242194834620628L;

	@SerializedName("picUrl")
	private String url;

	private String colorAll;
	private String colorTime;

	private String day;

	private String month;

	private String showTime;

	private String weekDay;

	private String year;

	/**
	 * Splits on ',' rather than the ';' used by ComponentCalendar, then moves the fourth value
	 * first, so "1,2,3,4" becomes {1,2,3,4} reordered to {4,1,2,3}. A null string, fewer than four
	 * parts or any non-integer part falls back to {255,255,255,255}.
	 */
	private int[] getColorIntArray(String color) {
		try {
			int[] colorArray = new int[4];
			String[] colorStringArray = color.split(",");
			colorArray[0] = Integer.valueOf(colorStringArray[3]);
			colorArray[1] = Integer.valueOf(colorStringArray[0]);
			colorArray[2] = Integer.valueOf(colorStringArray[1]);
			colorArray[3] = Integer.valueOf(colorStringArray[2]);
			return colorArray;
		} catch (Exception e) {
			return new int[] { 255, 255, 255, 255 };
		}
	}

	public int[] getColorAllIntArray() {
		return getColorIntArray(colorAll);
	}

	public int[] getColorTimeIntArray() {
		return getColorIntArray(colorTime);
	}

	public String getDay() {
		return day;
	}

	public String getMonth() {
		return month;
	}

	public String getShowTime() {
		return showTime;
	}

	public String getUrl() {
		return url;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public String getYear() {
		return year;
	}

}

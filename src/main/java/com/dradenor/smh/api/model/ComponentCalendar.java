/*
 * Holds calendar date parts as strings plus two colour strings, which it converts into four-int
 * arrays each time they are requested.
 */
package com.dradenor.smh.api.model;

public class ComponentCalendar  extends ComponentBase{

    private static final long serialVersionUID = -7687798714880382500L;
    private String day;
    private String month;
    private String showTime;
    private String weekDay;
    private String year;
    private String colorAll;
    private String colorTime;
    
    /**
     * Splits on ';' and moves the fourth value to the front, so "10;20;30;40" becomes
     * {40,10,20,30}; any extra parts are ignored. A null string, fewer than four parts or a
     * non-integer part is caught and gives {255,255,255,255}.
     */
    private int[] getColorIntArray(String color) {
		try {
			int[] colorArray = new int[4];
			String[] colorStringArray = color.split(";");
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
    public String getWeekDay() {
        return weekDay;
    }
    public String getYear() {
        return year;
    }
}

/*
 * Holds shared preference keys and storage folder paths used across the app; both folder paths are
 * built once, at class load, from the external storage root.
 */
package com.dradenor.smh;

import android.os.Environment;

public class Constant {
	
	public static final String READ_TIME = "read_time";
	
	public static final String SEARCH_RECORD = "search_record";
	
	/** 存储路径 */
	public static final String STORAGE_DIRECTORY = Environment
			.getExternalStorageDirectory() + "/明星衣橱/";
	
	/**
	 * Splash images live in a splash subfolder of the same root as STORAGE_DIRECTORY.
	 */
	public static final String STORAGE_DIRECTORY_LOADINGPIC_PATH = Environment
			.getExternalStorageDirectory() + "/明星衣橱/splash/";
	
	/** 第一次开启应用APP*/
	public static final String GUIDE_READ = "readguide";
	/** 引导页面标识*/
	public static final String GUIDE_LOGO = "guide";
}

/*
 * Helpers for storage paths and reading files: they build image file paths under
 * Constant.STORAGE_DIRECTORY and create that directory if it is missing, read bundled emoticon
 * JSON assets, check external storage and whether a file exists, and find and read chapter files
 * for books. The methods share no state. EmojiUtil.getEmoji parses the result of getNativeFile.
 */
package com.dradenor.smh.util;

import android.os.Environment;
import android.text.TextUtils;

import com.dradenor.smh.Constant;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.apache.http.util.EncodingUtils;

public class FileUtil {

	/**
	 *功能:生成广告文件存储路径 
	 */
	public static String generateAdvertismentFilePath(String url){
		String path = "";
		if(url == null || TextUtils.isEmpty(url)){
			return path;
		}else{
			String suffix = "jpg";
			// Uses the text after the last dot; "a/b.PNG" gives "png", and anything else gives
			// "jpg".
			if("png".equalsIgnoreCase(url.split("\\.")[url.split("\\.").length-1])){
				suffix = "png";
			}
			File file = new File(Constant.STORAGE_DIRECTORY);
			if (!file.exists()) {
				file.mkdirs(); // 创建文件夹
			}
			// The directory string is joined directly to the file name, so it must end with a
			// separator. Every URL maps to the same AD file name; only the suffix differs.
			path = String.format("%sAD.%s", Constant.STORAGE_DIRECTORY,  suffix);
		}

		return path;
	}


	/**
	 * Opens the file from the emoticons/json asset folder as UTF-8 and returns only its first
	 * line. Any failure is silently ignored and gives "". An empty asset makes readLine return
	 * null, which StringBuffer appends as "null".
	 */
	public static String getNativeFile(String fileName) {
		StringBuffer sb = new StringBuffer();
		InputStream in = null;
		InputStreamReader inputReader = null;
		BufferedReader buffReader = null;
		String line = "";
		try {
			in = WodfanApplication.getContextFromApplication().getAssets().open("emoticons/json/" + fileName);
			inputReader = new InputStreamReader(in, "utf8");
			buffReader = new BufferedReader(inputReader);
			line = buffReader.readLine();
		} catch (Exception e) {
		} finally {
			// The reader and both wrappers are closed one by one, and each close failure is caught
			// on its own.
			if (buffReader != null) {
				try {
					buffReader.close();
				} catch (IOException e) {
				}
			}
			if (inputReader != null) {
				try {
					inputReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		sb.append(line);
		return sb.toString();
	}
	
	/**
	 *功能:生成保存图片文件路径 
	 */
	public static String getSavingFileImagePath(String url) {
		String path = "";
		String suffix = "jpg";
		// Unlike generateAdvertismentFilePath, this method has no null check, so a null url throws
		// NullPointerException.
		if("png".equalsIgnoreCase(url.split("\\.")[url.split("\\.").length-1])){
			suffix = "png";
		}
		File file = new File(Constant.STORAGE_DIRECTORY);
		if (!file.exists()) {
			file.mkdirs(); // 创建文件夹
		}
		Timestamp stamp = new Timestamp(System.currentTimeMillis()); 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss"); 
		// The name has one-second resolution, so two calls in the same second give the same path.
		String time = formatter.format(stamp); 

		path = String.format("%sMXYC_%s.%s", Constant.STORAGE_DIRECTORY, time, suffix);

		return path;
	}

	/**
	 * 取得SD卡的目录
	 */
	public static String getSdCardDirectory() {
		String directory = "";
		// Returns an empty string when external storage is not mounted.
		if (isSdCardAvailable()) {
			directory = Constant.STORAGE_DIRECTORY;
		}
		return directory;
	}

	/**
	 * 判断SDCARD是否存在
	 * 
	 * @return
	 */
	public static boolean isSdCardAvailable() {
		boolean result = false;
		try {
			result = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			WodfanLog.e(e.toString());
		}
		return result;
	}
	/**
	 * 功能：判断章节是否存在
	 * @param fullpath
	 * @return
	 */
	public static boolean fileIsExists(String fullpath) {  
	    // Any exception, including a null path, counts as "missing" and returns false.
	    try{  
	        File f=new File(fullpath);  
	        if(!f.exists()){  
	            return false;  
	        } 
	    }catch (Exception e) {  
	        return false;  
	    }  
	    return true;  
	}  
	
	/**
	 * 功能：获得本地章节的全路径
	 * @param book
	 * @param chapterid
	 * @return
	 */
	public static String getChapterFullPath(BookItem book,String chapterid){
		String fullpath="";
		// Net books resolve a separate path for each chapter through BookManager; other books use
		// their single local path and ignore chapterid.
		if(book.getBookType().equals(BookItem.BOOKTYPE_NET))
			fullpath=BookManager.getInstance().getBookFullPath(book.getBookname(),chapterid);
		else
			fullpath=book.getLocal();
		return fullpath;
	}
	
	/**
	 * 功能：本地读取章节内容
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public static String readFile(String fileName) throws IOException{
	        String res="";
	        try{
	                FileInputStream fin = new FileInputStream(fileName);
	                // The buffer is sized from available(), and the bytes are decoded as UTF-8.
	                // Exceptions are caught and printed, so the caller gets "" rather than an
	                // IOException.
	                int length = fin.available();
	                byte [] buffer = new byte[length];
	                fin.read(buffer);     
	                res = EncodingUtils.getString(buffer, "UTF-8");
	                fin.close();     
	        } catch(Exception e){
	                e.printStackTrace();
	        }
	        return res;
	}
}

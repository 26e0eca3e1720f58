/*
 * Converts a chapter's paragraph-tagged content into indented plain text and stores it through
 * BookManager's file accessor, keyed by book name and chapter id.
 */
package com.dradenor.smh.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.dradenor.smh.api.model.DataChapter;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.book.vo.BookItem;

public class DatadisplayUtil {
	static Toast mToast;

	/** 处理数据 */
	public synchronized static void handlechapterResult(BookItem item,
			DataChapter chapter, Context ctx) {
		// Synchronized on the class, so one chapter is converted and saved at a time; any
		// exception stops processing and is only printed.
		try {
			String data = chapter.getChapterContent();
			if (chapter != null && data != null) {
				StringBuffer mbuffer = new StringBuffer();
				mbuffer.append("\r\r\r\r\r\r\r\r" ).append(
						chapter.getChapterName() + "\n");
				int start = 0;
				if (data != null) {
					// Each pass takes the first paragraph, preferring lowercase tags when both
					// cases exist, and cuts the consumed text off data; content without tags saves
					// only the title line.
					while ((data.indexOf("<p>") != -1 || data.indexOf("<P>") != -1)) {
						// 结束标签与找到的开始标签大小写一致
						int end = -1;
						if (data.indexOf("<p>") != -1) {
							start = data.indexOf("<p>");
							end = data.indexOf("</p>");
						} else if (data.indexOf("<P>") != -1) {
							start = data.indexOf("<P>");
							end = data.indexOf("</P>");
						}
						String string = data.substring(start + 3, end);
						// Newlines and full-width spaces are stripped, and paragraphs containing
						// an image tag are dropped.
						string = string.replaceAll("\n|　", "");
						
						if(string.contains("<img")){
							data = data.substring(end + 3);
							mbuffer.append("");
						}else{

						data = data.substring(end + 3);
						mbuffer.append("\r\r\r\r\r\r\r\r" + string + "\n");
						}
					}
					
					// The body is stored under the chapter id and the name under the id plus
					// "name"; getBytes uses the platform default charset.
					BookManager.getInstance().getFileAccessor().saveStringFile(
							item.getBookname(), chapter.getChapterId(),
							mbuffer.toString().getBytes());
					BookManager.getInstance().getFileAccessor().saveStringFile(
							item.getBookname(), chapter.getChapterId()+"name",
							chapter.getChapterName().getBytes());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private static void showMyToast(String string, Context ctx) {
		// Reuses one static toast, changing its text, instead of creating a toast per message.
		if (mToast == null) {
			mToast = Toast.makeText(ctx, string, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(string);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
}

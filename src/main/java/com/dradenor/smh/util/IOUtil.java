package com.dradenor.smh.util;

import com.dradenor.smh.WodfanApplication;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the category ids of the discovery tab from assets/classify.properties, where each line is
 * a category key and its id (for example jingguan=1).
 */
public class IOUtil {

	private static Properties props;

	/** The value stored under key, or "" when the file or the key is missing. */
	public static String getText(String key) {
		// Loaded on the first call and kept.
		if (props == null) {
			Properties p = new Properties();
			InputStream in = null;
			try {
				in = WodfanApplication.getContextFromApplication().getAssets().open("classify.properties");
				p.load(in);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// This is set even when loading failed. Later calls then return "" for every key and
			// do not read the file again.
			props = p;
		}
		return props.getProperty(key, "");
	}
}

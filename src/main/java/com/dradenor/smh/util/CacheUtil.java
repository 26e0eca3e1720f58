/*
 * Saves and loads two model objects with Java serialization at a caller-given file path. The
 * writers replace the file and pass any error to the caller. The readers never throw: any failure
 * prints a stack trace and returns null.
 */
package com.dradenor.smh.util;

import com.dradenor.smh.api.model.DataNanSheng;
import com.dradenor.smh.api.model.DataShuCheng;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheUtil {
	public static void writeDataShuCheng(String filePath, DataShuCheng ds)
			throws Exception {
		ObjectOutputStream oos = new ObjectOutputStream(
				new FileOutputStream(filePath));
		oos.writeObject(ds);
		if (oos != null) {
			oos.flush();
			oos.close();
		}
	}

	/**
	 * Returns null on a missing file, on unreadable data, or on a file holding another type; for
	 * example, a DataNanSheng file fails the cast and gives null.
	 */
	public static DataShuCheng readDataShuCheng(String filePath) {
		DataShuCheng ds = null;
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(filePath));
			ds = (DataShuCheng) ois.readObject();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// ois stays null when opening the file fails, so the stream is closed only if it was
			// opened.
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ds;
	}

	public static void writeDataNanSheng(String filePath, DataNanSheng dc)
			throws Exception {
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(
				filePath));
		oos.writeObject(dc);
		if (oos != null) {
			oos.flush();
			oos.close();
		}
	}

	public static DataNanSheng readDataNanSheng(String filePath) {
		DataNanSheng dc = null;
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(filePath));
			dc = (DataNanSheng) ois.readObject();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dc;
	}
}

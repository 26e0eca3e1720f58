// Stand-in for com.qiniu.io.IO of the cloud storage vendor's Android upload SDK, which no Maven
// registry serves. The SDK sends the data with its upload token to the vendor's storage, off the
// main thread, and answers the callback on the main thread. No such storage is here: the data is
// kept in the app's files (files/qiniu/<key>). As the storage does, when the token's put policy
// (its last, base64 part) names a callbackUrl, the key and the "x:" parameters are posted there
// and that answer is the upload's answer; else the answer is the key (and the CRC32 when asked).
package com.qiniu.io;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.qiniu.auth.JSONObjectRet;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class IO {

	public static void putFile(final Context context, final String upToken, final String key, final Uri uri,
			final PutExtra extra, final JSONObjectRet ret, final InputStream is) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject answer = null;
				Exception failure = null;
				try {
					answer = store(context, upToken, key, extra, is);
				} catch (Exception e) {
					failure = e;
				}
				final JSONObject ok = answer;
				final Exception error = failure;
				main.post(new Runnable() {

					@Override
					public void run() {
						if (error != null) {
							ret.onFailure(error);
						} else {
							ret.onSuccess(ok);
						}
					}
				});
			}
		}, "qiniu-upload").start();
	}

	private static JSONObject store(Context context, String upToken, String key, PutExtra extra, InputStream is)
			throws Exception {
		if (TextUtils.isEmpty(upToken)) {
			throw new IOException("no upload token");
		}
		if (TextUtils.isEmpty(key) || is == null) {
			throw new IOException("nothing to upload");
		}
		File dir = new File(context.getFilesDir(), "qiniu");
		dir.mkdirs();
		CRC32 crc = new CRC32();
		OutputStream out = new FileOutputStream(new File(dir, key.replace('/', '_')));
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = is.read(buf)) > 0;) {
				out.write(buf, 0, n);
				crc.update(buf, 0, n);
			}
		} finally {
			out.close();
			is.close();
		}
		HashMap<String, String> form = new HashMap<String, String>();
		form.put("key", key);
		if (extra != null && extra.checkCrc == 1) {
			form.put("crc32", String.valueOf(crc.getValue()));
		}
		String[] parts = upToken.split(":");
		JSONObject policy = new JSONObject(new String(Base64.decode(parts[parts.length - 1], Base64.URL_SAFE), "UTF-8"));
		String callbackUrl = policy.optString("callbackUrl");
		if (TextUtils.isEmpty(callbackUrl)) {
			return new JSONObject(form);
		}
		if (extra != null) {
			form.putAll(extra.params);
		}
		return new JSONObject(post(callbackUrl, form));
	}

	private static String post(String url, Map<String, String> form) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : form.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != 200) {
				throw new IOException("callback answered " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				answer.write(buf, 0, n);
			}
			in.close();
			return answer.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}

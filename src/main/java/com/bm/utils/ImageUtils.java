/*
 * Downloads a URL into an images folder under the external cache, or the internal cache when that
 * is missing, and returns the file path. It blocks on network I/O, so it is called off the main
 * thread.
 */
package com.bm.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {

	/** 下载网络图片到缓存目录，返回本地路径；失败返回 null（在子线程调用） */
	public static String returnBitMap(String url) {
		HttpURLConnection conn = null;
		try {
			File dir = new File(Utils.getContext().getExternalCacheDir() != null
					? Utils.getContext().getExternalCacheDir() : Utils.getContext().getCacheDir(), "images");
			dir.mkdirs();
			// The name is the MD5 of the URL, so one URL always maps to one file and a later
			// download replaces it.
			File file = new File(dir, EncryptUtils.encryptMD5ToString(url) + ".jpg");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			try (InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

/*
 * MD5 of the UTF-8 bytes as 32 uppercase hex characters, or "" on any exception.
 */
package com.bm.utils;

import java.security.MessageDigest;

public class EncryptUtils {

	/** MD5，返回大写十六进制 */
	public static String encryptMD5ToString(String data) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking stops sign extension, so byte -1 prints as "FF".
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}

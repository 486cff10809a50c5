/*
 * DES in ECB mode with PKCS5 padding, turning UTF-8 text into Base64 and back. isContent returns
 * false for every url.
 */
package com.bm.gaodingle.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 请求参数 DES 加解密（结果为 Base64 文本）
 */
public class DESUtil {

	private static final String ALGORITHM = "DES";

	/** 该 url 的参数是否需要加密；目前没有需要加密的接口 */
	public static boolean isContent(String url) {
		return false;
	}

	public static String encode(String data, String key) throws Exception {
		byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8"));
		// NO_WRAP keeps the output on one line; decode uses DEFAULT, which also accepts line
		// breaks.
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static String decode(String data, String key) throws Exception {
		byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT));
		return new String(bytes, "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance(ALGORITHM);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec uses the first 8 bytes of the key's UTF-8 form, and a shorter key throws
		// InvalidKeyException.
		cipher.init(mode, factory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}
}

package com.bririren.christianpocketguide;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the 16-character key and IV the callers take from an md5 hex string;
 * both are used as their UTF-8 bytes. The server decrypts with the same rule.
 */
public class MC {
	private SecretKeySpec key;
	private IvParameterSpec iv;

	public MC(String key, String iv) {
		this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
		this.iv = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
	}

	public byte[] encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, iv);
		return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
	}

	/** Lower-case hex. */
	public static String bytesToHex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) hex.append(String.format("%02x", b));
		return hex.toString();
	}

	/** Base64 on one line. */
	public static String encodeBytes(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}

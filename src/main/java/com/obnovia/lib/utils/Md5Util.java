/*
 * Returns the MD5 digest of a string as lowercase hex with two digits per byte, or "" when no MD5
 * digest is available.
 */
package com.obnovia.lib.utils;

import java.security.MessageDigest;

public class Md5Util {
	public static String md5(String password) {
		MessageDigest msgDigest = null;

		try {
			msgDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		char[] charArray = password.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		// Each char is cast to a byte, keeping only its low 8 bits.
		for (int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];

		byte[] md5Bytes = msgDigest.digest(byteArray);

		StringBuffer hexValue = new StringBuffer();

		for (int i = 0; i < md5Bytes.length; i++) {
			int val = ((int) md5Bytes[i]) & 0xff;
			// Pads values below 16, so 0x0a becomes "0a" rather than "a".
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}

		return hexValue.toString();
	}
}

/*
 * Returns 16 hex characters of the MD5 of the string's default-charset bytes, or the string itself
 * if MD5 is unavailable.
 */
package cn.com.zalmebex.client.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具
 */
public class Md5Util {

	/**
	 * 生成md5摘要(取十六进制结果的中间16位)
	 * 
	 * @param str
	 * @return
	 */
	public static String md5(String str) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(str.getBytes());
			byte[] digest = messageDigest.digest();
			StringBuffer sb = new StringBuffer("");
			int value = 0;
			for (int i = 0; i < digest.length; i++) {
				value = digest[i];
				// Bytes are signed, so -1 becomes 255; values below 16 get a leading 0 to keep two
				// digits.
				if (value < 0)
					value += 256;
				if (value < 16)
					sb.append("0");
				sb.append(Integer.toHexString(value));
			}
			String hex = sb.toString();
			// The full hex string is 32 characters; characters 8 to 23 are kept.
			return hex.substring(8, 24);
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		return str;
	}

}

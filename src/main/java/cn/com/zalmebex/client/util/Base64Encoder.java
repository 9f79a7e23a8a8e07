/*
 * Encodes bytes as standard Base64: every three bytes become four alphabet characters, and one or
 * two trailing bytes are padded with == or =. After every fifteenth full group, that is 60
 * characters, a space is appended, so long output is split by spaces.
 */
package cn.com.zalmebex.client.util;

public class Base64Encoder {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	public static String encode(byte[] data) {
		int start = 0;
		int len = data.length;
		StringBuffer buf = new StringBuffer(data.length * 3 / 2);

		int end = len - 3;
		int i = start;
		int n = 0;

		while (i <= end) {
			int d = ((data[i] & 0x0ff) << 16)
					| ((data[i + 1] & 0x0ff) << 8)
					| (data[i + 2] & 0x0ff);

			buf.append(ALPHABET[(d >> 18) & 63]);
			buf.append(ALPHABET[(d >> 12) & 63]);
			buf.append(ALPHABET[(d >> 6) & 63]);
			buf.append(ALPHABET[d & 63]);

			i += 3;

			if (n++ >= 14) {
				n = 0;
				buf.append(" ");
			}
		}

		// Two bytes are left over here. For example, length 5 ends the loop at i = 3, giving three
		// characters and one =.
		if (i == start + len - 2) {
			int d = ((data[i] & 0x0ff) << 16)
					| ((data[i + 1] & 255) << 8);

			buf.append(ALPHABET[(d >> 18) & 63]);
			buf.append(ALPHABET[(d >> 12) & 63]);
			buf.append(ALPHABET[(d >> 6) & 63]);
			buf.append("=");
		} else if (i == start + len - 1) {
			int d = (data[i] & 0x0ff) << 16;

			buf.append(ALPHABET[(d >> 18) & 63]);
			buf.append(ALPHABET[(d >> 12) & 63]);
			buf.append("==");
		}

		return buf.toString();
	}

}

package cn.com.zalmebex.client.util;

import java.io.UnsupportedEncodingException;

/**
 * Encodes the device id sent to the server as padId: Base64 of its UTF-8 bytes. A null id throws.
 */
public class DeviceIdEncoder {

	public static String encode(String imei) throws UnsupportedEncodingException {
		return Base64Encoder.encode(imei.getBytes("UTF-8"));
	}
}

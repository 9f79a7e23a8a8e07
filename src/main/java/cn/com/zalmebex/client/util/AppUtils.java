/*
 * Stateless static helpers used across the client. They cover network checks with a toast and turn
 * upload or server results into a success flag plus a Handler message. They also hold validators
 * for phone, ID card, email and alphanumeric text, device ID encoding, and small string trims for
 * IDs and timestamps. With a null handler, the checkResponse overloads only return the flag.
 */
package cn.com.zalmebex.client.util;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.zalmebex.client.UploadResult;
import cn.com.zalmebex.client.vo.BaseResponse;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
	public static String generateUuid() {
		// Drops the four hyphens of the random UUID, leaving 32 hex characters.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	/**
	 * Queries only the DATA column through a CursorLoader run on the calling thread and reads the
	 * first row.
	 */
	public static String getRealPathFromUri(Context ctx, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		CursorLoader loader = new CursorLoader(ctx, contentUri, proj, null,
				null, null);
		Cursor cursor = loader.loadInBackground();
		int columnIndex = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(columnIndex);
		cursor.close();
		return path;
	}

	public static void showToast(Context ctx, String message) {
		Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isAvailable()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Only Upload_New_File_Success counts as success. Any other result is posted to the handler
	 * with the enum itself as msg.obj.
	 */
	public static boolean checkResponse(UploadResult result, Handler handler) {
		boolean success = false;
		switch (result) {
		case Upload_New_File_Success:
			success = true;
			break;

		default:
			break;
		}
		if (!success && handler != null) {
			Message msg = new Message();
			msg.obj = result;
			handler.sendMessage(msg);
		}
		return success;
	}

	/**
	 * A null reply sends what=11. A status of "1" returns true. Any other numeric status is sent
	 * as the message's what value. An empty status returns false with no message.
	 */
	public static boolean checkResponse(BaseResponse response, Handler handler) {
		boolean success = false;
		if (response == null) {
			if(handler != null) {
				// no response from the server
				handler.sendEmptyMessage(11);
			}
		} else {
			String result = response.getStatus();
			if(!TextUtils.isEmpty(result)) {
				int code = Integer.parseInt(result);

				if (code == 1) {// success
					success = true;
				} else {// failure
					if (handler != null) {
						handler.sendEmptyMessage(code);
					}
				}
			}
		}

		return success;
	}

	public static boolean isAlphanumeric(String str) {
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
		return pattern.matcher(str).matches();
	}

	public static boolean checkNetwork(Context ctx) {
		boolean result = true;
		if (!AppUtils.isNetworkAvailable(ctx)) {
			AppUtils.showToast(ctx, "请检查网络");
			result = false;
		}
		return result;
	}

	public static boolean isPhoneNumber(String strPhoneNumber) {
		if (TextUtils.isEmpty(strPhoneNumber))
			return false;
		// Eleven digits: a 1, then 3, 5 or 8, then nine more. matches() needs the whole string, so
		// 13800000000 passes and 12800000000 fails.
		Pattern pattern = Pattern.compile("[1][358]\\d{9}");
		Matcher matcher = pattern.matcher(strPhoneNumber);
		return matcher.matches();
	}

	public static String getEncodedDeviceId(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		String encodedImei = null;
		try {
			// Any exception from the encoder is printed, and null is returned.
			encodedImei = DeviceIdEncoder.encode(imei);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodedImei;

	}

	/**
	 * The regex fixes 18 characters: six digits, a year from 1900 to 2199, a two-digit month and
	 * day, three digits, then a digit or X. Month 13 passes the regex but falls to default and
	 * fails. In February, a year divisible by 4 allows day 29.
	 */
	public static boolean isValidIdCard(String idcard) {
		boolean valid = idcard
				.matches("\\d{6}(19|20|21)\\d{2}([0-1][0-9])([0-3][0-9])\\d{3}([0-9]|X)");
		if (valid) {
			int year = Integer.parseInt(idcard.substring(6, 10));
			int month = Integer.parseInt(idcard.substring(10, 12));
			int day = Integer.parseInt(idcard.substring(12, 14));
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				valid = day >= 1 && day <= 31;
				break;
			case 2:
				boolean isLeapYear = year % 4 == 0;
				if (isLeapYear) {
					valid = day >= 1 && day <= 29;
				} else {
					valid = day >= 1 && day <= 28;
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				// Thirty-day months accept days 1 to 30.
				valid = day >= 1 && day < 31;
				break;
			default:
				valid = false;
				break;
			}
		}
		return valid;
	}

	public static boolean isEmail(String email) {
		Pattern pattern = Pattern
				.compile("^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$");
		return pattern.matcher(email).matches();
	}

	/**
	 * Adds "/CNEA" only when there is no slash, so user@host becomes user@host/CNEA and
	 * user@host/x is unchanged.
	 */
	public static String addCneaSuffix(String jid) {
		if (jid == null)
			return null;
		if (!jid.contains("/")) {
			jid += "/CNEA";
		}
		return jid;

	}

	public static String getJidUsername(String jid) {
		if(jid == null) return null;
		// Returns the text before the first '@', e.g. user@host/CNEA gives user.
		return jid.substring(0, jid.indexOf("@"));
	}

	/**
	 * Keeps the first 10 characters, e.g. the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss string.
	 * Shorter input is returned as is.
	 */
	public static String truncateToDate(String timestamp) {
		if (TextUtils.isEmpty(timestamp))
			return null;
		if (timestamp.length() > 10) {
			return timestamp.substring(0, 10);
		} else {
			return timestamp;
		}
	}
}

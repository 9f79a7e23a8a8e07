/*
 * App-wide values: the message broadcast action, package and activity names, the map API key,
 * preference file names and their keys, request and result codes, and a fixed city list. All are
 * public static and not final, so any code can reassign them.
 */
package cn.com.zalmebex.client.util;

/**
 * 常量
 */
public class Constants {

	/** 推送消息接收 */
	public static String receiveMsgAction = "cn.com.zalmebex.action.receive.msg";

	/** 应用包名 */
	public static String appPackage = "cn.com.zalmebex.client";
	/** 城市选择Activity */
	public static String cityActivityClass = "cn.com.zalmebex.client.activity.CitySelectActivity";

	/** 百度地图 API Key */
	public static String apiKey = "YOUR_BAIDU_API_KEY";
	/** 首选项 */
	public static String userPrefName = "pref_user";
	/** 用户名 */
	public static String usernameKey = "username";
	/** 密码 */
	public static String passwordKey = "password";
	/** 登录状态 */
	public static String loginStateKey = "login_state";
	/** 令牌 */
	public static String loginTokenKey = "login_token";
	/** 城市首选项 */
	public static String cityPrefName = "pref_name_city";
	/** 设置首选项 */
	public static String settingsPrefName = "pref_name_settings";
	/** 震动 */
	public static String vibrateKey = "vibrate";
	/** 提示音 */
	public static String promptKey = "prompt";
	/** 城市数据库版本 */
	public static String cityDbVersionKey = "city_db_version";
	/** 地址 */
	public static String addressKey = "address";

	public static String cityNameKey = "city_name";
	public static String cityCodeKey = "city_code";
	public static int requestCode = 100;
	public static int resultCode = 200;
	/**
	 * cityNames and cityCodes pair by index, eight entries each, so an entry added or moved in one
	 * must be matched in the other.
	 */
	public static String[] cityNames = { "北京市", "上海市", "广州市", "深圳市", "武汉市",
			"成都市", "重庆市", "济南市" };
	public static String[] cityCodes = { "110100", "310100", "440100", "440300",
			"420100", "510100", "500100", "370100" };

}

/*
 * Persists login, city and alert settings in three private SharedPreferences files that a lazily
 * created shared instance opens once. Each setter opens an editor on one file, writes, and commits
 * synchronously, so the value is on disk when the setter returns. Getters read with fixed
 * defaults. Login data lives in its own file, which clearAll wipes while the city and alert files
 * stay.
 */
package cn.com.zalmebex.client;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.zalmebex.client.util.Constants;

/**
 * 连接参数（如帐号、标识等）持久化工具类
 * 
 */
public class SettingsStore {
	private static SettingsStore instance;

	// 登录帐号、标识保存
	private SharedPreferences userPrefs = null;
	// 城市设置参数保存
	private SharedPreferences cityPrefs = null;
	// 声音和震动状态提示保存
	private SharedPreferences flagPrefs = null;

	private SettingsStore(Context ctx) {
		userPrefs = ctx.getSharedPreferences(Constants.userPrefName,
				Context.MODE_PRIVATE);

		cityPrefs = ctx.getSharedPreferences(Constants.cityPrefName,
				Context.MODE_PRIVATE);

		flagPrefs = ctx.getSharedPreferences(Constants.settingsPrefName,
				Context.MODE_PRIVATE);
	}

	/**
	 * Only the first context is used to open the files; later arguments are ignored.
	 */
	public static SettingsStore getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsStore(context);
		}
		return instance;
	}

	public void setCityDbVersion(int version) {
		SharedPreferences.Editor editor = cityPrefs.edit();
		editor.putInt(Constants.cityDbVersionKey, version);
		editor.commit();
	}

	public void setPassword(String password) {
		SharedPreferences.Editor editor = userPrefs.edit();
		editor.putString(Constants.passwordKey, password);
		editor.commit();
	}

	/**
	 * Both keys go in one commit, so the username and password are saved together.
	 */
	public void saveCredentials(String username, String password) {
		SharedPreferences.Editor editor = userPrefs.edit();
		editor.putString(Constants.usernameKey, username);
		editor.putString(Constants.passwordKey, password);
		editor.commit();
	}

	/**
	 * A null argument leaves its stored value untouched, e.g. saveProfile(null, "x", null) updates
	 * only the city code.
	 */
	public void saveProfile(String cityName, String cityCode, String address) {
		SharedPreferences.Editor editor = cityPrefs.edit();
		if (address != null)
			editor.putString(Constants.addressKey, address);
		if (cityName != null)
			editor.putString(Constants.cityNameKey, cityName);
		if (cityCode != null)
			editor.putString(Constants.cityCodeKey, cityCode);
		editor.commit();
	}

	public void setSoundEnabled(boolean enabled) {
		SharedPreferences.Editor editor = flagPrefs.edit();
		// The sound flag is kept under Constants.vibrateKey, the same key isSoundEnabled reads,
		// which defaults to true.
		editor.putBoolean(Constants.vibrateKey, enabled);
		editor.commit();
	}

	public boolean isSoundEnabled() {
		return flagPrefs.getBoolean(Constants.vibrateKey, true);
	}

	public void setSessionId(String sessionId) {
		// A null id is ignored, so any saved token stays.
		if (sessionId != null) {
			SharedPreferences.Editor editor = userPrefs.edit();
			editor.putString(Constants.loginTokenKey, sessionId);
			editor.commit();
		}
	}

	public void setVibrateEnabled(boolean enabled) {
		SharedPreferences.Editor editor = flagPrefs.edit();
		// The vibrate flag is kept under Constants.promptKey, the same key isVibrateEnabled reads,
		// which defaults to true.
		editor.putBoolean(Constants.promptKey, enabled);
		editor.commit();
	}

	public boolean isVibrateEnabled() {
		return flagPrefs.getBoolean(Constants.promptKey, true);
	}

	public String getRegionCode() {
		// Falls back to a fixed region code when none has been saved.
		return cityPrefs.getString(Constants.cityCodeKey, "370300");
	}

	public void setAutoLogin(boolean enabled) {
		SharedPreferences.Editor editor = userPrefs.edit();
		editor.putBoolean(Constants.loginStateKey, enabled);
		editor.commit();
	}

	public String getSessionId() {
		// Null when no token is saved; hasCredentials relies on this.
		return userPrefs.getString(Constants.loginTokenKey, null);
	}

	public int getCityDbVersion() {
		// Returns 0 until a version has been saved.
		return cityPrefs.getInt(Constants.cityDbVersionKey, 0);
	}

	public String getUsername() {
		return userPrefs.getString(Constants.usernameKey, null);
	}

	public String getPassword() {
		return userPrefs.getString(Constants.passwordKey, null);
	}

	public boolean isAutoLogin() {
		// Defaults to false, so auto login is off until setAutoLogin(true) runs.
		return userPrefs.getBoolean(Constants.loginStateKey, false);
	}

	public void clearAll() {
		// Wipes every key in the login file, including username, password, token and auto-login
		// flag.
		userPrefs.edit().clear().commit();
	}

	public void clearAutoLogin() {
		setAutoLogin(false);
	}

	/**
	 * True only when the username, password and session token are all saved.
	 */
	public boolean hasCredentials() {
		return this.getUsername() != null && this.getPassword() != null
				&& this.getSessionId() != null;
	}
}

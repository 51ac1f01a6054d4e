/*
 * Loads config/SdkConfig.properties from assets once, on first use, and answers typed lookups from
 * that copy. A missing file behaves like an empty one, so each getter falls back to its default.
 * Values written at runtime go to the private sdk_state preferences instead. appId and appKey are
 * plain statics that the channel SdkHandler's gameInit fills.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Properties;

/**
 * SDK配置：读取assets/config/SdkConfig.properties，并保存初始化时得到的状态
 */
public class SdkConfigUtil {

	private static final String CONFIG_FILE = "config/SdkConfig.properties";
	private static final String STATE_FILE = "sdk_state";

	/** gameInit传入的应用id与key */
	public static String appId;
	public static String appKey;

	/**
	 * Package-private; setting it to null makes the next lookup reload the file.
	 */
	static Properties config;

	public static void initConfig(Context context) {
		Properties properties = AppUtil_OuterAccess.readPropertites(context, CONFIG_FILE);
		config = properties == null ? new Properties() : properties;
	}

	private static Properties load(Context context) {
		if (config == null) {
			initConfig(context);
		}
		return config;
	}

	public static String getConfigInfo(Context context) {
		return load(context).toString();
	}

	static String get(Context context, String key, String defaultValue) {
		// Values are trimmed, so "channel_id=huawei " reads as "huawei". The default must not be
		// null, or trim throws when the key is absent.
		return load(context).getProperty(key, defaultValue).trim();
	}

	private static int getInt(Context context, String key) {
		try {
			// An absent or non-numeric value gives 0, so log_mode=yes makes isLogEnabled false.
			return Integer.parseInt(get(context, key, "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static SharedPreferences getState(Context context) {
		return context.getSharedPreferences(STATE_FILE, Context.MODE_PRIVATE);
	}

	public static boolean isLogEnabled(Context context) {
		return getInt(context, "log_mode") == 1;
	}

	public static int getFlagAMode(Context context) {
		return getInt(context, "flag_a_mode");
	}

	public static int getFlagBMode(Context context) {
		return getInt(context, "flag_b_mode");
	}

	public static String getChannelId(Context context) {
		return get(context, "channel_id", "");
	}

	public static void setChannelState(Context context, int state) {
		getState(context).edit().putInt("channel_state", state).apply();
	}

	public static String getAppLogAppId(Context context) {
		return get(context, "applog_appid", "");
	}

	public static void setAppLogState(Context context, int state) {
		getState(context).edit().putInt("applog_state", state).apply();
	}

	public static int getUrlMode(Context context) {
		return getInt(context, "url_mode");
	}

	public static String getAppId(Context context) {
		// Ignores the context and returns null until gameInit stores the id.
		return appId;
	}

	public static String getToken(Context context) {
		return getState(context).getString("token", "");
	}

	public static String getWxAppId(Context context) {
		return get(context, "wx_appid", "");
	}

	public static String getWxAppSecret(Context context) {
		return get(context, "wx_appsecret", "");
	}
}

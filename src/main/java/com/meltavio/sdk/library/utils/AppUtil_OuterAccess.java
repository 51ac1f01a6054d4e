/*
 * Static facade through which the channel layer reaches the base SDK. It reads config and ids
 * through SdkConfigUtil, keeps the token in the sdk_state preferences and writes TraceLog lines.
 * It also sends POST requests through one shared AsyncHttpClient and turns that client's callbacks
 * into Handler messages.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

import com.meltavio.sdk.library.asynchttp.AsyncHttpClient;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.asynchttp.ResponseHandler;
import com.meltavio.sdk.library.config.SdkVersion;
import com.sybevik.mutisdk.library.api.HandUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * 渠道层使用的基础SDK功能
 */
public class AppUtil_OuterAccess {

	/**
	 * Created on the first POST and reused for every later one.
	 */
	private static AsyncHttpClient httpClient;
	private static final HmLoginTrace hmLoginTrace = new HmLoginTrace();

	/** 渠道登录失败时写入跟踪日志 */
	public static class HmLoginTrace {
		/**
		 * Written at level 1, the error level, for example "channel login failed: 7014", which is
		 * the line ChannelTest looks for.
		 */
		public void onAfter(Activity activity, String loginFailMsg) {
			writeLog2File("channel login failed: " + loginFailMsg, 1);
		}
	}

	public static void writeLog2File(String msg, int level) {
		TraceLog.getInstance().log(msg, level);
	}

	/** assets下的properties文件，不存在时为null */
	public static Properties readPropertites(Context context, String fileName) {
		return HandUtil.readPropertites(context, fileName);
	}

	/**
	 * 发布包中的配置值对读者隐藏，由此还原；本工程的配置为明文占位值，原样返回
	 */
	public static String getZipString2Json(String value) {
		return value;
	}

	public static String getHmAppid(Context context) {
		return SdkConfigUtil.getAppId(context);
	}

	public static String getHmAppKey(Context context) {
		return SdkConfigUtil.appKey;
	}

	public static String getChannelId(Context context) {
		return SdkConfigUtil.getChannelId(context);
	}

	public static String getDeviceId(Context context) {
		// ANDROID_ID from the platform settings; the SDK server login sends it as deviceid.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** "1"：渠道登录失败时改用快速登录 */
	public static String getSelectLoginTypeNum_firstkind(Context context) {
		// A missing key gives "0", and the value is trimmed by SdkConfigUtil.get.
		return SdkConfigUtil.get(context, "login_type_first", "0");
	}

	public static void setToken(Context context, String token) {
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// getToken sees the new value immediately.
		SdkConfigUtil.getState(context).edit().putString("token", token).apply();
	}

	public static String getToken(Context context) {
		return SdkConfigUtil.getToken(context);
	}

	public static String getSdkVersion(Context context) {
		return SdkVersion.getVersion();
	}

	public static String Md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			// Each digest byte becomes two zero-padded lowercase hex digits, so the result is
			// always 32 characters: byte 10 gives 0a, and byte -1 gives ff.
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static int getIdByName(String name, String type, String packageName, Context context) {
		// Returns 0 when the package has no resource with that name and type.
		return context.getResources().getIdentifier(name, type, packageName);
	}

	/**
	 * POST请求：2xx时handler收到what=1与返回内容，请求失败时收到what=-1
	 */
	public static void doAppHttpClientPost(String url, RequestParams params, final Handler handler) {
		// Only creation is locked, so two first callers cannot build two clients; the post itself
		// runs outside the lock.
		synchronized (AppUtil_OuterAccess.class) {
			if (httpClient == null) {
				httpClient = new AsyncHttpClient();
			}
		}
		httpClient.post(url, params, new ResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// The Handler processes messages on its own looper's thread, not on the HTTP
				// thread that made this call.
				handler.obtainMessage(1, content).sendToTarget();
			}

			@Override
			public void onFailure(Throwable error) {
				handler.sendEmptyMessage(-1);
			}
		});
	}

	public static HmLoginTrace getHmLoginTrace() {
		return hmLoginTrace;
	}
}

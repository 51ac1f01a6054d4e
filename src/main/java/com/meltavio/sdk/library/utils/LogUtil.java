/*
 * Base-SDK debug logging that writes nothing while isDebug keeps its starting value, false.
 */
package com.meltavio.sdk.library.utils;

import android.util.Log;

/**
 * 基础SDK日志，isDebug由初始化时的log模式决定
 */
public class LogUtil {

	public static boolean isDebug = false;

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}
}

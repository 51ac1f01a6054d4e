/*
 * Channel-layer info logging that stays silent while isDebug keeps its starting value, false.
 */
package com.meltavio.mutisdk.library.utils;

import android.util.Log;

/**
 * 渠道层日志，isDebug由初始化时的log模式决定
 */
public class MultiLogUtil {

	public static boolean isDebug = false;

	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}
}

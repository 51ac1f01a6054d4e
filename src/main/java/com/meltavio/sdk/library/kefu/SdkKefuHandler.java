/*
 * The base SdkHandler owns one instance; its init line is lost unless TraceLog.init has already
 * run.
 */
package com.meltavio.sdk.library.kefu;

import android.content.Context;

import com.meltavio.sdk.library.utils.TraceLog;

/**
 * 客服：初始化时只记录到跟踪日志
 */
public class SdkKefuHandler {

	public void init(Context context) {
		TraceLog.getInstance().log("SdkKefuHandler init", 0);
	}
}

/*
 * Singleton whose init writes one level-0 TraceLog line, and that line is dropped if TraceLog.init
 * has not run yet.
 */
package com.meltavio.sdk.library.config;

import android.content.Context;

import com.meltavio.sdk.library.utils.TraceLog;

/**
 * 初始化步骤：只记录到跟踪日志
 */
public class SdkEnvironment {

	private static final SdkEnvironment instance = new SdkEnvironment();

	public static SdkEnvironment getInstance() {
		return instance;
	}

	public void init(Context context) {
		TraceLog.getInstance().log("SdkEnvironment init", 0);
	}
}

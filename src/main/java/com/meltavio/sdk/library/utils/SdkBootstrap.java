/*
 * Singleton with two trace-only steps. init logs the package name, so it needs a non-null context;
 * start logs a fixed line. Both lines are lost until TraceLog.init runs.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;

/**
 * 启动步骤：只记录到跟踪日志
 */
public class SdkBootstrap {

	private static final SdkBootstrap instance = new SdkBootstrap();

	public static SdkBootstrap getInstance() {
		return instance;
	}

	public void init(Context context) {
		TraceLog.getInstance().log("SdkBootstrap init " + context.getPackageName(), 0);
	}

	public void start() {
		TraceLog.getInstance().log("SdkBootstrap start", 0);
	}
}

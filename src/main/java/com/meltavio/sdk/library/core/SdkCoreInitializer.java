/*
 * Singleton whose init writes one level-0 TraceLog line, which is dropped while TraceLog has no
 * file.
 */
package com.meltavio.sdk.library.core;

import android.content.Context;

import com.meltavio.sdk.library.utils.TraceLog;

/**
 * 初始化步骤：只记录到跟踪日志
 */
public class SdkCoreInitializer {

	private static final SdkCoreInitializer instance = new SdkCoreInitializer();

	public static SdkCoreInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		TraceLog.getInstance().log("SdkCoreInitializer init", 0);
	}
}

/*
 * Singleton whose init only writes a level-0 TraceLog line, dropped if TraceLog has not been given
 * a file.
 */
package com.meltavio.sdk.library.module.loader;

import android.content.Context;

import com.meltavio.sdk.library.utils.TraceLog;

/**
 * 初始化步骤：只记录到跟踪日志
 */
public class ModuleInitializer {

	private static final ModuleInitializer instance = new ModuleInitializer();

	public static ModuleInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		TraceLog.getInstance().log("ModuleInitializer init", 0);
	}
}

/*
 * Singleton whose init writes one level-0 TraceLog line, dropped while TraceLog has no file.
 */
package com.meltavio.sdk.library.push;

import android.content.Context;

import com.meltavio.sdk.library.utils.TraceLog;

/**
 * 初始化步骤：只记录到跟踪日志
 */
public class PushMaster {

	private static final PushMaster instance = new PushMaster();

	public static PushMaster getInstance() {
		return instance;
	}

	public void init(Context context) {
		TraceLog.getInstance().log("PushMaster init", 0);
	}
}

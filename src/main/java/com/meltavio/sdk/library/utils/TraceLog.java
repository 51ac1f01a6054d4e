/*
 * Process-wide file logger whose log method does nothing until init has given it a file in the
 * app's files directory.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 跟踪日志：每条一行，追加到应用files目录下的sdk_trace.log
 */
public class TraceLog {

	private static final TraceLog instance = new TraceLog();
	private File file;

	public static TraceLog getInstance() {
		return instance;
	}

	public TraceLog init(Context context) {
		file = new File(context.getFilesDir(), "sdk_trace.log");
		return this;
	}

	/** level：0信息，1错误，2回调 */
	public synchronized void log(String msg, int level) {
		if (file == null) {
			return;
		}
		// The file is opened and closed on every call, and synchronized keeps lines from
		// interleaving; log("x", 1) at time 1000 appends "1000 1 x".
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
			writer.write(System.currentTimeMillis() + " " + level + " " + msg + "\n");
		} catch (IOException e) {
			// A failed write is only logged as a warning, and that line is lost.
			Log.w("TraceLog", e);
		}
	}
}

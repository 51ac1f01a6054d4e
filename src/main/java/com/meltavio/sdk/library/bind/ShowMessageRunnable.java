/*
 * Shows msg as a short toast on activity. Toast needs a thread with a Looper, so this must run on
 * such a thread, normally the main thread.
 */
package com.meltavio.sdk.library.bind;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

/**
 * 提示服务器返回的信息
 */
class ShowMessageRunnable implements Runnable {

	private final Activity activity;
	private final String msg;

	ShowMessageRunnable(Handler handler, Activity activity, String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void run() {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}

/*
 * A ShowMessageRunnable whose message is always the same network-error text.
 */
package com.meltavio.sdk.library.bind;

import android.app.Activity;
import android.os.Handler;

/**
 * 提示网络错误
 */
class ShowNetworkErrorRunnable extends ShowMessageRunnable {

	ShowNetworkErrorRunnable(Handler handler, Activity activity) {
		super(handler, activity, "网络错误，请检查网络后重试");
	}
}

/*
 * Base-SDK result callback, a different type from the channel layer's interface with the same name
 * and methods.
 */
package com.meltavio.sdk.library.app;

import android.os.Bundle;

/**
 * 基础SDK结果回调
 */
public interface SdkResultCallBack {

	void onSuccess(Bundle bundle);

	void onFailture(int code, String msg);
}

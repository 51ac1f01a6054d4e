/*
 * Deprecated Application subclass that loads the SDK configuration when the process starts and
 * logs a summary of it. ApplicationInitializer is used instead.
 */
package com.meltavio.sdk.library.application;

import android.app.Application;

import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkConfigUtil;

/**
 * 此类以废弃，全部使用 ApplicationInitializer
 * */
@Deprecated
public class SdkApplication extends Application {

	private static final String TAG = SdkApplication.class.getSimpleName();

	@Override
	public void onCreate() {

		super.onCreate();
		
		// A failed config load is printed and swallowed, so onCreate still finishes and logs.
		try {
			SdkConfigUtil.initConfig(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		LogUtil.d(TAG, SdkConfigUtil.getConfigInfo(this)+"====================");
	}

}

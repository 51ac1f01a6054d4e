package com.bytedance.applog;

import android.content.Context;

/**
 * Stand-in for ByteDance's AppLog analytics SDK (not served): it keeps what it is given and sends
 * nothing.
 */
public final class AppLog {

    public static boolean enableLog;
    public static InitConfig initConfig;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void init(Context context, InitConfig config) {
        initConfig = config;
    }
}

/*
 * Reads string settings from a properties file in the app's assets, and runs work on an activity's
 * UI thread, printing exceptions instead of throwing them.
 */
package com.sybevik.mutisdk.library.api;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HandUtil {

    public static String CONSTANS_SDK_CONFIG = "constans.properties";

    /**
     * Reloads the file on every call. Returns the key itself when the entry is missing, e.g. a
     * missing "bannerid" yields "bannerid". Returns null only when the file cannot be read.
     */
    public static String getData(Activity activity,String key) {
        Properties properties = readPropertites(activity, CONSTANS_SDK_CONFIG);
        if (properties == null) {
            return null;
        }
        return properties.getProperty(key,key);
    }

    /**
     * try-with-resources closes the asset stream; an IOException from opening or parsing yields
     * null rather than a partly loaded Properties.
     */
    public static Properties readPropertites(Context context, String fileName) {
        Properties proper = null;
        try (InputStream inputStream = context.getResources().getAssets().open(fileName)) {
            proper = new Properties();
            proper.load(inputStream);
        } catch (IOException e2) {
            proper = null;
        }
        return proper;

    }

    public static void runOnUiThread(Activity activity, Runnable runnable) {
        try {
            activity.runOnUiThread(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

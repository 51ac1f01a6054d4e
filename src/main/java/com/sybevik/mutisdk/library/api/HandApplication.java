package com.sybevik.mutisdk.library.api;

import android.app.Application;

/**
 * Application subclass; onCreate only runs the base Application behaviour.
 */
public class HandApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}

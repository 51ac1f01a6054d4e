package com.sybevik.mutisdk.library.api;

import android.app.Application;

import com.meltavio.sdk.library.application.ApplicationInitializer;

/**
 * Application subclass; onCreate runs the base Application behaviour, then the SDK start-up.
 */
public class HandApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationInitializer.getInstance().startInit(this);
    }
}

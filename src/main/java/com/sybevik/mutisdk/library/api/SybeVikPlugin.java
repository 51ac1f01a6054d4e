package com.sybevik.mutisdk.library.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * 广告统一接口
 */
public abstract class SybeVikPlugin {

    //初始化广告SDK
    protected abstract void pushInit(Activity activity);

    /**
     * Lifecycle hooks default to no-ops, so plugins override only what they need. SybeVikSdk
     * forwards each one.
     */
    protected void onDestroy(Activity activity) {}
    protected void onPause(Activity activity) {}
    protected void onStop(Activity activity) {}
    protected void onStart(Activity activity) {}
    protected void onResume(Activity activity) {}
    protected void onApplicationCreate(Application application) {}
    protected void onRestart(Activity activity) {}
    protected void onNewIntent(Activity activity, Intent intent) {}
    protected void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){}
}

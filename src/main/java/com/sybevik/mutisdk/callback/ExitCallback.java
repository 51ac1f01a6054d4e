package com.sybevik.mutisdk.callback;

/**
 * Run on the activity's UI thread by SybeVikSdk.onGameExit.
 */
public interface ExitCallback {
    void onGameExit();
}

package com.sybevik.mutisdk.callback;

/**
 * onInterstitialLoad fires before display; SybeVikSdk uses it to show the dialog.
 */
public interface InterstitialCallback {
    void onInterstitialSucceed();
    void onInterstitialLoad();
    void onInterstitialClick();
    void onInterstitialFailed(String msg);
    void onInterstitialClose();
}

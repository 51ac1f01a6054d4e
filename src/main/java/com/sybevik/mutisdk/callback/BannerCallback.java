package com.sybevik.mutisdk.callback;

/**
 * Receives banner results; SybeVikSdk forwards each event to the caller's callback.
 */
public interface BannerCallback {
    void onBannerSucceed();
    void onBannerClick();
    void onBannerFailed(String msg);
    void onBannerClose();
}

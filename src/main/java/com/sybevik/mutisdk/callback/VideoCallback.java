package com.sybevik.mutisdk.callback;

/**
 * onVideoLoad is handled inside SybeVikSdk to show the video and is not forwarded.
 */
public interface VideoCallback {

    void onVideoLoad();
    void onVideoSucceed();
    void onVideoClick();
    void onVideoFailed(String msg);
    void onVideoCloseFailed();
    void onVideoCloseSucceed();
}

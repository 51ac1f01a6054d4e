/*
 * Singleton facade between the game and the ad plugins. pushInit creates the lifecycle plugin by
 * reflection, and each lifecycle method forwards to it. The ad methods wrap the caller's callback
 * and hand it to a plugin singleton; that singleton reports a load at once, and the wrapper reacts
 * by showing the ad dialog. Call pushInit first: until then plugin is null, so onApplicationCreate
 * does nothing and the other lifecycle methods end in a caught exception.
 */
package com.sybevik.mutisdk.library.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.sybevik.mutisdk.callback.BannerCallback;
import com.sybevik.mutisdk.callback.ExitCallback;
import com.sybevik.mutisdk.callback.InterstitialCallback;
import com.sybevik.mutisdk.callback.VideoCallback;
import com.sybevik.mutisdk.plugins.BannerActivity;
import com.sybevik.mutisdk.plugins.InterstitialActivity;
import com.sybevik.mutisdk.plugins.RewardVideoActivity;

/**
 * Hand push SDK
 */
public class SybeVikSdk {
    /**
     * Logged once, when the first getInstance call creates the instance.
     */
    private final static String VERSION = "1.0";
    public static final String TAG = "SybeVikSDK";

    /**
     * The first caller creates this under the class lock; the inner re-check stops a thread that
     * waited on the lock from creating a second instance.
     */
    private static SybeVikSdk mInstace = null;

    /**
     * Set only by pushInit. It is a separate object from BannerActivity.getInstance(), which the
     * banner path uses.
     */
    private SybeVikPlugin plugin;
    private Activity bannerActivity;
    /**
     * The wrapper in onHandBanner reads this field when an event fires, so a later onHandBanner
     * call redirects events from an earlier, still-open banner dialog to the newer callback.
     */
    private BannerCallback bannerCallback;


    private SybeVikSdk() {
    }

    /**
     * 获取HandPushSdk 单例
     */
    public static SybeVikSdk getInstance() {
        if (mInstace == null) {
            synchronized (SybeVikSdk.class) {
                if (mInstace == null) {
                    Log.i(TAG, String.format("SybeVikSdk version:%s", VERSION));
                    mInstace = new SybeVikSdk();
                }
            }
        }
        return mInstace;
    }

    public void onApplicationCreate(Application application) {
        if (plugin!= null){
            plugin.onApplicationCreate(application);
        }
    }

    /**
     * @param activity activity
     */
    public void pushInit(Activity activity) {
        Log.i(TAG, String.format("%s hand push init", getActivityName(activity)));
        try {
            // Class.forName plus newInstance creates a new BannerActivity each time pushInit runs,
            // replacing any earlier plugin. If the reflection throws, plugin keeps its previous
            // value and the empty catch hides the error.
            plugin = (SybeVikPlugin) Class.forName("com.sybevik.mutisdk.plugins.BannerActivity").newInstance();
            // By this point plugin is already assigned, so with a null activity the lifecycle
            // forwarding still works and only the plugin's own init is skipped.
            if(activity == null ){
                showError("init activity null，callback null");
                return;
            }
            if (plugin != null) {
                plugin.pushInit(activity);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 展示Banner
     *
     * @param activity
     * @param bannerCallback
     */
    public void onHandBanner(Activity activity, BannerCallback bannerCallback) {
        Log.i(TAG, String.format("%s onHandBanner", activity));
        // This check only logs; the method still stores the activity and passes it to initBanner.
        if(activity == null ){
            showError("onHandBanner activity null");
        }
        bannerActivity = activity;
        this.bannerCallback = bannerCallback;
        BannerActivity.getInstance().initBanner(bannerActivity, new BannerCallback() {
            @Override
            public void onBannerSucceed() {
                SybeVikSdk.this.bannerCallback.onBannerSucceed();
            }

            @Override
            public void onBannerClick() {
                SybeVikSdk.this.bannerCallback.onBannerClick();
            }

            @Override
            public void onBannerFailed(String msg) {
                SybeVikSdk.this.bannerCallback.onBannerFailed(msg);
            }

            @Override
            public void onBannerClose() {
                SybeVikSdk.this.bannerCallback.onBannerClose();
            }
        });
    }

    /**
     * 展示插屏广告
     *
     * @param activity
     * @param callback
     */
    public void onHandInterstitial(final Activity activity, final InterstitialCallback callback) {
        Log.i(TAG, String.format("%s onHandInterstitial", activity));
        // initInterstitial reports the load synchronously, so onInterstitialLoad below shows the
        // dialog before this method returns. Load events are not passed to the caller, and the
        // caller's other callbacks run only when a dialog button is pressed.
        InterstitialActivity.getInstance().initInterstitial(activity, new InterstitialCallback() {
            @Override
            public void onInterstitialSucceed() {
                callback.onInterstitialSucceed();
            }

            @Override
            public void onInterstitialClick() {
                callback.onInterstitialClick();
            }

            @Override
            public void onInterstitialFailed(String msg) {
                callback.onInterstitialFailed(msg);
            }

            @Override
            public void onInterstitialClose() {
                callback.onInterstitialClose();
            }

            @Override
            public void onInterstitialLoad() {
                InterstitialActivity.getInstance().showInterstialAd(activity);
            }
        });
    }

    /**
     * 激励视频展示
     *
     * @param activity
     */
    public void onHandRewardVideo(final Activity activity, final VideoCallback rewardVideoCallback) {
        Log.i(TAG, String.format("%s onHandRewardVideo", activity));
        // The wrapper captures the activity and callback as final, unlike the banner path's field,
        // so each dialog reports to the callback it was created with. initReward fires onVideoLoad
        // at once, and showReward then runs on the same call stack.
        RewardVideoActivity.getInstance().initReward(activity, new VideoCallback() {
            @Override
            public void onVideoSucceed() {
                rewardVideoCallback.onVideoSucceed();
            }

            @Override
            public void onVideoLoad() {
                RewardVideoActivity.getInstance().showReward(activity);
            }

            @Override
            public void onVideoClick() {
                rewardVideoCallback.onVideoClick();
            }

            @Override
            public void onVideoFailed(String msg) {
                rewardVideoCallback.onVideoFailed(msg);
            }

            @Override
            public void onVideoCloseFailed() {
                rewardVideoCallback.onVideoCloseFailed();
            }

            @Override
            public void onVideoCloseSucceed() {
                rewardVideoCallback.onVideoCloseSucceed();
            }
        });
    }

    public void onCloseVideo(){

    }

    /**
     * 游戏退出逻辑
     */
    public void onGameExit(Activity activity, final ExitCallback exitCallback) {
        Log.i(TAG, String.format("%s onGameExit", activity));
        // Activity.runOnUiThread runs the task at once when already on the UI thread and otherwise
        // posts it. If activity is null, the helper prints the exception and the exit callback
        // never runs.
        runOnUiThread(activity, new Runnable() {
            @Override
            public void run() {
                exitCallback.onGameExit();
            }
        });
    }

    /**
     * Each lifecycle method below logs the activity's short name, then forwards to the plugin. An
     * exception thrown by the plugin, or raised because plugin is still null, is printed and not
     * rethrown, so the host lifecycle call always returns normally.
     */
    public void onStop(Activity activity) {
        Log.i(TAG, String.format("%s onStop", getActivityName(activity)));
        try {
            plugin.onStop(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, String.format("%s onDestroy", getActivityName(activity)));
        try {
            plugin.onDestroy(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onResume(Activity activity) {
        Log.i(TAG, String.format("%s onResume", getActivityName(activity)));
        try {
            plugin.onResume(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onPause(Activity activity) {
        Log.i(TAG, String.format("%s onPause", getActivityName(activity)));
        try {
            plugin.onPause(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onStart(Activity activity) {
        Log.i(TAG, String.format("%s onStart", getActivityName(activity)));
        try {
            plugin.onStart(activity);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void onRestart(Activity activity) {
        Log.i(TAG, String.format("%s onRestart", getActivityName(activity)));
        try {
            plugin.onRestart(activity);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, String.format("%s onNewIntent", getActivityName(activity)));
        try {
            plugin.onNewIntent(activity,intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * requestCode, resultCode and data are passed to the plugin unchanged.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, String.format("%s onActivityResult", getActivityName(activity)));
        try {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Package-private so other classes in this package can log at error level under TAG.
     */
    void showError(String e) {
        Log.e(TAG, e);
    }

    /**
     * Returns the text after the last dot, e.g. "a.b.MainActivity" gives "MainActivity". A name
     * with no dot gives -1 + 1 = 0, so the full name is returned. A null activity gives a
     * placeholder, so the log calls cannot fail on it.
     */
    private String getActivityName(Activity activity) {
        if (activity == null) {
            return "null activity";
        }
        String className = activity.getClass().getName();
        int i = className.lastIndexOf(".");
        return className.substring(i + 1);
    }

    /**
     * Same behaviour as HandUtil.runOnUiThread: an exception, for example from a null activity, is
     * printed and the runnable is dropped.
     */
    private void runOnUiThread(Activity activity, Runnable runnable) {
        try {
            activity.runOnUiThread(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

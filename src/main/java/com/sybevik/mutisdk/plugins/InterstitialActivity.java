/*
 * Dialog-backed interstitial. initInterstitial stores the callback, shows a toast and reports a
 * load straight away. showInterstialAd then shows a two-button dialog whose buttons report success
 * or failure through the stored callback. initInterstitial must run before showInterstialAd,
 * because the buttons read the field that initInterstitial sets.
 */
package com.sybevik.mutisdk.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.sybevik.mutisdk.callback.InterstitialCallback;

/**
 * Simulated interstitial singleton; it is not a SybeVikPlugin and is reached through getInstance.
 */
public class InterstitialActivity  {


    /**
     * Shared by every dialog from this singleton. Each initInterstitial call replaces it, so
     * buttons on an older dialog still open report to the newest callback.
     */
    private InterstitialCallback interstitialCallback;
    private static InterstitialActivity mInstace = null;

    /**
     * Lazily created under the class lock; the inner re-check prevents a second instance.
     */
    public static InterstitialActivity getInstance() {
        if (mInstace == null) {
            synchronized (InterstitialActivity.class) {
                if (mInstace == null) {
                    mInstace = new InterstitialActivity();
                }
            }
        }
        return mInstace;
    }

    public void initInterstitial(Activity activity, final InterstitialCallback interstitialCallback) {
        this.interstitialCallback = interstitialCallback;
        Toast.makeText(activity,"插屏广告",Toast.LENGTH_LONG).show();
        // Load is reported immediately, with no fetch; SybeVikSdk responds by calling
        // showInterstialAd.
        this.interstitialCallback.onInterstitialLoad();
    }

    /**
     * 展示插屏广告
     */
    public void showInterstialAd(Activity activity){
        // Not cancelable, so only a button closes it. Positive calls onInterstitialSucceed and
        // negative calls onInterstitialFailed with a fixed message; nothing here fires click or
        // close events.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("模拟插屏广告")
                .setCancelable(false)
                .setMessage("模拟插屏广告成功?")
                .setPositiveButton("成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        interstitialCallback.onInterstitialSucceed();
                    }
                })
                .setNegativeButton("失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        interstitialCallback.onInterstitialFailed("广告模拟失败");
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

}

/*
 * Dialog-backed reward video. initReward stores the callback, reads the video id setting and
 * reports a load straight away. showReward then shows a two-button dialog whose choice becomes
 * onVideoSucceed or onVideoFailed on the stored callback. initReward must come first, because the
 * dialog buttons read the field that initReward sets.
 */
package com.sybevik.mutisdk.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sybevik.mutisdk.callback.VideoCallback;
import com.sybevik.mutisdk.library.api.HandUtil;

public class RewardVideoActivity {

    private AlertDialog mAlertDialog;
    /**
     * Each initReward call replaces this, so buttons on an older, still-open dialog report to the
     * most recent callback.
     */
    private VideoCallback onRewardVideoCallback;

    private static RewardVideoActivity mInstace = null;

    /**
     * Lazily created under the class lock; the inner re-check prevents a second instance.
     */
    public static RewardVideoActivity getInstance() {
        if (mInstace == null) {
            synchronized (RewardVideoActivity.class) {
                if (mInstace == null) {
                    mInstace = new RewardVideoActivity();
                }
            }
        }
        return mInstace;
    }

    public void initReward(Activity activity,VideoCallback onRewardVideoCallback) {
        this.onRewardVideoCallback = onRewardVideoCallback;
        HandUtil.getData(activity,"videoid");
        // Reported synchronously; SybeVikSdk's wrapper calls showReward, so the dialog is already
        // showing when this returns.
        this.onRewardVideoCallback.onVideoLoad();
    }

    /**
     * 展示激励视频广告
     */
    public void showReward(Activity activity){
        // Not cancelable, so the user must choose a button, and each press closes the dialog.
        // Neither close callback is fired here; only success, or failure with a fixed message.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("模拟视频广告")
                .setCancelable(false)
                .setMessage("模拟视频广告成功?")
                .setPositiveButton("成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRewardVideoCallback.onVideoSucceed();
                    }
                })
                .setNegativeButton("失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRewardVideoCallback.onVideoFailed("广告模拟失败");
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

}

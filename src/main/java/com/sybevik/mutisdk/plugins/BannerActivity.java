/*
 * Dialog-backed banner plugin. pushInit shows a toast with the configured app id. initBanner reads
 * the banner id and shows a two-button dialog, and the button chosen becomes the success or
 * failure callback. The banner path gets its object from getInstance, while init and lifecycle
 * calls use the instance SybeVikSdk creates by reflection.
 */
package com.sybevik.mutisdk.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.sybevik.mutisdk.callback.BannerCallback;
import com.sybevik.mutisdk.library.api.SybeVikPlugin;
import com.sybevik.mutisdk.library.api.HandUtil;

/**
 * Simulated ad plugin that shows dialogs in place of real ads. SybeVikSdk loads it by reflection,
 * so it must keep a public no-arg constructor.
 */
public class BannerActivity extends SybeVikPlugin {

    private FrameLayout mFrameLayout;
    private BannerCallback onBannerCallback;
    /**
     * Refilled from the "bannerid" entry on every initBanner call.
     */
    private String bannerId;
    private static BannerActivity mInstace = null;

    /**
     * Lazily created under the class lock, as in SybeVikSdk. Reflection elsewhere creates
     * additional instances.
     */
    public static BannerActivity getInstance() {
        if (mInstace == null) {
            synchronized (BannerActivity.class) {
                if (mInstace == null) {
                    mInstace = new BannerActivity();
                }
            }
        }
        return mInstace;
    }

    @Override
    protected void pushInit(Activity activity) {
        // The toast shows the appid value, or the literal "appid" when the entry is missing, or
        // "null" when the settings file can't be read, since string concatenation renders null
        // that way.
        Toast.makeText(activity,"广告初始化"+HandUtil.getData(activity,"appid"),Toast.LENGTH_LONG).show();
    }

    public void initBanner(final Activity activity, final BannerCallback bannerCallback){
        bannerId = HandUtil.getData(activity,"bannerid");
        Toast.makeText(activity,"banner广告",Toast.LENGTH_LONG).show();
        // Not cancelable, so back or outside taps don't close it. The user must press a button,
        // and each button press closes the dialog. Positive maps to onBannerSucceed, negative to
        // onBannerFailed with a fixed message.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("模拟Banner广告")
                .setCancelable(false)
                .setMessage("模拟Banner广告成功?")
                .setPositiveButton("成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bannerCallback.onBannerSucceed();
                    }
                })
                .setNegativeButton("失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bannerCallback.onBannerFailed("广告模拟失败");
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();



    }

}

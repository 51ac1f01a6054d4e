/*
 * Tests the ad calls of the activity and of SybeVikSdk. Each ad opens an AlertDialog: the positive
 * button reports success, and the negative button reports failure with a message. The result
 * reaches Unity as a JSON callback, or a BannerCallback for banners. tap clicks a button of the
 * latest dialog and waits until Unity's payload for the method changes. The last test checks that
 * the game-exit callback runs on the main looper.
 */
package com.sybevik.mutisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Looper;

import com.meltavio.sdk.library.utils.SdkTestBase;
import com.sybevik.mutisdk.callback.BannerCallback;
import com.sybevik.mutisdk.library.api.SybeVikSdk;

import java.util.Objects;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AdSdkTest extends SdkTestBase {

    private static String tap(int button, String method) throws InterruptedException {
        // The payload before the click lets tap tell the new message from the last one; without it
        // a second play in a test would return the first result at once.
        String before = unity(method);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        await(() -> !Objects.equals(before, unity(method)));
        return unity(method);
    }

    @Test
    public void initAdLoadsThePluginByName() {
        start().initAd();
        // Init must toast the ad-init text followed by the configured app id.
        assertEquals("广告初始化YOUR_AD_APP_ID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardVideoReportsSuccessAndFailure() throws Exception {
        String method = "HMSDK_LHTY2Unity_RewardCallback";
        start().playRewardAd();
        // Positive gives onVideoSucceed with an empty msg, and the second play's negative gives
        // onVideoFailed with the failure text.
        assertEquals("{\"state\":\"onVideoSucceed\",\"msg\":\"\"}", tap(AlertDialog.BUTTON_POSITIVE, method));
        activity.playRewardAd();
        assertEquals("{\"state\":\"onVideoFailed\",\"msg\":\"广告模拟失败\"}",
                tap(AlertDialog.BUTTON_NEGATIVE, method));
    }

    @Test
    public void interstitialReportsSuccessAndFailure() throws Exception {
        String method = "HMSDK_LHTY2Unity_InterstitialCallback";
        start().playInterstitialAd();
        assertEquals("{\"state\":\"onInterstitialSucceed\",\"msg\":\"\"}",
                tap(AlertDialog.BUTTON_POSITIVE, method));
        activity.playInterstitialAd();
        assertEquals("{\"state\":\"onInterstitialFailed\",\"msg\":\"广告模拟失败\"}",
                tap(AlertDialog.BUTTON_NEGATIVE, method));
    }

    /**
     * Appends each event's name, so calls show in order: a success then a click gives
     * "succeedclick".
     */
    private static class Banner implements BannerCallback {
        String event = "";

        public void onBannerSucceed() {
            event += "succeed";
        }

        public void onBannerClick() {
            event += "click";
        }

        public void onBannerFailed(String msg) {
            event += "failed " + msg;
        }

        public void onBannerClose() {
            event += "close";
        }
    }

    @Test
    public void bannerDialogReportsToTheLatestCallback() throws Exception {
        Banner first = new Banner();
        Banner latest = new Banner();
        // Two banners are opened in turn, and the first dialog's failure button is clicked; the
        // test expects only the latest callback to hear it.
        SybeVikSdk.getInstance().onHandBanner(start(), first);
        AlertDialog firstDialog = ShadowAlertDialog.getLatestAlertDialog();
        SybeVikSdk.getInstance().onHandBanner(activity, latest);
        firstDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> !latest.event.isEmpty());
        assertEquals("", first.event);
        assertEquals("failed 广告模拟失败", latest.event);
    }

    @Test
    public void gameExitCallbackRunsOnTheUiThread() throws Exception {
        start();
        final Looper[] ranOn = new Looper[1];
        // onGameExit is called from a worker thread; join ensures the call has returned, then
        // await idles the main looper until the callback records its looper.
        Thread worker = new Thread(() -> SybeVikSdk.getInstance().onGameExit(activity,
                () -> ranOn[0] = Looper.myLooper()));
        worker.start();
        worker.join();
        await(() -> ranOn[0] != null);
        // A plain thread has no looper, so a callback run on the worker would leave ranOn null;
        // the identity check needs the main looper.
        assertTrue(ranOn[0] == Looper.getMainLooper());
    }
}

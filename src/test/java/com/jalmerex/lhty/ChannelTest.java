/*
 * Robolectric tests of the HMS channel behind the Unity activity, built on SdkTestBase. Each test
 * sets static HMSAgent fields to choose how HMS answers, starts the activity and calls its
 * Unity-facing methods. It then checks the JSON or text sent to Unity, the stored token, the trace
 * log, the log lines or the state HMSAgent recorded. A field is set before start when it must
 * affect setup, and changed afterwards when it should only affect later calls.
 */
package com.jalmerex.lhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.meltavio.mutisdk.library.api.sdk.HUAWEISdk;
import com.meltavio.sdk.library.config.ApiBaseUrl;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.SdkTestBase;
import com.sybevik.mutisdk.library.api.SybeVikSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class ChannelTest extends SdkTestBase {

    /**
     * Names of the Unity messages the tests wait for; VERIFY carries the identity-check answer.
     */
    private static final String LOGIN = "HMSDK_LHTY2Unity_LoginCallback";
    private static final String PAY = "HMSDK_LHTY2Unity_PayCallback";
    private static final String VERIFY = "HMSDK_LHTY2Unity_VerifyIDCardCallback";

    /**
     * Requests login type 1 and waits for the login answer, parsed as JSON.
     */
    private JSONObject login() throws Exception {
        activity.login(1);
        return new JSONObject(awaitUnity(LOGIN));
    }

    @Test
    public void loginGetsTokenAndUserIdFromTheServerAndKeepsTheToken() throws Exception {
        start();
        JSONObject answer = login();
        assertTrue(answer.getBoolean("success"));
        assertEquals("HMS Player", answer.getString("username"));
        assertFalse(answer.getString("userid").isEmpty());
        // The token sent to Unity equals the stored one, which shows that login saved it.
        assertEquals(answer.getString("token"), AppUtil_OuterAccess.getToken(activity));
    }

    @Test
    public void loginBeforeHmsHasConnectedConnectsFirstAndThenLogsIn() throws Exception {
        // A nonzero connect result during start leaves HMS unconnected. Resetting it to 0
        // afterwards lets the connection attempted at login succeed.
        HMSAgent.connectResult = 907135000;
        start();
        HMSAgent.connectResult = 0;
        JSONObject answer = login();
        assertEquals("HMS Player", answer.getString("username"));
        assertEquals(answer.getString("token"), AppUtil_OuterAccess.getToken(activity));
    }

    @Test
    public void failedHmsLoginSendsEmptyFieldsAndIsTraced() throws Exception {
        // The HMS login code is passed into the trace line that HmLoginTrace.onAfter writes.
        HMSAgent.Game.loginResult = 7014;
        start();
        assertEquals("{\"token\":\"\",\"userid\":\"\",\"username\":\"\",\"success\":false}",
                login().toString());
        assertTrue(traceLog().contains("channel login failed: 7014"));
    }

    @Test
    public void failedHmsLoginFallsBackToQuickLoginWhenConfigured() throws Exception {
        // With login_type_first set to 1, the failed HMS login falls back to the server's quick
        // login. The device id is set after start but before login, which sends it.
        setConfig("login_type_first", "1");
        HMSAgent.Game.loginResult = 1;
        start();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        JSONObject answer = login();
        assertTrue(answer.getBoolean("success"));
        assertTrue(answer.getString("username").startsWith("guest"));
        assertEquals(answer.getString("token"), AppUtil_OuterAccess.getToken(activity));
    }

    @Test
    public void changeAccountClearsTheToken() throws Exception {
        start();
        login();
        activity.changeAccount();
        assertEquals("1", unity("HMSDK_LHTY2Unity_ChangeAccountCallback"));
        assertEquals("", AppUtil_OuterAccess.getToken(activity));
    }

    @Test
    public void verifyIdCardAnswersAdultMinorAndFailureAndShowsCertificationToTheUnverified()
            throws Exception {
        start();
        activity.verifyIDCard();
        // With the default certification Unity gets status 1 and age 25.
        // PlayerCertificationInfo(0) gives status 0 and age 16, and certificationResult 1 gives a
        // failure with status -1 and age 0.
        assertEquals("{\"status\":1,\"age\":25,\"success\":true}", unity(VERIFY));
        HMSAgent.Game.certification = new PlayerCertificationInfo(0);
        activity.verifyIDCard();
        assertEquals("{\"status\":0,\"age\":16,\"success\":true}", unity(VERIFY));
        HMSAgent.Game.certificationResult = 1;
        activity.verifyIDCard();
        assertEquals("{\"status\":-1,\"age\":0,\"success\":false}", unity(VERIFY));

        // With the result reset and PlayerCertificationInfo(-1), verifyIDCard starts HMS's
        // certification intent for a result.
        HMSAgent.Game.certificationResult = 0;
        HMSAgent.Game.certification = new PlayerCertificationInfo(-1);
        activity.verifyIDCard();
        assertEquals(HMSAgent.Game.CERTIFICATION_INTENT,
                shadowOf(activity).getNextStartedActivityForResult().intent);
    }

    @Test
    public void subRoleHandsTheRoleToHms() {
        start();
        HMSAgent.Game.savedPlayerInfo = null;
        // The area and rank checked here are not among subRole's arguments, so the channel fills
        // them with "无" and "0".
        activity.subRole("1", 1700000000L, "120");
        assertEquals("无", HMSAgent.Game.savedPlayerInfo.area);
        assertEquals("0", HMSAgent.Game.savedPlayerInfo.rank);
    }

    @Test
    public void publishChannelIsTheConfiguredChannel() {
        assertEquals("huawei", start().getGamePublishChannel());
    }

    /**
     * Waits until the pay answer mentions this order number, so an answer left from an earlier
     * call is not read. Every case here is a refusal, and goodId echoes the first argument.
     */
    private String pay(String orderNo) throws Exception {
        activity.gamePay(3, "Gems", 6.0, orderNo);
        await(() -> unity(PAY) != null && unity(PAY).contains(orderNo));
        JSONObject answer = new JSONObject(unity(PAY));
        assertFalse(answer.getBoolean("success"));
        assertEquals(3, answer.getInt("goodId"));
        return answer.getString("msg");
    }

    @Test
    public void payIsRefusedBeforeLoginUnpaidOnABadSignAndOnAnHttpError() throws Exception {
        start();
        // Before login the pre-payment is refused. Logged in but with no pay result set, the
        // payment fails. A paid result with a bad sign gives the abnormal-payment message. A base
        // URL whose path the server does not serve ends in the network-error message.
        assertEquals("预支付失败", pay("ORDER-1"));
        login();
        assertEquals("支付失败", pay("ORDER-2"));
        PayResultInfo paid = new PayResultInfo();
        paid.amount = "6.00";
        paid.sign = "c2lnbg==";
        HMSAgent.Pay.setResult(0, paid);
        assertEquals("支付异常", pay("ORDER-3"));
        ApiBaseUrl.setUrl(server.url() + "/gone");
        assertEquals("网络错误, 请稍后重试", pay("ORDER-4"));
    }

    @Test
    public void exitDialogContinuesOrEndsTheGameAndReleasesTheAdSdk() {
        start();
        activity.initAd();
        activity.doExit();
        // Cancelling only closes the dialog: no exit message reaches Unity.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_layout_gameexit_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(unity("HMSDK_LHTY2Unity_ExitGame"));

        activity.doExit();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm click is expected to exit with status 0 after sending an empty exit message
        // and finishing the activity.
        assertEquals(Integer.valueOf(0),
                trapExit(() -> dialog.findViewById(R.id.id_layout_gameexit_true).performClick()));
        assertEquals("", unity("HMSDK_LHTY2Unity_ExitGame"));
        assertTrue(activity.isFinishing());
        // The test takes the onDestroy line under SybeVikSdk.TAG as proof that the ad SDK was
        // released.
        assertTrue(logged(SybeVikSdk.TAG, "UnityProjectActivity onDestroy"));
    }

    /**
     * True when any log entry under the tag has exactly this message.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    public void lifecycleReachesTheChannel() throws Exception {
        // Even with HMS failing to connect during setup, the floating window counts as shown.
        // Pause hides it, and resume, now with a successful connect, shows it again.
        HMSAgent.connectResult = 907135000;
        ActivityController<UnityProjectActivity> controller =
                Robolectric.buildActivity(UnityProjectActivity.class).setup();
        activity = controller.get();
        assertTrue(HMSAgent.Game.floatWindowShown);
        controller.pause();
        assertFalse(HMSAgent.Game.floatWindowShown);
        HMSAgent.connectResult = 0;
        controller.resume();
        assertTrue(HMSAgent.Game.floatWindowShown);
        assertTrue(login().has("token"));

        // A new intent and a certification result both reach HUAWEISdk, whose log lines the two
        // assertions look for.
        controller.newIntent(new Intent());
        HMSAgent.Game.certification = new PlayerCertificationInfo(-1);
        activity.verifyIDCard();
        shadowOf(activity).receiveResult(HMSAgent.Game.CERTIFICATION_INTENT, Activity.RESULT_OK, null);
        assertTrue(logged(HUAWEISdk.TAG, "-------onNewIntent---------"));
        assertTrue(logged(HUAWEISdk.TAG, "-------onActivityResult2---------" + Activity.RESULT_OK));
        // Pausing and stopping while the exit dialog is open leaves the dialog no longer showing.
        activity.doExit();
        controller.pause().stop();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signDataJoinsSortedPairsLeavingOutSignAndNullValues() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", "u");
        params.put("amount", null);
        params.put("sign", "s");
        params.put("appId", "a");
        // Keys are joined in sorted order, appId before userID, with sign and the null amount left
        // out.
        assertEquals("appId=a&userID=u", HUAWEISdk.getSignData(params));
    }
}

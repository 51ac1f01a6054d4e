/*
 * Checks the SDK's start-up under Robolectric. The first test reads what the application's own
 * start left behind with the shipped config, then what the activity does once started. The second
 * edits config keys and checks what startInit does with each, and the third checks that
 * SdkApplication logs its loaded config. These tests read and write static state
 * (SdkConfigUtil.config, the debug flags, ApiBaseUrl), and SdkTestBase clears the config after
 * each test.
 */
package com.meltavio.sdk.library.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.applog.AppLog;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.config.ApiBaseUrl;
import com.meltavio.sdk.library.config.UrlOverride;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkFlags;
import com.meltavio.sdk.library.utils.SdkTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class StartupTest extends SdkTestBase {

    /**
     * Preferences in which start-up records channel_state and applog_state; the asserts read them
     * with default -1, so a key that was never written fails even an expected 0.
     */
    private static SharedPreferences state() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sdk_state", Context.MODE_PRIVATE);
    }

    @Test
    public void appStartRunsTheShippedConfigAndTheActivityStartsTheChannel() throws Exception {
        // Before start() nothing but the application has run, so these asserts describe its
        // onCreate; the URL equals server.url() because the base class set the override property
        // before the application started.
        assertTrue(MultiLogUtil.isDebug && LogUtil.isDebug);
        assertFalse(SdkFlags.useFlagA || SdkFlags.useFlagB);
        assertEquals(1, state().getInt("channel_state", -1));
        assertEquals(0, state().getInt("applog_state", -1));
        assertEquals(server.url(), ApiBaseUrl.getUrl());
        assertTrue(traceLog().contains("SdkKefuHandler init"));

        // After the activity is set up it must show ads and contact, have asked for
        // READ_PHONE_STATE, and have logged the channel's game init to the trace file.
        start();
        assertTrue(activity.hasAd() && activity.canShowContact());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        assertTrue(traceLog().contains("huawei-------gameInit---------0--成功"));
    }

    @Test
    public void startInitFollowsTheConfig() {
        Context context = RuntimeEnvironment.getApplication();
        // Each setConfig edits the loaded properties in place, so the following startInit calls
        // read these values.
        setConfig("log_mode", "0");
        setConfig("flag_a_mode", "1");
        setConfig("flag_b_mode", "1");
        setConfig("channel_id", "");
        setConfig("applog_appid", "AL-1");
        // The override property is cleared so url_mode alone picks the base URL; clearProperty
        // returns the old value, which finally puts back so later tests still reach the test
        // server.
        String override = System.clearProperty(UrlOverride.PROPERTY);
        try {
            String[] urls = {"https://api.gamesdk.example", "http://192.168.1.113", "http://203.0.113.10:10164"};
            // The mode is the index into urls: url_mode "1" must give the second address, and so
            // on for all three.
            for (int mode = 0; mode < urls.length; mode++) {
                setConfig("url_mode", "" + mode);
                ApplicationInitializer.getInstance().startInit(context);
                assertEquals(urls[mode], ApiBaseUrl.getUrl());
            }
        } finally {
            System.setProperty(UrlOverride.PROPERTY, override);
        }
        // After the last startInit, log_mode 0 is expected to turn both debug flags off, and the
        // flag modes of 1 to turn both flags on. The empty channel_id should give a channel_state
        // of 0, and the applog_appid should give an applog_state of 1 with AppLog holding that id.
        assertFalse(MultiLogUtil.isDebug || LogUtil.isDebug);
        assertTrue(SdkFlags.useFlagA && SdkFlags.useFlagB);
        assertEquals(0, state().getInt("channel_state", -1));
        assertEquals(1, state().getInt("applog_state", -1));
        assertEquals("AL-1", AppLog.initConfig.appId);
    }

    @Test
    @Config(application = SdkApplication.class)
    public void deprecatedSdkApplicationLoadsAndLogsTheConfig() {
        // @Config makes SdkApplication the application; onCreate is run again with debug logging
        // on, and its first log line must name the channel.
        LogUtil.isDebug = true;
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(ShadowLog.getLogsForTag("SdkApplication").get(0).msg.contains("channel_id=huawei"));
    }
}

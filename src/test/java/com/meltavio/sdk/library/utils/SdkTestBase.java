/*
 * Base for the SDK tests under Robolectric. One SdkServer is kept in a static field, and its URL
 * goes into the UrlOverride property in @BeforeClass. Before each test the HMSAgent answers are
 * reset to success, with billing set to UNPAID. After each test the cached config is dropped.
 * Helpers start the activity, edit the config, read the trace file and Unity's messages, poll the
 * main looper and catch a process exit.
 */
package com.meltavio.sdk.library.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.jalmerex.lhty.UnityProjectActivity;
import com.meltavio.sdk.library.config.UrlOverride;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

/** Starts the server stand-in before the application starts, and resets the stand-ins and the config. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Made only while the field is null and then reused; tests compare base URLs with
     * server.url().
     */
    protected static SdkServer server;
    protected UnityProjectActivity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new SdkServer(0);
        }
        System.setProperty(UrlOverride.PROPERTY, server.url());
    }

    @Before
    public void resetStandIns() {
        // Puts back success answers for connect, login and certification and an unpaid billing
        // answer, so failure values one test sets do not carry into the next.
        HMSAgent.connectResult = 0;
        HMSAgent.Game.loginResult = 0;
        HMSAgent.Game.certificationResult = 0;
        HMSAgent.Game.certification = new PlayerCertificationInfo(1);
        HMSAgent.Pay.setResult(HMSAgent.Pay.UNPAID, null);
    }

    @After
    public void reloadConfig() {
        // Dropping the cached config makes the next getConfigInfo load it again, so values set
        // through setConfig last only for one test.
        SdkConfigUtil.config = null;
    }

    protected UnityProjectActivity start() {
        // setup() takes the activity through create, start and resume; it is kept in activity for
        // the test's later calls.
        return activity = Robolectric.buildActivity(UnityProjectActivity.class).setup().get();
    }

    protected static void setConfig(String key, String value) {
        // Called for its side effect of loading the config when none is cached, so config is not
        // null before the property is set.
        SdkConfigUtil.getConfigInfo(RuntimeEnvironment.getApplication());
        SdkConfigUtil.config.setProperty(key, value);
    }

    protected static String traceLog() throws IOException {
        // Reads the whole trace file from the app's files directory as UTF-8; throws IOException
        // if the file has not been written.
        return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "sdk_trace.log").toPath()), "UTF-8");
    }

    /** The payload of Unity's latest message for method; null when none came. */
    protected static String unity(String method) {
        String payload = null;
        // Goes through every item under Unity's tag in order, so the last match wins: "SDKMgr M
        // {…}" for method M gives "{…}". The trailing space stops a method name that starts
        // another name from matching.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith("SDKMgr " + method + " ")) {
                payload = item.msg.substring(("SDKMgr " + method + " ").length());
            }
        }
        return payload;
    }

    /** Runs the main looper until done; HTTP answers arrive from the client's threads. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s; on timeout it returns quietly and the caller's
        // assert fails. idle() runs tasks posted to the main looper, such as callbacks handed over
        // from the client's threads.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    protected static String awaitUnity(String method) throws InterruptedException {
        await(() -> unity(method) != null);
        // Read again after waiting; still null if the wait timed out.
        return unity(method);
    }

    /** Runs action, which ends the process; returns the exit status instead. */
    protected static Integer trapExit(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        // A one-slot array so the anonymous manager can write it; it stays null when action
        // returns without exiting.
        final Integer[] status = new Integer[1];
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops the exit; the exception is caught below, so the code after the
                // exit in action never runs.
                throw new SecurityException("exit " + code);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the process would have ended here
        } finally {
            // Put back in finally so later tests do not run under the trapping manager.
            System.setSecurityManager(old);
        }
        return status[0];
    }
}

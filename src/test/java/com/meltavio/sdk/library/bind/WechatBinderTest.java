/*
 * Tests WeChat binding through WechatBinder against the test server. A bind after login stores the
 * user id. A refusal, a non-JSON reply and an unreachable server each end in a failure message,
 * and two of these cases also show a toast. bind() sets a fixed auth code, waits for either
 * callback and returns "success" or the failure message.
 */
package com.meltavio.sdk.library.bind;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.sun.net.httpserver.HttpServer;
import com.meltavio.sdk.library.config.ApiBaseUrl;
import com.meltavio.sdk.library.utils.SdkTestBase;
import com.meltavio.sdk.library.wechat.WechatAuthManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

public class WechatBinderTest extends SdkTestBase {

    /**
     * Set by the callback and polled by await; cleared before each bind so an earlier answer is
     * not taken as the new one.
     */
    private String result;

    private String bind() throws InterruptedException {
        result = null;
        WechatAuthManager.getInstance().setAuthCode("wx-code");
        WechatBinder.bindWechat(activity, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                result = "success";
            }

            @Override
            public void onFailture(int code, String msg) {
                result = msg;
            }
        });
        // await idles the main looper until a callback has set result, giving up after about 10 s,
        // so a bind that never answers returns null and the assert fails.
        await(() -> result != null);
        return result;
    }

    @Test
    public void bindKeepsTheBoundUserId() throws Exception {
        // The user id is taken from the JSON that the login sent to Unity; the bind must then
        // store that same id in the wechat_bind preferences.
        start().login(1);
        String userId = new JSONObject(awaitUnity("HMSDK_LHTY2Unity_LoginCallback")).getString("userid");
        assertEquals("success", bind());
        assertEquals(userId, activity.getSharedPreferences("wechat_bind", Context.MODE_PRIVATE)
                .getString("userId", null));
    }

    @Test
    public void refusalToastsTheServersMessage() throws Exception {
        // After changeAccount the bind is expected to fail: the callback gets a generic failure
        // text, while the toast shows a different text, by the test's name the server's message.
        start().changeAccount();
        assertEquals("请求失败，请重试", bind());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyThatIsNotJsonFailsTheBind() throws Exception {
        // A loopback HTTP server that answers every path with 200 and an HTML body, so the reply
        // cannot be parsed as JSON.
        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("<html>busy</html>".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        html.start();
        try {
            start();
            // The URL is set after start() so the bind request goes to the HTML server; finally
            // stops it even when the assert fails.
            ApiBaseUrl.setUrl("http://127.0.0.1:" + html.getAddress().getPort());
            assertEquals("请求失败，请重试", bind());
        } finally {
            html.stop(0);
        }
    }

    @Test
    public void noServerToastsANetworkError() throws Exception {
        // A server made and stopped at once gives a URL with nothing listening, so the request
        // fails before any reply; both the callback and the toast then carry network-error texts,
        // unlike the refusal case.
        SdkServer stopped = new SdkServer(0);
        stopped.stop();
        start();
        ApiBaseUrl.setUrl(stopped.url());
        assertEquals("网络不好，请重试", bind());
        assertEquals("网络错误，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }
}

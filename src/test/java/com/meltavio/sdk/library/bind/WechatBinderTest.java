package com.meltavio.sdk.library.bind;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.config.ApiBaseUrl;
import com.meltavio.sdk.library.utils.SdkTestBase;
import com.meltavio.sdk.library.wechat.WechatAuthManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

public class WechatBinderTest extends SdkTestBase {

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
        await(() -> result != null);
        return result;
    }

    @Test
    public void bindKeepsTheBoundUserId() throws Exception {
        start().login(1);
        String userId = new JSONObject(awaitUnity("HMSDK_LHTY2Unity_LoginCallback")).getString("userid");
        assertEquals("success", bind());
        assertEquals(userId, activity.getSharedPreferences("wechat_bind", Context.MODE_PRIVATE)
                .getString("userId", null));
    }

    @Test
    public void refusalToastsTheServersMessage() throws Exception {
        start().changeAccount();
        assertEquals("请求失败，请重试", bind());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noServerToastsANetworkError() throws Exception {
        SdkServer stopped = new SdkServer(0);
        stopped.stop();
        start();
        ApiBaseUrl.setUrl(stopped.url());
        assertEquals("网络不好，请重试", bind());
        assertEquals("网络错误，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }
}

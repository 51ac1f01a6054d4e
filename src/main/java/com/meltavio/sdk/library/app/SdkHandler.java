/*
 * Base-SDK singleton that owns one SdkKefuHandler and performs the SDK server's own login.
 * gameLogin posts app and device fields through AppUtil_OuterAccess.doAppHttpClientPost and parses
 * the reply on the main thread.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiBaseUrl;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkConfigUtil;

import org.json.JSONObject;

/**
 * 基础SDK入口：客服与SDK自己的登录
 */
public class SdkHandler {

	private static final String TAG = "SdkHandler";
	private static final SdkHandler instance = new SdkHandler();
	private final SdkKefuHandler sdkKefuHandler = new SdkKefuHandler();

	public static SdkHandler getInstance() {
		return instance;
	}

	public SdkKefuHandler getSdkKefuInstance() {
		return sdkKefuHandler;
	}

	/**
	 * SDK服务器登录（如13：设备快速登录），成功时保存token
	 */
	public void gameLogin(final Activity activity, int loginType, final SdkResultCallBack callBack) {
		// appid comes from the static that the channel SdkHandler's gameInit sets, so it is null
		// if gameInit has not run.
		RequestParams params = new RequestParams();
		params.put("appid", SdkConfigUtil.getAppId(activity));
		params.put("channelid", SdkConfigUtil.getChannelId(activity));
		params.put("deviceid", AppUtil_OuterAccess.getDeviceId(activity));
		params.put("logintype", "" + loginType);

		AppUtil_OuterAccess.doAppHttpClientPost(ApiBaseUrl.getUrl() + "/api/sdk/login", params,
				new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// what is 1 only for a request that completed with a status below 300. On -1, on a
				// reply whose state is not 1, or on a reply that fails to parse, control falls
				// through to the one failure callback, with code 0.
				if (msg.what == 1) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.getInt("state") == 1) {
							JSONObject jsonData = jsonObj.getJSONObject("data");
							String token = jsonData.getString("token");
							// The token is stored in the sdk_state preferences before the callback
							// runs, so SdkConfigUtil.getToken already returns it inside onSuccess.
							AppUtil_OuterAccess.setToken(activity, token);
							Bundle bundle = new Bundle();
							bundle.putString("token", token);
							bundle.putString("userid", jsonData.getString("userid"));
							bundle.putString("username", jsonData.getString("username"));
							callBack.onSuccess(bundle);
							return;
						}
					} catch (Exception e) {
						LogUtil.d(TAG, "login answer: " + e);
					}
				}
				callBack.onFailture(0, "登录失败，请重试");
			}
		});
	}
}

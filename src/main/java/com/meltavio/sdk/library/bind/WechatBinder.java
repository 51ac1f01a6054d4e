/*
 * Builds the WeChat binding request from the stored SDK config and the auth code held by
 * WechatAuthManager. It posts the request to the bind endpoint under the current API base URL, and
 * BindingWechatHandler handles the reply for the given activity and callback.
 */
package com.meltavio.sdk.library.bind;

import android.app.Activity;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiBaseUrl;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.SdkConfigUtil;
import com.meltavio.sdk.library.wechat.WechatAuthManager;

public class WechatBinder {
	
	public static void bindWechat(Activity activity,SdkResultCallBack callback){
		
		RequestParams params = new RequestParams();
		params.put("appId",SdkConfigUtil.getAppId(activity));
		params.put("sversion",SdkVersion.getVersion());
		params.put("token",SdkConfigUtil.getToken(activity));
		
		params.put("wxAppId",SdkConfigUtil.getWxAppId(activity));
		params.put("wxAppSecret",SdkConfigUtil.getWxAppSecret(activity));
		
		// The auth code is read at call time, so whatever code WechatAuthManager holds at that
		// moment is sent.
		params.put("code",WechatAuthManager.getInstance().getAuthCode());
		// ApiBaseUrl is set in ApplicationInitializer.initUrlMode, so the endpoint depends on
		// startInit having run first.
		AppUtil_OuterAccess.doAppHttpClientPost(ApiBaseUrl.getUrl()+"/api/sdk/bindWeChat",params, new BindingWechatHandler(activity,callback));
	}

}

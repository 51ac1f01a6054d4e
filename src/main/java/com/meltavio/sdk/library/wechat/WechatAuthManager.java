/*
 * Singleton in which the auth code lives only in memory and is null until setAuthCode. The bound
 * user id is written to the wechat_bind preferences under userId, asynchronously through apply.
 */
package com.meltavio.sdk.library.wechat;

import android.app.Activity;
import android.content.Context;

/**
 * 微信授权：保存授权返回的code与绑定的用户id
 */
public class WechatAuthManager {

	private static final WechatAuthManager instance = new WechatAuthManager();
	private String authCode;

	public static WechatAuthManager getInstance() {
		return instance;
	}

	public String getAuthCode() {
		return authCode;
	}

	/** 微信授权的应答在此送达 */
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setBoundUserId(Activity activity, String userId) {
		activity.getSharedPreferences("wechat_bind", Context.MODE_PRIVATE).edit()
				.putString("userId", userId).apply();
	}
}

/*
 * Process-wide entry point that the game calls. gameInit stores the app id and key in
 * SdkConfigUtil, creates the HUAWEISdk channel object and initialises it. Every other method
 * except gameLogger and getGamePublishChannel forwards its arguments unchanged to that object. The
 * channel object only exists after gameInit, so gameInit must run first; before that, the
 * forwarding methods throw NullPointerException.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.sdk.HUAWEISdk;
import com.meltavio.sdk.library.utils.SdkConfigUtil;

import java.util.HashMap;

/**
 * 游戏调用入口：把每个调用交给当前渠道（华为）
 */
public class SdkHandler {

	/**
	 * volatile, so a thread that sees a non-null instance in the unlocked first check also sees it
	 * fully constructed.
	 */
	private static volatile SdkHandler instance = null;
	/**
	 * null until gameInit, and replaced with a new object on every gameInit call.
	 */
	private MultiSdkInterface sdk;

	private SdkHandler() { }

	public static SdkHandler getInstance() {
		if (instance == null) {
			synchronized (SdkHandler.class) {
				if (instance == null) {
					instance = new SdkHandler();
				}
			}
		}
		return instance;
	}

	/**
	 * Logs at info level every time, unlike MultiLogUtil, which only logs when isDebug is set.
	 */
	public void gameLogger(String tag, String msg) {
		Log.i(tag, msg);
	}

	public void gameInit(Activity activity, String appId, String appKey, SdkResultCallBack callBack) {
		// The id and key are stored before the channel object is created, so the channel can
		// already read them through SdkConfigUtil while it is constructed and initialised.
		SdkConfigUtil.appId = appId;
		SdkConfigUtil.appKey = appKey;
		sdk = new HUAWEISdk(activity);
		sdk.gameInit(callBack);
	}

	public void setBackToGameLoginListener(Activity activity, SdkResultCallBack callBack) {
		sdk.setBackToGameLoginListener(activity, callBack);
	}

	public void setSwitchAccountListener(Activity activity, SdkResultCallBack callBack) {
		sdk.setSwitchAccountListener(activity, callBack);
	}

	public void gameLogin(Activity activity, int loginType, SdkResultCallBack callBack) {
		sdk.gameLogin(activity, loginType, callBack);
	}

	public void changeAcount(Activity activity, SdkResultCallBack callBack) {
		sdk.changeAccount(activity, callBack);
	}

	public void goToUserIdCardInputDialog(Activity activity, HashMap<String, String> hash,
			SdkResultCallBack callBack) {
		sdk.goToUserIdCardInputDialog(activity, hash, callBack);
	}

	public void submitRoleInfo(HashMap hashMap) {
		sdk.submitRoleInfo(hashMap);
	}

	public String getGamePublishChannel(Activity activity) {
		// Reads channel_id from the config file, so it works before gameInit; ChannelTest expects
		// "huawei" here.
		return SdkConfigUtil.getChannelId(activity);
	}

	public void gamePay(Activity activity, String goodsId, String goodName, double money, String object,
			String sid, String sname, int payType, int nologin, SdkResultCallBack callBack) {
		sdk.gamePay(activity, goodsId, goodName, money, object, sid, sname, payType, nologin, callBack);
	}

	public void showExitDialog(Activity activity, SdkResultCallBack callBack) {
		sdk.showExitDialog(activity, callBack);
	}

	public void onStart(Activity activity) {
		sdk.onStart(activity);
	}

	public void onRestart(Activity activity) {
		sdk.onRestart(activity);
	}

	public void onResume(Activity activity) {
		sdk.onResume(activity);
	}

	public void onPause(Activity activity) {
		sdk.onPause(activity);
	}

	public void onStop(Activity activity) {
		sdk.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		sdk.onDestroy(activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		sdk.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		sdk.onNewIntent(activity, intent);
	}
}

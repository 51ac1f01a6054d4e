/*
 * Contract for a channel implementation. The game-package SdkHandler creates one implementation in
 * its gameInit and forwards calls to it. Results come back asynchronously through
 * SdkResultCallBack rather than as return values, except for the two getters.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

/**
 * 各渠道SDK统一接口
 */
public interface MultiSdkInterface {

	/**
	 * Has no Activity parameter; SdkHandler passes the activity to the HUAWEISdk constructor
	 * instead.
	 */
	void gameInit(SdkResultCallBack sdkResultCallBack);

	void setSwitchAccountListener(Activity context, SdkResultCallBack sdkResultCallback);

	void setBackToGameLoginListener(Activity context, SdkResultCallBack sdkResultCallback);

	void gameLogin(Activity activity, int logintype, SdkResultCallBack sdkResultCallBack);

	void gamePay(Activity activity, String goodsId, String goodName, double money, String object,
			String sid, String sname, int payType, int nologin, SdkResultCallBack sdkResultCallBack);

	void changeAccount(Activity activity, SdkResultCallBack sdkResultCallBack);

	void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack);

	/**
	 * SdkHandler forwards its lifecycle methods of the same names here. ChannelTest checks that
	 * pause, resume, new intents and activity results reach the channel.
	 */
	void onStart(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onNewIntent(Activity activity, Intent data);

	void submitRoleInfo(HashMap hashMap);

	void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId,
			String zoneName);

	void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title,
			String description, String webPageUrl, String shareIconName, String shareIconPath,
			SdkResultCallBack sdkResultCallBack);

	SdkKefuHandler getSdkKefuInstance();

	SdkVoiceHandler getSdkVoiceInstance();

	void goToForum(Activity activity, HashMap<String, String> hash, SdkResultCallBack sdkResultCallBack);

	void goToUserIdCardInputDialog(Activity activity, HashMap<String, String> hash,
			SdkResultCallBack sdkResultCallBack);

	void setUserIdCardListener(Activity activity, SdkResultCallBack sdkResultCallBack);
}

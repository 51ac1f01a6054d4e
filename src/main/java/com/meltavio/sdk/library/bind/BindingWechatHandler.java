/*
 * Handles the reply to the WeChat binding request. A message with what 1 carries the server's
 * JSON, whose errCode decides the outcome; any other what counts as a network failure. On success
 * it stores the returned userId and calls onSuccess with an empty Bundle. Every failure path calls
 * onFailture, and most also show a message on the UI thread.
 */
package com.meltavio.sdk.library.bind;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.wechat.WechatAuthManager;

import org.json.JSONObject;

/**
 * 处理绑定微信请求的结果
 * */
class BindingWechatHandler extends Handler{
	
	private final Activity activity;
	private final SdkResultCallBack callback;
	
	BindingWechatHandler(Activity activity,SdkResultCallBack callback){
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {

			try {

				LogUtil.d("BindingWechatHandler", "bind:" +msg.obj.toString());

				JSONObject jo = new JSONObject(msg.obj.toString());

				// getInt throws if errCode is missing or not a number, and the outer catch turns
				// that into a generic failure.
				int errCode = jo.getInt("errCode");

				// 如果不是1的话则是请求失败
				String message = jo.getString("msg");

				if (errCode == 1) {
					try {
						
						// optString returns "" when userId is absent, so an empty id is stored
						// instead of throwing.
						String userId = jo.optString("userId");
						WechatAuthManager.getInstance().setBoundUserId(activity,userId);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
					callback.onSuccess(new Bundle());

				} else {

					// The callback gets a fixed text, while the server's msg is shown to the user
					// on the UI thread.
					callback.onFailture(0, "请求失败，请重试");
					// 提示信息
					activity.runOnUiThread(new ShowMessageRunnable(this,activity, message));
				}

			} catch (Exception e) {
				e.printStackTrace();
				callback.onFailture(0, "请求失败，请重试");
			}

		} else {
			callback.onFailture(0, "网络不好，请重试");
			activity.runOnUiThread(new ShowNetworkErrorRunnable(this,activity));
		}
	}
}

/*
 * Runs the SDK's startup sequence through a single entry point, startInit, which first initializes
 * trace logging, the environment, the bootstrap and the core. It then reads values from
 * SdkConfigUtil to set shared static state that other code reads later: the debug switches of
 * LogUtil and MultiLogUtil, the SdkFlags switches, the channel and AppLog states, and the
 * ApiBaseUrl. Module setup, push setup and the kefu instance of the app-package SdkHandler are
 * started along the way. Every step is traced through TraceLog, whose init is the first call in
 * startInit.
 */
package com.meltavio.sdk.library.application;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.config.ApiBaseUrl;
import com.meltavio.sdk.library.config.UrlOverride;
import com.meltavio.sdk.library.config.SdkEnvironment;
import com.meltavio.sdk.library.core.SdkCoreInitializer;
import com.meltavio.sdk.library.module.loader.ModuleInitializer;
import com.meltavio.sdk.library.push.PushMaster;
import com.meltavio.sdk.library.utils.SdkConfigUtil;
import com.meltavio.sdk.library.utils.SdkFlags;
import com.meltavio.sdk.library.utils.TraceLog;
import com.meltavio.sdk.library.utils.SdkBootstrap;
import com.meltavio.sdk.library.utils.LogUtil;

/**
 * 功能：执行初始化操作
 * */
public class ApplicationInitializer {
	
	/**
	 * volatile is needed for the double-checked locking in getInstance; without it, another thread
	 * could see a reference to a partly constructed instance.
	 */
	private static volatile ApplicationInitializer instance = null;
    private ApplicationInitializer() { }
    
    public static ApplicationInitializer getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) { 
            synchronized (ApplicationInitializer.class) {
                if (instance == null) { 
                    instance = new ApplicationInitializer(); 
                } 
            } 
        } 
        return instance; 
    }
	
    /**
	 * hm ApplicationInitUtil  startInit  6    3,log模式
	 * */
	private void initLogMode(final Context context) {
		TraceLog.getInstance().log("hm ApplicationInitUtil  startInit  6  "+SdkConfigUtil.isLogEnabled(context),0);
		// Both logging utilities are switched together so their debug output stays in step. Any
		// disabled result turns both off, so a value left over from an earlier call is
		// overwritten.
		if (SdkConfigUtil.isLogEnabled(context)) {
			MultiLogUtil.isDebug = true;
			LogUtil.isDebug = true;
		} else {
			MultiLogUtil.isDebug = false;
			LogUtil.isDebug = false;
		}
	}
	
	/**
	 * hm ApplicationInitUtil  startInit  7     4,标志B
	 */
	private void initFlagB(final Context context) {
		TraceLog.getInstance().log("hm ApplicationInitUtil  startInit  7  "+SdkConfigUtil.getFlagBMode(context),0);
		// Only exactly 1 enables the flag. For example, a mode of 0 or 2 sets useFlagB to false.
		if (SdkConfigUtil.getFlagBMode(context) == 1) {// 1表示使用标志B
			SdkFlags.useFlagB = true;
		} else {
			SdkFlags.useFlagB = false;
		}
	}

	/**
	 * hm ApplicationInitUtil  startInit  8     5,标志A
	 */
	private void initFlagA(final Context context) {
		TraceLog.getInstance().log("hm ApplicationInitUtil  startInit  8  "+SdkConfigUtil.getFlagAMode(context),0);
		if (SdkConfigUtil.getFlagAMode(context) == 1) {// 1表示使用标志A，其他值不使用标志A
			SdkFlags.useFlagA = true;
		} else {
			SdkFlags.useFlagA = false;
		}
	}

	/**
	 * 6,渠道
	 */
	private void initChannel(final Context context) {
		// TextUtils.isEmpty counts both null and "" as empty, so a missing channel id stores state
		// 0 and any non-empty id stores 1.
		if (TextUtils.isEmpty(SdkConfigUtil.getChannelId(context))) {
			// 渠道号为空
			SdkConfigUtil.setChannelState(context, 0);
		} else {
			SdkConfigUtil.setChannelState(context, 1);
		}
	}

	/**
	 * 7,预留步骤，暂无操作
	 */
	private void initPlaceholder(final Context context) {

	}

	/**
	 * 8,新数据统计
	 */
	private void initAppLog(final Context context) {

		// 这个地方需要调用mod获取内容
		ModuleInitializer.getInstance().init(context);

		// 进行头条项目初始化
		if (TextUtils.isEmpty(SdkConfigUtil.getAppLogAppId(context))) {
			// With no AppLog app id, state 0 is stored and AppLog is never initialized.
			SdkConfigUtil.setAppLogState(context,0);
		} else {
			SdkConfigUtil.setAppLogState(context,1);

			// The channel given to InitConfig is a fixed string, independent of the channel id
			// checked in initChannel.
			InitConfig config = new InitConfig(
					SdkConfigUtil.getAppLogAppId(context), "your_channel");
			config.setUriConfig(0);
			config.setEnablePlay(true);
			// AppLog's own logging is enabled whatever the log mode chosen in initLogMode.
			AppLog.setEnableLog(true);
			AppLog.init(context, config);// 初始化

			LogUtil.d("jrtt",
					"appid=" + SdkConfigUtil.getAppLogAppId(context));
		}
	}

	/**
	 * 推送
	 */
	private void initPush(final Context context) {
		PushMaster.getInstance().init(context);
	}

	/**
	 * 使用模式，未设置覆盖地址时记录 hm ApplicationInitUtil  startInit  9
	 * 
	 * 1表示使用测试环境；2表示其他环境；其余值使用正式环境
	 */
	private void initUrlMode(final Context context) {

		LogUtil.d("ApplicationInitUtil",
				"当前使用的url模式是：" + SdkConfigUtil.getUrlMode(context));
		
		// A non-empty override URL wins over the URL mode. In that case the mode-based logging and
		// the step-9 trace below are skipped.
		if (!TextUtils.isEmpty(UrlOverride.getUrl())) {
			ApiBaseUrl.setUrl(UrlOverride.getUrl());
		} else {
		
			// A mode of 1 selects the test URL and 2 the other URL. Any other value, including 0,
			// falls through to the production URL.
			if (SdkConfigUtil.getUrlMode(context) == 1) {// 测试环境
				ApiBaseUrl.setUrl("http://192.168.1.113");
				
			} else if (SdkConfigUtil.getUrlMode(context) == 2) {// 其他环境
				ApiBaseUrl.setUrl("http://203.0.113.10:10164");
			} else {
				ApiBaseUrl.setUrl("https://api.gamesdk.example");
			}
			
			LogUtil.d("ApplicationInitUtil",
					"当前使用的url模式是：" + SdkConfigUtil.getUrlMode(context) + "=="
							+ ApiBaseUrl.getUrl());
			TraceLog.getInstance().log("hm ApplicationInitUtil  startInit  9  "+SdkConfigUtil.getUrlMode(context),0);
		}
	}

	/**
	 * 初始化各个子模块
	 * */
	private void initModules(final Context context){
		ModuleInitializer.getInstance().init(context);
	}

	/**
	 * 执行初始化操作
	 */
	public void startInit(final Context context) {
		
		// init returns the TraceLog instance so log can be chained. It runs first so that every
		// later trace call finds it initialized.
		TraceLog.getInstance().init(context).log("************************hm GameApplication  onCreate***********************",0);
		
		
		SdkEnvironment.getInstance().init(context);
		SdkBootstrap.getInstance().init(context);
		SdkBootstrap.getInstance().start();
		
		// A failure in gameLogger is caught and logged so the rest of startup still runs.
		// String.valueOf turns a null message into "null".
		try {
			SdkHandler.getInstance().gameLogger("Hand", "GameApplication onCreate");
			
		} catch (Exception e) {
			Log.i("ApplicationInitUtil", String.valueOf(e.getMessage()));
		}
		
		SdkCoreInitializer.getInstance().init(context);
		
		TraceLog.getInstance().log("hm ApplicationInitUtil  startInit  1",0);
		
		initLogMode(context); // 3,log模式
		
		logStepFive(context);//5 
		
		initFlagB(context); // 4,标志B

		initFlagA(context); // 5,标志A

		initChannel(context); // 6,渠道

		initPlaceholder(context); // 7,

		initAppLog(context); // 8,

		initModules(context);//初始化各个子模块
		
		initPush(context); // 9,

		// ApiBaseUrl is assigned only here, near the end, so every earlier step in this sequence
		// runs before the base URL is set.
		initUrlMode(context); // 10,使用模式
		
		// This SdkHandler is the one in the app package, not the mutisdk SdkHandler imported
		// above. Its kefu instance is initialized last.
		com.meltavio.sdk.library.app.SdkHandler.getInstance().getSdkKefuInstance().init(context);
		
	}
	
	/**
	 * 记录 hm ApplicationInitUtil  startInit  5
	 * */
	public void logStepFive(final Context context){
		TraceLog.getInstance().log("hm ApplicationInitUtil  startInit  5",0);
	}
	
	
}

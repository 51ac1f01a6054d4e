/*
 * Adapts the game's multi-SDK interface to the HMS agent for connection, login, payment, role-info
 * upload, real-name checks and an exit dialog. The constructor asks for phone-state permission and
 * loads the channel config into fields. A connection made through initConnect sets isInit;
 * gameInit, onResume and an early gameLogin can each start it. Login runs HMS login, then confirms
 * the player with the game backend in doLoginSuccess, which stores the returned token. gamePay
 * later signs its order request with that token and hands a server-built order to HMS pay, and
 * each call reports only through the SdkResultCallBack it was given.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.model.SdkConstant;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiBaseUrl;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 华为平台接入SDK
 */
public class HUAWEISdk implements MultiSdkInterface {
	public static final String TAG = "HandMutilSDK";
	private final static String UNCHECKPAYREQUESTID = "UN_CHECK_PAY_REQUEST_IDS";

	/** 游戏初始context */
	private Activity initActivity;
	/**
	 * Set true only by a successful connect and false by a failed one. gameLogin and onResume read
	 * it to decide whether they must connect first.
	 */
	private boolean isInit = false;
	/**
	 * Kept from gameInit so that onResume can retry the connection and report to the same
	 * callback.
	 */
	private SdkResultCallBack initSdkResultCallBack;
	private SdkResultCallBack swSdkResultCallBack;
	/** 请求读取手机状态权限之返回码 */
	private int REQUEST_READ_PHONE_STATE = 1;

	// 未处理的订单号
	private String unCheckPayRequestId = null;
	// 未处理的订单的游戏商品的ID
	private String unCheckPayGoodId = null;

	private String paid;
	/**
	 * appid and gpr are static, so every instance shares them, and whichever instance ran initData
	 * last supplies the appid used in payment requests.
	 */
	private static String appid;
	private String ppu;
	private String cid;
	private String fbmy;
	private String gpu;
	private static String gpr;

	private Handler handler;
	private Runnable runnable;

	private Dialog gameexitAlertDialog;
	private Properties readPropertites;

	/**
	 * The permission request is not awaited; initData runs at once whatever the user answers, and
	 * the answer arrives later under request code REQUEST_READ_PHONE_STATE.
	 */
	public HUAWEISdk(Activity context) {
		AppUtil_OuterAccess.writeLog2File("huawei-------HUAWEISdk---------", 0);
		initActivity = context;

		int permissionCheck0 = ContextCompat.checkSelfPermission(initActivity,
				Manifest.permission.READ_PHONE_STATE);

		if (permissionCheck0 != PackageManager.PERMISSION_GRANTED) {

			// 获取权限
			ActivityCompat.requestPermissions(initActivity,
					new String[] { Manifest.permission.READ_PHONE_STATE },
					REQUEST_READ_PHONE_STATE);

		}
		initData();
	}

	private void initData() {

		// If the properties file cannot be read, only a toast is shown and every config field
		// stays null, so later payment requests carry null merchant and application IDs.
		Properties properties = AppUtil_OuterAccess.readPropertites(initActivity,
				"config/SDK6.properties");
		if (properties == null) {
			Toast.makeText(initActivity, "配置文件有误，请重进游戏", Toast.LENGTH_LONG)
					.show();
		} else {
			// Each value goes through getZipString2Json, including the "none" default used when a
			// key is absent, so a missing key yields whatever that helper makes of "none".
			appid = AppUtil_OuterAccess.getZipString2Json(properties
					.getProperty("appid", "none"));
			paid = AppUtil_OuterAccess.getZipString2Json(properties
					.getProperty("paid", "none"));
			ppu = AppUtil_OuterAccess.getZipString2Json(properties
					.getProperty("ppu", "none"));
			cid = AppUtil_OuterAccess.getZipString2Json(properties
					.getProperty("cid", "none"));
			fbmy = AppUtil_OuterAccess.getZipString2Json(properties
					.getProperty("fbmy", "none"));
			gpu = AppUtil_OuterAccess.getZipString2Json(properties
					.getProperty("gpu", "none"));
			gpr = AppUtil_OuterAccess.getZipString2Json(properties
					.getProperty("gpr", "none"));
			MultiLogUtil.i(TAG, "-------initData---------" + gpr);
			MultiLogUtil.i(TAG,
					"-------initData---------"
							+ AppUtil_OuterAccess.getHmAppKey(initActivity));
		}
	}

	@Override
	public void gameInit(final SdkResultCallBack sdkResultCallBack) {
		// The callback is saved before connecting because onResume may reconnect on its own and
		// needs it.
		this.initSdkResultCallBack = sdkResultCallBack;
		AppUtil_OuterAccess.writeLog2File("huawei-------gameInit---------", 0);
		initConnect(initSdkResultCallBack);
	}

	void initConnect(final SdkResultCallBack sdkResultCallBack) {
		// Connects to the HMS agent and reports to whichever callback it is given; gameInit,
		// onResume and the not-yet-initialised branch of gameLogin all use it.
		HMSAgent.connect(initActivity, new ConnectHandler() {
			@Override
			public void onConnect(int rst) {
				MultiLogUtil.i(TAG, "gameInit : onConnect" + rst);
				// A result code of 0 counts as connected; every other code is reported unchanged
				// to the caller as the failure code.
				if (rst == 0) {
					MultiLogUtil.i(TAG, "gameInit: 初始化成功");
					isInit = true;
					// 检测是否更新
					HMSAgent.checkUpdate(initActivity, new CheckUpdateHandler() {
						@Override
						public void onResult(int rst) {
						}
					});
					sdkResultCallBack.onSuccess(new Bundle());
					AppUtil_OuterAccess.writeLog2File(
							"huawei-------gameInit---------" + rst + "--成功", 0);
				} else {
					// On failure isInit is cleared on the UI thread, while onFailture runs
					// straight away on the current thread.
					initActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							isInit = false;
						}
					});
					AppUtil_OuterAccess.writeLog2File(
							"huawei-------gameInit---------" + rst + "--失败", 0);
					sdkResultCallBack.onFailture(rst, "初始化失败");
				}
			}
		});
	}

	@Override
	public void setSwitchAccountListener(Activity context,
			SdkResultCallBack sdkResultCallback) {
		MultiLogUtil.i(TAG, "-------setSwitchAccountListener---------");
		this.swSdkResultCallBack = sdkResultCallback;
	}

	@Override
	public void gameLogin(final Activity activity, final int logintype,
			final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "-------gameLogin---------" + isInit);
		// When not yet connected, the else branch connects first and then calls gameLogin again,
		// so a login always runs after a successful connect.
		if (isInit) {
			HMSAgent.Game.login(new LoginHandler() {
				@Override
				public void onResult(int retCode, GameUserData userData) {

					if (retCode == 0 && userData != null) {
						AppUtil_OuterAccess
								.writeLog2File(
										"huawei-------gamelogin---------"
												+ "code=" + retCode + "  user="
												+ userData.getDisplayName()
												+ "|" + userData.getPlayerId()
												+ "|" + userData.getIsAuth()
												+ "|"
												+ userData.getPlayerLevel(), 0);
						// Only an authenticated player (isAuth 1) goes on to backend verification,
						// which alone produces the success callback.
						if (userData.getIsAuth() == 1) {
							doLoginSuccess(userData.getPlayerId(),
									userData.getIsAuth(),
									userData.getDisplayName(),
									userData.getGameAuthSign(),
									userData.getTs(),
									userData.getPlayerLevel() + "",
									sdkResultCallBack);
						}
					} else {
						// On an HMS login failure, a quick-login selection of "1" switches to the
						// meltavio account login; any other selection reports the failure.
						String isQuick = AppUtil_OuterAccess
								.getSelectLoginTypeNum_firstkind(activity);
						MultiLogUtil.i(TAG, "game login: onResult登陆失败: isQuick="
								+ isQuick);
						if (isQuick.equals("1")) {
							quickLogin(activity, sdkResultCallBack);
						} else {
							channelLoginFail(activity, retCode + "");
							// The failure code sent to the game is 101 only for HMS code 7014 and
							// 0 otherwise; for example, retCode 7014 gives onFailture(101,
							// "登录失败，请重试:7014").
							int loginfailcode = 0;
							if (retCode == 7014) {
								loginfailcode = 101;
							}
							sdkResultCallBack.onFailture(loginfailcode,
									"登录失败，请重试:" + retCode);
						}
						AppUtil_OuterAccess.writeLog2File(
								"huawei-------gamelogin---------" + "code="
										+ retCode, 1);
					}
				}

				@Override
				public void onChange() {
					AppUtil_OuterAccess.writeLog2File(
							"huawei-------gamelogin-------此处帐号登录发生变化，需要重新登录",
							0);
					MultiLogUtil.i(TAG, "game login: login changed!");
					// 处理帐号发生变化的回调，需要重新登录
					gameLogin(activity, logintype, sdkResultCallBack);
				}
			}, 1);
		} else {
			initConnect(new SdkResultCallBack() {
				@Override
				public void onSuccess(Bundle bundle) {
					// The retry runs only after initConnect reports success, and isInit is true by
					// then, so this call goes down the HMS login branch.
					gameLogin(activity, logintype, sdkResultCallBack);
				}

				@Override
				public void onFailture(int code, String msg) {
					sdkResultCallBack.onFailture(code, msg);
				}
			});
		}
	}

	void quickLogin(final Activity activity,
			final SdkResultCallBack sdkCallBack) {
		// Login type 13 is passed to SdkHandler, and its result bundle or failure is forwarded
		// unchanged to the multi-SDK callback.
		SdkHandler.getInstance().gameLogin(activity, 13,
				new com.meltavio.sdk.library.app.SdkResultCallBack() {
					@Override
					public void onSuccess(Bundle bundle) {
						MultiLogUtil.i(TAG, "onSuccess: 登陆成功"
								+ bundle.toString());
						sdkCallBack.onSuccess(bundle);
					}

					@Override
					public void onFailture(int code, String msg) {
						MultiLogUtil.i(TAG, "onFailture: 登陆失败");
						sdkCallBack.onFailture(code, msg);
					}
				});
	}

	private void doLoginSuccess(String playerId, Integer isAuth,
			final String displayName, String gameAuthSign, String ts,
			String playerLevel, final SdkResultCallBack sdkResultCallBack) {

		MultiLogUtil.i(TAG, "调用登陆交互验证");

		// Sends the HMS player data with app, channel and device IDs to the backend's
		// /api/check/user endpoint, which must accept it before the game sees a login.
		RequestParams params = new RequestParams();
		params.put("appid", AppUtil_OuterAccess.getHmAppid(initActivity));
		params.put("channelid", AppUtil_OuterAccess.getChannelId(initActivity));
		params.put("deviceid", AppUtil_OuterAccess.getDeviceId(initActivity));
		params.put("playerId", playerId);
		params.put("isAuth", "" + isAuth);
		params.put("displayName", displayName);
		params.put("playerSSign", gameAuthSign);
		params.put("playerLevel", playerLevel);
		params.put("flag", "1");

		params.put("ts", ts);

		String url = ApiBaseUrl.getUrl() + "/api/check/user";

		// The handler is bound to the main looper, so the callbacks below run on the UI thread
		// whatever thread the HTTP helper finishes on.
		AppUtil_OuterAccess.doAppHttpClientPost(url, params, new Handler(
				Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// The HTTP helper signals a network error with what == -1 and a response body in
				// obj with what == 1; any other value is treated as an error.
				if (msg.what == -1) {
					MultiLogUtil.i(TAG, "交互认证出错");
					sdkResultCallBack.onFailture(0, "交互认证出错");
					AppUtil_OuterAccess.writeLog2File(
							"huawei-------gamelogin-------" + "网络异常", 1);
				} else if (msg.what == 1) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						int state = jsonObj.getInt("state");
						if (state == 1) {
							JSONObject jsonData = jsonObj.getJSONObject("data");
							String token = jsonData.getString("token");
							// The token is stored before the game is told of success, because
							// gamePay and changeAccount read or clear this stored token.
							AppUtil_OuterAccess.setToken(initActivity, token);
							String uid = jsonData.getString("userid");
							// This local appid comes from the server and shadows the static config
							// field, so the appid used for payment stays unchanged.
							String appid = jsonData.getString("appid");

							AppUtil_OuterAccess.writeLog2File(
									"huawei-------gamelogin-------"
											+ "交互认证成功:" + uid, 0);

							Bundle bundle = new Bundle();
							bundle.putString("appid", appid);
							bundle.putString("token", token);
							bundle.putString("userid", uid);
							bundle.putString("username", displayName);
							sdkResultCallBack.onSuccess(bundle);

							AppUtil_OuterAccess.writeLog2File(
									"huawei-------gamelogin-------"
											+ "交互认证成功回调", 2);

						} else if (state == 0) {
							sdkResultCallBack.onFailture(0, "交互认证出错");
							AppUtil_OuterAccess.writeLog2File(
									"huawei-------gamelogin-------"
											+ "交互认证错误", 1);
							MultiLogUtil.i(TAG, "交互认证出错");
						}
					} catch (Exception e) {
						sdkResultCallBack.onFailture(0, "交互认证出错");
						AppUtil_OuterAccess.writeLog2File(
								"huawei-------gamelogin-------" + "交互认证异常", 1);
						MultiLogUtil.i(TAG, "交互认证出错 e");
					}
				} else {
					sdkResultCallBack.onFailture(0, "交互认证出错");
					AppUtil_OuterAccess.writeLog2File(
							"huawei-------gamelogin-------" + "交互认证出错", 1);
					MultiLogUtil.i(TAG, "交互认证出错");
				}
			}

		});

	}

	@Override
	public void gamePay(final Activity activity, final String goodsId,
			final String goodName, final double money, final String object,
			String sid, String sname, int payType, int nologin,
			final SdkResultCallBack sdkResultCallBack) {
		// Asks the backend to create an order first; the HMS payment starts only after the server
		// returns an order ID, a merchant name, a notify URL and a sign.
		RequestParams params = new RequestParams();
		params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
		params.put("money", money + "");
		params.put("token", AppUtil_OuterAccess.getToken(activity));
		params.put("object", object);
		params.put("sid", sid);
		params.put("channelid", AppUtil_OuterAccess.getChannelId(activity));
		params.put("sversion", AppUtil_OuterAccess.getSdkVersion(activity));
		// The request sign is the Md5 of the app key, an underscore and the token stored at login;
		// if login has not finished, the stored token is whatever was last saved.
		params.put(
				"sign",
				AppUtil_OuterAccess.Md5(AppUtil_OuterAccess
						.getHmAppKey(activity)
						+ "_"
						+ AppUtil_OuterAccess.getToken(activity)));

		// nologin is always sent as "0", whatever value the caller passed.
		params.put("nologin", "0");

		JSONObject jsoncustomstr = new JSONObject();
		try {
			// Amounts are formatted with two decimals; money 6 gives "6.00" and 12.5 gives
			// "12.50".
			jsoncustomstr.put("amount", String.format("%.2f", money));
			jsoncustomstr.put("productName", goodName);
			jsoncustomstr.put("productDesc", goodName + "×" + "1");
			jsoncustomstr.put("flag", "1");
		} catch (Exception e) {
		}

		params.put("customStr", jsoncustomstr.toString());
		int versionCode = 0;
		// aversion is added only if the package lookup succeeds; otherwise the request is sent
		// without it.
		try {
			versionCode = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionCode;
			params.put("aversion", versionCode + "");
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		params.put("ptype", payType + "");

		String url = ApiBaseUrl.getUrl() + "/api/pay/order";
		// new Handler() binds to the looper of the calling thread, so gamePay must be called from
		// a thread that has one, such as the UI thread.
		AppUtil_OuterAccess.doAppHttpClientPost(url, params, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (msg.what == -1) {
					MultiLogUtil.i(TAG,
							"dispatchMessage: 网络错误，请稍后重试");
					sdkResultCallBack.onFailture(0, "网络错误, 请稍后重试");
				} else if (msg.what == 1) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						int state = jsonObj.getInt("state");
						if (state == 1) {
							JSONObject jsonData = jsonObj.getJSONObject("data");

							// 通道类型 0:华为
							int payType = Integer.parseInt(jsonData
									.getString("payType"));

							// changeId becomes the HMS requestId, tying the HMS payment to the
							// backend order.
							String orderid = jsonData.getString("changeId");

							if (payType == 0) {
								String name = jsonData
										.getString("merchantName"); // 华为申请支付的userName

								String notifyUrl = jsonData.getString("url");

								String sign = jsonData.getString("sign");

								MultiLogUtil.i(TAG,
										"dispatchMessage: 需要拼接的参数");

								Map<String, Object> payInfo = new HashMap<String, Object>();
								payInfo.put("amount",
										String.format("%.2f", money));// amount订单总金额
								payInfo.put("productName", goodName);// productName,商品名称
								payInfo.put("requestId", orderid);// requestId订单号
								payInfo.put("productDesc", goodName + "×" + "1");// productDesc商品描述

								payInfo.put("userName", name);
								payInfo.put("applicationID", appid);// applicationID
								payInfo.put("userID", paid);

								payInfo.put("sign", sign);
								payInfo.put("serviceCatalog", "X6"); // serviceCatalog商品类别
								payInfo.put("showLog", true);

								payInfo.put("notifyUrl", notifyUrl);

								// The orientation is read from the current configuration, so a
								// landscape activity records 2 and anything else records 1.
								if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
									payInfo.put("screentOrient", 2); // 横屏
								} else {
									payInfo.put("screentOrient", 1); // 竖屏
								}


								// The request uses the server's sign and notify URL together with
								// the static appid and the config cid, so those fields must match
								// what the server signed.
								PayReq pay = createPayReq(orderid, money, name,
										goodName, goodName + "×" + "1", sign,
										notifyUrl, object);
								// 调起支付
								
								HMSAgent.Pay.pay(pay, new PayHandler() {
									@Override
									public void onResult(int retCode, final PayResultInfo payInfo) {
										// Success is reported only when HMS returns code 0 with a
										// result and that result passes checkSign against the
										// config value ppu; a failed check is reported as "支付异常".
										if (retCode == 0 && payInfo != null) {
											final boolean checkRst = PaySignUtil.checkSign(payInfo,ppu);
											activity.runOnUiThread(new Runnable()
											{
												public void run() {
													if (checkRst)
														sdkResultCallBack
																.onSuccess(new Bundle());
													else
														sdkResultCallBack
																.onFailture(0,
																		"支付异常");
												}
											});
										}else {
											// These three result codes are reported as "支付异常", and
											// every other non-zero code as "支付失败"; each is posted
											// to the UI thread, and the game always receives code
											// 0.
											if(retCode == -1005||retCode==30002||retCode==30005){
												activity.runOnUiThread(new Runnable() {
													public void run()
													{
														sdkResultCallBack.onFailture(0, "支付异常");
													}
												});
											} else {
												MultiLogUtil.i(TAG, "game pay: onResult: pay fail=" + retCode);
												activity.runOnUiThread(new Runnable()
												{
													public void run() {
														sdkResultCallBack.onFailture(0, "支付失败");
													}
												});				
											}
										}
									}
								});
							} else {
								sdkResultCallBack.onFailture(0, "预支付失败");
							}
						} else if (state == 0) {
							MultiLogUtil.i(TAG, "handleMessage: state == 0");
							sdkResultCallBack.onFailture(0, "预支付失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						MultiLogUtil.i(TAG, "预支付失败  e");
						sdkResultCallBack.onFailture(0, "预支付失败");
					}
				} else {
					MultiLogUtil.i(TAG, "预支付失败  msg.what不匹配");
					sdkResultCallBack.onFailture(0, "预支付失败");
				}
			}
		});
	}

	/**
	 * 缓存请求Id
	 * */
	private void addRequestIdToCache(String requestId, String goodId) {
		// Keeps a single requestId and goodId pair, so a second call overwrites the first; commit
		// writes synchronously.
		MultiLogUtil.i(TAG, "保存订单到本地：" + requestId
				+ " goodId" + goodId);
		SharedPreferences payRequestId = initActivity.getSharedPreferences(
				"payRequestId", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = payRequestId.edit();
		editor.putString("requestId", requestId);
		editor.putString("goodId", goodId);
		editor.commit();
	}

	/**
	 * 移除缓存的请求Id
	 * 
	 * */
	private void removeCacheRequestId() {
		// Clears the whole "payRequestId" preferences file, removing both the requestId and the
		// goodId together.
		SharedPreferences payRequestId = initActivity.getSharedPreferences(
				"payRequestId", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = payRequestId.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * 根据请求Id 查询订单详情
	 * */
	private void checkPay(String requestId, final SdkResultCallBack callback) {
		// Builds an order-detail query for one requestId, using the config cid as the merchant ID.
		OrderRequest req = new OrderRequest();
		MultiLogUtil.i(TAG, "查询订单: begin=" + requestId);
		// 为请求参数赋值
		req.setRequestId(requestId);
		// The timestamp is the current time in milliseconds, taken as a decimal string.
		req.setTime(String.valueOf(System.currentTimeMillis()));
		req.setKeyType("1");
		req.setMerchantId(cid); // merchantId配置商户号

		// 构造签名串并用RSA私钥签名
		String signBeforeRSA = PaySignUtil.getStringForSign(req);
		// The string to sign is built from the request fields by PaySignUtil and signed with the
		// RSA private key held in SdkConstant, so it must be taken after all fields are set.
		String sign = PaySignUtil.rsaSign(signBeforeRSA,
				com.meltavio.mutisdk.library.api.model.SdkConstant.privKey);
		req.sign = sign;

		// The query result is only written to the log; the callback parameter is never invoked.
		HMSAgent.Pay.getOrderDetail(req, new GetOrderHandler() {

			@Override
			public void onResult(int rst, OrderResult result) {
				MultiLogUtil.i(TAG,
						result.toString() + "华为查询订单: retCode=" + rst);
			}
		});
	}

	/**
	 * Builds the string that gets signed: keys in ascending order, the "sign" key left out and
	 * null values dropped. For example, {b=2, a=1, sign=x, c=null} gives "a=1&b=2".
	 */
	public static String getSignData(Map<String, String> params) {
		StringBuffer content = new StringBuffer();
		// 按照key做排序
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);

		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			if ("sign".equals(key)) {
				continue;
			}
			String value = params.get(key);
			if (null != value) {
				// The ampersand is added only when something has already been written, so a map
				// with no usable entries gives an empty string.
				content.append((content.length() == 0 ? "" : "&") + key + "=" + value);
			}
		}
		return content.toString();
	}

	public void gameBuyGoods(String zoneId, int totalPrice, double totalMoney,
			String goodsId, String goodsName, int goodsNumber, String object,
			SdkResultCallBack sdkResultCallBack) {
		// Only logs the call; the callback is never invoked.
		MultiLogUtil.i(TAG, "-------gameBuyGoods---------");
	}

	@Override
	public void changeAccount(Activity activity,
			final SdkResultCallBack sdkResultCallBack) {

		MultiLogUtil.i(TAG, "-------changeAccount---------");
		// Switching account only clears the stored token and reports success straight away; no HMS
		// call is made.
		AppUtil_OuterAccess.setToken(activity, "");
		sdkResultCallBack.onSuccess(new Bundle());
	}

	@Override
	public void setBackToGameLoginListener(Activity context,
			SdkResultCallBack sdkResultCallback) {
		MultiLogUtil.i(TAG, "-------setBackToGameLoginListener---------");
	}

	@Override
	public void showExitDialog(final Activity activity,
			final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "-------showExitDialog---------");

		// The style and layout are looked up by name in the host package, so those resources must
		// exist there.
		gameexitAlertDialog = new Dialog(
				activity,
				AppUtil_OuterAccess.getIdByName("hand_WaitProgressDialog",
						"style", activity.getPackageName(), activity));
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View gameexitView = layoutInflater.inflate(AppUtil_OuterAccess
				.getIdByName("hand_layout_gameexit", "layout",
						activity.getPackageName(), activity), null);

		Button cancelButton = gameexitView
				.findViewById(AppUtil_OuterAccess.getIdByName(
						"id_layout_gameexit_cancel", "id",
						activity.getPackageName(), activity));
		cancelButton
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel is reported as a failure with the message "继续游戏", which tells the
						// game to keep running.
						gameexitAlertDialog.dismiss();
						sdkResultCallBack.onFailture(0, "继续游戏");
					}
				});

		Button exitButton = gameexitView
				.findViewById(AppUtil_OuterAccess.getIdByName(
						"id_layout_gameexit_true", "id",
						activity.getPackageName(), activity));
		exitButton
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Exit is reported as success, leaving it to the game to close itself.
						gameexitAlertDialog.dismiss();
						sdkResultCallBack.onSuccess(new Bundle());
					}
				});

		// Touches outside the dialog do not close it, so the player has to pick one of the two
		// buttons.
		gameexitAlertDialog.setCanceledOnTouchOutside(false);
		gameexitAlertDialog.setContentView(gameexitView);
		gameexitAlertDialog.show();
	}

	@Override
	public void onStart(Activity activity) {
		MultiLogUtil.i(TAG, "-------onStart---------");
	}

	@Override
	public void onRestart(Activity activity) {
		MultiLogUtil.i(TAG, "-------onRestart---------");
	}

	@Override
	public void onResume(Activity activity) {
		MultiLogUtil.i(TAG, "-------onResume---------");
		// If the earlier connect failed or never ran, resuming tries again and reports to the
		// callback saved by gameInit.
		if (!isInit) {
			initConnect(initSdkResultCallBack);
		}
		HMSAgent.Game.showFloatWindow(activity);
	}

	@Override
	public void onPause(Activity activity) {
		MultiLogUtil.i(TAG, "-------onPause---------");
		// Hides the floating window shown in onResume, so it is visible only while the activity is
		// in the foreground.
		HMSAgent.Game.hideFloatWindow(activity);
	}

	@Override
	public void onStop(Activity activity) {
		MultiLogUtil.i(TAG, "-------onStop---------");
		// The dialog field holds only the most recent exit dialog, and it is closed when the
		// activity stops.
		if (gameexitAlertDialog != null && gameexitAlertDialog.isShowing()) {
			gameexitAlertDialog.dismiss();
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		MultiLogUtil.i(TAG, "-------onDestroy---------");
		activity.isTaskRoot();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Logs the request code, result code and intent, including code 1000 from the
		// certification screen; nothing else is done with them.
		MultiLogUtil.i(TAG, "-------onActivityResult1---------"
				+ requestCode);
		MultiLogUtil.i(TAG, "-------onActivityResult2---------"
				+ resultCode);
		MultiLogUtil.i(TAG, "-------onActivityResult3---------"
				+ data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent data) {
		MultiLogUtil
				.i(TAG, "-------onNewIntent---------");
	}

	@Override
	public void submitRoleInfo(HashMap hashMap) {
		MultiLogUtil.i(TAG, "-------submitRoleInfo HashMap---------"
				+ hashMap);
		GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
		// Each value is concatenated with "", so a missing key becomes the text "null"; for
		// example, with no "partyname" the guild field is "null".
		gamePlayerInfo.area = hashMap.get("zonename") + "";
		gamePlayerInfo.rank = hashMap.get("rolelevel") + "";
		gamePlayerInfo.role = hashMap.get("rolename") + "";
		gamePlayerInfo.sociaty = hashMap.get("partyname") + "";

		// The upload result is only logged, and the game is not told whether it worked.
		HMSAgent.Game.savePlayerInfo(gamePlayerInfo, new SaveInfoHandler() {
			@Override
			public void onResult(int rst) {
				if (rst == 0) {
					MultiLogUtil.i(TAG, "上传角色信息成功");
				} else {
					MultiLogUtil.i(TAG, "上传角色信息失败,错误码：" + rst);
				}
			}
		});
	}

	@Override
	public void submitRoleInfo(String roleId, String roleName, long roleLevel,
			long roleCTime, String zoneId, String zoneName) {
		MultiLogUtil.i(TAG, "-------submitRoleInfo String---------");
	}

	@Override
	public void gameShare(int isShareBySdk, int shareScene,
			int shareType, Activity activity, String title,
			String description, String webPageUrl, String shareIconName,
			String shareIconPath, SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "-------gameShare---------");

	}

	private PayReq createPayReq(String orderId, double money, String name,
			String goodName, String goodDes, String sign, String notifyUrl,
			String object) {
		PayReq params = new PayReq();
		// Uses the same two-decimal format as the backend request, so both sides see the same
		// amount string.
		String amount = String.format("%.2f", money);
		params.productName = goodName;
		params.productDesc = goodDes;
		// Merchant and application IDs come from the config fields, while the sign comes from the
		// server response.
		params.merchantId = cid;
		params.applicationID = appid;
		params.amount = amount;
		params.requestId = orderId;
		params.country = "CN";
		params.currency = "CNY";
		params.sdkChannel = 3;
		params.urlVer = "2";
		params.url = notifyUrl;// 支付结果的回调地址
		params.merchantName = name;
		params.serviceCatalog = "X6";
		params.extReserved = "HSM";
		params.sign = sign;

		MultiLogUtil.i(TAG, params.productName + "--"
				+ params.productDesc + "--" + params.merchantId + "--"
				+ params.applicationID + "--" + params.amount + "--"
				+ params.requestId + "--" + params.merchantName + "--"
				+ params.url + "--" + params.sign);
		return params;
	}

	@Override
	public SdkKefuHandler getSdkKefuInstance() {
		// No customer-service handler is provided, so callers get null.
		return null;
	}

	@Override
	public SdkVoiceHandler getSdkVoiceInstance() {
		return null;
	}

	private void channelLoginFail(Activity activity, String loginFailMsg) {
		// Passes the HMS failure code, as text, to the shared login trace.
		AppUtil_OuterAccess.getHmLoginTrace().onAfter(activity, loginFailMsg);
	}

	@Override
	public void goToForum(Activity activity, HashMap<String, String> hash,
			SdkResultCallBack sdkResultCallBack) {

	}

	@Override
	public void goToUserIdCardInputDialog(final Activity activity,
			HashMap<String, String> hash,
			final SdkResultCallBack sdkResultCallBack) {
		HMSAgent.Game.getCertificationInfo(new GetCertificationInfoHandler() {
			@Override
			public void onResult(int statusCode,
					PlayerCertificationInfo playerCertificationInfo) {
				MultiLogUtil.i(TAG, "=====实名制查询=:" + statusCode
						+ " result:" + (playerCertificationInfo == null ? null
								: playerCertificationInfo.hasAdault()));
				// On a status other than 0 nothing is read from the certification info; the query
				// itself is reported as failed.
				if (statusCode == 0) {
					int hasAdult = playerCertificationInfo.hasAdault();
					Bundle bundle = new Bundle();
					// The adult flag is mapped to fixed ages; flag 0 gives status 0 with age 16,
					// and flag 1 gives status 1 with age 25.
					if (hasAdult == 0) {
						// 已实名认证，未成年。
						bundle.putInt("status", 0);
						bundle.putInt("age", 16);
						sdkResultCallBack.onSuccess(bundle);
					} else if (hasAdult == 1) {
						// 已实名认证，成年。
						bundle.putInt("status", 1);
						bundle.putInt("age", 25);
						sdkResultCallBack.onSuccess(bundle);
					} else {
						// 未实名认证
						showCertification(activity);
						sdkResultCallBack.onFailture(0, "未实名认证");
					}
				} else {
					sdkResultCallBack.onFailture(0, "查询失败");
				}
			}
		});
	}

	@Override
	public void setUserIdCardListener(Activity activity,
			SdkResultCallBack sdkResultCallBack) {

	}

	private void showCertification(final Activity activity) {
		HMSAgent.Game.getCertificationIntent(new GetCertificationIntentHandler() {
			@Override
			public void onResult(int statusCode,
					CertificateIntentResult result) {
				MultiLogUtil.i(TAG, "=====调用弹框 实名制=:"
						+ statusCode + " result:" + result);
				// Only status 0 starts the certification screen, using request code 1000; for any
				// other status nothing is shown.
				if (statusCode == 0) {
					Intent intent = result.getCertificationIntent();
					activity.startActivityForResult(intent, 1000);
				}
			}
		});

	}

}

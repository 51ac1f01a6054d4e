/*
 * Bridges a Unity game to an account-and-payment SDK (SdkHandler) and an ad SDK (SybeVikSdk).
 * Unity calls the public methods, and each SDK replies through callbacks that sendMsg2Unity turns
 * into messages for the "SDKMgr" object, carrying "1"/"0" or a small JSON string. onCreate reads
 * two manifest flags before the account SDK is initialised, and every activity lifecycle event is
 * passed on to SdkHandler after the superclass handles it. initAd must run before doExit, because
 * mAdInited is what lets destroyAd release the ad SDK on exit.
 */
package com.jalmerex.lhty;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.sybevik.mutisdk.callback.InterstitialCallback;
import com.sybevik.mutisdk.callback.VideoCallback;
import com.sybevik.mutisdk.library.api.SybeVikSdk;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
*   国内乐和SDK主类
*/
public class UnityProjectActivity extends UnityPlayerActivity {
    // 回调时发送消息到Unity的对象名
    private static final String U3DReceiver = "SDKMgr";
    /**
     * Passed to gameInit as the credentials for the account SDK; they are not used anywhere else
     * in this class.
     */
    private static final String APP_ID= "YOUR_APP_ID";
    private static final String APP_KEY= "YOUR_APP_KEY";
    /**
     * Filled by readMeta from manifest meta-data; both stay false when a key is absent or the
     * package lookup fails, because Bundle.getBoolean returns false for a missing key.
     */
    private boolean mShowContact = false;
    private boolean mHasAd = false;
    /**
     * Set only by initAd, and checked by destroyAd so the ad SDK's onDestroy runs only after
     * pushInit has been called.
     */
    private  boolean mAdInited = false;

    /**
     * Reports the onemore.has_ad flag; it reads false until onCreate has run readMeta.
     */
    public boolean hasAd(){
        return mHasAd;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs once per activity creation; hasAd and canShowContact return what is loaded here.
        readMeta();
        // 初始化乐和SDK
        initHMSDK();
    }

    private void readMeta() {
        try {
            // The GET_META_DATA flag is required, because without it ApplicationInfo.metaData is
            // null and both flags would stay false.
            ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
                Bundle bundle = ai.metaData;
                if (bundle != null) {
                    mShowContact = bundle.getBoolean("onemore.show_contact");
                    mHasAd = bundle.getBoolean("onemore.has_ad");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
    * 初始化乐和SDK
    */
    private void initHMSDK() {
        // Both init callbacks are empty, so Unity receives no message about whether initialisation
        // worked.
        SdkHandler.getInstance().gameInit(this, APP_ID, APP_KEY, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
            }

            @Override
            public void onFailture(int code, String mes) {
            }
        });

        // This listener and the switch-account listener below report to the same Unity method with
        // the same "1"/"0" values, so the receiver cannot tell which of the two events fired.
        SdkHandler.getInstance().setBackToGameLoginListener(this, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                sendMsg2Unity("HMSDK_LHTY2Unity_SwitchAccountCallback", "1");
            }

            @Override
            public void onFailture(int code, String mes) {
                sendMsg2Unity("HMSDK_LHTY2Unity_SwitchAccountCallback", "0");
            }
        });

        SdkHandler.getInstance().setSwitchAccountListener(this, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                sendMsg2Unity("HMSDK_LHTY2Unity_SwitchAccountCallback", "1");
            }

            @Override
            public void onFailture(int code, String mes) {
                sendMsg2Unity("HMSDK_LHTY2Unity_SwitchAccountCallback", "0");
            }
        });

    }

    /**
     * 登录
     */
    public void login(int loginType) {
        // Success sends {"token","userid","username","success":true} taken from the result Bundle.
        // Failure sends the same keys with empty strings and success false, so Unity always parses
        // one shape. A key missing from the Bundle yields null, and org.json's put with a null
        // value drops that key from the JSON.
        SdkHandler.getInstance().gameLogin(this, loginType, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("token", data.getString("token"));
                    jo.put("userid", data.getString("userid"));
                    jo.put("username", data.getString("username"));
                    jo.put("success", true);
                } catch (JSONException e) {
                }
                sendMsg2Unity("HMSDK_LHTY2Unity_LoginCallback", jo.toString());
            }

            @Override
            public void onFailture(int code, String mes) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("token", "");
                    jo.put("userid", "");
                    jo.put("username", "");
                    jo.put("success", false);
                } catch (JSONException e) {
                }
                sendMsg2Unity("HMSDK_LHTY2Unity_LoginCallback", jo.toString());
            }
        });
    }

    /**
     * 用户切换账号
     */
    public void changeAccount() {
        // Reports to ChangeAccountCallback, which is separate from the SwitchAccountCallback used
        // by the listeners set in initHMSDK.
        SdkHandler.getInstance().changeAcount(this, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                sendMsg2Unity("HMSDK_LHTY2Unity_ChangeAccountCallback", "1");
            }

            @Override
            public void onFailture(int code, String mes) {
                sendMsg2Unity("HMSDK_LHTY2Unity_ChangeAccountCallback", "0");
            }
        });
    }

    /*
    显示实名认证弹窗
     */
    public void verifyIDCard() {
        // On success, status and age come from Bundle.getInt, which gives 0 for a missing key. On
        // failure the code sends status -1 and age 0 with success false, so the receiver can tell
        // the cases apart by success or by status -1.
        SdkHandler.getInstance().goToUserIdCardInputDialog(this, null, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("status", data.getInt("status"));
                    jo.put("age", data.getInt("age"));
                    jo.put("success", true);
                } catch (JSONException e) {
                }
                sendMsg2Unity("HMSDK_LHTY2Unity_VerifyIDCardCallback", jo.toString());
            }

            @Override
            public void onFailture(int code, String mes) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("status", -1);
                    jo.put("age", 0);
                    jo.put("success", false);
                } catch (JSONException e) {
                }
                sendMsg2Unity("HMSDK_LHTY2Unity_VerifyIDCardCallback", jo.toString());
            }
        });
    }

    /**
     * The flag is set before pushInit, so destroyAd will call onDestroy even if pushInit throws.
     */
    public void initAd(){
        mAdInited = true;
        SybeVikSdk.getInstance().pushInit(this);
    }

    /**
     * 播放激励广告
     */
    public void playRewardAd() {
        // Each forwarded event becomes {"state":<event name>,"msg":...} on RewardCallback. For
        // example, a failure with message "timeout" sends
        // {"state":"onVideoFailed","msg":"timeout"}. Load and click events are not forwarded.
        SybeVikSdk.getInstance().onHandRewardVideo(UnityProjectActivity.this, new VideoCallback() {

            @Override
            public void onVideoFailed(String msg) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("state", "onVideoFailed");
                    jo.put("msg", msg);
                } catch (JSONException e) {
                }
                sendMsg2Unity("HMSDK_LHTY2Unity_RewardCallback", jo.toString());
            }

            @Override
            public void onVideoLoad() {
            }

            @Override
            public void onVideoClick() {
            }

            @Override
            public void onVideoCloseFailed() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("state", "onVideoCloseFailed");
                    jo.put("msg", "");
                } catch (JSONException e) {
                }
                sendMsg2Unity("HMSDK_LHTY2Unity_RewardCallback", jo.toString());
            }

            @Override
            public void onVideoCloseSucceed() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("state", "onVideoCloseSucceed");
                    jo.put("msg", "");
                } catch (JSONException e) {
                }
                sendMsg2Unity("HMSDK_LHTY2Unity_RewardCallback", jo.toString());
            }

            // onVideoSucceed is the event the game grants the reward on; the close events only
            // report how the ad window ended.
            @Override
            public void onVideoSucceed() {
                //播放完成,奖励逻辑
                JSONObject jo = new JSONObject();
                try {
                    jo.put("state", "onVideoSucceed");
                    jo.put("msg", "");
                } catch (JSONException e) {
                }
                sendMsg2Unity("HMSDK_LHTY2Unity_RewardCallback", jo.toString());
            }
        });
    }

    /**
     * 播放插屏
     */
    public void playInterstitialAd() {
        // Uses the same {"state","msg"} shape as the reward ad, sent to InterstitialCallback; load
        // and click are again ignored, and only failure carries a non-empty msg.
        SybeVikSdk.getInstance().onHandInterstitial(this, new InterstitialCallback() {
            @Override
            public void onInterstitialFailed(String msg) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("state", "onInterstitialFailed");
                    jo.put("msg", msg);
                } catch (JSONException e) {
                }
                sendMsg2Unity("HMSDK_LHTY2Unity_InterstitialCallback", jo.toString());
            }

            @Override
            public void onInterstitialLoad() {
            }

            @Override
            public void onInterstitialClick() {
            }

            @Override
            public void onInterstitialClose() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("state", "onInterstitialClose");
                    jo.put("msg", "");
                } catch (JSONException e) {
                }
                sendMsg2Unity("HMSDK_LHTY2Unity_InterstitialCallback", jo.toString());
            }

            @Override
            public void onInterstitialSucceed() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("state", "onInterstitialSucceed");
                    jo.put("msg", "");
                } catch (JSONException e) {
                }
                sendMsg2Unity("HMSDK_LHTY2Unity_InterstitialCallback", jo.toString());
            }
        });
    }

    /**
     * Called only from the exit flow in doExit; if initAd never ran, the ad SDK is left untouched.
     */
    private void destroyAd() {
        if (!mAdInited) return;
        SybeVikSdk.getInstance().onDestroy(this);
    }
    // 上传角色信息接口
    public void subRole(String roleType, long roleCtime, String balancenum) {
        // balancenum表示玩家当前货币币值
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", roleType);
        // 区服信息
        params.put("zoneid", 0); // 区id
        params.put("zonename", "无"); // 区name
        params.put("chapter", "无"); // 章节
        // 角色信息
        params.put("roleid", "0"); // 角色id
        params.put("rolename", "无"); // 角色名
        params.put("rolectime", roleCtime); // 角色创建时间
        params.put("professionid", 0); // 职业代码
        params.put("profession", "无"); // 职业类型
        params.put("gender", "无"); // 性别
        params.put("rolelevel", 0); // 角色等级
        params.put("power", 0); // 角色战力
        params.put("vip", 0); // 角色VIP等级
        // balancenum is pasted into the JSON text without quotes, so it must already be valid JSON
        // number text. For example, "250" gives
        // [{"balanceid":1,"balancename":"Diamond","balancenum":250}].
        params.put("balance",
                "[{\"balanceid\":1,\"balancename\":\"Diamond\",\"balancenum\":" + balancenum + "}]"); // 玩家当前货币信息
        params.put("partyid", 0); // 工会id
        params.put("partyname", "无"); // 工会名
        params.put("partyroleid", 0); // 工会身份ID
        params.put("partyrolename", "无"); // 工会身份
        params.put("friendlist", "[{\"roleid\":0,\"intimacy\":0,\"nexusid\":6,\"nexusname\":\"无\"}]"); // 好友关系信息

        SdkHandler.getInstance().submitRoleInfo(params);
    }

    /**
     * Delegates to the account SDK on every call; nothing is cached here.
     */
    public String getGamePublishChannel() {
        return SdkHandler.getInstance().getGamePublishChannel(this);
    }

    /**
     * Returns the onemore.show_contact manifest flag loaded by readMeta.
     */
    public boolean canShowContact() {
        return mShowContact;
    }

    /**
     * 游戏支付方法
     */
    public void gamePay(int goodsId, String productName, double money, final String orderNo) {
        // The server id "1", the server name and the two zero arguments are fixed, so only the
        // goods id, name, amount and order number vary per call. The result JSON uses the keys
        // "ordeNo" and "goodId" exactly as spelled here, and the Unity side must read those names.
        final String serverId = "1";  // 区服id
        SdkHandler.getInstance().gamePay(this, String.valueOf(goodsId), productName, money, orderNo, serverId, "测试服", 0, 0,
                 new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("ordeNo", orderNo);
                    jo.put("goodId", goodsId);
                    jo.put("success", true);
                    jo.put("msg", "");
                } catch (JSONException e) {
                }
                sendMsg2Unity("HMSDK_LHTY2Unity_PayCallback", jo.toString());
            }

            @Override
            public void onFailture(int code, String mes) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("ordeNo", orderNo);
                    jo.put("goodId", goodsId);
                    jo.put("success", false);
                    jo.put("msg", mes);
                } catch (JSONException e) {
                }
                sendMsg2Unity("HMSDK_LHTY2Unity_PayCallback", jo.toString());
            }
        });
    }

    /**
     * Unity调用退出方法
     */
    public void doExit() {
        // The failure callback does nothing, so the game keeps running when the exit dialog does
        // not succeed.
        SdkHandler.getInstance().showExitDialog(UnityProjectActivity.this, new SdkResultCallBack() {
            @Override
            public void onFailture(int resultCode, String resultStr) {
            }

            @Override
            public void onSuccess(Bundle data) {
                // Ads are released and Unity is notified before finish, so the receiver gets
                // ExitGame while the activity is still alive. The process is then killed unless
                // the SDK returns dokillprocess=false; a missing key counts as true.
                destroyAd();
                sendMsg2Unity("HMSDK_LHTY2Unity_ExitGame", "");
                finish();
                // 是否杀掉进程
                if (data.getBoolean("dokillprocess", true)) {
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Every callback in this class goes through here. UnitySendMessage reaches only a scene
     * GameObject named exactly U3DReceiver ("SDKMgr") that has a method with the given name taking
     * one string.
     */
    private void sendMsg2Unity(String method, String param) {
        UnityPlayer.UnitySendMessage(U3DReceiver, method, param);
    }

    /**
     * Each lifecycle override calls super first and then passes the same event to SdkHandler, so
     * the SDK sees the activity's events in the order Android delivers them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SdkHandler.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHandler.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHandler.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHandler.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHandler.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkHandler.getInstance().onDestroy(this);
    }

    /**
     * Forwarded so that screens the SDK launches for login, payment or ID verification can return
     * their results to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkHandler.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Passed on so the SDK can act on intents delivered to this already-running activity.
        super.onNewIntent(intent);
        SdkHandler.getInstance().onNewIntent(this, intent);
    }
}

package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Intent;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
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

/**
 * Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project).
 * Every call answers at once with the plain values below, which a test may set. Billing answers
 * unpaid unless a test's own call to Pay.setResult says otherwise.
 */
public final class HMSAgent {

    /** connect's answer: 0 connected. */
    public static int connectResult = 0;

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(connectResult);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(0);
    }

    public static final class Game {
        /** login's answer: 0 with the player below, otherwise no player. */
        public static int loginResult = 0;
        public static GameUserData player = new GameUserData("hms-player-1", "HMS Player", 1, 1);
        public static boolean floatWindowShown = false;
        public static GamePlayerInfo savedPlayerInfo;
        /** getCertificationInfo's answer: 0 with the certification below, otherwise no certification. */
        public static int certificationResult = 0;
        public static PlayerCertificationInfo certification = new PlayerCertificationInfo(1);
        public static final Intent CERTIFICATION_INTENT = new Intent("com.huawei.hms.game.CERTIFICATION");

        public static void login(LoginHandler handler, int forceLogin) {
            handler.onResult(loginResult, loginResult == 0 ? player : null);
        }

        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
        }

        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
            savedPlayerInfo = info;
            handler.onResult(0);
        }

        public static void getCertificationInfo(GetCertificationInfoHandler handler) {
            handler.onResult(certificationResult, certificationResult == 0 ? certification : null);
        }

        public static void getCertificationIntent(GetCertificationIntentHandler handler) {
            handler.onResult(0, new CertificateIntentResult(CERTIFICATION_INTENT));
        }
    }

    public static final class Pay {
        /** The player left the payment without paying. */
        public static final int UNPAID = 30000;
        private static int payResult = UNPAID;
        private static PayResultInfo payResultInfo;

        /** For tests only: the answer that pay gives from now on. */
        public static void setResult(int retCode, PayResultInfo info) {
            payResult = retCode;
            payResultInfo = info;
        }

        public static void pay(PayReq request, PayHandler handler) {
            handler.onResult(payResult, payResultInfo);
        }

        /** No paid order is known here. */
        public static void getOrderDetail(OrderRequest request, GetOrderHandler handler) {
            handler.onResult(UNPAID, new OrderResult());
        }
    }
}

package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): answer of HMSAgent.Pay.pay. */
public interface PayHandler {
    void onResult(int retCode, PayResultInfo payInfo);
}

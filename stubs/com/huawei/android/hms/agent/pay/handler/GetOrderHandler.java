package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.OrderResult;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): answer of HMSAgent.Pay.getOrderDetail. */
public interface GetOrderHandler {
    void onResult(int rst, OrderResult result);
}

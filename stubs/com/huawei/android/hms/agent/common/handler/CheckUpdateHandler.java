package com.huawei.android.hms.agent.common.handler;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): answer of HMSAgent.checkUpdate. */
public interface CheckUpdateHandler {
    void onResult(int rst);
}

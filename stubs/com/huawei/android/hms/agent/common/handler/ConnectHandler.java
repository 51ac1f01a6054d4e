package com.huawei.android.hms.agent.common.handler;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): answer of HMSAgent.connect, 0 when connected. */
public interface ConnectHandler {
    void onConnect(int rst);
}

package com.huawei.android.hms.agent.game.handler;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): answer of HMSAgent.Game.savePlayerInfo. */
public interface SaveInfoHandler {
    void onResult(int rst);
}

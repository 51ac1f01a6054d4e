package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.entity.game.GameUserData;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): answer of HMSAgent.Game.login; onChange when the signed-in account changed. */
public interface LoginHandler {
    void onResult(int retCode, GameUserData userData);

    void onChange();
}

package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.game.PlayerCertificationInfo;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): answer of HMSAgent.Game.getCertificationInfo. */
public interface GetCertificationInfoHandler {
    void onResult(int statusCode, PlayerCertificationInfo playerCertificationInfo);
}

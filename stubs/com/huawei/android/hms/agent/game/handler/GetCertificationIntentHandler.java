package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.game.CertificateIntentResult;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): answer of HMSAgent.Game.getCertificationIntent. */
public interface GetCertificationIntentHandler {
    void onResult(int statusCode, CertificateIntentResult result);
}

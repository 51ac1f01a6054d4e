package com.huawei.hms.support.api.game;

import android.content.Intent;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): the intent of the certification screen. */
public class CertificateIntentResult {
    private final Intent intent;

    public CertificateIntentResult(Intent intent) {
        this.intent = intent;
    }

    public Intent getCertificationIntent() {
        return intent;
    }
}

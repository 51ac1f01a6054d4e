package com.huawei.hms.support.api.game;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): the player's ID verification: 1 adult, 0 minor, -1 not verified. */
public class PlayerCertificationInfo {
    private final int adult;

    public PlayerCertificationInfo(int adult) {
        this.adult = adult;
    }

    public int hasAdault() {
        return adult;
    }
}

package com.huawei.hms.support.api.entity.game;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): the role info handed to savePlayerInfo. */
public class GamePlayerInfo {
    public String area;
    public String rank;
    public String role;
    public String sociaty;
}

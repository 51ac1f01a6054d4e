package com.huawei.hms.support.api.entity.game;

/** Stand-in for the Huawei HMS agent (sign-in and billing services, not part of this project): the signed-in player. It signs nothing (no key is made), so the auth sign is empty. */
public class GameUserData {
    private final String playerId;
    private final String displayName;
    private final Integer isAuth;
    private final Integer playerLevel;
    private final String ts = String.valueOf(System.currentTimeMillis());

    public GameUserData(String playerId, String displayName, int isAuth, int playerLevel) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.isAuth = isAuth;
        this.playerLevel = playerLevel;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Integer getIsAuth() {
        return isAuth;
    }

    public Integer getPlayerLevel() {
        return playerLevel;
    }

    public String getGameAuthSign() {
        return "";
    }

    public String getTs() {
        return ts;
    }
}

package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player (the engine is not part of this project): UnitySendMessage prints and
 * logs (tag "UnitySendMessage") each message as "object method payload", which is what the game's
 * C# side would receive.
 */
public class UnityPlayer {

    public static final String TAG = "UnitySendMessage";

    public static void UnitySendMessage(String gameObject, String method, String payload) {
        String message = gameObject + " " + method + " " + payload;
        System.out.println(TAG + ": " + message);
        Log.i(TAG, message);
    }
}

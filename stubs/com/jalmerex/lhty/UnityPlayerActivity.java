package com.jalmerex.lhty;

import android.app.Activity;

/**
 * Stand-in for Unity's UnityPlayerActivity (the engine is not part of this project): a plain
 * Activity, so that UnityProjectActivity runs without the Unity player.
 */
public class UnityPlayerActivity extends Activity {
}

package com.ixtafen.colorfit.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtafen.colorfit.GestureHelp;

/**
 * Stored flags: which gesture hints were shown, and which missions were done.
 */
public final class HelpPrefs {
    private HelpPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("help", Context.MODE_PRIVATE);
    }

    /**
     * True until the mission of that key is done.
     */
    public static boolean isLocked(Context context, String key) {
        return !prefs(context).getBoolean("mission_" + key, false);
    }

    public static void setMissionDone(Context context, String key) {
        prefs(context).edit().putBoolean("mission_" + key, true).apply();
    }

    public static boolean isGestureHelpShown(Context context, GestureHelp help) {
        return prefs(context).getBoolean("gesture_" + help.name(), false);
    }

    public static void setGestureHelpShown(Context context, GestureHelp help, boolean shown) {
        prefs(context).edit().putBoolean("gesture_" + help.name(), shown).apply();
    }
}

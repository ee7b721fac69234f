/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.ixtafen.common.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "ixtafen";

    private LogUtil() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}

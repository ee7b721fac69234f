/*
 * Stand-in for the ad SDK's SDKAgent, which no registry here serves; ads are not rebuilt. It holds
 * a native ad for every placement and keeps the frame it was last asked to show one in, until
 * hideNative clears it.
 */
package com.ew.sdk;

import android.app.Activity;
import android.graphics.Rect;

public final class SDKAgent {
    /** The placement and frame of the native ad on show, or null. */
    public static String shownPlacement;
    public static Rect shownFrame;

    private SDKAgent() {
    }

    public static boolean hasNative(String placement) {
        return true;
    }

    public static void showNative(Activity activity, int width, int height, int x, int y, String placement) {
        shownPlacement = placement;
        shownFrame = new Rect(x, y, x + width, y + height);
    }

    public static void hideNative(Activity activity) {
        shownPlacement = null;
        shownFrame = null;
    }
}

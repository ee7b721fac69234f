package com.ixtafen.colorfit;

/**
 * The gesture hints that are shown once each: swiping up and down, and zooming.
 */
public enum GestureHelp {
    UP_DOWN, ZOOM
}

/*
 * The kind of ad that MainActivity.shouldShowAds takes as its argument.
 */
package com.ixtafen.colorfit;

public enum AdType {
    ether
}

/*
 * Hands out a new, empty ArrayList of any element type per call.
 */
package com.ixtafen.common.util;

import java.util.ArrayList;

public final class ListPool {
    private ListPool() {
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }
}

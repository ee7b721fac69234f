/*
 * A percent-based relative layout that serves as the main screen's root; it adds only the
 * inflation constructor.
 */
package com.ixtafen.colorfit;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;

/**
 * The root layout of the main screen.
 */
public class InterceptPercentRelativeLayout extends PercentRelativeLayout {
    public InterceptPercentRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}

package com.ixtafen.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The colour strip of the main screen.
 */
public class GradientColorStrip extends View {
    public GradientColorStrip(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}

package com.ixtafen.colorfit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the pens. Its scroll hint moves the content up a little to hint the up/down swipe.
 */
public class EndlessScrollFrameLayout extends FrameLayout {
    public EndlessScrollFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void startScrollHint() {
        scrollTo(0, (int) (24 * getResources().getDisplayMetrics().density));
    }

    public void endScrollHint() {
        scrollTo(0, 0);
    }
}

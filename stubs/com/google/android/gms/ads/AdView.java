/*
 * Stand-in for the Google Mobile Ads banner view, which no registry here serves; ads are not
 * rebuilt. It shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}

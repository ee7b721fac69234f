/*
 * Reports to a Callback when the view is attached and when a prompt is requested, passing the
 * PromptApp set on it. Attach reports are throttled by elapsedRealtime to at most one a second. A
 * prompt fires once and is re-armed only when the view is detached. Nothing is reported while no
 * callback is set.
 */
package com.ixtafen.nativead;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AdImageView extends AppCompatImageView {

    private Callback callback;
    private NativeAdManager.PromptApp promptApp;
    /**
     * This starts at 0, so the first report needs more than a second of elapsedRealtime.
     */
    private long lastAttachTime;
    private boolean canPrompt = true;

    public AdImageView(Context context) {
        super(context);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A re-attach within 1000 ms is skipped without updating the timestamp, so the window
        // counts from the last reported attach.
        if (callback != null && SystemClock.elapsedRealtime() - lastAttachTime > 1000) {
            lastAttachTime = SystemClock.elapsedRealtime();
            callback.onAttach(promptApp);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        canPrompt = true;
    }

    public void prompt() {
        if (canPrompt && callback != null) {
            // The flag is cleared before the call, so a prompt() made from inside onPrompt does
            // nothing.
            canPrompt = false;
            callback.onPrompt(promptApp);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPromptApp(NativeAdManager.PromptApp promptApp) {
        this.promptApp = promptApp;
    }

    /**
     * The interface is package-private, so only classes in this package can implement it.
     */
    interface Callback {
        void onAttach(NativeAdManager.PromptApp promptApp);

        void onPrompt(NativeAdManager.PromptApp promptApp);
    }
}

/*
 * Checks AdImageView's reporting to its callback, with NativeAdManager recording the calls. Being
 * attached to a window calls onAttach at most once per second of elapsedRealtime, measured from
 * the last attach that was reported. prompt calls onPrompt once per attachment.
 */
package com.ixtafen.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdImageViewTest {
    @Test
    public void attachTellsAtMostOnceASecondAndPromptOncePerAttachment() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        NativeAdManager manager = new NativeAdManager();
        NativeAdManager.PromptApp app = new NativeAdManager.PromptApp("com.example.paint");
        AdImageView view = new AdImageView(activity);
        view.setCallback(manager);
        view.setPromptApp(app);
        // Moves elapsedRealtime to exactly 1001 ms, so the first attach comes more than a second
        // after clock zero.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001 - SystemClock.elapsedRealtime()));

        root.addView(view);
        view.prompt();
        // The second prompt within the same attachment adds nothing.
        view.prompt();
        assertEquals(1, manager.attached.size());
        assertSame(app, manager.attached.get(0));
        assertEquals(1, manager.prompted.size());
        assertSame(app, manager.prompted.get(0));

        root.removeView(view);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        // At 2001 ms only 1000 ms have passed since the reported attach at 1001, which is not
        // enough to report again. The new attachment still allows one more prompt.
        root.addView(view);
        assertEquals(1, manager.attached.size());
        view.prompt();
        assertEquals(2, manager.prompted.size());

        root.removeView(view);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        // At 2002 ms, 1001 ms have passed since the attach reported at 1001, so this one is
        // reported. The unreported attach at 2001 does not restart the wait.
        root.addView(view);
        assertEquals(2, manager.attached.size());
    }
}

/*
 * Robolectric tests for the notification service, the privacy-policy screen and the pen view. They
 * run with native graphics so that drawn bitmaps hold real pixels. The notify helper sets up a
 * fresh NotifyService for each call and passes it the intent built by NotifyService.createIntent,
 * so each assertion sees only what reaches the shadow notification manager. The pen checks measure
 * and lay out an inflated pen by hand, draw it into a bitmap and compare sampled pixels with
 * shades of blue built in HSV.
 */
package com.ixtafen.colorfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Without native graphics, drawing under Robolectric would not give the pixels that the pen test
 * samples.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void notify(String title, String content) {
        NotifyService service = Robolectric.setupService(NotifyService.class);
        // The service is driven directly with flags 0 and start id 1, not through startService.
        service.onStartCommand(NotifyService.createIntent(context, title, content), 0, 1);
    }

    @Test
    public void notificationPostsTitleAndContentAndOpensLauncher() {
        ShadowNotificationManager manager = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        notify("New pictures", "Come and colour them");
        // The notification is expected under id 1.
        Notification notification = manager.getNotification(1);
        assertEquals("New pictures", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come and colour them", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second post with empty content replaces the first, so the manager still holds one
        // notification, now titled Second.
        notify("Second", "");
        assertEquals(1, manager.size());
        assertEquals("Second", manager.getNotification(1).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void emptyTitleOrNullIntentPostsNothing() {
        // An empty title and a null intent must both leave the notification manager empty.
        notify("", "content");
        Robolectric.setupService(NotifyService.class).onStartCommand(null, 0, 1);
        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void privacyPolicyShowsTheBundledPage() throws Exception {
        PrivateActivity activity = Robolectric.setupActivity(PrivateActivity.class);
        WebView webView = activity.findViewById(R.id.webView);
        // The page must load from the bundled assets, and that asset file must exist.
        assertEquals("file:///android_asset/html/privacypolicy.html", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(context.getAssets().open("html/privacypolicy.html"));
    }

    @Test
    public void penDrawsColourAndShadesAndStandsRaisedWhenSelected() {
        PenView pen = (PenView) View.inflate(context, R.layout.item_pen, null);
        Bitmap background = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_pen);
        // Specs of 0 mean UNSPECIFIED, so the pen takes its own size, which is expected to equal
        // the bg_pen bitmap.
        pen.measure(0, 0);
        assertEquals(background.getWidth(), pen.getMeasuredWidth());
        assertEquals(background.getHeight(), pen.getMeasuredHeight());
        int w = pen.getMeasuredWidth();
        int h = pen.getMeasuredHeight();
        pen.layout(0, 0, w, h);
        pen.setColor(Color.BLUE);

        pen.setSelected(true);
        Bitmap selected = draw(pen);
        // At 60 percent of the height, a selected pen shows full blue. The bottom row h - 2 steps
        // darker across the width: 0.9, then 0.81 = 0.9 × 0.9, then 0.648 = 0.81 × 0.8.
        int y = (int) (0.6f * h);
        assertEquals(shade(1.0f), selected.getPixel((int) (0.34f * w), y));
        assertEquals(shade(0.9f), selected.getPixel((int) (0.05f * w), h - 2));
        assertEquals(shade(0.81f), selected.getPixel((int) (0.66f * w), h - 2));
        assertEquals(shade(0.648f), selected.getPixel((int) (0.95f * w), h - 2));

        pen.setSelected(false);
        Bitmap unselected = draw(pen);
        // Unselected, the same point shows the background, and full blue appears 0.12 h lower
        // instead, so the colour band sits lower.
        assertEquals(background.getPixel(w / 2, h / 2), unselected.getPixel((int) (0.34f * w), y));
        assertEquals(shade(1.0f), unselected.getPixel((int) (0.34f * w), y + (int) (0.12f * h)));
    }

    private static Bitmap draw(View view) {
        // Uses the laid-out width and height, so layout must run before this.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Blue at the given HSV value. */
    private static int shade(float value) {
        // Hue 240 at full saturation is pure blue, so value 1 equals Color.BLUE.
        return Color.HSVToColor(new float[] {240f, 1f, value});
    }
}

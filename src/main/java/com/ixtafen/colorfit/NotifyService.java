/*
 * Posts a status-bar notification whose title and text come from the starting intent, and opens
 * SplashActivity when the user taps it. createIntent builds the intent with the same extra keys
 * that onStartCommand reads, so callers should use it to start the service.
 */
package com.ixtafen.colorfit;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ixtafen.common.util.LogUtil;

public class NotifyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only when started with an
        // intent.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is posted when the intent is null or its title is null or empty. The content
        // text may still be missing.
        if (!(intent == null || TextUtils.isEmpty(intent.getStringExtra("EXTRA_TITLE")))) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            builder.setLargeIcon(largeIcon);
            builder.setSmallIcon(R.drawable.ic_small);
            builder.setContentTitle(intent.getStringExtra("EXTRA_TITLE"));
            builder.setContentText(intent.getStringExtra("EXTRA_CONTENT"));
            Intent launchIntent = new Intent(this, SplashActivity.class);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launchIntent, 0));
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, builder.build());
            LogUtil.log("NotifyService title:" + intent.getStringExtra("EXTRA_TITLE") + ",icon size:" + largeIcon.getWidth());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static Intent createIntent(Context context, String title, String content) {
        return new Intent(context, NotifyService.class).putExtra("EXTRA_TITLE", title).putExtra("EXTRA_CONTENT", content);
    }
}

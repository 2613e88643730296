/*
 * Stand-in for the Mixpanel client's push helper: the served mixpanel-android 7.3.1 no longer has
 * push support. Only the two calls the app makes: showing a Mixpanel campaign push ("mp_message",
 * with "mp_title" and the icon named by "mp_icnm") as a notification, and taking the push token
 * (kept in memory, as no Mixpanel server is reachable here).
 */
package com.mixpanel.android.mpmetrics;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public final class MixpanelFCMMessagingService {
    private static final String CHANNEL_ID = "mp";
    private static volatile String token;
    private static int nextId = 1;

    private MixpanelFCMMessagingService() {
    }

    /** Shows the campaign message the intent carries; an intent without "mp_message" shows nothing. */
    public static void showPushNotification(Context context, Intent intent) {
        String message = intent.getStringExtra("mp_message");
        if (message == null) return;
        String title = intent.getStringExtra("mp_title");
        if (title == null) title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        int icon = 0;
        String iconName = intent.getStringExtra("mp_icnm");
        if (iconName != null) icon = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        if (icon == 0) icon = context.getApplicationInfo().icon;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Mixpanel", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);
        synchronized (MixpanelFCMMessagingService.class) {
            manager.notify("mixpanel", nextId++, builder.build());
        }
    }

    /** Takes the device's push token. */
    public static void addToken(String pushToken) {
        token = pushToken;
    }

    /** The push token last given. */
    public static String getToken() {
        return token;
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
 * registry does not serve. Ads here are plain placeholders: every request is filled at once on the
 * main thread with a placeholder ad, and nothing is fetched from any network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** The placeholder that stands where an ad would be, and the main-thread hand-off of results. */
public final class Placeholders {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Placeholders() {
    }

    /** A plain grey box labelled "Ad". */
    public static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    /** Runs the callback on the main thread, after the caller's current work. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}

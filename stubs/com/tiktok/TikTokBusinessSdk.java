/*
 * Stand-in for the TikTok business SDK (com.github.tiktok:tiktok-business-android-sdk), which the
 * registry does not serve. It keeps its state in memory: a configuration, whether tracking has
 * started, and the events tracked, flushed and cleared on logout. Only what the app calls is here.
 */
package com.tiktok;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TikTokBusinessSdk {

    /** The app's settings for the SDK. */
    public static final class TTConfig {
        private final Context context;
        private String appId;
        private String ttAppId;

        public TTConfig(Context context) {
            this.context = context;
        }

        /** The app's package name. */
        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /** The app's id on the TikTok side. */
        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }

        public String getAppId() {
            return appId;
        }
    }

    private static volatile TTConfig config;
    private static volatile boolean tracking;
    private static final List<String> pending = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    private TikTokBusinessSdk() {
    }

    public static void initializeSdk(TTConfig ttConfig) {
        config = ttConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    /** Tracking starts only after initialisation. */
    public static void startTrack() {
        if (config != null) {
            tracking = true;
        }
    }

    /** An event is queued while tracking runs; before that it is dropped. */
    public static void trackEvent(String event) {
        if (tracking && event != null) {
            pending.add(event);
        }
    }

    /** Moves the queued events to the sent list. */
    public static void flush() {
        synchronized (pending) {
            sent.addAll(pending);
            pending.clear();
        }
    }

    /** Forgets the signed-in user: queued events are dropped. */
    public static void logout() {
        pending.clear();
    }
}

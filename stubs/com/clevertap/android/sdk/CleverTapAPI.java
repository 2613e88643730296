/*
 * Stand-in for the CleverTap client (com.clevertap.android:clevertap-android-sdk), which the
 * registry does not serve. One instance per process that keeps the events pushed to it in memory.
 */
package com.clevertap.android.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CleverTapAPI {

    /** One pushed event: its name and a copy of its properties. */
    public static final class PushedEvent {
        public final String name;
        public final Map<String, Object> properties;

        PushedEvent(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static CleverTapAPI instance;

    private final List<PushedEvent> events = Collections.synchronizedList(new ArrayList<>());

    protected CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    public void pushEvent(String eventName, Map<String, Object> eventActions) {
        events.add(new PushedEvent(eventName,
                eventActions == null ? new LinkedHashMap<>() : new LinkedHashMap<>(eventActions)));
    }
}

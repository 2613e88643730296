// Stand-in for Firebase Cloud Messaging's message (com.google.firebase:firebase-messaging, not
// served by the registry), over the bundle an FCM message arrives in: keys "gcm.n.title",
// "gcm.n.body" and "gcm.n.image" make up the notification part, every other key that is not
// "google."/"gcm."/"from"/"collapse_key" is the data payload.
package com.google.firebase.messaging;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
    }

    /** The data payload of the message. */
    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                    || key.equals("collapse_key")) continue;
            Object value = bundle.get(key);
            if (value instanceof String) data.put(key, (String) value);
        }
        return Collections.unmodifiableMap(data);
    }

    /** The notification part, or null when the message carries none. */
    public Notification getNotification() {
        if (!bundle.containsKey("gcm.n.title") && !bundle.containsKey("gcm.n.body")) return null;
        return new Notification(bundle.getString("gcm.n.title"), bundle.getString("gcm.n.body"),
                bundle.getString("gcm.n.image"));
    }

    /** The message as the intent it is delivered in. */
    public Intent toIntent() {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtras(bundle);
        return intent;
    }

    /** The notification part of a message. */
    public static final class Notification {
        private final String title;
        private final String body;
        private final String image;

        Notification(String title, String body, String image) {
            this.title = title;
            this.body = body;
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return image == null ? null : Uri.parse(image);
        }
    }

    /** Builds a message to the given receiver from data and notification parts. */
    public static final class Builder {
        private final Bundle bundle = new Bundle();

        public Builder(String to) {
            bundle.putString("google.to", to);
        }

        public Builder addData(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            for (Map.Entry<String, String> e : data.entrySet()) bundle.putString(e.getKey(), e.getValue());
            return this;
        }

        /** The notification part shown to the user (FCM's "notification" title and body). */
        public Builder setNotification(String title, String body) {
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", body);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(bundle);
        }
    }
}

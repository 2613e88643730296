// Stand-in for Firebase Cloud Messaging's service base (com.google.firebase:firebase-messaging, not
// served by the registry): the members the app's messaging service overrides. No push backend is
// reachable here; a message is handed to the service by calling onMessageReceived with a
// RemoteMessage built from the message's bundle.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called for each message that arrives. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the registration token changes. */
    public void onNewToken(String token) {
    }
}

// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links, not served by the
// registry). No link service is reachable here: the link of an opening intent is its own data URI,
// and an intent without data has no pending link (a null result, as the service gives).
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static synchronized FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        return Tasks.forResult(data == null ? null : new PendingDynamicLinkData(data));
    }
}

// Stand-in for the Facebook SDK's app-links module (com.facebook.android:facebook-applinks, not
// served by the registry). No deferred-link service is reachable here: the link pending for this
// install is one a test sets (setPendingDeferredLink); a deferred lookup hands it over once, then
// completes with no data (null), as the SDK does when no link is pending.
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Bundle argumentBundle;

    public AppLinkData(Bundle argumentBundle) {
        this.argumentBundle = argumentBundle;
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }

    private static AppLinkData pending;

    /** The deferred link the install came from (its target_url), pending until fetched once. */
    public static synchronized void setPendingDeferredLink(String targetUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("target_url", targetUrl);
        pending = new AppLinkData(bundle);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        AppLinkData link;
        synchronized (AppLinkData.class) {
            link = pending;
            pending = null;
        }
        completionHandler.onDeferredAppLinkDataFetched(link);
    }
}

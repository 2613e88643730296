// Stand-in for the Facebook SDK's app-links module (com.facebook.android:facebook-applinks, not
// served by the registry). No deferred-link service is reachable here, so a deferred lookup always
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

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        completionHandler.onDeferredAppLinkDataFetched(null);
    }
}

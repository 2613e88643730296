/*
 * Stand-in for the network-error listener of the Mixpanel client: the served mixpanel-android
 * 7.3.1 does not have it yet. Only the callback the app implements.
 */
package com.mixpanel.android.util;

public interface MixpanelNetworkErrorListener {
    void onNetworkError(String url, String payload, long statusCode, long backoffTime, long serverTimestamp,
                        int flushRequest, String flushEverything, Exception e);
}

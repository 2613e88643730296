/*
 * Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf is not served): the
 * build-time instrumentation wrapper of URL connections. Without the monitoring service it hands
 * the connection back unchanged.
 */
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() { }

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}

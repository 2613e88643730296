/*
 * Tears down a WebView by clearing its history and cache, blanking the page, pausing it and
 * destroying it, logging any exception instead of throwing; also builds a private location
 * request.
 */
package app.jalvenex

import android.webkit.WebView
import app.util.AppLogger
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority

private val locationRequest = LocationRequest.Builder(
    Priority.PRIORITY_HIGH_ACCURACY,
    10000L // ⚡ update every 10 sec
).apply {
    setMinUpdateIntervalMillis(5000L) // ⚡ at least 5 sec between updates
}.build()

fun clearWebView(webView: WebView?) {
    // A null WebView returns without doing anything.
    webView ?: return
    try {
        webView.clearHistory()
        webView.clearCache(true)
        webView.loadUrl("about:blank")
        webView.onPause()
        webView.removeAllViews()
        // Destroy runs last, after all other calls; the WebView must not be used afterwards.
        webView.destroy()
    } catch (e: Exception) {
        AppLogger.logError("Exception", e.message ?: "")
    }
}

/*
 * Forwards a WebView's page-loading state to its owner through setLoading: true when a page
 * starts, and false when it finishes, when the main frame fails or on an SSL error. Each callback
 * logs under the same tag and calls the base WebViewClient method before updating the flag.
 */
package app.dashboard.support

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.AppLogger

class MiniAppWebViewClient(private val setLoading: (Boolean) -> Unit) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        AppLogger.debug("TAG_APP_REDIR", "onPageFinished: url:$url")
        super.onPageFinished(view, url)
        setLoading(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        AppLogger.debug("TAG_APP_REDIR", "onPageStarted: ")
        super.onPageStarted(view, url, favicon)
        setLoading(true)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        AppLogger.debug("TAG_APP_REDIR", "onReceivedError: error:$error")
        AppLogger.debug("TAG_APP_REDIR", "onReceivedError: error:${error?.errorCode}")
        super.onReceivedError(view, request, error)
        // Called per failing resource; only a main-frame failure clears the loading flag, and
        // onPageFinished may also clear it later.
        if (request?.isForMainFrame == true) setLoading(false)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        AppLogger.debug("TAG_APP_REDIR", "onReceivedSslError: error:$error")
        AppLogger.debug("TAG_APP_REDIR", "onReceivedSslError: error:${error?.url}")
        // The base WebViewClient cancels the load on an SSL error, so the page will not finish
        // loading and the flag is cleared right after.
        super.onReceivedSslError(view, handler, error)
        setLoading(false)
    }
}

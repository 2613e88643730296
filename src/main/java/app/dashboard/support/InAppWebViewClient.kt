/*
 * Turns WebView page-load callbacks into a single boolean callback that shows or hides the loading
 * indicator, logging each event under one tag.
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

class InAppWebViewClient(private val setLoading: (Boolean) -> Unit) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        AppLogger.d("TAG_APP_REDIR", "onPageFinished: url:$url")
        super.onPageFinished(view, url)
        setLoading(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        AppLogger.d("TAG_APP_REDIR", "onPageStarted: ")
        super.onPageStarted(view, url, favicon)
        // Fires on each main-frame navigation, including goBack, so the dialog reappears for every
        // page.
        setLoading(true)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        AppLogger.d("TAG_APP_REDIR", "onReceivedError: error:$error")
        AppLogger.d("TAG_APP_REDIR", "onReceivedError: error:${error?.errorCode}")
        super.onReceivedError(view, request, error)
        // Called per failing resource; only a main-frame failure clears the loading flag.
        if (request?.isForMainFrame == true) setLoading(false)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        AppLogger.d("TAG_APP_REDIR", "onReceivedSslError: error:$error")
        AppLogger.d("TAG_APP_REDIR", "onReceivedSslError: error:${error?.url}")
        // The default implementation in super cancels the load, so the flag is cleared here
        // instead of waiting for onPageFinished.
        super.onReceivedSslError(view, handler, error)
        setLoading(false)
    }
}

/*
 * Drives a shared Boolean loading flag from WebView page events so the screen can show a progress
 * dialog. A page start sets the flag true, while a page finish, a main-frame error or an SSL error
 * sets it false. Each callback logs and calls the superclass before changing the flag.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.util.AppLogger

internal class LoadStateWebViewClient(
    private val state: MutableState<Boolean>
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        AppLogger.log("TAG_APP_REDIR", "onPageStarted: ")
        super.onPageStarted(view, url, favicon)
        setLoadingState(state, true)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        AppLogger.log("TAG_APP_REDIR", "onPageFinished: url:$url")
        super.onPageFinished(view, url)
        setLoadingState(state, false)
    }

    /**
     * Called per failing resource; only a main-frame failure clears the loading flag.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        AppLogger.log("TAG_APP_REDIR", "onReceivedError: error:$error")
        // The error code is logged only on API 23 and later, because WebResourceError exposes it
        // from that level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppLogger.log("TAG_APP_REDIR", "onReceivedError: error:${error?.errorCode}")
        }
        super.onReceivedError(view, request, error)
        // A failed subresource, such as a missing image, leaves the flag set, so onPageFinished
        // clears it later.
        if (request?.isForMainFrame == true) {
            setLoadingState(state, false)
        }

    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        AppLogger.log("TAG_APP_REDIR", "onReceivedSslError: error:$error")
        AppLogger.log("TAG_APP_REDIR", "onReceivedSslError: error:${error?.url}")
        // The default handler cancels the load, so the flag is cleared here instead of waiting for
        // a finish.
        super.onReceivedSslError(view, handler, error)
        setLoadingState(state, false)

    }
}

/*
 * Mirrors the web view's page loading into a shared Compose flag, which the screen reads to show
 * or hide its progress dialog. A page start sets the flag true, and a finish, a load error or an
 * SSL error sets it false, each after the base handler runs.
 */
package norraria

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class BajaoWebViewClient(private val loading: MutableState<Boolean>) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loading.value = false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loading.value = true
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // This callback can fire for subresources as well as the main page, so any failing
        // resource clears the flag.
        loading.value = false
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The base handler cancels the load, so the flag is cleared here because no finish may
        // follow.
        super.onReceivedSslError(view, handler, error)
        loading.value = false
    }
}

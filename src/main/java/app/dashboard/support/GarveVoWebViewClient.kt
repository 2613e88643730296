/*
 * WebViewClient that mirrors a WebView's page load into two Compose states owned by the caller.
 * loadingState turns on when a page starts and off when it finishes or fails. reportedState lets
 * only the first outcome reach trackWebResult: whichever of onPageFinished, a main-frame
 * onReceivedError or onReceivedSslError fires first reports "True" or "False" with a message and
 * sets the flag. Later callbacks only update loading. Because the caller owns reportedState, its
 * lifetime decides when a new result can be reported.
 */
package app.dashboard.support

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.util.AppLogger

class GarveVoWebViewClient(
    private val loadingState: MutableState<Boolean>,
    private val screen: String?,
    private val section: String?,
    private val component: String?,
    private val reportedState: MutableState<Boolean>
) : WebViewClient() {
    /**
     * If an error callback has already reported, only the loader is cleared here, so a failed page
     * is not also reported as a success.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        AppLogger.debug("TAG_APP_REDIR", "onPageFinished: url:$url")
        super.onPageFinished(view, url)
        if (reportedState.value.not()) {
            trackWebResult(
                screen = screen,
                linkText = component,
                section = section,
                result = "True",
                message = "Success"
            )
            reportedState.value = true
        }
        setLoading(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        AppLogger.debug("TAG_APP_REDIR", "onPageStarted: ")
        super.onPageStarted(view, url, favicon)
        // Each page start turns the loader back on; it stays on until a finish or error callback
        // clears it.
        setLoading(true)
    }

    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?, error: WebResourceError?
    ) {
        AppLogger.debug("TAG_APP_REDIR", "onReceivedError: error:$error")
        AppLogger.debug("TAG_APP_REDIR", "onReceivedError: error:${error?.errorCode}")
        // Only a main-frame error is the page's result; a failing subresource is not reported.
        if (request != null && !request.isForMainFrame) return
        // Both error and its description may be null, in which case toString yields the text
        // "null" as the reported message.
        val errorString = error?.description.toString()
        if (reportedState.value.not()) {
            trackWebResult(
                screen = screen,
                linkText = component,
                section = section,
                result = "False",
                message = errorString
            )
            reportedState.value = true
        }
        super.onReceivedError(view, request, error)
        setLoading(false)
    }

    override fun onReceivedSslError(
        view: WebView?, handler: SslErrorHandler?, error: SslError?
    ) {
        AppLogger.debug("TAG_APP_REDIR", "onReceivedSslError: error:$error.")
        AppLogger.debug("TAG_APP_REDIR", "onReceivedSslError: error:${error?.url}")
        if (reportedState.value.not()) {
            trackWebResult(
                screen = screen,
                linkText = component,
                section = section,
                result = "False",
                message = error.toString()
            )
            reportedState.value = true
        }
        // The base WebViewClient implementation cancels the load, so the loader is cleared right
        // after.
        super.onReceivedSslError(view, handler, error)
        setLoading(false)
    }

    /**
     * Writes straight to the shared state, which the screen reads to show or hide its progress
     * dialog.
     */
    fun setLoading(value: Boolean) {
        loadingState.value = value
    }

}

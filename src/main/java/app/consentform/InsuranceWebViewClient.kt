/*
 * Tracks a WebView's page loads and sends one load result per reported flag to analytics. It also
 * toggles the screen's loading flag, which drives the progress dialog. Only the first of these
 * outcomes is sent: a finished page, a main-frame error or an SSL error. Once the reported flag is
 * true, later callbacks only update the loading flag.
 */
package app.consentform

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class InsuranceWebViewClient(
    private val loadingState: MutableState<Boolean>,
    private val identifier: String,
    private val currentUrl: String,
    private val reported: MutableState<Boolean>,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // send result + load state
        if (!isLoading(reported)) {
            sendResult(identifier, "Success", currentUrl, "True")

            // set sent state
            setSentState(reported, true)
        }
        // This runs whether or not a result was sent, so the progress dialog closes after every
        // finished page.
        setLoading(loadingState, false)

    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // load state
        setLoading(loadingState, true)
    }

    /**
     * This overload also fires for failing subresources, so only a main-frame failure is
     * reported as the failure.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // send result + load state
        if (request?.isForMainFrame == true && !isLoading(reported)) {
            // The error's toString text is sent as the status, with "False" marking the failure.
            sendResult(identifier, error.toString(), currentUrl, "False")

            // set sent state
            setSentState(reported, true)
        }
        super.onReceivedError(view, request, error)
        setLoading(loadingState, false)
    }

    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // send result + load state
        if (!isLoading(reported)) {
            sendResult(identifier, error.toString(), currentUrl, "False")

            // set sent state
            setSentState(reported, true)
        }
        // The base implementation cancels the load, so the loading flag is cleared right after.
        super.onReceivedSslError(view, handler, error)
        setLoading(loadingState, false)
    }
}

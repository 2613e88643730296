/*
 * Mirrors WebView page loading into Compose state and reports the first load outcome to analytics.
 * onPageStarted sets loading to true, while onPageFinished, main-frame onReceivedError and
 * onReceivedSslError set it back to false. The first of those three to run while reportedState is
 * false logs one event and then sets the flag. A finished page logs "Success"/"True", and an error
 * logs the error's string with "False". A finished page or SSL error whose URL contains "backpage"
 * in any case calls onBackClick.
 */
package belvilin.web

import app.util.AppLogger
import app.util.AppUtils
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class BelviLinWebViewClient(
    private val loadingState: MutableState<Boolean>,
    private val deepLinkIdentifier: String,
    private val webURL: String,
    private val onBackClick: () -> Unit,
    private val reportedState: MutableState<Boolean>
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The dialog is hidden before reporting, so it closes even if later steps navigate away.
        setLoadingState(loadingState,false)
        // Only the first load result is reported.
        if (!isLoadReportedState(reportedState)) {
            logBelviLinEvent(
                screenName = "Game Now Screen",
                deepLinkIdentifier = deepLinkIdentifier,
                webURL = webURL,
                status = "Success",
                extra = "True"
            )
            setLoadReportedState(reportedState, true)
        }
        if(AppUtils.isNotEmptyString(url)){
            // A page URL containing "backpage" closes the screen.
            if (url?.contains("backpage", ignoreCase = true)!!) {onBackClick()}
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        setLoadingState(loadingState,true)
        // Logs each started URL under the "TAG_CHAT" tag for debugging.
        AppLogger.debug("TAG_CHAT","ChatBotScreen onPageStarted url:... "+url+" ")
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Failures of subresources such as images or scripts are ignored. A null request is
        // handled as a main-frame failure.
        if (request != null && !request.isForMainFrame) return
        setLoadingState(loadingState,false)
        if (!isLoadReportedState(reportedState)) {
            logBelviLinEvent(
                screenName = "Game Now Screen",
                deepLinkIdentifier = deepLinkIdentifier,
                webURL = webURL,
                status = "${error}",
                extra = "False"
            )
            setLoadReportedState(reportedState, true)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The base implementation cancels the request, so the page does not continue loading.
        super.onReceivedSslError(view, handler, error)
        setLoadingState(loadingState,false)
        if (!isLoadReportedState(reportedState)) {
            logBelviLinEvent(
                screenName = "Game Now Screen",
                deepLinkIdentifier = deepLinkIdentifier,
                webURL = webURL,
                status = "${error}",
                extra = "False"
            )
            setLoadReportedState(reportedState, true)
        }
        // This callback has no URL parameter, so the check uses the web view's current URL
        // instead.
        if(AppUtils.isNotEmptyString(view?.url)){
            if (view?.url?.contains("backpage", ignoreCase = true)!!) {onBackClick()}
        }
    }
}

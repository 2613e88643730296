/*
 * Maps WebView page callbacks onto Compose state. It shows loading while a page loads and logs one
 * analytics outcome per reported flag: success on the first finished page, failure on the first
 * main-frame or SSL error. It calls onBackPage when the URL contains "backpage". Once reported is
 * true, no more events are tracked until something else clears it.
 */
package dalrazo

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.util.AppUtils

class ChatWebViewClient(
    val loading: MutableState<Boolean>,
    val pageSource: String,
    val onBackPage: () -> Unit,
    val reported: MutableState<Boolean>,
    val text: MutableState<String>
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loading.value = false
        if (!reported.value) {
            trackEvent(
                "Lumera Chat GPT Screen",
                pageSource,
                text.value,
                "Success",
                "True"
            )
            reported.value = true
        }
        if (AppUtils.isNotEmptyString(url)) {
            // The match ignores case, so any URL containing "BackPage" or "BACKPAGE" also triggers
            // going back.
            if (url?.contains("backpage", ignoreCase = true)!!) {
                onBackPage.invoke()
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loading.value = true
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // The check is true for a null request or a main-frame request. Errors in sub-resources
        // such as images or scripts therefore neither log a failure nor hide the loading
        // indicator.
        if (request?.isForMainFrame != false && !reported.value) {
            trackEvent(
                "Lumera Chat GPT Screen",
                pageSource,
                text.value,
                error.toString(),
                "False"
            )
            reported.value = true
        }
        if (request?.isForMainFrame != false) loading.value = false
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The default WebViewClient implementation cancels the request, so the page is not loaded.
        super.onReceivedSslError(view, handler, error)
        loading.value = false
        if (!reported.value) {
            trackEvent(
                "Lumera Chat GPT Screen",
                pageSource,
                text.value,
                error.toString(),
                "False"
            )
            reported.value = true
        }
        if (AppUtils.isNotEmptyString(view?.url)) {
            if (view?.url?.contains("backpage", ignoreCase = true)!!) {
                onBackPage.invoke()
            }
        }
    }
}

/*
 * Drives the chat WebView's page lifecycle: page start sets the shared loading flag, and a
 * finished page, a main-frame error or an SSL error clears it. The eventSent flag lets only the
 * first outcome of the three be reported to analytics, whether success or failure. On finish the
 * user id and session parameters are written into the page's sessionStorage, but only when the
 * finished URL has pageUrl's scheme, host and port. A finished or current URL containing
 * "backpage" calls onBackNavigation.
 */
package app.chatgpt.screen

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.util.AppUtils
import dalrazo.trackEvent
import org.json.JSONObject

class ChatWebViewClient(
    private val isLoading: MutableState<Boolean>,
    private val eventCategory: String,
    private val eventAction: String,
    private val pageUrl: String,
    private val userId: String,
    private val onBackNavigation: () -> Unit,
    private val eventSent: MutableState<Boolean>
): WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        isLoading.updateFlag(false)
        if (!eventSent.readFlag()) {
            trackEvent("Simosa Chat GPT Screen",eventCategory,eventAction,"Success","True")
            eventSent.writeFlag(true)
        }
        // quote() wraps and escapes the id as a JavaScript string literal, so ab"c is embedded as
        // "ab\"c" rather than ending the script's string early.
        val escapedUserId = JSONObject.quote(userId)
        val userMap = getSessionParams()
        val userJson = JSONObject(userMap).toString()
        // JSON text handed to the page as a quoted JS string literal
        val quotedUserJson = JSONObject.quote(userJson)
        val js = """
            (function() {
                try {
                    window.sessionStorage.setItem('feedUserId', $escapedUserId);
                    var obj = JSON.parse($quotedUserJson); 
                    window.sessionStorage.setItem('UserDetails', JSON.stringify(obj));
                } catch (e) {
                    console.error(e);
                }
            })();
        """.trimIndent()

        // Only the chat page's own origin is handed the user's details, not a page that a link or
        // redirect reached.
        val page = Uri.parse(pageUrl)
        val finished = Uri.parse(url ?: "")
        if (finished.scheme.equals(page.scheme, true) && finished.host.equals(page.host, true) && finished.port == page.port) {
            view?.evaluateJavascript(js, null)
        }
        if (AppUtils.isNotEmptyString(url)) {
            if (url?.contains(
                    "backpage",
                    ignoreCase = true
                ) == true
            ) {
                onBackNavigation()
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        isLoading.updateFlag(true)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)

        // A null request counts as main-frame here; a failed image or script inside the page
        // neither reports nor clears the loading flag.
        if (request?.isForMainFrame != false && !eventSent.readFlag()) {
            trackEvent("Simosa Chat GPT Screen",eventCategory,eventAction,error.toString(),"False")
            eventSent.writeFlag(true)
        }

        if (request?.isForMainFrame != false) isLoading.updateFlag(false)
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        e: SslError?
    ) {
        super.onReceivedSslError(view, handler, e)

        isLoading.updateFlag(false)
        if (!eventSent.readFlag()) {
            trackEvent("Simosa Chat GPT Screen",eventCategory,eventAction,e.toString(),"False")
            eventSent.writeFlag(true)
        }

        // This checks the WebView's current URL, not the URL whose certificate failed.
        if (AppUtils.isNotEmptyString(view?.url)) {
            if (view?.url?.contains(
                    "backpage",
                    ignoreCase = true
                ) == true
            ) {
                onBackNavigation()
            }
        }
    }
}

/**
 * updateFlag and writeFlag both just assign the value.
 */
private fun MutableState<Boolean>.updateFlag(value: Boolean) { this.value = value }
private fun MutableState<Boolean>.readFlag(): Boolean = value
private fun MutableState<Boolean>.writeFlag(value: Boolean) { this.value = value }

/*
 * Relays WebView page events to the chat screen. A page start shows the loading indicator, and a
 * finish or an error hides it. A finished page or SSL error whose URL contains "backpage", in any
 * letter case, triggers back navigation. Every event is also logged under TAG_CHAT.
 */
package app.chatbot

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.AppLogger
import app.util.AppUtils

class ChatWebViewClient(
    private val updateLoadingIndicator: (Boolean) -> Unit,
    private val onBackClick: () -> Unit
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        updateLoadingIndicator(false)
        AppLogger.log("TAG_CHAT", "ChatBotScreen onPageFinished url:... $url ")
        if(AppUtils.isNotEmptyString(url)){
            val isBackPage = url?.contains("backpage", true)!!
            if (isBackPage){
                onBackClick()
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        updateLoadingIndicator(true)
        AppLogger.log("TAG_CHAT", "ChatBotScreen onPageStarted url:... $url ")
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // A null request compares as not-false, so main-frame errors and errors of unknown frame
        // hide the indicator, while failed subresources leave it showing.
        if (request?.isForMainFrame != false) updateLoadingIndicator(false)
        AppLogger.log("TAG_CHAT", "ChatBotScreen onReceivedError error:... $error ")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The default handling cancels the load. The backpage check below reads the view's current
        // URL, not the URL of the request that failed.
        super.onReceivedSslError(view, handler, error)
        updateLoadingIndicator(false)
        AppLogger.log("TAG_CHAT", "ChatBotScreen onReceivedSslError error:... $error ")
        if(AppUtils.isNotEmptyString(view?.url)){
            val isBackPage = view?.url?.contains("backpage", true)!!
            if (isBackPage){
                onBackClick()
            }
        }
    }
}

/*
 * Keeps a shared loading flag in step with the chat WebView's page lifecycle and logs each event.
 * A page start sets the flag, while a finished page, a load error or an SSL error clears it. When
 * the finished page's URL contains "backpage" in any letter case, onBackClick is invoked. On an
 * SSL error, the view's current URL gets the same check. This lets the web chat ask the app to
 * leave the screen.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.chatbot

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools

class ChatBotWebViewClient(
    private val isLoadingChatbot: MutableState<Boolean>,
    private val onBackClick: () -> Unit
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Delegate to state util to set loading state
        isLoadingChatbot.value = false
        AppLogger.log("TAG_CHAT", "ChatBotScreen onPageFinished url:... $url ")

        // For example, a finished URL ending in "/BackPage" triggers onBackClick, because the
        // match ignores case.
        if (Tools.hasValue(url) && url!!.contains("backpage", ignoreCase = true)) {
            onBackClick()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Delegate to state util to set loading state
        isLoadingChatbot.value = true
        AppLogger.log("TAG_CHAT", "ChatBotScreen onPageStarted url:... $url ")
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Delegate to state util to set loading state
        isLoadingChatbot.value = false
        AppLogger.log("TAG_CHAT", "ChatBotScreen onReceivedError error:... $error ")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        // Delegate to state util to set loading state
        isLoadingChatbot.value = false
        AppLogger.log("TAG_CHAT", "ChatBotScreen onReceivedSslError error:... $error ")
        // Here the URL comes from the view rather than from the error, so the check uses whatever
        // page the view currently reports.
        if (Tools.hasValue(view?.url) && view!!.url!!.contains("backpage", ignoreCase = true)) {
            onBackClick()
        }
    }
}

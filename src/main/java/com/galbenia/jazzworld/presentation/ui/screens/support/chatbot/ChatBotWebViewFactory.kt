/*
 * Builds the chat WebView for a Compose host. The view fills its parent and clears cookies and
 * cache so each chat starts without stored session data. It enables JavaScript and DOM storage,
 * exposes a JS bridge under the name appInterface, and attaches the custom chrome and page
 * clients.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.chatbot

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.shared.utils.Tools

class ChatBotWebViewFactory(
    private val chatBotUrl: String,
    private val isLoadingChatbot: MutableState<Boolean>,
    private val onBackClick: () -> Unit
) : (Context) -> WebView {
    override fun invoke(context: Context): WebView {
        return WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            Tools.clearCookies()
            clearCache(true)
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            // The view's context must be an Activity, or this cast throws.
            addJavascriptInterface(ChatBotJsBridge(this.context as Activity), "appInterface")
            // chatBotUrl is passed in as the page's HTML markup, not as an address to navigate to.
            loadDataWithBaseURL("", chatBotUrl, "text/html", "UTF-8", "")
            webChromeClient = ChatBotWebChromeClient() // Set custom WebChromeClient
            webViewClient = ChatBotWebViewClient(isLoadingChatbot, onBackClick) // Set custom WebViewClient
        }
    }
}

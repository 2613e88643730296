/*
 * Stand-in for the Golootlo web view library (com.golootlo:golootlowebviewlibrary), a private
 * library no registry serves. A plain WebView that loads the Golootlo page the app hands it, with
 * JavaScript on; the page reports events through a "Golootlo" script bridge, and a back press with
 * no page history left tells the listener to close. Only the members the app calls are here.
 */
package com.golootlo.golootlowebviewlibrary

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

class GolootloWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    interface OnViewBackListener {
        fun onViewBack()
        fun onEvent(event: String) {}
    }

    private var listener: OnViewBackListener? = null

    fun setOnViewBackListener(listener: OnViewBackListener) {
        this.listener = listener
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun load(url: String, activity: Activity) {
        settings.javaScriptEnabled = true
        webViewClient = WebViewClient()
        addJavascriptInterface(Bridge(), "Golootlo")
        loadUrl(url)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && !canGoBack()) {
            listener?.onViewBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private inner class Bridge {
        @JavascriptInterface
        fun postEvent(event: String) {
            post { listener?.onEvent(event) }
        }
    }
}

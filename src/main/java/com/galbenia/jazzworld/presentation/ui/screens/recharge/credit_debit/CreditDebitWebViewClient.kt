/*
 * Watches a WebView's navigation during a card payment. Each page start hands its URL, with the
 * card item and both callbacks, to creditDebitHandlePaymentResult, while finished pages and load
 * errors are only logged. The three constructor arguments are stored once in init and never
 * reassigned, so the same card and callbacks apply to every page the WebView loads.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.credit_debit

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import app.util.AppLogger

class CreditDebitWebViewClient internal constructor(
    cardItem: TokenizedCardItem?,
    onResult: Function1<String?, Unit>?,
    onError: Function2<String?, String?, Unit>
) : WebViewClient() {
    private val cardItem: TokenizedCardItem?
    private val onResult: Function1<String?, Unit>?
    private val onError: Function2<String?, String?, Unit>

    override fun onPageFinished(webView: WebView, url: String) {
        AppLogger.log("TAG_WEB_VIEW", "onPageFinished url:... $url ")
        AppLogger.log("TAG_WEB_VIEW", "onPageFinished view:... " + webView.title + " ")
    }

    // Every started URL is checked for the payment result.
    override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
        // The base handler runs before the URL check, and a null onResult is passed on as it is.
        super.onPageStarted(webView, url, favicon)
        creditDebitHandlePaymentResult(
            url,
            cardItem,
            onResult,
            onError
        )
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        AppLogger.log("TAG_WEB_VIEW", "onReceivedError: $error")
    }

    /**
     * The fields are declared without initialisers, so this block must assign all three before any
     * callback runs.
     */
    init {
        this.cardItem = cardItem
        this.onResult = onResult
        this.onError = onError
    }
}

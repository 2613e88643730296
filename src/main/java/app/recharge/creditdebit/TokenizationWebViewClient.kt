/*
 * Forwards WebView page events for a card tokenization page to CreditDebitDialog. Each page start
 * sets the shared loading flag and passes the URL, the card item and both callbacks to
 * onNavigationUrl. A finished page or a load error clears the flag again. The caller owns
 * loadingState as a Compose MutableState, so these writes drive its recomposition.
 */
package app.recharge.creditdebit

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableState

import app.util.AppLogger
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem

/**
 * The constructor is internal, so only code in the same module can create this client.
 */
class TokenizationWebViewClient internal constructor(
    private val isFromBuyBundle: Boolean,
    private val item: TokenizedCardItem,
    private val onSuccess: (CreditDebitWebviewResponse) -> Unit,
    private val onFailure: (String) -> Unit,
    private val loadingState: MutableState<Boolean>
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        CreditDebitDialog.setLoadingState(loadingState, true)
        AppLogger.log("TAG_WEB_VIEW", "onPageStarted: url: $url")
        // Let the dialog inspect each URL the page navigates to
        CreditDebitDialog.onNavigationUrl(isFromBuyBundle, url, item, onSuccess, onFailure)
    }

    override fun onPageFinished(view: WebView, url: String) {
        AppLogger.log("TAG_WEB_VIEW", "onPageFinished url:... $url ")
        AppLogger.log("TAG_WEB_VIEW", "onPageFinished view:... ${view.title} ")
        CreditDebitDialog.setLoadingState(loadingState, false)
    }

    /**
     * Clears the loading flag on errors too, so that a failed load does not leave it set.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        CreditDebitDialog.setLoadingState(loadingState, false)
        AppLogger.log("TAG_WEB_VIEW", "onReceivedError: $error")
    }
}

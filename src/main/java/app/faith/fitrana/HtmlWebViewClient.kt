package app.faith.fitrana

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

internal class HtmlWebViewClient(
    private val state: MutableState<Boolean>
) : WebViewClient() {
    /**
     * Every navigation, including redirects, shows the loading dialog again.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        state.value = true
    }
    override fun onPageFinished(view: WebView?, url: String?) {
        state.value = false
    }
    /**
     * This overload is called for subresource errors as well as the main frame, so any failed
     * request is checked and only a main-frame failure hides the dialog.
     */
    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?, error: WebResourceError?
    ) {
        if (request?.isForMainFrame == true) state.value = false
    }
}

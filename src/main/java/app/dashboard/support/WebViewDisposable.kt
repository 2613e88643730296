/*
 * Disposal hook for the web screen: destroys the WebView currently held in the state, then clears
 * the loading flag.
 */
package app.dashboard.support

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class WebViewDisposable(private val mWebView: MutableState<WebView>) : DisposableEffectResult {
    override fun dispose() {
        disposeWebView(mWebView.value)
        setLoadingState(false)
    }
}

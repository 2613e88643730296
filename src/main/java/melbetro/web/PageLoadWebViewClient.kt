/*
 * Tracks WebView page loads and reports them to Compose state. A load start sets the loading flag,
 * and a finish or an error clears it. The first finish or error marks the page as loaded. After
 * each finished page, the user id is written into session storage, but only for pages whose origin
 * matches the first finished page's origin. A URL containing "backpage" triggers the back
 * callback.
 */
package melbetro.web

import app.util.AppUtils
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import org.json.JSONObject

class PageLoadWebViewClient(private val loadingState: MutableState<Boolean>, private val userId:String, private val onBackClick: () -> Unit,
                            private val hasLoadedState: MutableState<Boolean>) : WebViewClient(){
    /**
     * This is pinned to the origin of the first finished page that has a host. Later pages get the
     * script only if their origin matches.
     */
    private var trustedOrigin: String? = null

    private fun originOf(url: String?): String? {
        val uri = Uri.parse(url ?: return null)
        val host = uri.host ?: return null
        // Uri.port is -1 when the URL gives no explicit port. So two URLs match only if both omit
        // the port or both give the same one. The result is null for a null URL or one with no
        // host.
        return "${uri.scheme}://$host:${uri.port}"
    }
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loadingState.value = false
        if (!hasLoadedState.value) {
            hasLoadedState.value = true
        }
        // Hands the user's id to the page through its session storage
        val jsUserId = JSONObject.quote(userId)
        val script = """
        (function() {
            try {
                window.sessionStorage.setItem('BreshnaUserId', $jsUserId);
             
            } catch (e) {
                console.error(e);
            }
        })();
    """.trimIndent()

        val origin = originOf(url)
        // If the first finished page has no host, this stays null and the next page with a host
        // sets it.
        if (trustedOrigin == null) {
            trustedOrigin = origin
        }
        if (origin != null && origin == trustedOrigin) {
            view?.evaluateJavascript(script, null)
        }
        // A page URL containing "backpage" asks the app to navigate back
        if (AppUtils.isNotEmptyString(url)) {
            // The match ignores case.
            if (url?.contains("backpage", true)!!) {
                onBackClick()
            }
        }
    }

    override fun onPageStarted(
        view: WebView?, url: String?, favicon: android.graphics.Bitmap?
    ) {
        super.onPageStarted(view, url, favicon)
        loadingState.value = true
    }

    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?, error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        if (!hasLoadedState.value) {
            hasLoadedState.value = true
        }
        loadingState.value = false
    }

    override fun onReceivedSslError(
        view: WebView?, handler: SslErrorHandler?, error: SslError?
    ) {
        // Loading is cleared here as well as in the other handlers, so the progress dialog does
        // not stay up after an SSL failure.
        super.onReceivedSslError(view, handler, error)
        loadingState.value = false // Also stop loading on SSL error
        if (!hasLoadedState.value) {
            hasLoadedState.value = true
        }
        if (AppUtils.isNotEmptyString(view?.url)) {
            if (view?.url?.contains("backpage", true)!!) {
                onBackClick()
            }
        }
    }
}
